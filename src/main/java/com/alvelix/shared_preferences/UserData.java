/*
 * Wraps one named SharedPreferences file: scalars are stored directly, doubles as text, and lists
 * of TipMedia or of string maps as Gson JSON under a key. Every write goes through apply, so
 * in-memory values change at once while the disk write happens in the background. addPerson and
 * addVehicle read the stored list, append one entry and write the whole list back.
 */
package com.alvelix.shared_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelix.model.tip_details.TipMedia;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/** A named SharedPreferences store (e.g. "SUBMIT_TIP"); lists are kept as JSON. */
public class UserData {
    /**
     * Type tokens keep the generic element types, which Gson needs to rebuild TipMedia objects and
     * HashMaps instead of its own generic maps.
     */
    private static final Type MEDIA_LIST = new TypeToken<ArrayList<TipMedia>>() {}.getType();
    private static final Type MAP_LIST = new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType();

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private UserData(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on each call; all wrappers for the same name read and write the one
     * preferences file.
     */
    public static UserData getInstance(Context context, String name) {
        return new UserData(context, name);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Kept as text, since the upload reads coordinates back with getString. */
    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Returns 0 both for a stored 0 and for a missing key.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveArrayList(ArrayList<TipMedia> list, String key) {
        put(key, gson.toJson(list, MEDIA_LIST));
    }

    public ArrayList<TipMedia> getArrayList(String key) {
        // A missing key gives null from getString, and Gson turns a null string into a null list,
        // so callers get null rather than an empty list.
        return gson.fromJson(getString(key), MEDIA_LIST);
    }

    public void saveArrayListPerson(ArrayList<HashMap<String, String>> list, String key) {
        put(key, gson.toJson(list, MAP_LIST));
    }

    public ArrayList<HashMap<String, String>> getArrayListPerson(String key) {
        return gson.fromJson(getString(key), MAP_LIST);
    }

    public void addPerson(HashMap<String, String> person, String key) {
        saveArrayListPerson(appended(getArrayListPerson(key), person), key);
    }

    public void saveArrayListVehicle(ArrayList<HashMap<String, String>> list, String key) {
        put(key, gson.toJson(list, MAP_LIST));
    }

    public ArrayList<HashMap<String, String>> getArrayListVehicle(String key) {
        return gson.fromJson(getString(key), MAP_LIST);
    }

    public void addVehicle(HashMap<String, String> vehicle, String key) {
        saveArrayListVehicle(appended(getArrayListVehicle(key), vehicle), key);
    }

    /**
     * Starts a new list when none is stored, so the first add for a key saves a one-entry list.
     */
    private static ArrayList<HashMap<String, String>> appended(ArrayList<HashMap<String, String>> list,
                                                               HashMap<String, String> entry) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(entry);
        return list;
    }

    /**
     * Removes every key in this named file only; other named stores are untouched.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
