/*
 * Persists login session, profile, content and delivery-location values in two SharedPreferences
 * files. Session values go to "HomeChefPref" through the prefs and editor fields opened in the
 * constructor. Onboarding, location and address values go to the file named by prefsName, which
 * each such method opens again. Writes call commit, so they reach disk before returning, except
 * setLocationAvailable, which uses apply. String getters fall back to "" and getUserDetails mostly
 * to null, and logout clears only the session file.
 */
package com.telrirex.gorb.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrirex.gorb.entities.GorbContent;
import com.telrirex.gorb.entities.UserBody;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;

public final class SessionPreferences {

    /**
     * Opened in the constructor and again by refresh; the session setters stage values on this one
     * shared editor, so a put left uncommitted is saved by the next commit from any other setter.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;


    public int privateMode = Context.MODE_PRIVATE;


    private String valueFormat = "%s";
    public String localityIdKey = "localityId";

    /**
     * Second file, separate from the session file, holding onboarding, location, zone and address
     * values; the clear in logout does not touch it.
     */
    public String prefsName = "other_pref";


    public SessionPreferences(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("HomeChefPref", privateMode);
        this.editor = this.prefs.edit();

    }

    /**
     * Reads the session file again, for values another screen has just saved.
     */
    public final void refresh() {
        this.prefs = this.context.getSharedPreferences("HomeChefPref", privateMode);
        // The new editor replaces the old one, so puts staged on the old editor but not yet
        // committed are dropped.
        this.editor = this.prefs.edit();
    }

    public final boolean isLoadingFirst() {
        return this.prefs.getBoolean("IsLoadingFirst", false);
    }

    public final void setLoadingFirst(Boolean isLoadingFirst) {
        // A null Boolean throws NullPointerException here, as putBoolean takes a primitive.
        this.editor.putBoolean("IsLoadingFirst", isLoadingFirst);
        this.editor.commit();
    }


    public final String getCustomerCareNumber() {
        return this.prefs.getString("customer_care_number", "");
    }

    public final void setCustomerCareNumber(String customerCareNumber) {
        this.editor.putString("customer_care_number", customerCareNumber);
        this.editor.commit();
    }

    /**
     * Both values are read back by getXcrf and getUid, which return "" until this has run.
     */
    public final void saveAuthCredentials(final String xcrf, final String uid) {
        this.editor.putString("XCRF", xcrf);
        this.editor.putString("uid", uid);
        this.editor.commit();
    }

    public final void saveUserProfile(final String name, final String profilePic, final String userDisc) {

        this.editor.putString("name", name);
        this.editor.putString("profilepic", profilePic);
        this.editor.putString("userdisc", userDisc);
        this.editor.commit();
    }


