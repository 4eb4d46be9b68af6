package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps its values in the "pelvelor" file, the same one GetSharred reads, so a key written
 * through either class is read through the other.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "pelvelor";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value's type picks the store method; anything other than Integer, Boolean, Long or
     * Float is kept as its String form.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * The default's type picks the read method, so callers cast the result to that type.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = preferences(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, (String) defValue);
    }

    /**
     * Stores the door-picker selection (grid position → checked) as JSON.
     */
    public static void saveInfo(Context context, String key, List<Map<Integer, Boolean>> datas) {
        preferences(context).edit().putString(key, new Gson().toJson(datas)).apply();
    }

    /**
     * Reads back what saveInfo stored, with Integer keys; an empty list when nothing is stored.
     */
    public static List<Map<Integer, Boolean>> getInfo(Context context, String key) {
        String json = preferences(context).getString(key, null);
        List<Map<Integer, Boolean>> datas = null;
        if (json != null) {
            datas = new Gson().fromJson(json, new TypeToken<List<Map<Integer, Boolean>>>() {
            }.getType());
        }
        return datas == null ? new ArrayList<Map<Integer, Boolean>>() : datas;
    }

    /**
     * Resets the door-picker selection only; the login keys stay.
     */
    public static void delete(Context context) {
        preferences(context).edit().remove("checklist").remove("checkNum").apply();
    }
}
