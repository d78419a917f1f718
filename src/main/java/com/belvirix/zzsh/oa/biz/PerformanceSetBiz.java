/*
 * Uses the performance settings endpoint in two ways. request posts a full settings record:
 * scoring thresholds, a type, optional exempt members and a notice switch. getData posts only a
 * set_id. Both post to the same endpoint path and share one listener, which receives the raw reply
 * JSON unparsed, so the caller decides how to read it and cannot tell from the callback which call
 * a reply answers.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceSetBiz extends HttpBiz{

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int code);
    }

    public PerformanceSetBiz(OnListener listener) {
        mListener = listener;
    }

    /***********
     * 绩效设置 新增设置根节点
     * @param fullMarks
     * @param baseScore
     * @param sScore
     * @param aScore
     * @param bScore
     * @param cScore
     * @param dScore
     * @param type
     * @param exemptMember
     * @param noticeSwitch
     */
    public void request(String fullMarks, String baseScore, String sScore, String aScore, String bScore, String cScore,
                        String dScore, int type, String exemptMember, int noticeSwitch) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            // Every score is passed as a string exactly as given, with no numeric parsing or range
            // check, so format and ordering are up to the caller.
            object.put("full_marks", fullMarks);
            object.put("base_score", baseScore);
            object.put("s_score", sScore);
            object.put("a_score", aScore);
            object.put("b_score", bScore);
            object.put("c_score", cScore);
            object.put("d_score", dScore);
            // type and noticeSwitch are ints and are always sent; ints cannot be null, so these
            // keys are always present.
            object.put("type", type);
            // exempt_member is the only optional field; with no exemptions the key is omitted
            // rather than sent blank.
            if(!TextUtils.isEmpty(exemptMember)) {
                object.put("exempt_member", exemptMember);
            }
            object.put("notice_switch", noticeSwitch);
            doOInPost("Api/Achievements/setAcroot", object);
        } catch (JSONException e) {}
    }

    /**********
     * 绩效设置  获取数据详情
     * @param id
     */
    public void getData(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            // Only set_id identifies the record here; none of the score fields are sent.
            object.put("set_id", id);
            doOInPost("Api/Achievements/setAcroot", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The raw reply string is passed through; no parse step runs in this class.
            mListener.onSuccess(json);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
