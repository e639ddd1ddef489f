/*
 * Stores the logged-in user's session fields as strings in a private SharedPreferences file named
 * "session". Each getter and setter goes through get or set with a fixed key. prefs fetches the
 * file from the application instance on every call, so the singleton holds no state of its own.
 * setLogout wipes every key at once.
 */
package com.alvelix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelix.AlvelixApplication;

/** The logged-in session in SharedPreferences; unset values read as "". */
public class SessionUtility {
    private static final String PREFS = "session";
    private static final SessionUtility instance = new SessionUtility();

    public static SessionUtility getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // This depends on AlvelixApplication.onCreate having run. Before that, getInstance returns
        // null and this call throws.
        return AlvelixApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    private void set(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get right after a set sees the new value. Passing null removes the key, after which it
        // reads back as the empty default.
        prefs().edit().putString(key, value).apply();
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        set("token", token);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        set("email", email);
    }

    public String getUser_ID() {
        return get("user_id");
    }

    public void setUser_ID(String userId) {
        set("user_id", userId);
    }

    public String getSchoolId() {
        return get("school_id");
    }

    public void setSchoolId(String schoolId) {
        set("school_id", schoolId);
    }

    public String getFirstName() {
        return get("first_name");
    }

    public void setFirstName(String firstName) {
        set("first_name", firstName);
    }

    public void setPassword(String password) {
        set("password", password);
    }

    public void setLatitude(String latitude) {
        set("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        set("longitude", longitude);
    }

    public String getZipCode() {
        return get("zip_code");
    }

    public void setZipCode(String zipCode) {
        set("zip_code", zipCode);
    }

    public String getFirebaseToken() {
        return get("firebase_token");
    }

    public void setFirebaseToken(String firebaseToken) {
        set("firebase_token", firebaseToken);
    }

    public String getListForNamedGeofence() {
        return get("named_geofence_list");
    }

    public void setListForNamedGeofence(String json) {
        set("named_geofence_list", json);
    }

    public void setLogout() {
        // Clears every key in the file, including firebase_token and named_geofence_list, not only
        // the login fields.
        prefs().edit().clear().apply();
    }
}
