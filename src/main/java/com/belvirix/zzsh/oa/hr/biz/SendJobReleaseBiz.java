/*
 * Posts a new job opening for the current company and hands the server's reply text to the
 * listener. A loading indicator is shown when the request starts and hidden in both the success
 * and failure callbacks, so every request ends with it hidden. All form values are sent as
 * strings, including the number of openings.
 */
package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布招聘职位(Api/Personnel/setCompanyJob)
 */
public class SendJobReleaseBiz extends HttpBiz {
    /**
     * Optional; when null, replies still hide the loading indicator but are otherwise dropped.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String result);
        void onFail(String message, int code);
    }

    public SendJobReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String jobName, String recruitNum, String salaryName, String address, String description,
                        String contact, String phone) {
        // Shown before the body is built so the user sees progress at once; the matching hide is
        // in both callbacks below.
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("job_name", jobName);
            // Sent as the raw text from the form, not as a number, so any validation of the count
            // must happen before this call.
            object.put("recruit_num", recruitNum);
            object.put("salary_name", salaryName);
            object.put("address", address);
            object.put("description", description);
            object.put("contact", contact);
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEND_HR_JOB_RELEASE_TYPE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Hidden before the listener runs so a listener that opens another screen does not leave
        // the indicator showing.
        isShowLoading(false);
        if (listener != null) listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (listener != null) listener.onFail(error, errorCode);
    }
}
