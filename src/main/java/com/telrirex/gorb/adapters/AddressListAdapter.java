/*
 * Shows a user's saved addresses in a RecyclerView with the default checkout address first. The
 * constructor swaps the entry flagged "yes" into position 0, so binding always sees it at the top.
 * onBindViewHolder labels each row as default or other, sets its switch state, and picks a work or
 * home icon from the address type. onCreateViewHolder inflates a row and wraps it in an
 * AddressViewHolder that also receives this adapter.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.user.UserChooseAddress;

import java.util.List;

/**
 * Adapter for rendering the list of user addresses
 */
public final class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list object, not a copy, so the reorder done in selectDefaultAddress is
     * visible to whoever passed it in.
     */
    List<UserChooseAddress> addresses;

    Activity activity ;

    ProgressDialog progressDialog ;

	ConnectivityChecker connectivity ;

	RecyclerView recyclerView ;

	/**
	 * Set to true around each setChecked call made in onBindViewHolder and back to false
	 * afterwards, which marks those switch changes as coming from binding rather than from the
	 * user.
	 */
	boolean suppressCheck = true ;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader() ;

    RefreshCallback addressListener = new RefreshCallback() {

        @Override
        public void refresh() {

        }
    } ;

    private Context context ;

    public AddressListAdapter(final Context context, Activity activity , List<UserChooseAddress> addresses, RecyclerView rView) {

        this.context = context ;

        this.activity = activity ;

        this.addresses = addresses ;

        this.recyclerView = rView ;

        progressDialog = new ProgressDialog(activity) ;

        progressDialog.setMessage(activity.getResources().getString(R.string.msg_updating_your_address)) ;

		connectivity = ConnectivityChecker.getInstance(activity) ;

        // This must run after addresses is assigned. It reorders the list before any row is bound.
        selectDefaultAddress() ;
    }

    // Moves the default checkout address to the top of the list
    private void selectDefaultAddress(){

        // Example: flags [no, no, yes] swap index 2 with index 0, giving [yes, no, no]. The row
        // that was first moves to the old index. Only the first match moves, and if nothing says
        // "yes" the order stays as it is.
        for(int i=0; i< addresses.size() ; i++){

            String defaultAdd = addresses.get(i).getAddress().getDefault_checkout_add() ;

            if(defaultAdd.equalsIgnoreCase("yes")){

                UserChooseAddress defaultAddress = addresses.get(i) ;

                addresses.set(i, addresses.get(0)) ;

                addresses.set(0, defaultAddress) ;

                break ;
            }
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        final AddressViewHolder viewHolder = (AddressViewHolder)holder ;

        String defAddress = addresses.get(pos).getAddress().getDefault_checkout_add() ;

        // The comparison ignores case, so "YES" and "yes" both mark the default.
        if(defAddress.equalsIgnoreCase("YES")){

            viewHolder.titleView.setText(context.getResources().getString(R.string.default_address)) ;

			suppressCheck = true ;

            viewHolder.defaultSwitch.setChecked(true);

            // The default row's switch is locked on. It is hidden when this is the only address,
            // leaving nothing to switch between.
            viewHolder.defaultSwitch.setClickable(false);

			suppressCheck = false ;

            if(addresses.size() > 1)
				viewHolder.defaultSwitch.setVisibility(View.VISIBLE);
            else viewHolder.defaultSwitch.setVisibility(View.GONE);
        }
        else {

            viewHolder.titleView.setText(context.getResources().getString(R.string.other_address)) ;

			suppressCheck = true ;

            viewHolder.defaultSwitch.setChecked(false);

            // Rows that are not the default keep a clickable, unchecked switch.
            viewHolder.defaultSwitch.setClickable(true);

			suppressCheck = false ;
        }

        viewHolder.nameView.setText(addresses.get(pos).getAddress().getAddress_alias());

        viewHolder.addressView.setText(addresses.get(pos).getAddress().toString());

        String addType = addresses.get(pos).getAddress().getAddress_type() ;

        // Null values, blank values and the literal text "null" are skipped, and the icon is not
        // set for them. Any other value is checked: "Work" in any case gives the office icon, and
        // everything else gives the home icon.
        if((addType != null && !addType.trim().equals("null") && addType.trim().length() > 0)){

            if(addType.equalsIgnoreCase("Work"))
                viewHolder.imageView.setImageResource(R.drawable.ic_office);

            else viewHolder.imageView.setImageResource(R.drawable.ic_home);
        }
    }

    /**
     * Each row holder receives this adapter together with the inflated view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.user_address_row_new, parent, false);

        // create ViewHolder

        return new AddressViewHolder(this , itemLayoutView);
    }
}