    public final boolean isOnBoardingDone() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getBoolean("IsOnBoardingDone", false);
    }


    public final void setOnBoardingDone(final Boolean isOnBoardingDone) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.prefsName, this.privateMode).edit();
        editor.putBoolean("IsOnBoardingDone", isOnBoardingDone);
        editor.commit();
    }


    public final boolean isLocationAvailable() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getBoolean("IsLocationAvailable", false);
    }


    public final void setLocationAvailable(final Boolean isLocationAvailable) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.prefsName, this.privateMode).edit();
        editor.putBoolean("IsLocationAvailable", isLocationAvailable);
        // apply writes to disk in the background, unlike the commit calls elsewhere; the in-memory
        // value is visible at once.
        editor.apply();
    }

    public final void setProfilePicBitmap(String profilepicbitmap) {
        this.editor.putString("profilepicbitmap", profilepicbitmap);
        this.editor.commit();
    }

    public final void setZoneId(String zoneId) {
        this.editor.putString("zoneid", zoneId);
        this.editor.commit();
    }

    public final String getZoneId() {
        return this.prefs.getString("zoneid", "");

    }

    /**
     * Builds a new map on each call; a key never saved maps to null, except refferal_code, which
     * defaults to "". Most of these keys are written only by saveUserSession.
     */
    public final HashMap<String, String> getUserDetails() {

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("name", this.prefs.getString("name", null));
        user.put("email", this.prefs.getString("email", null));
        user.put("profilepic", this.prefs.getString("profilepic", null));
        user.put("accessToken", this.prefs.getString("accessToken", null));
        user.put("userId", this.prefs.getString("userId", null));
        user.put("cookie", this.prefs.getString("cookie", null));
        user.put("userphone", this.prefs.getString("userphone", null));
        user.put("userperiod", this.prefs.getString("userperiod", null));
        user.put("userdisc", this.prefs.getString("userdisc", null));
        user.put("profilepicbitmap", this.prefs.getString("profilepicbitmap", null));
        user.put("refferal_code",this.prefs.getString("refferal_code", ""));
        return user;
    }

    public final void saveUserSession(UserBody userBody, Boolean IsFbLoggedIn, Boolean IsTwiLoggedIn) {
        String userId = userBody.getUser_id();
        String name = userBody.getName();
        String email = userBody.getEmail();
        String profilepic = userBody.getPicture();
        String userphone = userBody.getPhone();
        String userperiod = userBody.getUser_period();
        String accessToken = userBody.getAccess_token();
        String cookie = userBody.getCookie();
        String isAChef = userBody.isAChef();
        String refferal_code = userBody.getRefferal_code();

        // The chef flag is true only for "YES" in any letter case; a value AppUtils.isEmpty
        // accepts, or any other text, leaves it false. For example, "yes" gives true and "NO"
        // gives false.
        boolean isChefIn = false;
        if (!AppUtils.isEmpty(isAChef))
            isChefIn = isAChef.equalsIgnoreCase("YES");

        // The login and mobile-verified flags are always set true here; the two Boolean arguments
        // must not be null, since putBoolean unboxes them.
        this.editor.putBoolean("IsLoggedIn", true);
        this.editor.putBoolean("IsFBLoggedIn", IsFbLoggedIn);
        this.editor.putBoolean("IsTWILoggedIn", IsTwiLoggedIn);
        this.editor.putString("userId", userId);
        this.editor.putString("name", name);
        this.editor.putString("email", email);
        this.editor.putString("profilepic", profilepic);
        this.editor.putString("userphone", userphone);
        this.editor.putString("userperiod", userperiod);
        this.editor.putBoolean("IsMobileVerified", true);
        this.editor.putBoolean("IsChefIn", isChefIn);
        this.editor.putString("accessToken", accessToken);
        this.editor.putString("cookie", cookie);
        this.editor.putString("refferal_code",refferal_code);

        this.editor.commit();

    }

    public final boolean isLoggedIn() {
        return this.prefs.getBoolean("IsLoggedIn", false);
    }

    public final boolean isChefIn() {
        return this.prefs.getBoolean("IsChefIn", false);
    }

    /**
     * Both branches clear and commit the session file; when onboarding was done, the flag is then
     * written again to the second file, so it still reads true after logout.
     */
    public final void logout() {

        if (this.isOnBoardingDone()) {
            this.editor.clear();
            this.editor.commit();
            this.setOnBoardingDone(true);
        } else {
            this.editor.clear();
            this.editor.commit();
        }

    }

    /**
     * Stores the three texts in the session file with the IsContentAvailable flag, so logout
     * removes them along with the login values.
     */
    public final void saveContent(GorbContent content) {
        String aboutUs = content.getAbout_us();
        String termsAndConditions = content.getTerms();
        String privacyPolicy = content.getPrivacy();
        this.editor.putBoolean("IsContentAvailable", true);
        this.editor.putString("gorbAboutUs", aboutUs);
        this.editor.putString("gorbPrivacyPolicy", privacyPolicy);
        this.editor.putString("gorbTNC", termsAndConditions);
        this.editor.commit();
    }

    public final String getXcrf() {
        return this.prefs.getString("XCRF", "");
    }

    public final String getUid() {
        return this.prefs.getString("uid", "");
    }


    /**
     * Reads the "seleted_zone" key, as spelled, which setSelectedZone writes; getSavedAddress
     * returns the same value.
     */
    public final String getSelectedZone() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getString("seleted_zone", "");
    }

    public final String getHubCode() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getString("hub_code", "");
    }


    public final String getPostalCode() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getString("postal_code", "");
    }

    public final void removeReferryCode() {
        this.editor.remove("referry_code");
        this.editor.commit();
    }


    public final String getLocality() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getString("locality", "");
    }

    public final String getCity() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getString("city", "");
    }

    /**
     * Stores the delivery address picked on the map. The parts arrive as display text ending in
     * ", ", which is cut off here.
     */
    public final void setDeliveryAddress(String buildingName, String sublocality, String locality, String landmark, String state, String city, String postalCode) {
        // The three street parts are joined first and cleaned as one string, so only the last
        // trailing comma goes. For example, "Tower A, " + "Sector 5, " + "Near Park, " is stored
        // as "Tower A, Sector 5, Near Park".
        this.context.getSharedPreferences(this.prefsName, this.privateMode).edit()
                .putString("street_address", addressPart(buildingName + sublocality + landmark))
                .putString("locality", addressPart(locality))
                .putString("state", addressPart(state))
                .putString("city", addressPart(city))
                .putString("postal_code", addressPart(postalCode))
                .commit();
    }

    /**
     * Trims, drops one trailing comma, then trims again, so "Main Road, " becomes "Main Road"
     * while "Main Road,," keeps one comma. A null part throws NullPointerException, but null
     * street parts in setDeliveryAddress become the text "null" through concatenation first.
     */
    private static String addressPart(String text) {
        return text.trim().replaceAll(",$", "").trim();
    }

    /**
     * The zone's id is the hub code the menu and cart ask for; the text is the full address.
     */
    public final void setSelectedZone(String tradeZoneId, String addressText) {
        // Both keys are written in one commit; the address text is cleaned by addressPart, while
        // the zone id is stored exactly as given.
        this.context.getSharedPreferences(this.prefsName, this.privateMode).edit()
                .putString("hub_code", tradeZoneId)
                .putString("seleted_zone", addressPart(addressText))
                .commit();
    }

    public final void setLocalityId(String localityId) {
        this.context.getSharedPreferences(this.prefsName, this.privateMode).edit().putString(this.localityIdKey, localityId).commit();
    }

    public final String getStreetAddress() {
        return this.context.getSharedPreferences(this.prefsName, this.privateMode).getString("street_address", "");
    }

    /**
     * Returns the same stored value as getSelectedZone, or "" when no zone has been chosen.
     */
    public final String getSavedAddress() {
        return getSelectedZone();
    }

}
