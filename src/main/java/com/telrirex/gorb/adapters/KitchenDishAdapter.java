/*
 * Backs a list of kitchen dishes where each row shows the dish fields, a veg or non-veg icon, an
 * image loaded through the app's shared ImageLoader and an accept button whose state comes from
 * the dish status. Tapping an enabled button records the row in pendingPosition, shows a blocking
 * progress dialog and posts the dish id with status true through HttpRequestTask. requestCallback
 * then runs on the UI thread, dismisses the dialog, marks the pending dish accepted or not
 * according to the HTTP status and resets pendingPosition to -1.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.mykitchen.KitchenDishDetails;
import com.telrirex.gorb.entities.mykitchen.KitchenResponse;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public final class KitchenDishAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Means no accept request is waiting for a reply; the error path and both status branches set
     * pendingPosition back to it.
     */
    private final int defaultPosition = -1;
    private static String acceptedStatus = "Accepted";
    private static String pendingStatus = "Pending";

    /**
     * Row index of the dish whose accept request is in flight, set by the click handler and read
     * by requestCallback to update that dish.
     */
    int pendingPosition = defaultPosition;

    /**
     * Shared by every row's request; its methods reach the UI thread through the context, which
     * must be an Activity or the cast fails.
     */
    ResponseCallback requestCallback;
    List<KitchenDishDetails> dishes;
    Context context;
    ProgressDialog progressDialog;
    SessionPreferences sessionManager;
    ConnectivityChecker connectionDetector;
    RefreshCallback dialogCallback;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public DisplayImageOptions displayOptions;


    public KitchenDishAdapter(Context context, List<KitchenDishDetails> dishes){
        requestCallback = new ResponseCallback() {
            // On a failed request the progress dialog is dismissed, the message is shown in an
            // alert and the pending row is cleared without changing any dish; nothing runs if the
            // context is null.
            public final void onError(final String errorMessage) {

                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public final void run() {
                            progressDialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                            builder.setTitle(context.getString(R.string.error));
                            builder.setMessage(errorMessage);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            pendingPosition = defaultPosition;
                        }
                    });
                }
            }

            public final void onResponse(final String response, final String status) {

                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public final void run() {
                            progressDialog.dismiss();
                            // A null response only dismisses the dialog; pendingPosition keeps its
                            // value until the next tap overwrites it.
                            if (response != null) {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
                                Gson gson = gsonBuilder.create();
                                KitchenResponse lKitchenResponse = gson.fromJson(response, KitchenResponse.class);
                                // The body is parsed before the status is checked because both
                                // branches show its message; any status other than the text 200
                                // counts as a refusal.
                                if (!status.equalsIgnoreCase("200")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                                    builder.setTitle(lKitchenResponse.getError());
                                    builder.setMessage(lKitchenResponse.getMessage());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                    Toast.makeText(context, lKitchenResponse.getMessage(), Toast.LENGTH_LONG).show();

                                    // pendingPosition must still hold the tapped row here; at -1
                                    // the get would throw. This branch does not call
                                    // notifyDataSetChanged, so the row keeps the state it was
                                    // drawn with.
                                    dishes.get(pendingPosition).setAccepted(false);
                                    pendingPosition = defaultPosition;

                                } else {
                                    Toast.makeText(context, "" + lKitchenResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    // Setting the local accepted flag and refreshing makes getView
                                    // redraw the row as a disabled Accepted button even though the
                                    // dish status string is unchanged.
                                    dishes.get(pendingPosition).setAccepted(true);
                                    pendingPosition = defaultPosition;
                                    notifyDataSetChanged();
                                }

                            }
                        }
                    });
                }

            }

        };
        // Handed to the offline dialog in the click handler; refresh has an empty body, so nothing
        // reloads through it.
        this.dialogCallback = new RefreshCallback() {
            public final void refresh() {

            }
        };
        this.connectionDetector = ConnectivityChecker.getInstance(context);
        this.dishes = dishes;
        this.context = context;
        // One non-cancelable progress dialog serves all rows; it is shown just before a request
        // and dismissed in each callback, covering the list meanwhile.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(this.context.getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);

        this.sessionManager = new SessionPreferences(this.context);

        // Display options using the default food image as the image for every state
        // Bitmaps are decoded as RGB_565 and the options are built once, then shared by every row.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_food_image)
                .showImageOnLoading(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // The field initializer already asked AppController for the loader; this repeats the
        // lookup in case that returned null.
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }

    }

    /**
     * Skips loading quietly if any argument or the loader is null; no load listener is given.
     */
    private  void loadDishImage(ImageView imageView, String imageUrl, DisplayImageOptions displayOptions) {
        if (imageView != null && imageUrl != null && displayOptions != null && this.imageLoader != null) {
             this.imageLoader.displayImage(imageUrl, imageView, displayOptions);
        }
    }


    public final int getCount() {
        return this.dishes.size();
    }

    /**
     * Rows are read straight from dishes in getView, so getItem returns null and getItemId 0 for
     * every position.
     */
    public final Object getItem(int location) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {

        final KitchenItemHolder holder;
        // A new row is inflated and its views cached in a KitchenItemHolder stored as the tag; a
        // recycled row reuses that holder, so every field below must be set on each bind.
        if(convertView == null ){

            holder = new KitchenItemHolder();

            if (inflater == null)
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.kitchen_items, parent, false);

            holder.dishImage = (ImageView) convertView.findViewById(R.id.dish_image);
            holder.dishTypeIcon = (ImageView) convertView.findViewById(R.id.img_dish_type);
            holder.titleView = (TextView) convertView.findViewById(R.id.dish_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.dish_description);
            holder.quantityView = (TextView) convertView.findViewById(R.id.qty);
            holder.courseView = (TextView) convertView.findViewById(R.id.course);
            holder.pickupTimeView = (TextView) convertView.findViewById(R.id.pickup_time);
            holder.zoneView = (TextView) convertView.findViewById(R.id.zone);
            holder.acceptButton = (Button) convertView.findViewById(R.id.accept);

            convertView.setTag(holder);
        }
        else {
            holder = (KitchenItemHolder)convertView.getTag();
        }

        final KitchenDishDetails details = this.dishes.get(position);

        holder.titleView.setText(details.getDish_title());
        holder.descriptionView.setText(details.getDish_description());
        holder.quantityView.setText(details.getDish_quantity());
        holder.courseView.setText(details.getDish_course());
        holder.pickupTimeView.setText(details.getDish_pickup_time());
        holder.zoneView.setText(details.getZone());

        // Either a server status of Accepted or the local flag set after a successful request
        // disables the button; only Pending, in any case, leaves it enabled, and any other status,
        // null included, shows a disabled Not Accepted. For example status pending with the flag
        // false gives an enabled Accept at full opacity.
        if (acceptedStatus.equalsIgnoreCase(details.getDish_status()) || details.isAccepted()) {
            holder.acceptButton.setText("Accepted");
            holder.acceptButton.setEnabled(false);
            holder.acceptButton.setAlpha(0.5f);

        } else if (pendingStatus.equalsIgnoreCase(details.getDish_status())) {
            holder.acceptButton.setText("Accept");
            holder.acceptButton.setEnabled(true);
            holder.acceptButton.setAlpha(1.0f);
        } else {
            holder.acceptButton.setText("Not Accepted");
            holder.acceptButton.setEnabled(false);
            holder.acceptButton.setAlpha(0.5f);
        }
        // getVeg must not be null here; any value other than yes, ignoring case, shows the non-veg
        // icon.
        if (details.getVeg().equalsIgnoreCase("yes")) {
            holder.dishTypeIcon.setImageResource(R.drawable.ic_veg);
        } else {
            holder.dishTypeIcon.setImageResource(R.drawable.ic_nonveg);
        }
        // A fresh listener is set on every bind so a recycled button acts on this row's position
        // and dish rather than those of the row it showed before.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Only the local accepted flag is checked; rows whose server status is not Pending
                // are already disabled by the block above.
                if(!details.isAccepted()) {
                    String lDishDetailId = null;
                    // Recorded before any check so the callback knows which dish to update; it
                    // stays set even when the id is null or the device is offline.
                    pendingPosition = position;
                    HashMap<String, String> userData = sessionManager.getUserDetails();
                    lDishDetailId = dishes.get(pendingPosition).getDish_details_id();
                    Log.d("debug","lDish Details ID"+lDishDetailId);
                    if(lDishDetailId != null){
                        String authToken = userData.get("accessToken");
                        String authCookie = userData.get("cookie");
                        // Offline, the full-screen dialog is shown instead of the request and the
                        // progress dialog is never opened.
                        if (!connectionDetector.isConnected()) {
                            AppUtils.createFullScreenDialog(context, dialogCallback).show();
                        } else {
                            progressDialog.show();
                            JsonObject obj = new JsonObject();
                            obj.addProperty("dish_details_id", lDishDetailId);
                            // The body carries the dish id and status true; HttpRequestTask posts
                            // it with the session token and cookie and reports to requestCallback.
                            obj.addProperty("status",true );
                            String requestBody = JsonUtils.toJson2(obj);
                            new HttpRequestTask(context, requestBody, requestCallback, "POST",authToken, authCookie).execute(new String[]{"https://api.example/hc_my_kitchen/update_status"});
                        }
                    }
                }
                else{

                    Toast.makeText(context,"Allready Accepted",Toast.LENGTH_LONG).show();
                }

            }

        });
        String url = details.getDish_image();
        // Dishes without a usable image URL get the placeholder image
        boolean lIsWithoutImage = url == null || url.trim().equals("null") || url.trim().length() <= 0;
        // For example " null " trims to the text null and "   " trims to empty, so both count as
        // missing alongside a real null.
        if(!lIsWithoutImage){
            this.loadDishImage(holder.dishImage, url, this.displayOptions);
        }
        else {
            // An empty string passes the null check in loadDishImage and makes the loader show the
            // empty-URI image, which the display options set to the default food image.
            this.loadDishImage(holder.dishImage, "", this.displayOptions);
        }

        return convertView;
    }

}
