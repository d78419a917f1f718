/*
 * Sends attendance clock-in records of several kinds: exception reports, WiFi or location punches,
 * field-work sign-ins and punches for flexible shifts. The senders build on base(), which holds
 * the stored token and company, then add their own fields and post to their own endpoint from
 * inside the try block. A JSONException therefore stops the post, and the listener hears nothing.
 * The location-style senders share putSign for the common sign fields, and the int-distance
 * overloads widen to double and delegate. Every reply reaches the single listener as raw response
 * text.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤打卡. type: 1 签到, 2 签退; signType: 1 WiFi 打卡, 2 定位打卡, 3 异常报备;
 * setType: 考勤组（班次）类型. wifiName / wifiMac are empty when no WiFi matched.
 */
public class OAAttendanceBiz extends HttpBiz {
    /**
     * May be null; replies are then dropped.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        /**
         * onResponse passes the raw response String here, typed as Object.
         */
        void onSuccess(Object date);
        void onFailure(String msg, int errorCode);
    }

    public OAAttendanceBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * A fresh object is built on each call, so senders never share a body; it throws instead of
     * catching, so the caller's try covers it and skips the post.
     */
    private JSONObject base() throws JSONException {
        JSONObject object = new JSONObject();
        DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
        object.put("key", sp.getCurrentTokenInfo());
        object.put("company_id", sp.getCompanyId());
        return object;
    }

    /** 异常报备: exception {info, img:[{img}]} */
    public void setSignRecord(String pid, String setType, String signType, String type, JSONObject exception) {
        try {
            JSONObject object = base();
            // This overload keys the record by pid, while the location overloads send set_id
            // instead.
            object.put("pid", pid);
            object.put("set_type", setType);
            object.put("sign_type", signType);
            object.put("type", type);
            // exception is nested as a JSON object, not a string, and a null exception removes the
            // key.
            object.put("exception", exception);
            doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * distance arrives as a double and is turned into text with String.valueOf, so 35.5 is sent as
     * "35.5".
     */
    public void setSignRecord(String setId, String setType, String signType, String type, String wifiName, double lat, double lng, double distance, String wifiMac, String img) {
        try {
            JSONObject object = base();
            object.put("set_id", setId);
            object.put("set_type", setType);
            // putSign adds sign_type, type, WiFi, coordinates, distance and the optional img to
            // the same object.
            putSign(object, signType, type, wifiName, lat, lng, String.valueOf(distance), wifiMac, img);
            doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSignRecord(String setId, String setType, String signType, String type, String wifiName, double lat, double lng, int distance, String wifiMac, String img) {
        // Widening to double changes the text form: an int distance of 120 is sent as "120.0", not
        // "120".
        setSignRecord(setId, setType, signType, type, wifiName, lat, lng, (double) distance, wifiMac, img);
    }

    /** 外勤签到: outExplain 为外勤说明的 JSON 文本 */
    public void setOutSignSave(String memberId, String pid, String explain, String stime, String etime, String img, String outExplain) {
        try {
            JSONObject object = base();
            object.put("member_id", memberId);
            object.put("pid", pid);
            object.put("explain", explain);
            object.put("stime", stime);
            object.put("etime", etime);
            // Only img is optional here; the other fields are put even when empty.
            if (!TextUtils.isEmpty(img)) {
                object.put("img", img);
            }
            // outExplain is put as a string, so its JSON text stays quoted inside the body instead
            // of becoming a nested object.
            object.put("out_explain", outExplain);
            doOInPost(HttpConstants.OA_ATTENDANCE_SETOUTSIGNSAVE, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 弹性（机动）班次打卡 */
    public void setManeuverSignRecord(String setId, String setType, String signType, String type, String wifiName, double lat, double lng, double distance, String wifiMac, String img) {
        try {
            JSONObject object = base();
            object.put("set_id", setId);
            object.put("set_type", setType);
            // Same fields as the location setSignRecord; only the endpoint below differs.
            putSign(object, signType, type, wifiName, lat, lng, String.valueOf(distance), wifiMac, img);
            doOInPost(HttpConstants.OA_ATTENDANCE_MANEUVER_SETSIGNRECORD, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setManeuverSignRecord(String setId, String setType, String signType, String type, String wifiName, double lat, double lng, int distance, String wifiMac, String img) {
        // Same widening as the setSignRecord int overload, so 120 becomes "120.0".
        setManeuverSignRecord(setId, setType, signType, type, wifiName, lat, lng, (double) distance, wifiMac, img);
    }

    /**
     * Writes the fields shared by normal and flexible punches; wifi_name and wifi_mac go in even
     * when empty, while img is added only when non-empty.
     */
    private static void putSign(JSONObject object, String signType, String type, String wifiName, double lat, double lng,
                                String distance, String wifiMac, String img) throws JSONException {
        object.put("sign_type", signType);
        object.put("type", type);
        object.put("wifi_name", wifiName);
        object.put("wifi_mac", wifiMac);
        // lat and lng stay JSON numbers, while distance is already text; Android's JSONObject
        // rejects NaN or infinite doubles with a JSONException, which aborts the post.
        object.put("lat", lat);
        object.put("lng", lng);
        object.put("distance", distance);
        if (!TextUtils.isEmpty(img)) {
            object.put("img", img);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The raw response string is passed unparsed to onSuccess.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
