package com.telrirex.gorb.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.user.Address;
import com.telrirex.gorb.entities.user.UserChooseAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the delivery address list.
 * <p>
 * A confirm button row is enabled/disabled based on whether any address
 * is selected.
 */
@SuppressLint("UseSparseArrays")
public final class AddressListAdapter2 extends BaseAdapter {
  // Full list of chooseable addresses
  List<UserChooseAddress> addresses = null;

  // Host activity — used for layout inflation context
  Activity activity;

  // Inflates list item layouts
  LayoutInflater inflater;

  // Selected address key
  public String selectedAddressKey = null;

  // Per-position check state
  public final HashMap<Integer, Boolean> checkedStates = new HashMap<>();

  // Confirm button container — disabled when no address is selected
  RelativeLayout confirmContainer;

  // "Confirm" label — colour toggled to match enabled/disabled state
  TextView confirmText;

  public AddressListAdapter2(Activity activity, List<UserChooseAddress> addresses, RelativeLayout confirmContainer, TextView confirmText) {
    this.activity         = activity;
    this.addresses        = addresses;
    this.confirmContainer = confirmContainer;
    this.confirmText      = confirmText;

    // Auto-select the address marked as default checkout & available for delivery
    for (int i = 0; i < this.addresses.size(); i++) {
      UserChooseAddress addr = this.addresses.get(i);

      // The default-checkout test is called on the value directly, so a null flag throws here,
      // while the delivery test is null-tolerant. More than one address can start checked.
      if (addr.getAddress().getDefault_checkout_add().equalsIgnoreCase("YES")
          && "YES".equalsIgnoreCase(addr.getAddress().getIs_available_for_delivery())) {
        checkedStates.put(i, true);
      } else {
        checkedStates.put(i, false);
      }
    }
  }

  /**
   * Returns the last checked address.
   */
  public final Address getSelectedAddress() {
    // If no position is checked this stays null and the return line throws a NullPointerException.
    UserChooseAddress selected = null;

    // Walks keys 0..size-1, so checkedStates must hold a key for every position; a missing key
    // unboxes null and throws. With several checked, the highest position wins.
    for (int i = 0; i < checkedStates.size(); i++) {
      if (checkedStates.get(i)) {
        selected = this.addresses.get(i);
      }
    }

    return selected.getAddress();
  }

  @Override
  public final int getCount() {
    return this.addresses.size();
  }

  @Override
  public final Object getItem(int pos) {
    // Returns no item and a fixed id, so callers must go through the adapter fields rather than
    // getItem or getItemId.
    return null;
  }

  @Override
  public final long getItemId(int pos) {
    return 0;
  }

  @Override
  public final View getView(final int position, View view, ViewGroup parent) {
    TextView addressName, addressField, pincodeFiled;
    ImageView addressTypeIcon, addressToggleIcon;

    if (view == null) {
      if (this.inflater == null) {
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }

      view = this.inflater.inflate(R.layout.choose_address_list_item, parent, false);
    }

    addressName       = (TextView)  view.findViewById(R.id.txt_address_name);
    addressField      = (TextView)  view.findViewById(R.id.txt_address_field);
    pincodeFiled      = (TextView)  view.findViewById(R.id.txt_user_pincode_filed);
    addressTypeIcon   = (ImageView) view.findViewById(R.id.address_type_icon);
    addressToggleIcon = (ImageView) view.findViewById(R.id.address_toggle_image);

    UserChooseAddress userChooseAddress = this.addresses.get(position);
    // Null when no state was recorded for this position; the checkmark is then left as the
    // recycled view had it.
    Boolean isChecked = this.checkedStates.get(position);

    // Show or hide the checkmark based on this row's check state
    if (isChecked != null) {
      if (isChecked) {
        addressToggleIcon.setVisibility(View.VISIBLE);
      } else {
        addressToggleIcon.setVisibility(View.INVISIBLE);
      }
    }

    // Populate the address text fields
    addressField.setText(userChooseAddress.getAddress().toString());
    addressName.setText(userChooseAddress.getAddress().getAddress_alias());

    boolean isNullOrEmpty;

    // Resolve icon from address type (Work → office icon; otherwise home icon)
    String addrType = userChooseAddress.getAddress().getAddress_type();

    // Alpha is reset on every bind because recycled rows may carry a changed alpha.
    addressName.setAlpha(1.0F);
    addressField.setAlpha(1.0F);
    pincodeFiled.setAlpha(1.0F);

    // The literal text "null", blanks and whitespace-only values all count as no type, and the
    // icon is then left as the recycled view had it.
    isNullOrEmpty = addrType == null
        || addrType.trim().equals("null")
        || !(addrType.trim().length() > 0);

    if (!isNullOrEmpty) {
      if ( addrType.equalsIgnoreCase("Work")) {
        addressTypeIcon.setBackgroundResource(R.drawable.ic_office);
      } else {
        addressTypeIcon.setBackgroundResource(R.drawable.ic_home);
      }
    }

    // Enable confirm button only when at least one address is checked
    List<Integer> selectedIds = new ArrayList<>();

    // Recomputed on every row bind, so the confirm button tracks the latest check state after any
    // notifyDataSetChanged.
    for (int i = 0; i < this.checkedStates.size(); i++) {
      if (this.checkedStates.get(i)) {
        selectedIds.add(i);
      }
    }

    if (selectedIds.size() > 0) {
      this.confirmText.setTextColor(Color.parseColor("#ffffff"));
      this.confirmContainer.setEnabled(true);
    } else {
      // Same white with a reduced alpha channel to look disabled.
      this.confirmText.setTextColor(Color.parseColor("#70ffffff"));
      this.confirmContainer.setEnabled(false);
    }

    return view;
  }
}
