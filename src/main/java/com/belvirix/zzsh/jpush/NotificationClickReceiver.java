/*
 * Handles a click on a notification posted by NotificationUtils. It reads the extras that
 * sendNotification put on the broadcast, picks a detail screen from the integer type code, and
 * fills that screen's intent with the ids it needs. Nothing opens unless isAppAlive finds a task
 * of this app; in that case, if the push belongs to a different company than the stored one, a
 * CHANGE_COMPANY event is posted before the screen starts. Code 1100 has no detail screen and
 * instead routes into MainActivity2, either by updating its fragment in place or by starting it
 * with the push data as extras.
 */
package com.belvirix.zzsh.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.kotlin.ProjectDetailActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OALogDetailItemActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAReportDetailsActivity;
import com.belvirix.zzsh.oa.approve.ui.ApproveDetailsNewActivity;
import com.belvirix.zzsh.oa.approve.ui.LeaveApproveActivity;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteInfoActivity;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.List;

/**
 * 这里处理极光接受到的消息
 *
 * <p>
 * 点击通知栏后按推送类型打开对应页面
 */

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String company_id = intent.getStringExtra("extra:company_id");
        // IntentConfig.ID holds source_id when the sender had one and otherwise the plain id, so
        // id here may already be the source id.
        String id = intent.getStringExtra(IntentConfig.ID);
        String source_id = intent.getStringExtra("extra:source_id");
        String member_id = intent.getStringExtra("extra:member_id");
        intent.getStringExtra("extra:notify_id");
        String company_type = intent.getStringExtra("extra:company_type");
        String content = intent.getStringExtra("extra:content");
        // A missing type extra yields -1, which matches no branch, so startIntent stays null and
        // no screen opens.
        int code = intent.getIntExtra("extra:type", -1);
        Intent startIntent = null;
        // Every branch sets type to 3; the value is read only on the code-1100 path, where a
        // non-empty company_type replaces it.
        int type = 0;
        if (code == 401) { // 公告
            // Announcements whose text contains this phrase open the performance announcement
            // screen, and all others open the ordinary announcement detail; both get the same id
            // and company extras below.
            if (content.contains("绩效智能公告")) {
                startIntent = new Intent(context, PerformanceAnnouncementDetailActivity.class);

            } else {
                startIntent = new Intent(context, OAAnnouncementDetailsActivity.class);
            }

            startIntent.putExtra("extra:id", id);
            startIntent.putExtra("extra:company_id", company_id);
            type = 3;
        } else if (code == 410) { // 日程
            startIntent = new Intent(context, OAEventsDetailsActivity.class);
            startIntent.putExtra("extra:id", id);
            startIntent.putExtra("extra:permission", true);
            startIntent.putExtra("extra:company_id", company_id);
            type = 3;
        } else if (code == 402) { // 制度
            startIntent = new Intent(context, OAPolicyDetailsActivity.class);
            startIntent.putExtra("extra:id", id);
            startIntent.putExtra("extra:title", 3);
            startIntent.putExtra("extra:company_id", company_id);
            type = 3;
        } else if (code == 403 || code == 920 || code == 1703) { // 审批(代办)
            type = 3;
            startIntent = new Intent(context, ApproveDetailsNewActivity.class);
            // Only code 1703 adds the jpush_type extra, so 403 and 920 produce identical intents.
            if(code==1703){
                startIntent.putExtra("jpush_type",code);
            }
            startIntent.putExtra("extra:id", id);
            // The push's type_id, carried as company_type, is passed on as the approval type id.
            startIntent.putExtra("extra:type_id", company_type);
            startIntent.putExtra("extra:is_recycle_bin", 0);
            startIntent.putExtra("extra:company_id", company_id);
            startIntent.putExtra("isApprove", 0);
        } else if (code == 412 || code == 413 || code == 414) { // 日志
            startIntent = new Intent(context, OALogDetailItemActivity.class);
            // The log screen takes a parcelable bean instead of plain extras; id and member_id are
            // parsed to int only when non-empty, so blank values leave the bean's defaults.
            OALogDetailListBean oaLogDetailListBean = new OALogDetailListBean();
            if (!TextUtils.isEmpty(id)) {
                oaLogDetailListBean.setId(Integer.parseInt(id));
            }
            if (!TextUtils.isEmpty(member_id)) {
                oaLogDetailListBean.setMember_id(Integer.parseInt(member_id));
            }
            // The push code maps to the bean's log type: 412 gives 1, 413 gives 2, 414 gives 3.
            if (code == 412) {
                type = 3;
                oaLogDetailListBean.setType(1);
            } else if (code == 413) {
                type = 3;
                oaLogDetailListBean.setType(2);
            } else if (code == 414) {
                type = 3;
                oaLogDetailListBean.setType(3);
            } else {
                type = 3;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("come_from", oaLogDetailListBean);
            bundle.putString("extra:company_id", company_id);
            startIntent.putExtras(bundle);

        } else if (code == 405) { // 企业任务
            type = 3;
            startIntent = new Intent(context, OACompanyTaskDetailsActivity.class);
            startIntent.putExtra("extra:id", id);
            startIntent.putExtra("extra:company_id", company_id);
        } else if (code == 406) { // 会议
            type = 3;
            startIntent = new Intent(context, OAMeetingDetailsActivity.class);
            Bundle bundle = new Bundle();
            OAMeetingListBean oaMeetingListBean = new OAMeetingListBean();
            oaMeetingListBean.id = id;
            oaMeetingListBean.title = "";
            oaMeetingListBean.type = 2;
            oaMeetingListBean.status = "0";
            // The meeting opens as from_archive when the push names a member other than the
            // logged-in user, and an empty member_id gives false; for example member_id "8" with
            // user "5" gives true.
            boolean oOut = !TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id);
            bundle.putBoolean("extra:from_archive", oOut);
            bundle.putInt("extra:type_id", 3);
            bundle.putParcelable("extra:bean", oaMeetingListBean);
            bundle.putString("extra:company_id", company_id);
            startIntent.putExtras(bundle);
        } else if (code == 407) { // 投票
            type = 3;
            startIntent = new Intent(context, ContactVoteInfoActivity.class);
            startIntent.putExtra("extra:company_id", company_id);
            // The vote id is added only when non-empty, while the company id is always added.
            if (!TextUtils.isEmpty(id)) {
                startIntent.putExtra("extra:vote_id", id);
            }
        } else if (code == 418) { // 项目
            type = 3;
            startIntent = new Intent(context, ProjectDetailActivity.class);
            startIntent.putExtra("extra:company_id", company_id);
            startIntent.putExtra(IntentConfig.ID, id);
        } else if (code == 404) { // 工作汇报
            type = 3;
            startIntent = new Intent(context, OAReportDetailsActivity.class);
            startIntent.putExtra("extra:company_id", company_id);
            startIntent.putExtra("extra:id", id);
        } else if (code == 1101) { // 请假
            type = 3;
            startIntent = new Intent(context, LeaveApproveActivity.class);
            // The leave screen gets a fixed id of "2" and its type id from
            // OAApproveListFragment.institutiontype, not values from the push.
            startIntent.putExtra("id", "2");
            startIntent.putExtra("extra:company_id", company_id);
            startIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype);
            startIntent.putExtra("notify_out", true);

        } else if (code == 4021) { // 制度列表
            type = 3;
            // Opens the policy list rather than a single policy, so no id is passed.
            startIntent = new Intent(context, OAPolicyActivity.class);
            startIntent.putExtra("extra:permission", true);
            startIntent.putExtra("extra:title", 3);
        } else {
            type = 3;
            startIntent = null;
        }
        boolean isAppAlive = isAppAlive(context);
        if (isAppAlive) { // 程序可以复原的时候
            if (startIntent != null) {
                // String.equals returns false for a null argument, so a push without a company id
                // also posts the change event.
                if (!DaoSharedPreferences.getInstance().getCompanyId().equals(company_id))
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, company_id));
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            } else if (code == 1100) { // 消息
                // A non-empty company_type replaces the default type 3; for example "2" gives 2.
                if(!TextUtils.isEmpty(company_type))
                    type = Integer.parseInt(company_type);
                // If the main screen is in front, it is switched to view 4 and the push is handed
                // to its current fragment, which is cast to MyMasterIndexFragment; otherwise
                // MainActivity2 starts with the same data as jpush extras.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    MyMasterIndexFragment mFragment = (MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment();
                    mFragment.notifydata(member_id, type, company_id + "");
                } else {
                    Intent mainIntent = new Intent(context, MainActivity2.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("extra:jpush_code", code);
                    mainIntent.putExtra("extra:jpush_companytype", type);
                    mainIntent.putExtra("extra:jpush_companyid", company_id);
                    mainIntent.putExtra("extra:jpush_source_id", source_id);
                    mainIntent.putExtra("extra:jpush_memberid", member_id);

                    context.startActivity(mainIntent);
                }
            }
        }
    }

    /**
     * Scans up to 200 running tasks and returns true for the first one whose top and base
     * activities both come from this app's package; with no such task it returns false, and
     * onReceive then does nothing.
     */
    private boolean isAppAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName()) && taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
