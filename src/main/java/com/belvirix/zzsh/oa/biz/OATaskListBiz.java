/*
 * Requests pages of OA tasks from the OA endpoint "1063" and reports them to the listener,
 * together with the red_lable string and unread count from the reply. Several builders vary the
 * body: plain paging, a role filter with red_type "1", the same with a member id, and a search
 * with status, title, order and string paging. The requesttype field holds the role from the last
 * requestnew call and is echoed back in both success and failure callbacks, while request and
 * requestSearch leave it unchanged. onResponse unwraps the "data" member before parsing the list.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.utils.LogHupa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA 列表
 */
public class OATaskListBiz extends HttpBiz {

    private OnCallbackListener listener;
    /**
     * Set only by the requestnew overloads; a reply to request or requestSearch carries whatever
     * role the last requestnew stored, or null if none ran.
     */
    private  String requesttype;
    public OATaskListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * page is put only when above zero, so page 0 or a negative page sends no page field; limit is
     * the integer 50.
     */
    public void request(int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                object.put("key", instance.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            object.put("limit", 50);//每页显示的个数
            if (page > 0) {
                object.put("page", page);//第几页数据
            }
            doOAPost("1063", object);
        } catch (JSONException e) {
        }
    }

    /**
     * Same body as the two-argument requestnew plus member_id, which is put without an emptiness
     * check.
     */
    public void requestnew(int page, String requesttype,String memberId) {
        this.requesttype = requesttype;
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                object.put("key", instance.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            // role is sent only when non-empty, but requesttype was stored above in any case, so
            // an empty role is still echoed to the listener.
            if (!TextUtils.isEmpty(requesttype)) {
                object.put("role", requesttype);
            }
            object.put("limit", 50); // 每页显示的个数
            if (page > 0) {
                object.put("page", page); // 第几页数据
            }
            // Both requestnew overloads always send red_type as the string "1"; the other builders
            // never send it.
            object.put("red_type", "1");
            object.put("member_id", memberId); // 战队任务人员工id
            doOAPost("1063", object);
        } catch (JSONException e) {
        }
    }
    public void requestnew(int page, String requesttype) {
        this.requesttype = requesttype;
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                object.put("key", instance.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(requesttype)) {
                object.put("role", requesttype);
            }
            object.put("limit", 50); // 每页显示的个数
            if (page > 0) {
                object.put("page", page); // 第几页数据
            }
            object.put("red_type", "1");
            doOAPost("1063", object);
        } catch (JSONException e) {
        }
    }

    public void request(int page, String filtrate) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                object.put("key", instance.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(filtrate)) {
                object.put("company_id", instance.getCompanyId());
            }
            object.put("limit", 50); // 每页显示的个数
            if (page > 0) {
                object.put("page", page); // 第几页数据
            }
            doOAPost("1063", object);
        } catch (JSONException e) {
        }
    }

    /**
     * All six filters arrive as strings and each is sent only when non-empty, so limit and page
     * keep the caller's string form and no default page size is added. The key here comes from
     * getCurrentTokenCode instead of getCurrentTokenInfo.
     */
    public void requestSearch(String status, String role, String title,String order, String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenCode())) {
                object.put("key", instance.getCurrentTokenCode());
            }

            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(status)) {
                object.put("status", status);
            }
            if (!TextUtils.isEmpty(role)) {
                object.put("role", role);
            }
            if (!TextUtils.isEmpty(title)) {
                object.put("title", title);
            }
            if (!TextUtils.isEmpty(order)) {
                object.put("order", order);
            }
            if (!TextUtils.isEmpty(limit)) {
                object.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                object.put("page", page);
            }
            doOAPost("1063", object);
        } catch (JSONException e) {
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskListBean> taskCols ,  String role,String redLable ,int task_unread_count );
        void onFailure(String statusMsg, int statusCode,String rrole);
    }

    /**
     * The reply is an object wrapping the list under "data" next to red_lable and
     * task_unread_count. The opt calls give "" and 0 when those fields are missing. If data is
     * missing or starts with neither "{" nor "[", no callback is made, and unparsable JSON prints a
     * stack trace and reports onFailure("数据解析失败", -1).
     */
    @Override
    public void onResponse(String result, int requestCode) {
        try{
            JSONObject jsonObject = new JSONObject(result);
            LogHupa.eLogHupa("jsonObject:"+jsonObject.toString());
            String redLable =jsonObject.optString("red_lable");
            int task_unread_count = jsonObject.optInt("task_unread_count");//自己全部任务里未读的个数
            String dataJson = jsonObject.optString("data");
            // A data value that is a JSON object, not an array, counts as no tasks: the listener
            // gets an empty list while red_lable and the unread count are still passed on.
            if (dataJson.startsWith("{")) {
                ArrayList<OATaskListBean> dataBeans = new ArrayList<>();
                listener.onSuccess(dataBeans,requesttype,redLable,task_unread_count);
            } else if (dataJson.startsWith("[")) {
                if (listener != null) {
                    List<OATaskListBean> dataBeans = parseList(dataJson, new TypeToken<List<OATaskListBean>>() {
                    }.getType());
                    listener.onSuccess(dataBeans,requesttype,redLable,task_unread_count);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("数据解析失败", -1, requesttype);
            }
        }


    }

    /**
     * Transport failures also report the stored requesttype as the third argument.
     */
    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, errorCode,requesttype);
        }
    }

}
