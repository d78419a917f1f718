/*
 * Lists members for selection; each row shows an avatar, a name, a department and a checkbox that
 * reflects the member's selected state. Rows are recycled through a ViewHolder kept in the view
 * tag, and tapping the avatar opens the member's personal page.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.IntentConfig;

public class ChooseMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {

    public ChooseMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_choose_member, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.department = (TextView) convertView.findViewById(R.id.item_department);
            viewHolder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OAMemberListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, viewHolder.avatar);
        // Empty names and departments are set to an empty string, so a recycled row never keeps
        // the previous member's text.
        viewHolder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        viewHolder.department.setText(!TextUtils.isEmpty(bean.department_title) ? bean.department_title : "");
        // The checkbox only mirrors bean.state; no listener is set here, so this adapter never
        // writes the choice back.
        viewHolder.select.setChecked(bean.state);
        // The listener is replaced on each bind and captures the bean for this position, so the
        // page opened always matches the row shown; the member's id is passed under
        // IntentConfig.MEMBER_ID.
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, bean.id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        // 成员头像
        private ImageView avatar;
        // 成员姓名
        private TextView name;
        // 成员部门
        private TextView department;
        // 成员选择
        private CheckBox select;
    }
}
