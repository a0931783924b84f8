/*
 * Static helpers shared across the app's screens. They build configured dialogs, rotate, scale and
 * Base64-convert photos, check and tidy user text, and read device and app identifiers. The user's
 * location moves between SharedPreferences and the static AddressState: saveUserLocation writes
 * it, restoreUserLocation loads it into AddressState, and pushUserLocation then copies
 * AddressState into LocationState. Cart and session helpers read or reset fields on the
 * AppController singleton, mainly its hcDishes map, so clearSession empties what getCartSize and
 * getCartQuantity report.
 */
package com.telrirex.gorb.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.database.RecentAddressDao;
import com.telrirex.gorb.dialog.ConnectionLostDialog;
import com.telrirex.gorb.dialog.LocationDialog;
import com.telrirex.gorb.dialog.NotSupportedLocationDialog;
import com.telrirex.gorb.dialog.WebViewDialog;
import com.telrirex.gorb.entities.GorbContent;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.location.AddressState;
import com.telrirex.gorb.location.LocationState;
import com.telrirex.gorb.prefs.SessionPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    /**
     * Mode passed to getSharedPreferences.
     */
    static int prefMode = Context.MODE_PRIVATE;

    public static AlertDialog createAlertDialog(Context context, String title, String message) {
        // A null or empty message returns null instead of a dialog, so callers must check the
        // result before calling show().
        if (message != null && !"".equals(message)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("".equals(title) ? "GORB" : title);
            // The dialog is not cancelable, so the back key and outside taps leave it open and
            // only the OK button closes it.
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new AppUtils.OkClickListener());
            AlertDialog alert = builder.create();
            return alert;
        }
        return null;
    }

    public static Dialog createAnimatedDialog(Context context, int dialogLayout) {

        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Android requires requestWindowFeature before setContentView and throws if content was
        // already added, so this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The current window attributes are copied first so that only width and height change:
        // full screen width, height wrapped to the layout, pinned to the bottom by the gravity set
        // above.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;

    }

    public static Dialog createProgressDialog(Context context, String title) {

        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title is set after setContentView because findViewById finds nothing until the
        // layout is inflated.
        dialog.setContentView(R.layout.custom_dishes_loader_progress);
        ((TextView) dialog.findViewById(R.id.txt_progress_title)).setText(title);
        // Neither back nor outside taps dismiss it, so the caller must dismiss it when the work
        // ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return dialog;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        // Only bitmaps wider than they are tall are rotated. A square, portrait or null bitmap
        // comes back unchanged.
        if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Filtering is on for smoother rotation. A new bitmap is returned and the source
            // bitmap is left as it is.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static Bitmap fixOrientation(String pathSource, Bitmap bitmap) {

        if (pathSource != null) {

            ExifInterface ei;

            try {
                ei = new ExifInterface(pathSource);
                // The EXIF orientation tag is read from the file at pathSource, not from the
                // bitmap passed in, so both must refer to the same image.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                // Only the three rotation codes are handled. Normal, undefined and mirrored
                // orientations fall through and return the bitmap unchanged.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = rotateBitmap(bitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = rotateBitmap(bitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = rotateBitmap(bitmap, 270);
                        break;
                }

            } catch (IOException e) {
                // An unreadable file or missing EXIF data leaves the input bitmap untouched.
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static ConnectionLostDialog createFullScreenDialog(Context ctx, RefreshCallback callback) {

        // Same setup as the other full-screen dialogs below: no title, keyboard hidden, attributes
        // copied and then widened to MATCH_PARENT both ways. This one cannot be dismissed by back
        // or outside taps.
        ConnectionLostDialog dialog = new ConnectionLostDialog(ctx, callback);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public static LocationDialog createTitledActivityDialog(Context context, Activity activity, String title) {

        // Not cancelable, like createFullScreenDialog, so the dialog's own controls must close it.
        LocationDialog dialog = new LocationDialog(context, activity, title);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public static NotSupportedLocationDialog createActivityDialog(Activity activity) {

        // Also not cancelable. Unlike the others, it takes only the activity and no separate
        // context.
        NotSupportedLocationDialog dialog = new NotSupportedLocationDialog(activity);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public static WebViewDialog createContentDialog(Context context, String title, GorbContent content) {

        // The only full-screen factory here whose dialog can be closed with back or an outside
        // tap.
        WebViewDialog dialog = new WebViewDialog(context, title, content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public static String encodeBitmapToBase64(Bitmap source) {
        //convert image to byte array
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel and gives large strings. Base64.DEFAULT
        // inserts line breaks, which decodeBase64ToBitmap reads back because it uses the same
        // flag.
        source.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.e("LOOK", encoded);
        return encoded;
    }

    public static void clearSession() {

        // Coupon, referral and coupon code are reset before the AppController fields, so a new
        // session starts with no discounts applied.
        CartUtils.setCoupon(null);
        CartUtils.setReferral(null);
        CartUtils.setCouponCode(null);
        // hcDishes must be non-null here, because clear() is called on it directly.
        AppController.getInstance().hcDishes.clear();
        // The address list is replaced rather than cleared, so a reference to the old list held
        // elsewhere keeps its entries.
        AppController.getInstance().userAddresses = new ArrayList<>();
        AppController.getInstance().accessToken = null;
        AppController.getInstance().userEmail = null;
        AppController.getInstance().deliveryPincode = null;
        AppController.getInstance().userLocality = null;
        AppController.getInstance().selectedCity = null;
        AppController.getInstance().selectedDate = null;
        AppController.getInstance().userCity = null;
        AppController.getInstance().debugMode = false;
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public static void setStatusBarColor(Activity activity, int color) {

        // setStatusBarColor exists only from Lollipop on, so older devices and a null activity
        // skip this and keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
            try {
                Window window = activity.getWindow();
                // The color only shows if the window draws the system bar background and the
                // status bar is not translucent, so both flags are set before the color. Any
                // exception is swallowed.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            } catch (Exception ex) {

            }
        }
    }

    public static void restoreUserLocation(Context context) {
        if (context != null) {
            // Missing keys read as empty strings, which are the same values saveUserLocation
            // writes for null fields.
            SharedPreferences settings = context.getSharedPreferences("DEFAULT_PREFERENCE", prefMode);
            String addr = settings.getString("USER_LOCATION_ADDRESS", "");
            String city = settings.getString("USER_LOCATION_CITY", "");
            String state = settings.getString("USER_LOCATION_STATE", "");
            String zipcode = settings.getString("USER_LOCATION_ZIPCODE", "");
            String subLocality = settings.getString("USER_LOCATION_SUB_LOCALITY", "");
            String countryCode = settings.getString("USER_LOCATION_COUNTRY", "");
            String lat = settings.getString("USER_LOCATION_LAT", "");
            String lng = settings.getString("USER_LOCATION_LNG", "");
            Location currentLocation = null;
            try {
                // An empty or non-numeric coordinate throws here and is caught, which leaves
                // currentLocation null.
                double mlat = Double.valueOf(lat);
                double mlng = Double.valueOf(lng);
                // A coordinate of exactly 0 counts as unset. For example, lat 0 with lng 77 builds
                // no Location.
                if (mlat != 0 && mlng != 0) {
                    currentLocation = new Location("dummy provider");
                    currentLocation.setLatitude(mlat);
                    currentLocation.setLongitude(mlng);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AddressState.setFullAddress(addr);
            AddressState.setLocality(city);
            AddressState.setAdminArea(state);
            AddressState.setCountryCode(countryCode);
            AddressState.setPostalCode(zipcode);
            AddressState.setSubLocality(subLocality);
            // When no usable coordinates were stored, AddressState keeps whatever location it
            // already held.
            if (currentLocation != null)
                AddressState.setLocation(currentLocation);
        }
    }

    public static void saveUserLocation(Context applicationContext, String fullAddress, String city, String userState, String countrycode, String zipcode, String sublocality, Location currentLocation) {
        if (applicationContext != null) {
            SharedPreferences settings = applicationContext.getSharedPreferences("DEFAULT_PREFERENCE", prefMode);
            SharedPreferences.Editor editor = settings.edit();
            // Each null field is stored as an empty string, so restoreUserLocation reads back the
            // same empty value it uses as its default.
            if (fullAddress != null)
                editor.putString("USER_LOCATION_ADDRESS", fullAddress);
            else
                editor.putString("USER_LOCATION_ADDRESS", "");

            if (city != null)
                editor.putString("USER_LOCATION_CITY", city);
            else
                editor.putString("USER_LOCATION_CITY", "");

            if (userState != null)
                editor.putString("USER_LOCATION_STATE", userState);
            else
                editor.putString("USER_LOCATION_STATE", "");

            if (zipcode != null)
                editor.putString("USER_LOCATION_ZIPCODE", zipcode);
            else
                editor.putString("USER_LOCATION_ZIPCODE", "");

            if (sublocality != null)
                editor.putString("USER_LOCATION_SUB_LOCALITY", sublocality);
            else
                editor.putString("USER_LOCATION_SUB_LOCALITY", "");

            if (currentLocation != null) {
                // Coordinates are stored as decimal strings via String.valueOf, and
                // restoreUserLocation parses them back with Double.valueOf.
                editor.putString("USER_LOCATION_LAT", String.valueOf(currentLocation.getLatitude()));
                editor.putString("USER_LOCATION_LNG", String.valueOf(currentLocation.getLongitude()));
            } else {
                editor.putString("USER_LOCATION_LAT", "");
                editor.putString("USER_LOCATION_LNG", "");
            }
            if (countrycode != null)
                editor.putString("USER_LOCATION_COUNTRY", countrycode);
            else
                editor.putString("USER_LOCATION_COUNTRY", "");

            // commit writes synchronously. Its success flag is not checked.
            editor.commit();
        }
    }

    public static void expandView(View v) {
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The measured height becomes the animation's target height.
        final int targtetHeight = v.getMeasuredHeight();

        // The height is set to 1 before the view becomes visible, so it starts almost closed
        // instead of showing at full size for a frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new ExpandAnimation(v, targtetHeight);
        // Duration is the height in dp plus 400 ms. For example, 300 px at density 2 gives 150 +
        // 400 = 550 ms.
        animation.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density) + 400);
        v.startAnimation(animation);
    }

    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidEmailLoose(String target) {

        boolean isValid = true;

        if (target != null) {
            // Every non-null path ends with the result of matchesEmailPattern. Both checks passing
            // gives true, only the regex passing gives true, only Patterns passing gives false,
            // and neither passing gives false.
            if (!(matchesEmailPattern(target) && isValidEmail(target))) {
                if (matchesEmailPattern(target) || isValidEmail(target))
                    isValid = matchesEmailPattern(target);
                else
                    isValid = false;
            }
        } else {
            isValid = false;
        }

        return isValid;
    }

    public static Bitmap decodeBase64ToBitmap(String base64) {
        // Base64.decode throws on malformed input. BitmapFactory returns null when the bytes are
        // not a decodable image.
        byte[] decodedByte = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        return bmp;
    }

    private static boolean matchesEmailPattern(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static Drawable getCardIcon(Context context, String value) {
        Drawable drawable = null;
        if (context != null) {
            // value must be non-null, because a switch on a null String throws
            // NullPointerException. MAES and SMAE both map to the Maestro icon, and any unknown
            // code gets the generic card icon.
            switch (value) {
                case "VISA":
                    drawable = context.getResources().getDrawable(R.drawable.visa);
                    break;
                case "MAST":
                    drawable = context.getResources().getDrawable(R.drawable.master);
                    break;
                case "AMEX":
                    drawable = context.getResources().getDrawable(R.drawable.amex);
                    break;
                case "DINR":
                    drawable = context.getResources().getDrawable(R.drawable.diner);
                    break;
                case "JCB":
                    drawable = context.getResources().getDrawable(R.drawable.jcb);
                    break;
                case "MAES":
                    drawable = context.getResources().getDrawable(R.drawable.maestro);
                    break;
                case "SMAE":
                    drawable = context.getResources().getDrawable(R.drawable.maestro);
                    break;
                case "DISCOVER":
                    drawable = context.getResources().getDrawable(R.drawable.discover);
                    break;
                case "LASER":
                    drawable = context.getResources().getDrawable(R.drawable.laser);
                    break;
                default:
                    drawable = context.getResources().getDrawable(R.drawable.ic_card);
                    break;
            }
        }
        return drawable;
    }

    public static String getCartSize() {

        HashMap<String, HCDishes> hcDishes = AppController.getInstance().hcDishes;
        // Counts distinct map entries, not units. Two dishes with quantities 2 and 3 give "2"
        // here, but "5" from getCartQuantity. A null map returns null.
        if (hcDishes != null) return String.valueOf(hcDishes.size());
        else return null;
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Both keyboard calls use the focused view's window token, so nothing happens when no
            // view has focus.
            if (activity.getCurrentFocus() != null && inputManager != null) {

                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                inputManager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static void pushUserLocation(Context context) {
        if (context != null) {
            // The context is only null-checked. The seven fields copy AddressState into
            // LocationState one to one, including a null location.
            LocationState.setFullAddress(AddressState.getFullAddress());
            LocationState.setLocality(AddressState.getLocality());
            LocationState.setAdminArea(AddressState.getAdminArea());
            LocationState.setPostalCode(AddressState.getPostalCode());
            LocationState.setSubLocality(AddressState.getSubLocality());
            LocationState.setCountryCode(AddressState.getCountryCode());
            LocationState.setLocation(AddressState.getLocation());
        }
    }

    public static void saveAddAddressLocation(Context applicationContext, String fullAddress, String city, String userState, String countrycode, String zipcode, String sublocality, Location currentLocation) {
        if (applicationContext != null) {
            SharedPreferences settings = applicationContext.getSharedPreferences("DEFAULT_PREFERENCE", prefMode);
            SharedPreferences.Editor editor = settings.edit();
            // These ADD_ADDRESS_LOCATION_ keys are kept apart from the USER_LOCATION_ keys, so
            // saving here does not change what restoreUserLocation reads. Nulls are stored as
            // empty strings in the same way.
            if (fullAddress != null)
                editor.putString("ADD_ADDRESS_LOCATION_ADDRESS", fullAddress);
            else
                editor.putString("ADD_ADDRESS_LOCATION_ADDRESS", "");

            if (city != null)
                editor.putString("ADD_ADDRESS_LOCATION_CITY", city);
            else
                editor.putString("ADD_ADDRESS_LOCATION_CITY", "");

            if (userState != null)
                editor.putString("ADD_ADDRESS_LOCATION_STATE", userState);
            else
                editor.putString("ADD_ADDRESS_LOCATION_STATE", "");

            if (zipcode != null)
                editor.putString("ADD_ADDRESS_LOCATION_ZIPCODE", zipcode);
            else
                editor.putString("ADD_ADDRESS_LOCATION_ZIPCODE", "");

            if (sublocality != null)
                editor.putString("ADD_ADDRESS_LOCATION_SUB_LOCALITY", sublocality);
            else
                editor.putString("ADD_ADDRESS_LOCATION_SUB_LOCALITY", "");

            if (currentLocation != null) {
                editor.putString("ADD_ADDRESS_LOCATION_LAT", String.valueOf(currentLocation.getLatitude()));
                editor.putString("ADD_ADDRESS_LOCATION_LNG", String.valueOf(currentLocation.getLongitude()));
            } else {
                editor.putString("ADD_ADDRESS_LOCATION_LAT", "");
                editor.putString("ADD_ADDRESS_LOCATION_LNG", "");
            }
            if (countrycode != null)
                editor.putString("ADD_ADDRESS_LOCATION_COUNTRY", countrycode);
            else
                editor.putString("ADD_ADDRESS_LOCATION_COUNTRY", "");

            editor.commit();
        }
    }

    public static void collapseView(final View v) {
        // No new measure is done. It uses the last measured height, so the view must have been
        // laid out at least once.
        final int targtetHeight = v.getMeasuredHeight();
        Animation animation = new CollapseAnimation(v, targtetHeight);
        // Same duration formula as expandView: height in dp plus 400 ms.
        animation.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density) + 400);
        v.startAnimation(animation);
    }

    public static Point getScreenSize(Context context) {
        Point size = null;
        if (context != null) {
            try {
                // The result is the default display's size in pixels. A null context or any
                // failure returns null.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                size = point;
            } catch (Exception e) {
                Log.e("Display Exception", Log.getStackTraceString(e));
            }
        }
        return size;
    }

    public static String getCartQuantity() {
        int qty = 0;
        // Sums each dish's quantity. Unlike getCartSize, this expects a non-null map and dish
        // details on every entry.
        for (Map.Entry<String, HCDishes> entry : AppController.getInstance().hcDishes.entrySet()) {
            qty += entry.getValue().getDish_details().getDishQuantity();
        }

        return String.valueOf(qty);
    }

    public static boolean isEmpty(String str) {

        // Whitespace-only strings, null, and the literal text "null" with any padding all count as
        // empty. For example, " null " returns true and " a " returns false.
        if (str == null || str.trim().equals("null"))
            return true;
        else if (str.trim().length() > 0)
            return false;
        else
            return true;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the Settings.Secure ANDROID_ID, the same value getAndroidId returns, and logs
        // it.
        String deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("debug", "Device ID:::" + deviceId);
        return deviceId;
    }

    public static boolean containsSpecialCharacter(String str) {
        boolean isFound = true;
        Pattern pattern = null;
        // Empty input, as isEmpty defines it, keeps the initial true.
        if (!isEmpty(str)) {
            // Any character other than a letter, digit or space counts. For example, "abc 12"
            // gives false and "a-b" gives true.
            pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

            if (pattern.matcher(str).find()) {
                Log.d("debug", "String is having Special Charecter");
            } else {
                Log.d("debug", "String is does not have any Special Charecter");
                isFound = false;
            }
        }
        return isFound;
    }

    public static String getAppVersion(Context context) {
        String versionName = null;
        PackageInfo packageInfo = null;
        try {
            // When the app's own package lookup fails, packageInfo stays null and the method
            // returns null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null)
            versionName = packageInfo.versionName;
        return versionName;
    }

    public static boolean hasInvalidCharacters(String val) {
        boolean isfound = true;
        Pattern pattern = null;
        // Empty input counts as having invalid characters.
        if (isEmpty(val)) {
            return isfound;
        }

        // Letters, digits, space and the listed address punctuation are allowed, and anything else
        // makes the result true. For example, "Flat 4B, Road 7" gives false and "a@b" gives true.
        pattern = Pattern.compile("[^a-z0-9-#&,_()/\\\\/ ]", Pattern.CASE_INSENSITIVE);

        if (!pattern.matcher(val).find()) {
            isfound = false;
        }
        return isfound;
    }

    public static String getDeviceImei(Context context) {
        String deviceId = null;
        int permissionCheck = 0;

        // Before Marshmallow, permissionCheck stays 0, which equals PERMISSION_GRANTED, so older
        // devices go straight to the telephony lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            permissionCheck = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        // A denied permission returns an empty string, while a granted permission with no device
        // id returns null.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getDeviceId() != null)
                deviceId = telephonyManager.getDeviceId().toString();
        } else {
            deviceId = "";
        }
        return deviceId;
    }

    public static boolean isRatingAboveThreshold(String userRating) {
        boolean userRatingRaised = false;
        if (!isEmpty(userRating)) {
            // A non-numeric rating makes parseFloat throw NumberFormatException, which is not
            // caught here.
            float rating = Float.parseFloat(userRating);
            // The threshold is inclusive: "3" and "4.5" give true, "2.9" gives false.
            if (rating >= 3) {
                userRatingRaised = true;
            }
        }
        return userRatingRaised;
    }

    public static Bitmap loadScaledBitmap(String url) {
        Bitmap bitmap = null;
        final int MAX_DIM = 1024;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = true;
        options.inTempStorage = new byte[32 * 1024];

        try {
            if (url != null) {
                // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
                // allocates no pixels. If the file cannot be read, outWidth is -1, the loop below
                // never runs and the sample size stays 1.
                BitmapFactory.decodeFile(url, options);

                // halve the width until it is below the limit; two raised to the number of halvings is the sample size
                int width = options.outWidth;
                int iters = 0;
                // e.g. width 3000 → 1500 → 750 gives a sample size of 4; widths under 1024 give 1,
                // which decodes at full size.
                while (width >= MAX_DIM) {
                    width /= 2;
                    iters++;
                }

                // The second pass must clear inJustDecodeBounds, or it would again return no
                // bitmap.
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1 << iters;

                bitmap = BitmapFactory.decodeFile(url, options);
            }
        } catch (Exception ex) {
             // Any failure leaves bitmap null, so callers get null for a null path or an
             // undecodable file.
             ex.printStackTrace();
        }
        return bitmap;
    }

    public static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String roundToIntString(String balPoint) {
        float balPointValue = 0;
        if (!isEmpty(balPoint)) {
            // Thousands separators are removed first, so "1,234.6" parses as 1234.6 and rounds to
            // "1235".
            balPoint = balPoint.replaceAll(",", "");
            try {
                balPointValue = Float.parseFloat(balPoint);
            } catch (NumberFormatException ne) {
                 // Unparseable text leaves the value at 0, so "abc" gives "0".
                 ne.printStackTrace();
            }
            int roundedInt = Math.round(balPointValue);
            // Negative results are clamped to 0, so "-3" gives "0". Empty input returns ""
            // instead.
            roundedInt = roundedInt < 0 ? 0 : roundedInt;
            return String.valueOf(roundedInt);
        }
        return "";
    }

    public static boolean hasPhoneService(Context context) {
        // PHONE_TYPE_NONE, reported by devices without a phone radio, gives false.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static String truncateString(String str) {
        String trunString = str;
        if (!AppUtils.isEmpty(str)) {
            // Keeps the first 30 characters, so a 45-character string comes back with 30. Strings
            // that are empty by isEmpty come back unchanged, null included.
            if (str.length() > 30)
                trunString = str.substring(0, Math.min(str.length(), 30));
        }
        return trunString;
    }

    public static void clearWebData(Context mContext) {

        SessionPreferences sessionPreferences = new SessionPreferences(mContext);
        RecentAddressDao reAddressDao = new RecentAddressDao(mContext);
        // The recent-address table must be opened before clearAll and closed after it.
        reAddressDao.open();
        reAddressDao.clearAll();
        reAddressDao.close();
        // CookieSyncManager.createInstance is called before CookieManager.getInstance because
        // older platforms require it.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // The session preferences are logged out last, after the stored addresses and cookies are
        // gone.
        sessionPreferences.logout();
    }

    public static String extractYoutubeId(String url) {
        String youtubeId;

        // The lookbehind finds an ID after watch?v=, /videos/ or embed/ and stops at #, & or ?.
        // For example, input ending in watch?v=abc123&t=5 gives abc123. When nothing matches, the
        // method returns null.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            youtubeId = matcher.group();
        } else {
            youtubeId = null;
        }
        return youtubeId;
    }

    public static int parseQuantity(String qty) {
        int quantity = 0;
        try {
            // Parse failures and empty input leave quantity at 0, which then falls into the -99
            // case.
            if (!AppUtils.isEmpty(qty))
                quantity = Integer.parseInt(qty);
        } catch (Exception ex) {
             ex.printStackTrace();
        }
        // Only 1 to 5 is accepted. For example, "3" gives 3, while "0", "7" and "x" all give -99.
        if(quantity <= 0 || quantity > 5){
            quantity = -99;
        }
        return quantity;
    }

    /**
     * The available quantity as a cap on a dish's cart quantity; a missing or non-numeric value
     * gives the caller's cap for an unknown quantity.
     */
    public static int parseMaxQuantity(String qty, int unknownCap) {
        // Integer.parseInt(null) also throws NumberFormatException, so a null input gets
        // unknownCap too. Zero and negative numbers are returned as parsed.
        try {
            return Integer.parseInt(qty);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return unknownCap;
        }
    }

    private static class OkClickListener implements DialogInterface.OnClickListener {

        /**
         * The handler does nothing. AlertDialog still dismisses itself after a button press, so OK
         * simply closes the dialog.
         */
        @Override
        public void onClick(DialogInterface dialog, int id) {

        }
    }
}
