/*
 * Supplies the rows of a chef search result list. Each row shows the chef's image in a circle, the
 * chef's name and address, and a separator line that is hidden on the last row. Tapping a row
 * shows a toast when the chef is the logged-in user; otherwise it opens the chef details screen
 * with the chef's id and name. Rows are reused through a holder stored as the view's tag, and the
 * inflater is created on the first inflate. The user id is read from session preferences when the
 * adapter is built and read again on every tap.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.ChefDetailsActivity;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.entities.search.SearchChef;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public final class ChefSearchAdapter extends BaseAdapter {
	Activity activity;
	List<SearchChef> chefs = null;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private LayoutInflater inflater;
	SessionPreferences session;

	String userId = null;
	public DisplayImageOptions displayOptions;

	public ChefSearchAdapter(Activity activity, List<SearchChef> chefList) {

		this.activity = activity;
		this.chefs = chefList;
		// image display options with the chef icon as placeholder
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.chef_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer())
				.showImageForEmptyUri(R.drawable.chef_icon)
				.showImageOnLoading(R.drawable.chef_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		session = new SessionPreferences(activity);
		// The click handler overwrites this value with a fresh read, so a login change after
		// construction still takes effect on tap.
		userId = session.getUserDetails().get("userId");
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getView for it.
		return (chefs != null) ? chefs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return chefs != null && chefs.size() > position ? chefs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final OrderViewHolder viewHolder;


		if (convertView == null) {

			if (inflater == null) {
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.row_searches_chef_layout, parent, false);

			viewHolder = new OrderViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.row_search_dishes_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.row_search_dishes_name);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.row_search_dishes_place);
			viewHolder.separator = convertView.findViewById(R.id.list_seperator);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (OrderViewHolder) convertView.getTag();

		// getView is only asked for positions below getCount, so the list is non-null and the
		// position is in range here.
		final SearchChef chef = (SearchChef) chefs.get(position);

		// Loads the chef image into the row; with no load listener, load results are ignored.
		imageLoader.displayImage(chef.getChef_image(), viewHolder.image,
				displayOptions);

		viewHolder.title.setText(chef.getChef_name());
		viewHolder.subtitle.setText(chef.getChef_address());
		
		
		// Visibility is set in both branches because recycled rows keep their old state. With 5
		// chefs, only position 4 hides the separator, and a recycled view that held the last row
		// gets its separator back elsewhere.
		if(position == chefs.size() - 1)
			viewHolder.separator.setVisibility(View.GONE);
		else viewHolder.separator.setVisibility(View.VISIBLE);

		// A new listener is set on each bind and replaces the one left from the view's previous
		// row, so the captured chef always matches this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				HashMap<String, String> user = session.getUserDetails();
				userId = user.get("userId");
				// A chef with an empty id ignores the tap.
				if (!AppUtils.isEmpty(chef.getChef_id())) {
					// The ids are compared without regard to case, so "ab12" and "AB12" count as
					// the same user.
					if (!AppUtils.isEmpty(userId) && userId.equalsIgnoreCase(chef.getChef_id())) {
						Toast.makeText(activity, "Oh-ho!!  It's You!", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(activity.getApplicationContext(), ChefDetailsActivity.class);
						intent.putExtra("chefdetails", chef.getChef_id());
						intent.putExtra("chefName", chef.getChef_name());
						activity.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}
}
