/*
 * Binds OATaskMemberTypeBean.MemberDataBean items into ListView rows. It caches the child views,
 * and the strip's original background, in a ViewHolder stored on the row's tag. Each bind resets
 * the left strip to that saved background, lets the status string recolour it, and then fills in
 * the title, the publisher and a formatted end date.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class OATaskMemberListAdapter extends BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> {

    public OATaskMemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_member_list, null);

            holder.title = (TextView) convertView.findViewById(R.id.item_task_member_title);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.item_task_member_status_left);
            // Captured once at inflation so that every later bind can put the layout's own strip
            // background back before applying a status colour.
            holder.defaultStatusBackground = holder.statusLeft.getBackground();
            holder.publisher = (TextView) convertView.findViewById(R.id.item_task_member_publisher);
            holder.end = (TextView) convertView.findViewById(R.id.item_task_member_end);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskMemberTypeBean.MemberDataBean item = getItem(position);
        //设置任务状态
        String status = item.getStatus();

        // Status is a string. A null status matches none of the branches, so the strip shows its
        // default background.
        holder.statusLeft.setBackgroundDrawable(holder.defaultStatusBackground);
        // Status "1" is checked on its own and then also runs through the chain below, where it
        // matches nothing, so it keeps the oa_line colour. Status "4" and any unlisted value keep
        // the restored default background.
        if ("1".equals(status)){
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
        }
        if ("2".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
        } else if ("3".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
        } else if ("4".equals(status)) {
            // 状态4不改变颜色
        } else if ("5".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_orange_for_time_out);
        } else if ("6".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
        }

        // A null or empty title or member name is shown as "", so a recycled row never keeps the
        // previous row's text in these fields.
        holder.title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        holder.publisher.setText(!TextUtils.isEmpty(item.getMember_name()) ? item.getMember_name() : "");
        // end_time is formatted by OATimeUtils.getTime with the "yyyy-MM-dd" pattern, so only the
        // date part is shown.
        holder.end.setText(OATimeUtils.getTime(item.getEnd_time(),"yyyy-MM-dd"));

        return convertView;
    }

    /**
     * Stores the per-row views plus the background drawable the strip had when the layout was
     * inflated.
     */
    private class ViewHolder {
        private TextView title;
        private TextView publisher;
        private TextView end;
        private TextView statusLeft;
        private Drawable defaultStatusBackground;
    }
}
