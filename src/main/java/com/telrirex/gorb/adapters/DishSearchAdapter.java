/*
 * Lists dish search results with circular images. When a row is tapped while the network is
 * connected, it requests that dish's details from the server and opens the details screen. getView
 * reuses row views through a DishSearchViewHolder stored as the view tag. It loads images with the
 * shared ImageLoader and the options built in the constructor, and it hides the separator on the
 * last row. The tap handler shows the progress dialog and sends the dish and product ids as JSON.
 * dishCallback then, on the UI thread, cancels the dialog and either shows the server's message or
 * starts DishDetailsActivity.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.DishDetailsActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.DishResponse;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.entities.search.SearchDish;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.network.ApiRequests;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.JsonUtils;

import java.util.List;

/**
 * {@link BaseAdapter} class for displaying the list
 * of searched dishes
 */
public final class DishSearchAdapter extends BaseAdapter {

    Activity activity ;

    /**
     * This may be null. getCount and getItem allow for that, while getView is only called for
     * positions below getCount and reads it without a check.
     */
    List<SearchDish> dishes = null;

    private LayoutInflater inflater;

    /**
     * A single options object shared by every row's image load.
     */
    public DisplayImageOptions displayOptions;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    ProgressDialog progressDialog ;

    // Entity for checking
    // the network availability
    ConnectivityChecker connectivity ;

    SessionPreferences session ;


    // Constructor
    public DishSearchAdapter(Activity activity , List<SearchDish> dishes){

        this.activity = activity ;

        this.dishes = dishes;

        // The default food image is set as the placeholder, empty-URI and failure image.
        // RGB_565 uses half the memory per pixel of ARGB_8888 and drops the alpha channel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.default_food_image)
                .showImageOnLoading(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        connectivity = ConnectivityChecker.getInstance(activity) ;

        session = new SessionPreferences(activity) ;

        // One dialog serves the whole adapter: it is shown on a tap and cancelled by dishCallback.
        // Because it is not cancelable, the back key cannot close it while a request is pending.
        progressDialog = new ProgressDialog(activity) ;

        progressDialog.setMessage("Please Wiat..");

        progressDialog.setCancelable(false);
    }


    /**
     * Listens to the response from the server
     */
    ResponseCallback dishCallback = new ResponseCallback() {

        @Override
        public void onResponse(final String result, final String status) {

            // The thread the callback arrives on is not assumed, so the dialog, toast and activity
            // start are all posted to the UI thread.
            activity.runOnUiThread(new Runnable() {

                public void run() {

                    // The dialog is cancelled before the null check, so a null result still clears
                    // it.
                    if(progressDialog != null)
                        progressDialog.cancel();

                    if(result == null)
                        return ;

                    // Date fields in the response are parsed with this month/day/year and 24-hour
                    // time pattern.
                    Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();

                    DishResponse response = gson.fromJson(result, DishResponse.class);

                    // The body is parsed before this branch, so error responses are read as a
                    // DishResponse too. Any status other than "200", for example "404", shows that
                    // response's message.
                    if(!status.equalsIgnoreCase("200")) {

                        String errorMessage = response.getMessage();

                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();

                    } else {

                        final HCDishes dishDetails = response.getDish_details();

                        Intent intent = new Intent(activity, DishDetailsActivity.class);

                        // If no dish details are present, the activity is still started, just
                        // without the "dishdetails" extra.
                        if(dishDetails != null)
                            intent.putExtra("dishdetails", dishDetails);

                        Context appContext = activity.getApplicationContext();

                        // Sending event to analytics
                        AnalyticsTracker.sendEvent("Dish Details", "Accessed Dish Details", "Search");

                        activity.startActivity(intent);

                    }

                }
            });
        }

        // On failure the dialog is closed and no message is shown.
        @Override
        public void onError(String error) {

            activity.runOnUiThread(new Runnable() {

                public void run() {

                    if(progressDialog != null)
                        progressDialog.cancel();
                }
            });
        }
    } ;



    @Override
    public int getCount() {

        return dishes != null ? dishes.size() : 0;
    }


    @Override
    public Object getItem(int pos) {

        SearchDish item = null ;

        // A position at or past the end returns null instead of throwing.
        if(dishes != null && dishes.size() > pos)
            item = dishes.get(pos) ;

        return item;
    }


    @Override
    public long getItemId(int pos) {
        // Every row reports the same id, 0.
        return 0;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final DishSearchViewHolder viewHolder ;

        // The inflater is looked up once, on the first row that needs inflating, and then kept.
        if (convertView == null) {

            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.row_search_dishes_layout, parent, false);

            viewHolder = new DishSearchViewHolder();

            viewHolder.image = (ImageView) convertView.findViewById(R.id.row_search_dishes_image);

            viewHolder.name = (TextView) convertView.findViewById(R.id.row_search_dishes_name);

            viewHolder.place = (TextView) convertView.findViewById(R.id.row_search_dishes_place);

            viewHolder.separator = convertView.findViewById(R.id.list_seperator) ;

            // The holder is stored on the view so a recycled view skips the findViewById lookups.
            convertView.setTag(viewHolder);

        }
        else {

            viewHolder = (DishSearchViewHolder)convertView.getTag() ;
        }

        final SearchDish dish = dishes.get(pos);

        // No load listener; the placeholder options cover failed loads.
        imageLoader.displayImage(dish.getDish_image(), viewHolder.image, displayOptions );

        // Example: with 5 dishes, only position 4 hides its separator. Both branches set
        // visibility because a reused view keeps whatever state it had before.
        if(pos == dishes.size()-1)
            viewHolder.separator.setVisibility(View.GONE);
        else
            viewHolder.separator.setVisibility(View.VISIBLE);

        viewHolder.name.setText(dish.getDish_title());

        viewHolder.place.setText(dish.getChef_name());

        // A new listener is attached on every bind, so a reused view acts on the dish it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                String dishId = dish.getDish_id() ;

                String productId = dish.getProduct_id() ;

                // The message is set on each tap, replacing the text set in the constructor.
                progressDialog.setMessage("Please Wait..");

                // When offline, a tap does nothing: no dialog is shown and no request is sent.
                if(connectivity.isConnected()){
                    progressDialog.show() ;

                    Location curLocation = AddressState.getLocation() ;

                    String latitude = "" ;

                    String longitude = "" ;

                    // The coordinates stay empty strings when AddressState has no location.
                    if(curLocation != null) {
                        latitude = String.valueOf(curLocation.getLatitude());
                        longitude = String.valueOf(curLocation.getLongitude());
                    }

                    String zoneId = session.getZoneId();

                    // The request body carries only two fields, dish_id and product_id.
                    JsonObject ob = new JsonObject() ;

                    ob.addProperty("dish_id", dishId);

                    ob.addProperty("product_id", productId);

                    String requestBody = JsonUtils.toJson2(ob) ;

                    // The server's answer is handled by dishCallback.
                    ApiRequests.getDishById(activity, requestBody, dishCallback);
                }
            }
        });


        return convertView;
    }
}
