package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;

/**
 * Grid of entry icons. The icons come from mIcons or mOfficeIcons by position, not from the String
 * items.
 */
public class OAHomeAdapter extends BaseAbsAdapter<String> {

    private OAHomeNoticationMessageBean messageBean;
    /**
     * Only 3 and 5 set an icon and badge. With any other value the cell keeps whatever it was
     * inflated or recycled with.
     */
    private int type;

    /**
     * type 3 显示 mIcons
     * type 5 显示 mOfficeIcons
     * @param type
     */
    public void setDataType(int type) {
        this.type = type;
    }


    /**
     * mIcons and mOfficeIcons are parallel: both hold 15 entries in the same order and differ only
     * at positions 0, 2 and 14. The data source must hold at most 15 items or getView indexes past
     * the array.
     */
    private int[] mIcons = new int[]{R.drawable.oa_icon_company_roster, R.drawable.oa_icon_announcement,
            R.drawable.oa_icon_company_policy, R.drawable.oa_icon_sign_in,	R.drawable.oa_icon_approval,
            R.drawable.oa_icon_report, R.drawable.oa_icon_assigned_task,
            R.drawable.oa_icon_meeting , R.drawable.oa_icon_vote,
            R.drawable.oa_icon_log,	R.drawable.oa_icon_events,
            R.drawable.oa_icon_reception_manager,R.drawable.oa_icon_permission_details,
            R.drawable.oa_icon_global_monitoring_eye,R.drawable.oa_icon_creating_subsidiaries};

    private int[] mOfficeIcons = new int[]{R.drawable.icon_office_roster, R.drawable.oa_icon_announcement,
            R.drawable.oa_icon_office_policy, R.drawable.oa_icon_sign_in,	R.drawable.oa_icon_approval,
            R.drawable.oa_icon_report, R.drawable.oa_icon_assigned_task,
            R.drawable.oa_icon_meeting , R.drawable.oa_icon_vote,
            R.drawable.oa_icon_log,	R.drawable.oa_icon_events,
            R.drawable.oa_icon_reception_manager,R.drawable.oa_icon_permission_details,
            R.drawable.oa_icon_global_monitoring_eye,R.drawable.icon_office_subsidiaries};

    public OAHomeAdapter(Context context) {
        super(context);
    }

    /**
     * Rebinds every cell so that badges show the new counts. When the bean is null, badge handling
     * is skipped entirely.
     */
    public void setMessageTag(OAHomeNoticationMessageBean messageBean) {
        this.messageBean = messageBean;
        notifyDataSetChanged();
    }



    public OAHomeNoticationMessageBean getMessageBean() {
        return messageBean;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_home, null);
            holder.icon = view.findViewById(R.id.item_icon);
            holder.messagetag = view.findViewById(R.id.item_new_message_tag);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Badges are matched by drawable id rather than by position, so reordering an array moves
        // each badge with its icon. Cells whose icon has no count, such as roster or sign-in,
        // never touch the badge view.
        if (type == 3){

            holder.icon.setImageResource(mIcons[position]);

            if (messageBean != null){
                //公告
                if (mIcons[position] == R.drawable.oa_icon_announcement){
                    // The badge shows only for a count above 0. For example, a notice count of 3
                    // shows "3", while 0 or less hides it. The text is set either way.
                    holder.messagetag.setVisibility(messageBean.getNotice() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getNotice()));
                }

                //规章制度
                if (mIcons[position] == R.drawable.oa_icon_company_policy) {
                    holder.messagetag.setVisibility(messageBean.getRule() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getRule()));
                }
                //审批
                if (mIcons[position] == R.drawable.oa_icon_approval) {
                    holder.messagetag.setVisibility(messageBean.getApprove() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getApprove()));
                }
                //汇报
                if (mIcons[position] == R.drawable.oa_icon_report) {
                    holder.messagetag.setVisibility(messageBean.getReport() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getReport()));
                }
                //分配的任务
                if (mIcons[position] == R.drawable.oa_icon_assigned_task) {
                    holder.messagetag.setVisibility(messageBean.getTask() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getTask()));
                }
                //会议
                if (mIcons[position] == R.drawable.oa_icon_meeting) {
                    holder.messagetag.setVisibility(messageBean.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getMeeting()));
                }
                //投票
                if (mIcons[position] == R.drawable.oa_icon_vote) {
                    holder.messagetag.setVisibility(messageBean.getVote() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getVote()));
                }
                //日志
                if (mIcons[position] == R.drawable.oa_icon_log) {
                    holder.messagetag.setVisibility(messageBean.getLog() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getLog()));
                }
                //事件
                if (mIcons[position] == R.drawable.oa_icon_events) {
                    holder.messagetag.setVisibility(messageBean.getEvent() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getEvent()));
                }
                //权限明细
                if (mIcons[position] == R.drawable.oa_icon_permission_details) {
                    holder.messagetag.setVisibility(messageBean.getPermission() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getPermission()));
                }
            }


        }else if (type == 5){

            holder.icon.setImageResource(mOfficeIcons[position]);

            if (messageBean != null){
                //公告
                if (mOfficeIcons[position] == R.drawable.oa_icon_announcement){
                    holder.messagetag.setVisibility(messageBean.getNotice() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getNotice()));
                }

                //规章制度
                if (mOfficeIcons[position] == R.drawable.oa_icon_office_policy) {
                    holder.messagetag.setVisibility(messageBean.getRule() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getRule()));
                }
                //审批
                if (mOfficeIcons[position] == R.drawable.oa_icon_approval) {
                    holder.messagetag.setVisibility(messageBean.getApprove() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getApprove()));
                }
                //汇报
                if (mOfficeIcons[position] == R.drawable.oa_icon_report) {
                    holder.messagetag.setVisibility(messageBean.getReport() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getReport()));
                }
                //分配的任务
                if (mOfficeIcons[position] == R.drawable.oa_icon_assigned_task) {
                    holder.messagetag.setVisibility(messageBean.getTask() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getTask()));
                }
                //会议
                if (mOfficeIcons[position] == R.drawable.oa_icon_meeting) {
                    holder.messagetag.setVisibility(messageBean.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getMeeting()));
                }
                //投票
                if (mOfficeIcons[position] == R.drawable.oa_icon_vote) {
                    holder.messagetag.setVisibility(messageBean.getVote() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getVote()));
                }
                //日志
                if (mOfficeIcons[position] == R.drawable.oa_icon_log) {
                    holder.messagetag.setVisibility(messageBean.getLog() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getLog()));
                }
                //事件
                if (mOfficeIcons[position] == R.drawable.oa_icon_events) {
                    holder.messagetag.setVisibility(messageBean.getEvent() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getEvent()));
                }
                //权限明细
                if (mOfficeIcons[position] == R.drawable.oa_icon_permission_details) {
                    holder.messagetag.setVisibility(messageBean.getPermission() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getPermission()));
                }
            }

        }



        return view;
    }



    private class ViewHolder {
        private ImageView icon;
        private TextView messagetag;
    }
}
