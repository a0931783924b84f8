/*
 * Shows place-autocomplete predictions as list rows and, on a click, turns the chosen one into a
 * located address. getView puts each prediction's first term as the title and joins the remaining
 * terms into the address line. A click while online shows a blocking progress dialog, starts a new
 * RecentAddress from the row's two texts, and sends a geocode request for the prediction's
 * description. GeocodeResponseCallback receives the reply and reads this adapter's package-private
 * fields, so the click has to set selectedAddress and recentAddress before the request goes out.
 * showAlert is shared with that callback for failures.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.RecentAddress;
import com.telrirex.gorb.entities.googleplacesapi.GoogleAutoCompletePlacesPredictions;
import com.telrirex.gorb.entities.googleplacesapi.GoogleAutoCompletePlacesPredictionsTerms;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class AddressSuggestionAdapter extends BaseAdapter
{
    /**
     * Held by reference, not copied, and read by getCount, getItem, getView and the click handler.
     */
    List<GoogleAutoCompletePlacesPredictions> predictions = null;
    Activity activity;
    /**
     * Description of the last clicked prediction; the callback uses it as the full address and the
     * street extra.
     */
    String selectedAddress;
    /**
     * Replaced on every click; the callback fills in the location fields and saves it.
     */
    RecentAddress recentAddress;
    private LayoutInflater inflater;
    /**
     * The callback compares this case-insensitively with "address" to decide which location state
     * it updates.
     */
    String source = null;
    /**
     * One dialog reused for every click; the callback cancels it when a reply or an error arrives.
     */
    ProgressDialog progressDialog;
    ResponseCallback geocodeCallback = new GeocodeResponseCallback(this);
    /**
     * Given to the offline full-screen dialog; its refresh does nothing.
     */
    RefreshCallback dismissListener = new NoOpRefreshCallback(this);
    /**
     * Kept so that a new alert first dismisses the one already showing, leaving at most one alert
     * from this adapter on screen.
     */
    private AlertDialog alertDialog;
    ConnectivityChecker connectivity;

    public AddressSuggestionAdapter(Activity a, List<GoogleAutoCompletePlacesPredictions> predictionList, String pSource)
    {
        this.activity = a;
        this.predictions = predictionList;
        this.source = pSource;
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(a);
        }
        connectivity = ConnectivityChecker.getInstance(a);
    }

    public final void showAlert(String title, String message)
    {
        // Dismiss the old alert before building the new one, because the field is about to be
        // overwritten.
        if (alertDialog != null)
            this.alertDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        // Retry only checks connectivity again. If the device is still offline, the same
        // internet-error alert opens again through showAlert; if it is online, nothing is resent,
        // and the user taps a row again.
        builder.setNegativeButton(R.string.retry, new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                boolean hasConnection = connectivity.isConnected();
                if (!hasConnection)
                    showAlert(activity.getString(R.string.interneterror_title), activity.getString(R.string.interneterror_msg));
            }
        });
        builder.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
        // Not cancelable, so the back key cannot close the alert; only Retry or Exit can.
        alertDialog.setCancelable(false);
    }


    @Override
    public final int getCount()
    {
        return predictions.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return predictions.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        final SuggestionViewHolder holder;
        // Rows are inflated only when no recycled view is supplied; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null)
        {
            if (this.inflater == null)
            {
                this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            convertView = inflater.inflate(R.layout.change_location_address_list_row, parent, false);
            holder = new SuggestionViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.change_location_title);
            holder.addressView = (TextView) convertView.findViewById(R.id.change_location_address);
            convertView.setTag(holder);
        } else
        {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // Example: the terms "Main St", "Springfield", "IL" give the title "Main St" and the
        // address "Springfield, IL".
        List<GoogleAutoCompletePlacesPredictionsTerms> terms = predictions.get(position).getTerms();
        if (terms != null && terms.size() > 0)
        {
            holder.titleView.setText(terms.get(0).getValue());
            String address = "";
            for (int i = 1; i < terms.size(); i++)
            {
                address += terms.get(i).getValue();
                // The separator goes only between terms, so the address has no trailing comma.
                if (i != terms.size() - 1)
                {
                    address += ", ";
                }
            }
            // This sits after the loop, so with a single term the address view is set to empty
            // and does not keep whatever text a recycled row last held.
            holder.addressView.setText(address);
        } else
        {
            // Without terms the title view is cleared, so a recycled row does not keep its old title.
            holder.titleView.setText("");
            holder.addressView.setText(predictions.get(position).getDescription());
        }
        // The listener is set again on every bind so that it captures this position and holder,
        // not those a recycled row had before.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (connectivity.isConnected())
                {
                    // The full description is what gets geocoded, not the split title and address.
                    selectedAddress = ((GoogleAutoCompletePlacesPredictions) predictions.get(position)).getDescription();
                    progressDialog.setMessage("Please Wait... ");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    recentAddress = new RecentAddress();
                    // Name and address are read back from the row's views, which this bind just
                    // filled from the same position.
                    recentAddress.setName(holder.titleView.getText().toString());
                    recentAddress.setAddress(holder.addressView.getText().toString());
                    Context context = activity;
                    String geocodeAddress = selectedAddress;
                    // The place id is read but the geocode request only uses the address text
                    predictions.get(position).getPlace_id();
                    try
                    {
                        // The address is URL-encoded as UTF-8, and the API key comes from string
                        // resources.
                        String url = String.format("https://maps.googleapis.com/maps/api/geocode/json?address=%s&sensor=true&key=%s",
                                URLEncoder.encode(geocodeAddress, "UTF-8"), context.getResources().getString(R.string.google_api_key));
                        // geocodeCallback is passed as the handler for this request's reply or
                        // error.
                        new HttpRequestTask(context, null, geocodeCallback, "GET", null, null).execute(new String[]{url});
                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    // Offline clicks send no request; they show the full-screen dialog with the
                    // no-op refresh callback.
                    AppUtils.createFullScreenDialog(activity, dismissListener).show();
                }
            }
        });
        return convertView;
    }

}
