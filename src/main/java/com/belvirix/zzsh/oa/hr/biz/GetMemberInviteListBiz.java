/*
 * Requests one page of the invitations tied to a member within a company from
 * Api/Resume/getMemberInviteList. The arguments are renamed on their way into the post body. The
 * whole response is parsed into one OAHRResumeListBean rather than into a typed list, and that
 * bean or the failure text goes to the listener.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.OAHRResumeListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员邀请列表
 */
public class GetMemberInviteListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMemberInviteListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 会员邀请列表
     * @param company_id    公司id
     * @param id            会员id
     * @param pagesize      每页码显示条数
     * @param pagenum       页码
     */
    public void request(String company_id, String id, int pagesize, int pagenum) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonRequest.put("key", dao.getCurrentTokenInfo());
            }

            jsonRequest.put("company_id", company_id);
            // The id parameter is sent under the name "member_id".
            jsonRequest.put("member_id", id);
            // Fields are written by name, and the signature takes pagesize before pagenum;
            // request("c1", "m9", 20, 1) posts pagenum 1 and pagesize 20.
            jsonRequest.put("pagenum", pagenum);
            jsonRequest.put("pagesize", pagesize);

            doOInPost("Api/Resume/getMemberInviteList", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            // The full body is parsed as one bean; no TypeToken list parsing is used here.
            OAHRResumeListBean bean = parse(response, OAHRResumeListBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String response, int id_Request, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, id_Request);
        }
    }

    public interface OnListener {
        void onSuccess(OAHRResumeListBean bean);
        void onFail(String errMsg, int id_Request);
    }

}
