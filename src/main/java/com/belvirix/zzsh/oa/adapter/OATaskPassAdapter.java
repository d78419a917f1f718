/*
 * Renders one row of a task list from a MemberDataBean. The status code picks a colored indicator
 * and status label. The task level picks a title color and a left-side icon. The task type picks
 * which participant text appears and a suffix added to the title. A new row's child lookups are
 * cached in a ViewHolder stored as the row's tag, so recycled rows skip findViewById, while the
 * data list and inflater come from BaseAbsAdapter.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;

public class OATaskPassAdapter extends BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> {
    public OATaskPassAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to recycle, so a new one is inflated and
        // its children are looked up once here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_task_index, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.end = (TextView) convertView.findViewById(R.id.tv_endtime);
            holder.msg = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.divider);
            holder.statusRight = (TextView) convertView.findViewById(R.id.tv_state);
            // statusLeft is made visible only when the row is created; nothing later in getView
            // hides it, so recycled rows keep it visible.
            holder.statusLeft.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskMemberTypeBean.MemberDataBean data = getItem(position);
        String status = data.getStatus();
        // Status is compared as a string with the literal first, so a null status falls through to
        // the final branch instead of throwing. Codes 1, 2, 3 and 6 each use one color resource
        // for both the indicator background and the label text.
        if ("1".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("任务进行中");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        } else if ("2".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("任务已结束，待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
            holder.statusRight.setText("任务已审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        }else if ("6".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            holder.statusRight.setText("任务未审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        }
        else {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("任务已超时");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        }
        // Levels 1 to 5 and 100 each set a title color and icon; any other level leaves whatever
        // color and icon the view already had.
        switch (data.task_level) {
            case 1:
                holder.title.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; left at their default the icon would have zero size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable1, null, null, null);
                break;
            case 2:
                holder.title.setTextColor(Color.parseColor("#fda23a"));
                Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable2, null, null, null);
                break;
            case 3:
                holder.title.setTextColor(Color.parseColor("#dd59f1"));
                Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable3, null, null, null);
                break;
            case 4:
                holder.title.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable4, null, null, null);
                break;
            case 5:
                holder.title.setTextColor(Color.parseColor("#50d76a"));
                Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable5, null, null, null);
                break;
            case 100:
                holder.title.setTextColor(Color.parseColor("#000000"));
                Drawable drawable6 = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable6, null, null, null);
                break;
        }
        // flag starts empty, so a task type outside 1 to 4 adds nothing to the title; such a type
        // also leaves the end text unchanged.
        String flag = "";
        // Types 1 and 2 both show task_member_get_names and differ only in the suffix; type 3
        // shows department_title and type 4 shows partin_members, all in the end view.
        switch (data.task_type) {
            case 1:
                holder.end.setText("领取人：" + data.task_member_get_names);
                flag = "（悬赏任务）";
                break;
            case 2:
                holder.end.setText("领取人：" + data.task_member_get_names);
                flag = "（部门任务）";
                break;
            case 3:
                holder.end.setText("参与部门：" + data.department_title);
                flag = "（指定部门任务）";
                break;
            case 4:
                holder.end.setText("参与人：" + data.partin_members);
                flag = "（个人任务）";
                break;
        }
        // The suffix goes after the title, e.g. a type 4 task titled "Audit" shows "Audit（个人任务）".
        holder.title.setText(data.getTitle() + flag);
        holder.publisher.setText("发布人：" + data.getMember_name());
        holder.tvType.setText("审核人：" + data.checker);
        // The msg icon is hidden on every bind, so it never shows in this list.
        holder.msg.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only when the row is created; it is stored
     * with setTag and read back with getTag on recycle.
     */
    private class ViewHolder {
        private TextView title;
        private TextView publisher;
        private TextView tvType;
        private TextView end;
        private ImageView msg;

        private TextView statusLeft;
        private TextView statusRight;
    }
}
