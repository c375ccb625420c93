/*
 * Stores the user session and app settings in preferences through PreferencesUtils, each under a
 * fixed string key. Objects such as the user, the notice list and the goods list are turned into
 * JSON with one shared Gson instance, and read back with a fallback to a new empty object when the
 * stored text is empty. Unit, category and storage-area values are appended to a comma-separated
 * string instead of replacing the old value, so repeated calls make the list longer. Clearing
 * writes an empty string instead of removing the key, and the readers treat that empty value as
 * absent.
 */
package com.veldalor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldalor.bean.HotGoods;
import com.veldalor.bean.NoteList;
import com.veldalor.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class UserLocalData {
    /**
     * Shared by every JSON read and write in this class.
     */
    private static Gson mGson = new Gson();

    /**
     * 保存用户
     *
     * @param context
     * @param user
     */
    public static void putUser(Context context, User user) {
        PreferencesUtils.putString(context, "user_json", mGson.toJson(user));
    }

    /**
     * Appends str to the comma-separated "unit" list, with no leading comma for the first entry.
     * For example, a stored "kg" plus "box" becomes "kg,box". Passing the same value twice stores
     * it twice.
     */
    public static void putUnit(Context context, String str) {
        String unit = PreferencesUtils.getString(context, "unit", "");
        if (unit.equals("")) {
            PreferencesUtils.putString(context, "unit", str);
        } else {
            PreferencesUtils.putString(context, "unit", unit + "," + str);
        }
    }

    /**
     * Same append pattern as putUnit, kept under the "category" key.
     */
    public static void putCategory(Context context, String str) {
        String category = PreferencesUtils.getString(context, "category", "");
        if (category.equals("")) {
            PreferencesUtils.putString(context, "category", str);
        } else {
            PreferencesUtils.putString(context, "category", category + "," + str);
        }
    }

    /**
     * Same append pattern as putUnit, kept under the "storearea" key.
     */
    public static void putStoreArea(Context context, String str) {
        String storearea = PreferencesUtils.getString(context, "storearea", "");
        if (storearea.equals("")) {
            PreferencesUtils.putString(context, "storearea", str);
        } else {
            PreferencesUtils.putString(context, "storearea", storearea + "," + str);
        }
    }

    public static void putNewgoods(Context context, boolean bool) {
        PreferencesUtils.putBoolean(context, "newgoods", bool);
    }

    public static void putIconfile(Context context, String str) {
        PreferencesUtils.putString(context, "iconfile", str);
    }

    public static void putBgfile(Context context, String str) {
        PreferencesUtils.putString(context, "bgfile", str);
    }

    public static User getUser(Context context) {
        String userJson = PreferencesUtils.getString(context, "user_json");
        // An empty value, which is what clearUser writes, yields a new blank User instead of null.
        if (!TextUtils.isEmpty(userJson)) {
            return mGson.fromJson(userJson, User.class);
        } else {
            return new User();
        }
    }


    /**
     * 获取新品
     *
     * @param context
     * @return
     */
    public static Boolean getNewgoods(Context context) {
        return PreferencesUtils.getBoolean(context, "newgoods");
    }

    public static String getUnit(Context context) {
        return PreferencesUtils.getString(context, "unit");
    }

    public static String getCategory(Context context) {
        return PreferencesUtils.getString(context, "category");
    }

    public static String getStorearea(Context context) {
        return PreferencesUtils.getString(context, "storearea");
    }


    public static String getIconfile(Context context) {
        return PreferencesUtils.getString(context, "iconfile");
    }

    public static String getBgnfile(Context context) {
        return PreferencesUtils.getString(context, "bgfile");
    }

    /**
     * 清除用户
     *
     * @param context
     */
    public static void clearUser(Context context) {
        // Overwrites the value with an empty string instead of deleting the key, and getUser reads
        // that as no stored user.
        PreferencesUtils.putString(context, "user_json", "");
    }

    /**
     * 清除token
     *
     * @param context
     */
    public static void clearToken(Context context) {
        PreferencesUtils.putString(context, "token", "");
    }

    /**
     * 保存系统公告
     *
     * @param context
     */
    public static void putNote(Context context, NoteList listbean) {
        PreferencesUtils.putString(context, "user_notejson", mGson.toJson(listbean));
    }

    public static NoteList getNote(Context context) {
        String json = PreferencesUtils.getString(context, "user_notejson");
        if (!TextUtils.isEmpty(json)) {
            NoteList listbean = mGson.fromJson(json, NoteList.class);
            // Gson can return null for non-empty text such as the JSON literal null, so this check
            // still falls back to an empty NoteList.
            if (listbean == null) {
                return new NoteList();
            } else {
                return listbean;
            }
        } else {
            return new NoteList();
        }
    }

    /**
     * 保存商品详情
     *
     * @param context
     * @param list
     */
    public static void putGoods(Context context, List<HotGoods.GoodsBean> list) {
        // Wraps the list under a "data" key so that getGoods can look the array up by name. For
        // example, a list of two beans is stored as {"data":[{...},{...}]}.
        Map<String, List<HotGoods.GoodsBean>> mapData = new HashMap<>();
        mapData.put("data", list);
        PreferencesUtils.putString(context, "user_localgoods", mGson.toJson(mapData));
    }

    /**
     * Reads the "data" array with JSONUtils and deserializes each element from its JSON string.
     * When nothing is stored, it returns an empty list.
     */
    public static List<HotGoods.GoodsBean> getGoods(Context context) {
        JSONArray jsonArray = null;
        String json = PreferencesUtils.getString(context, "user_localgoods");
        List<HotGoods.GoodsBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            jsonArray = JSONUtils.getJSONArray(json, "data", null);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    HotGoods.GoodsBean bean = mGson.fromJson(jsonArray.get(i).toString(), HotGoods.GoodsBean.class);
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * @param context
     * @param address 保存默认收货地址
     */
    public static void putAddress(Context context, String address) {
        PreferencesUtils.putString(context, "default_receiveaddress", address);
    }

    public static String getAddress(Context context) {
        return PreferencesUtils.getString(context, "default_receiveaddress");
    }

    /**
     * @param context
     * @param privacy 保存隐私
     */
    public static void putPrivacy(Context context, String privacy) {
        PreferencesUtils.putString(context, "sp_privacy", privacy);
    }

    public static String getprivacy(Context context) {
        return PreferencesUtils.getString(context, "sp_privacy");
    }

}
