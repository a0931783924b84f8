/*
 * Shows the user's saved addresses from the profile passed as the "USER_PROFILE" argument, with a
 * button that opens AddNewAddressActivity. onCreateView stores the profile in a static field and
 * calls populateAddresses, which runs again on every resume and rebuilds the adapter and the
 * button listener. A connectivity checker and a progress dialog are also created when the view is
 * made.
 */
package com.telrirex.gorb.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.AddNewAddressActivity;
import com.telrirex.gorb.adapters.AddressListAdapter;
import com.telrirex.gorb.entities.HCUserProfile;
import com.telrirex.gorb.entities.user.UserChooseAddress;
import com.telrirex.gorb.connectivity.ConnectivityChecker;

import java.util.List;

/**
 * Fragment to show User added Addresses
 */
public final class UserAddressesFragment extends Fragment{

    /**
     * Static, so it is shared with every other instance of this fragment.
     */
    public static HCUserProfile profile = null;
    View rootView;
    AddressListAdapter adapter;
    List<UserChooseAddress> addresses = null;

    ConnectivityChecker connectivityChecker;
    ProgressDialog progressDialog;

    TextView addNewAddressButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_user_address_details, container, false);
        InputMethodManager imn = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imn.hideSoftInputFromWindow(container.getWindowToken(), 0);

        connectivityChecker = ConnectivityChecker.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // The title is taken from a string resource.
        progressDialog.setTitle(getActivity().getResources().getString(R.string.msg_loading));

        // Unlike the sibling fragments, arguments are assumed present; each view creation
        // overwrites the shared profile.
        profile = (HCUserProfile)getArguments().getSerializable("USER_PROFILE");

        populateAddresses();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        populateAddresses();
    }

    /**
     * Reads the current address list from the static profile; with no profile the previous list is
     * kept.
     */
    private void populateAddresses() {

        if(profile!=null) {
            addresses = profile.getBody().getUser_add_list();
        }

        RecyclerView scrollViewContainer = (RecyclerView) rootView.findViewById(R.id.dummyfrag_scrollableview);

        addNewAddressButton = (TextView) rootView.findViewById(R.id.add_new_address);
        // A new listener replaces the old one on every call.
        addNewAddressButton.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addAddressIntent = new Intent(getActivity(),
                        AddNewAddressActivity.class);
                addAddressIntent.putExtra("USER_ADDRESS_LIST",
                        "UserAddress");
                // Sent as a string flag: "0" when addresses exist, for example two saved entries,
                // and "1" when the list is null or empty.
                if(addresses != null && addresses.size() > 0) {
                    addAddressIntent.putExtra("isFirstAddress", "0");
                } else {
                    addAddressIntent.putExtra("isFirstAddress", "1");
                }
                // When the user comes back, onResume calls populateAddresses, which rereads the
                // same static profile object.
                startActivity(addAddressIntent);

            }
        });

        // The layout manager is replaced on each call.
        scrollViewContainer.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        scrollViewContainer.setHasFixedSize(true);

        // A null list leaves the adapter unset; an empty list still gets one.
        if(addresses != null){
            adapter = new AddressListAdapter(
                    getActivity().getApplicationContext(), getActivity(),
                    addresses, scrollViewContainer
            );
            scrollViewContainer.setAdapter(adapter);
        }

    }

}
