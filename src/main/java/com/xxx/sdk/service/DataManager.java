/*
 * Holds the logged-in user in memory and keeps the last one in preferences as JSON under lastUser.
 * addLoginedUser writes that entry and getLastLoginedUser rebuilds a SimpleUser from it, so both
 * must use the same field names. The in-memory user and the stored one are set separately.
 */
package com.xxx.sdk.service;

import android.content.Context;

import com.xxx.sdk.core.log.Log;
import com.xxx.sdk.core.utils.StoreUtils;
import com.xxx.sdk.data.SimpleUser;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

    private static DataManager instance;
    private SimpleUser currUser;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public SimpleUser getCurrLoginedUser() {
        return currUser;
    }

    public void setCurrLoginedUser(SimpleUser user) {
        currUser = user;
    }

    public void setCurrLoginedUser(String id, String typeName, String name, String password, String token, int userType) {
        currUser = new SimpleUser(id, typeName, name, password, token, userType);
    }

    /** Keeps the user as the last one logged in; its password only when savePassword. */
    public void addLoginedUser(Context ctx, String id, String typeName, String name, String password, String token,
                               int userType, boolean savePassword) {
        try {
            JSONObject json = new JSONObject().put("id", id).put("typeName", typeName).put("name", name)
                    .put("password", savePassword ? password : "").put("token", token).put("userType", userType);
            // One entry only: each call replaces the previous last user.
            StoreUtils.getPreferences(ctx).edit().putString("lastUser", json.toString()).apply();
        } catch (JSONException e) {
            Log.e(e);
        }
    }

    public SimpleUser getLastLoginedUser(Context ctx) {
        try {
            // With no entry or a missing field, parsing throws and the catch returns null.
            JSONObject json = new JSONObject(StoreUtils.getPreferences(ctx).getString("lastUser", null));
            return new SimpleUser(json.getString("id"), json.getString("typeName"), json.getString("name"),
                    json.getString("password"), json.getString("token"), json.getInt("userType"));
        } catch (Exception e) {
            return null;
        }
    }
}
