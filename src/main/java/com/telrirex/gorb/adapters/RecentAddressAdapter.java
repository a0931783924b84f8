/*
 * Lists saved recent addresses by name and address. Tapping a row applies that address and
 * finishes the host activity with RESULT_OK. The mode passed in picks the target. For "address"
 * (any case), the result intent carries the address parts and coordinates, the values are written
 * to LocationState, and they are saved through AppUtils.saveAddAddressLocation. For any other
 * mode, including null, the values go to AddressState and are saved through saveUserLocation, and
 * the result intent is empty. Rows are reused through a holder stored as the view's tag.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.RecentAddress;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.location.LocationState;
import com.telrirex.gorb.utils.AppUtils;

import java.util.List;

public final class RecentAddressAdapter extends BaseAdapter {

	Activity activity;
	List<RecentAddress> addresses;
	ProgressDialog progressDialog;
	/**
	 * This value selects which state holder and save routine a tap updates.
	 */
	String mode = null;
	private ConnectivityChecker connectivityChecker;
	private LayoutInflater inflater;

	RefreshCallback callback = new RefreshCallback() {
		public void refresh() {
		}
	};


	public RecentAddressAdapter(Activity activity, List<RecentAddress> addresses, String mode) {
		this.activity = activity;
		this.addresses = addresses;
		this.mode = mode;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		connectivityChecker = ConnectivityChecker.getInstance(activity);
	}

	@Override
	public int getCount() {
		return (addresses != null) ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null.
		return (addresses != null) ? addresses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final RecentAddressViewHolder viewHolder;

		if (convertView == null) {

			if (inflater == null) {
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.change_location_address_list_row, parent, false);

			viewHolder = new RecentAddressViewHolder();
			viewHolder.titleview = (TextView) convertView.findViewById(R.id.change_location_title);
			viewHolder.addressview = (TextView) convertView.findViewById(R.id.change_location_address);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (RecentAddressViewHolder) convertView.getTag();

		viewHolder.titleview.setText(addresses.get(position).getName());
		viewHolder.addressview.setText(addresses.get(position).getAddress());

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The address is looked up when the tap happens, using the position captured at
				// bind time, so it reflects the list's contents at that moment.
				final RecentAddress ra = (RecentAddress) addresses.get(position);
				// Only latitude and longitude are set on this Location; the provider string is
				// just its label.
				Location finalLocation = new Location("Dummy provider");
				finalLocation.setLatitude(ra.getLatitude());
				finalLocation.setLongitude(ra.getLongitude());
				Intent intent = new Intent();
				// Calling equalsIgnoreCase on the literal keeps a null mode from throwing; a null
				// mode falls to the else branch.
				if ("address".equalsIgnoreCase(mode)) {
					// The street joins name and address with a comma, so "Home" and "12 Main St"
					// become "Home,12 Main St".
					intent.putExtra("street", ra.getName() + "," + ra.getAddress());
					intent.putExtra("city", ra.getCity());
					intent.putExtra("state", ra.getState());
					intent.putExtra("zipcode", ra.getZipCode());
					intent.putExtra("country", ra.getCountry());
					intent.putExtra("subLocality", ra.getSubLocality());
					// The coordinates are sent as strings, so receivers must read them with
					// getStringExtra.
					intent.putExtra("add_lat", String.valueOf(ra.getLatitude()));
					intent.putExtra("add_long", String.valueOf(ra.getLongitude()));
					// Shared location state is updated before the activity finishes, so the screen
					// that resumes sees the new address.
					LocationState.setFullAddress(ra.getName() + "," + ra.getAddress());
					LocationState.setLocation(finalLocation);
					LocationState.setLocality(ra.getCity());
					LocationState.setSubLocality(ra.getSubLocality());
					LocationState.setAdminArea(ra.getState());
					LocationState.setPostalCode(ra.getZipCode());
					LocationState.setCountryCode(ra.getCountry());
					LocationState.setSubLocality(ra.getSubLocality());
					// The same values are saved through AppUtils so that they outlast this screen.
					AppUtils.saveAddAddressLocation(activity, ra.getName() + "," + ra.getAddress(), ra.getCity(),
							ra.getState(), ra.getCountry(), ra.getZipCode(), ra.getSubLocality(), finalLocation);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					// This branch fills AddressState instead of LocationState and adds no extras
					// to the result intent.
					AddressState.setFullAddress(ra.getName() + "," + ra.getAddress());
					AddressState.setLocation(finalLocation);
					AddressState.setLocality(ra.getCity());
					AddressState.setSubLocality(ra.getSubLocality());
					AddressState.setAdminArea(ra.getState());
					AddressState.setPostalCode(ra.getZipCode());
					AddressState.setCountryCode(ra.getCountry());
					AddressState.setSubLocality(ra.getSubLocality());
					// The user location is saved with the same joined street string and Location
					// as the in-memory state.
					AppUtils.saveUserLocation(activity, ra.getName() + "," + ra.getAddress(), ra.getCity(),
							ra.getState(), ra.getCountry(), ra.getZipCode(), ra.getSubLocality(), finalLocation);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}
		});
		return convertView;
	}
}
