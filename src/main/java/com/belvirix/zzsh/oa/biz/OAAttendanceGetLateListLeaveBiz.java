/*
 * Builds paged requests to a late-list attendance endpoint and turns the reply into a flat list of
 * leave rows. The three getLateList overloads fill a JSON body with the stored token and company
 * id, the month, an optional day, the sign type and the page, and each fixes pagesize at 50 before
 * posting. onResponse parses the reply into SignLeaveBean, flattens it through dealWidth and hands
 * it to the callback, and any exception on that path becomes a failure. The type set through
 * setType is read only by dealWidth and decides between a title on each member's first row and a
 * single leave count on the bean.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.approve.model.SignLeaveBean;
import com.belvirix.zzsh.oa.approve.model.SignLeaveItemBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetLateListLeaveBiz extends HttpBiz {

    private CallbackLeave mCallbackLeave;
    /**
     * Read only by dealWidth and defaults to 0. A value of 1 copies a member's leave count onto
     * the bean, and any other value puts a title on each member's first row.
     */
    private int type = 0;

    /**
     * Sends member_id exactly as given, with no emptiness or range check.
     */
    public void getLateList(int mouth,int day,int signType,int page,int reserved,String memberId){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("mouth", mouth);
            // A day of 0 leaves the day key out, so callers pass 0 to mean no particular day.
            if(day != 0){
                json.put("day", day);
            }
            json.put("type",signType);
            json.put("pagenum", page);
            json.put("member_id",memberId);
            json.put("pagesize", 50);
            doOInPost("Api/Attendance/getLateList", json);
        } catch (JSONException e) {
        }
    }

    /**
     * Same body as the overload above but with no member_id key.
     */
    public void getLateList(int mouth,int day,int signType,int page,int reserved){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("mouth", mouth);
            if(day != 0){
                json.put("day", day);
            }
            json.put("type",signType);
            json.put("pagenum", page);
            json.put("pagesize", 50);
            doOInPost("Api/Attendance/getLateList", json);
        } catch (JSONException e) {
        }
    }

    /**
     * Adds is_normal from sover, and sends member_id only when it is positive. An id of 0 or below
     * therefore leaves the member key out entirely.
     */
    public void getLateList(int mouth,int day,int signType,int page,int reserved,int sover,int memberId){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("mouth", mouth);
            if(day != 0){
                json.put("day", day);
            }
            json.put("type",signType);
            json.put("is_normal",sover);
            if(memberId > 0){
                json.put("member_id",memberId);
            }
            json.put("pagenum", page);
            json.put("pagesize", 50);
            doOInPost("Api/Attendance/getLateList", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallbackLeave != null){
            try {
                // If parsing or dealWidth throws, the error is printed and onFailure is called
                // with the response and requestCode.
                SignLeaveBean checkin = parse(response, SignLeaveBean.class);
                // dealWidth returns null for a null bean, so onSuccess can receive null.
                mCallbackLeave.onSuccess(dealWidth(checkin));
            } catch (Exception e) {
               e.printStackTrace();
               mCallbackLeave.onFailure(response, requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorno, int requestCode) {
        if(mCallbackLeave != null){
            // Only errorno is forwarded. requestCode goes no further.
            mCallbackLeave.onFailure(error,errorno);
        }
    }

    /**
     * On failure this gets either the server error text with errorno, or the raw response with the
     * request code after a parse or flattening error.
     */
    public interface CallbackLeave{
        void onSuccess(SignLeaveBean bean);
        void onFailure(String info,int strErrorcode);
    }

    public OAAttendanceGetLateListLeaveBiz(CallbackLeave callback) {
        mCallbackLeave = callback;
    }

    /**
     * Returns this so the call can be chained after construction, e.g. new
     * OAAttendanceGetLateListLeaveBiz(cb).setType(1).
     */
    public OAAttendanceGetLateListLeaveBiz setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Turns each member's approveList into one SignLeaveItemBean per approval, in member order and
     * then approval order. A member with no approvals adds no rows, and no members gives an empty
     * datalist. Throws JSONException when an approval's data string is not a JSON array of
     * objects.
     */
    public SignLeaveBean dealWidth(SignLeaveBean result)throws JSONException{
        if(result == null){
            return null;
        }

        List<SignLeaveBean.LateListBean> lateSource=  result.lateList;
        List<SignLeaveItemBean> leaveItems = new ArrayList<>();
        if(lateSource!=null && lateSource.size()>0){
            for(int i=0;i<lateSource.size();i++){
                SignLeaveBean.LateListBean member =  lateSource.get(i);
                if(type == 1){
                    // This runs once per member, so leaveNum ends up holding the last member's
                    // count. An empty string counts as 0, and "3" gives 3.
                    result.leaveNum = member.leaveNum.length()>0? Integer.parseInt(member.leaveNum):0;
                }
                List<SignLeaveBean.LateListBean.ApproveListBean> list = member.approveList;
                if(list!=null && list.size() >0){
                    for(int j=0;j<list.size();j++){
                        SignLeaveBean.LateListBean.ApproveListBean approve = list.get(j);
                        SignLeaveItemBean leaveItem = new SignLeaveItemBean();
                            // For every type except 1, only the first approval of a member gets
                            // the title naming the member, their leave count for the month and
                            // their total. With two approvals, the first row is titled and the
                            // second is not.
                            if(type != 1){
                                if(j == 0){
                                    leaveItem.setLeave_title(member.name+" "+"本月请假："+member.leaveNum+"次"+" | "+ "共"+member.totalNum);
                                }
                            }
                            // Every row of a member repeats that member's avatar and department
                            // name.
                            leaveItem.setLeave_avatar(member.avatar);
                            leaveItem.setLeave_dep_name(member.departMentname);
                            leaveItem.setId(approve.id);
                            leaveItem.setLeave_name(approve.searchTitle);
                            leaveItem.setStatus(approve.status);
                            // approve.time must be a numeric string. If Long.parseLong throws, the
                            // whole response goes to onFailure.
                            leaveItem.setLeave_create_time(OATimeUtils.getTime3(Long.parseLong(approve.time),"yyyy-MM-dd HH:mm:ss"));
                            String data = approve.data;
                            if(data!=null && data.length()>0){
                                // data holds field objects, and each one is matched on its title
                                // to fill the start time, end time or duration.
                                JSONArray array = new JSONArray(data);
                                for(int l=0;l<array.length();l++){
                                    JSONObject object = array.getJSONObject(l);
                                    if(object!=null){
                                        // A missing or null title stays empty, so none of the
                                        // title checks below match it.
                                        String title="";
                                        if(!object.isNull("title")){
                                            title = object.getString("title");
                                        }
                                        if("开始时间".equals(title)){
                                            if(!object.isNull("value")){
                                                String value = object.getString("value");
                                                leaveItem.setLeave_start_time(value);
                                            }
                                        }
                                        if("结束时间".equals(title)){
                                            if(!object.isNull("value")){
                                                String value = object.getString("value");
                                                leaveItem.setLeave_end_time(value);
                                            }
                                        }

                                        // A field of type 2, or one titled leave days or leave
                                        // hours, sets the duration to value followed by unit:
                                        // value 2 and unit days give "2days". getString throws if
                                        // either key is absent, which fails the whole response,
                                        // and a later matching field overwrites an earlier one.
                                        if(object.optInt("type") == 2 || "请假天数".equals(title) ||"请假小时".equals(title)){
                                                leaveItem.setLeave_time(object.getString("value")+object.getString("unit"));
                                            }
                                    }
                                }
                            }
                            leaveItems.add(leaveItem);
                    }
                }
            }
        }
        // datalist is replaced on every call, even with an empty list.
        result.datalist = leaveItems;
        return result;
    }
}
