/*
 * Renders one row of the user's saved-address list and acts on its two controls, reading and
 * replacing state held in the shared AddressListAdapter. Turning the switch posts the user and
 * address ids to a make-default endpoint, and the callback then swaps in the server's new address
 * list and refreshes every row. The edit icon opens AddNewAddressActivity with the row's address.
 * The adapter's suppressCheck flag must be true whenever a switch is changed from code, since
 * Android fires the checked-change listener for programmatic changes too and each firing sends a
 * request.
 */
package com.telrirex.gorb.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.AddNewAddressActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.user.Address;
import com.telrirex.gorb.entities.user.UserAddressBody;
import com.telrirex.gorb.entities.user.UserAddressResponse;
import com.telrirex.gorb.entities.user.UserChooseAddress;
import com.telrirex.gorb.fragment.UserAddressesFragment;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.HashMap;

final class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	final AddressListAdapter adapter;

	Switch defaultSwitch;
	ImageView editButton;
	TextView titleView;
	TextView nameView;
	TextView addressView;
	ImageView imageView;

	/**
	 * Both branches post to the UI thread, whichever thread the task calls back on, because they
	 * touch the dialog, the adapter and the RecyclerView.
	 */
	private ResponseCallback responseCallback = new ResponseCallback() {

		@Override
		public void onError(final String message) {
			adapter.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (adapter.progressDialog != null) {
						adapter.progressDialog.cancel();
					}
					// On failure no data changes; rebinding all rows still redraws each row from
					// adapter.addresses.
					adapter.notifyDataSetChanged();
					if (adapter.recyclerView != null) {
						adapter.recyclerView.smoothScrollToPosition(0);
					}
				}
			});
		}

		@Override
		public void onResponse(final String response, final String status_code) {
			adapter.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (response != null) {
						adapter.progressDialog.cancel();
						Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
						UserAddressResponse userAddressResponse = gson.fromJson(response, UserAddressResponse.class);
						// The status code arrives as a string, so "200" is compared as text.
						if (status_code.equalsIgnoreCase("200")) {
							UserAddressBody addressBody = userAddressResponse.getBody();
							// On success the server's checkout list replaces the adapter's list
							// and is also stored on UserAddressesFragment.profile, so both point
							// at the same list.
							adapter.addresses = addressBody.getCheckout_addresslist();
							UserAddressesFragment.profile.getBody().setUser_add_list(adapter.addresses);
							adapter.activity.getApplicationContext();
							AnalyticsTracker.sendEvent("Address Selection", "Select Different Address from Default", "User Profile");
						} else {
							// Any other status shows the server's message and keeps the old list.
							Toast.makeText(adapter.activity.getApplicationContext(), userAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
					// Runs after either branch, and also when response is null, in which case
					// nothing is parsed.
					adapter.notifyDataSetChanged();
					if (adapter.recyclerView != null) {
						adapter.recyclerView.smoothScrollToPosition(0);
					}
				}
			});
		}
	};

	public AddressViewHolder(AddressListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		titleView = (TextView) itemView.findViewById(R.id.address_row_title);
		nameView = (TextView) itemView.findViewById(R.id.address_row_name);
		addressView = (TextView) itemView.findViewById(R.id.address_row_address);
		imageView = (ImageView) itemView.findViewById(R.id.address_row_img);
		defaultSwitch = (Switch) itemView.findViewById(R.id.address_row_switch);
		editButton = (ImageView) itemView.findViewById(R.id.address_row_edit);

		// One holder listens to both controls, so onClick tells the edit icon apart by view id.
		defaultSwitch.setOnCheckedChangeListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

		// The new checked state b is never read, so the same request goes out whether the switch
		// was turned on or off.
		if (adapter.suppressCheck == false) {
			UserChooseAddress address = adapter.addresses.get(getPosition());
			String add_id = address.getAddress().getAddress_id();

			HashMap<String, String> userDetails = new SessionPreferences(adapter.activity).getUserDetails();
			String userId = userDetails.get("userId");
			// With no stored userId the change is dropped and no request or dialog follows.
			if (userId != null) {
				String accessToken = userDetails.get("accessToken");
				String cookie = userDetails.get("cookie");
				boolean isConnected = adapter.connectivity.isConnected();
				if (isConnected) {
					adapter.progressDialog.show();
					JsonObject json = new JsonObject();
					json.addProperty("user_id", userId);
					json.addProperty("address_id", add_id);
					// The body carries just user_id and address_id. The result arrives through
					// responseCallback.
					HttpRequestTask task = new HttpRequestTask(adapter.activity, JsonUtils.toJson2(json), responseCallback, "POST", accessToken, cookie);
					task.execute("https://food.example/hc_address/make_address_default");
				} else {
					// When offline, a full-screen dialog wired to the adapter's addressListener is
					// shown instead of a request.
					AppUtils.createFullScreenDialog(adapter.activity, adapter.addressListener).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.address_row_edit:
				// Guards the index, since getPosition() can be out of range for a row whose data
				// is gone.
				if (adapter.addresses != null && (adapter.addresses.size() > getPosition())) {
					Address address = adapter.addresses.get(getPosition()).getAddress();
					if (address != null) {
						Intent addAddressIntent = new Intent(adapter.activity, AddNewAddressActivity.class);
						addAddressIntent.putExtra("editaddressdetails", address);
						addAddressIntent.putExtra("USER_ADDRESS_LIST", "UserAddress");
						// "0" when the list holds two or more addresses, "1" when it holds one.
						// For example, a single saved address sends "1".
						if (adapter.addresses != null && adapter.addresses.size() > 1)
							addAddressIntent.putExtra("isFirstAddress", "0");
						else
							addAddressIntent.putExtra("isFirstAddress", "1");
						adapter.activity.startActivity(addAddressIntent);
					}
				}
				break;
		}
	}
}
