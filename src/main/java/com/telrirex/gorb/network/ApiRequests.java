package com.telrirex.gorb.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.telrirex.gorb.entities.filter.DishListParamEnttity;
import com.telrirex.gorb.entities.login.LoginParams;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.JsonUtils;

/**
 * The app's calls to its backend. Each one sends its JSON body through an {@link HttpRequestTask}
 * with the session's access-token and uid headers; the answer reaches the callback on the task's
 * background thread.
 */
public final class ApiRequests {

    static final String BASE_URL = "https://api.example/web/api/";

    private ApiRequests() {
    }

    /**
     * The content pages' texts; type names the page ("about_us", "privacy_policy",
     * "terms_conditions"), "" asks for all of them.
     */
    public static void getAboutUs(Context context, String type, ResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        post(context, "getContent", JsonUtils.toJson2(body), callback);
    }

    /**
     * The signed-in user's profile (the session's token and uid); non-empty params complete it.
     */
    public static void getUserProfile(LoginParams params, Context context, ResponseCallback callback) {
        post(context, "getUserProfile", params == null ? null : JsonUtils.toJson2(params), callback);
    }

    /**
     * Checks the code sent to phone; a right code answers the session's token and uid.
     */
    public static void loginWithPhone(String userId, String phone, String otp, Context context, ResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("phone_no", phone);
        body.addProperty("otp", otp);
        post(context, "verifyOtp", JsonUtils.toJson2(body), callback);
    }

    private static void post(Context context, String path, String body, ResponseCallback callback) {
        SessionPreferences session = new SessionPreferences(context);
        new HttpRequestTask(context, body, callback, "POST", session.getXcrf(), session.getUid()).execute(BASE_URL + path);
    }

    /**
     * One page of ten of today's dishes in the session's hub, for the filter and place in body.
     */
    public static void getDishList(Activity activity, int pageNumber, DishListParamEnttity body, ResponseCallback callback) {
        post(activity, "getDishList?hub_code=" + new SessionPreferences(activity).getHubCode() + "&page_no=" + pageNumber
                + "&page_size=10", JsonUtils.toJson2(body), callback);
    }

    public static void getDishById(Context context, String json, ResponseCallback callback) {
        post(context, "getDishById", json, callback);
    }

    public static void getSlots(Context context, String json, ResponseCallback callback) {
        post(context, "getSlots", json, callback);
    }

    public static void saveCart(Context context, ResponseCallback callback, String json) {
        post(context, "saveCart", json, callback);
    }

    public static void initPayment(Context context, ResponseCallback callback, String json) {
        post(context, "initPayment", json, callback);
    }

    public static void confirmPayment(Context context, ResponseCallback callback, String json) {
        post(context, "confirmPayment", json, callback);
    }

    public static void updatePayment(Context context, ResponseCallback callback, String json) {
        post(context, "updatePayment", json, callback);
    }

    public static void sendPaymentResponse(Context context, ResponseCallback callback, String json) {
        post(context, "paymentResponse", json, callback);
    }

    public static void getUserAddresses(String userId, Context context, ResponseCallback callback) {
        post(context, "getUserAddresses?u_id=" + userId, null, callback);
    }

    public static void getOrdersByUserId(String userId, Activity activity, ResponseCallback callback) {
        post(activity, "getOrders?u_id=" + userId, null, callback);
    }

    /**
     * The signed-in user's delivered dishes that are not rated yet.
     */
    public static void getDishFeedback(Context context, ResponseCallback callback) {
        post(context, "getPendingRatings", null, callback);
    }
}
