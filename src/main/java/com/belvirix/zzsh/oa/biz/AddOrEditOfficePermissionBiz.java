/*
 * Builds create and edit requests for a permission group and posts every one of them through
 * doOAPost with the same code, 1157, so the requests differ only in the fields they carry. The
 * first request overload takes the company id and the role lists as arguments. The second reads
 * the company id from DaoSharedPreferences and sends only name, description and members. edit
 * sends the id, the level and any non-empty role lists, and turns each JobLevelSalaryBean into a
 * member list plus a salary. Responses are forwarded raw to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.bean.JobLevelSalaryBean;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditOfficePermissionBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    private OnListener mListener;

    public AddOrEditOfficePermissionBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 添加权限组
     *
     * @param companyId
     * @param groupName
     * @param memberIds
     * @param group
     * @param ordinary
     * @param core
     * @param look
     * @param id        权限ID
     */
    public void request(String companyId, String groupName, String memberIds, String group, String ordinary, String core, String look, String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());   //TOKEN
            params.put("company_id", companyId);            //公司ID
            params.put("name", groupName);                  //权限组名
            params.put("member_ids", memberIds);            //成员
            params.put("group", group);                     //组长
            params.put("ordinary_group", ordinary);         //普通
            params.put("core_group", core);                 //核心
            params.put("look_group", look);                 //知晓
            // id is put unconditionally: under org.json's put rules a null id drops the key, while
            // an empty string is sent as "".
            params.put("id", id);                           //权限ID
            doOAPost("1157", params);
        } catch (JSONException e) {
        }
    }


    /**
     * 添加权限组
     *
     * @param groupName
     * @param desc
     * @param memberIds
     */
    public void request(String groupName, String desc, String memberIds) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());         //TOKEN
            params.put("company_id", dao.getCompanyId());         //公司ID
            params.put("name", groupName);                        //权限组名
            // The key is spelled decription, the same spelling edit uses; renaming it changes the
            // request body.
            params.put("decription", desc);                       //描述
            params.put("member_ids", memberIds);                  //成员
            doOAPost("1157", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Role lists are sent only when non-empty, so a null or empty string leaves its key out
     * instead of sending a blank value, while level is always sent. jobLevelSalaryList must not be
     * null because size() is called on it; an empty list omits member_job_level.
     */
    public void edit(String id, String name, String desc, String memberIds, String group, String ordinary, String core, String look, int upgrade, List<JobLevelSalaryBean> jobLevelSalaryList) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());   //TOKEN
            params.put("company_id", dao.getCompanyId());   //公司ID
            params.put("id", id);                           //权限组Id
            params.put("name", name);                       //权限组名
            params.put("decription", desc);                       //描述
            if (!TextUtils.isEmpty(memberIds)) {
                params.put("member_ids", memberIds);              //成员
            }
            if (!TextUtils.isEmpty(group)) {
                params.put("group", group);                       //组长
            }
            if (!TextUtils.isEmpty(ordinary)) {
                params.put("ordinary_group", ordinary);          //普通
            }
            if (!TextUtils.isEmpty(core)) {
                params.put("core_group", core);                   //核心
            }
            if (!TextUtils.isEmpty(look)) {
                params.put("look_group", look);                   //知晓
            }
            params.put("level", upgrade);                     //等级
            if (jobLevelSalaryList.size() > 0) {
                JSONArray memberJobLevelArray = new JSONArray();
                for (JobLevelSalaryBean salaryBean : jobLevelSalaryList) {
                    JSONObject jsonObject = new JSONObject();
                    StringBuffer sb = new StringBuffer();
                    // Joins the member ids with commas and no trailing comma. For example, ids 7,
                    // 9 and 12 give "7,9,12", a single id gives "7", and an empty member list
                    // gives "".
                    int memberCount = salaryBean.jobMembersList.size();
                    for (int i = 0; i < memberCount; i++) {
                        if (memberCount - 1 == i) {
                            sb.append(salaryBean.jobMembersList.get(i).memberId);
                        } else {
                            sb.append(salaryBean.jobMembersList.get(i).memberId + ",");
                        }
                    }
                    jsonObject.put("job_level_members", sb.toString());
                    // Each array element pairs that comma list with the bean's jobLevelSalary, one
                    // element per bean in list order.
                    jsonObject.put("job_level_salary", salaryBean.jobLevelSalary);
                    memberJobLevelArray.put(jsonObject);
                }
                params.put("member_job_level", memberJobLevelArray);              //成员职级
            }
            doOAPost("1157", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Only the raw text is delivered; callers parse it themselves.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
