package com.talrato.nova_scotia_sports.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrato.nova_scotia_sports.models.items.LastBeaconItem;
import com.talrato.nova_scotia_sports.models.pojo.response.GetUniqueBeaconse;

import java.util.HashMap;

/**
 * App settings kept in one SharedPreferences file: the user's session, device ids, screen flags
 * and the beacon map from getUniqueBeacons. A missing string reads as " ", the value the screens
 * treat as empty; a missing user id reads as "" (signed out).
 */
public class PrefManager {

    private static final String PREF_NAME = "nova_scotia_sports_prefs";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_DEVICE_REG_ID = "device_reg_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_REG_TYPE = "reg_type";
    // Same key SignUpActivity writes with setBoolean("isSignUp", true).
    private static final String KEY_SIGN_UP = "isSignUp";
    private static final String KEY_LAST_BEACON = "last_beacon";
    // Beacon map: uuid.toLowerCase()+major+minor -> sensor_id, and sensor_id -> type / name.
    private static final String KEY_BEACON_SENSORS = "beacon_sensor_ids";
    private static final String KEY_SENSOR_TYPES = "sensor_assigned_types";
    private static final String KEY_SENSOR_NAMES = "sensor_business_names";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Gson gson = new Gson();

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public String getUserId() {
        return pref.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        editor.putString(KEY_USER_ID, userId).commit();
    }

    public String getDeviceRegId() {
        return pref.getString(KEY_DEVICE_REG_ID, "");
    }

    public void setDeviceRegId(String regId) {
        editor.putString(KEY_DEVICE_REG_ID, regId).commit();
    }

    public String getDeviceId() {
        return pref.getString(KEY_DEVICE_ID, "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString(KEY_DEVICE_ID, deviceId).commit();
    }

    public void setRegType(String regType) {
        editor.putString(KEY_REG_TYPE, regType).commit();
    }

    public void setSignUp(boolean signUp) {
        editor.putBoolean(KEY_SIGN_UP, signUp).commit();
    }

    /**
     * True once the first-run sign-up offer has been passed (begin_key is no longer "begin"), so a
     * later sign-up keeps the returned user id.
     */
    public boolean isSkipped() {
        return !getString("begin_key").equals("begin");
    }

    public String getString(String key) {
        return pref.getString(key, " ");
    }

    public void setString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public long getLong(String key) {
        return pref.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    /**
     * The last beacon stored, or one with "" values when none is.
     */
    public LastBeaconItem getLastBeacon() {
        String json = pref.getString(KEY_LAST_BEACON, "");
        if (json.equals("")) {
            return new LastBeaconItem("", "", "", "");
        }
        return gson.fromJson(json, LastBeaconItem.class);
    }

    public void setLastBeacon(LastBeaconItem lastBeacon) {
        editor.putString(KEY_LAST_BEACON, gson.toJson(lastBeacon)).commit();
    }

    /**
     * Replaces the stored beacon map with the beacons of the reply, when it has any.
     */
    public void sensorIdsList(GetUniqueBeaconse uniqueBeacons) {
        if (uniqueBeacons.getData().size() > 0) {
            HashMap<String, String> sensorIds = new HashMap<>();
            HashMap<String, String> types = new HashMap<>();
            HashMap<String, String> names = new HashMap<>();
            for (GetUniqueBeaconse.BeaconData beacon : uniqueBeacons.getData()) {
                String key = beacon.getUuid().toLowerCase() + beacon.getMajor() + beacon.getMinor();
                sensorIds.put(key, beacon.getSensor_id());
                types.put(beacon.getSensor_id(), beacon.getAssigned_type());
                names.put(beacon.getSensor_id(), beacon.getBusiness_name());
            }
            editor.putString(KEY_BEACON_SENSORS, gson.toJson(sensorIds));
            editor.putString(KEY_SENSOR_TYPES, gson.toJson(types));
            editor.putString(KEY_SENSOR_NAMES, gson.toJson(names));
            editor.commit();
        }
    }

    /**
     * Sensor id of the beacon key uuid.toLowerCase()+major+minor, "" when unknown.
     */
    public String getSensorIDList(String key) {
        return readMap(KEY_BEACON_SENSORS, key);
    }

    public String getAssignedType(String sensorId) {
        return readMap(KEY_SENSOR_TYPES, sensorId);
    }

    public String getBusinessName(String sensorId) {
        return readMap(KEY_SENSOR_NAMES, sensorId);
    }

    private String readMap(String prefKey, String key) {
        String json = pref.getString(prefKey, "");
        if (json.equals("")) {
            return "";
        }
        HashMap<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /**
     * Ends the user's session: user id "" (signed out), no registration type, not signed up.
     */
    public void logoutUser() {
        editor.putString(KEY_USER_ID, "");
        editor.remove(KEY_REG_TYPE);
        editor.putBoolean(KEY_SIGN_UP, false);
        editor.commit();
    }
}
