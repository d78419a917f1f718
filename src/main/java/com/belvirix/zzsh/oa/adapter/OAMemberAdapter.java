/*
 * Binds member rows with avatar, name and department, and shows an edit button on every row while
 * edit mode is on. The mode is one flag for the whole list, which setEdit sets before redrawing. A
 * tap on a button calls the listener with the row's position and leaves it to the caller to look
 * up the member.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

/**
 * 成员列表: avatar, name and department; in edit mode an edit button hands the row's position to
 * the OnEditListener.
 */
public class OAMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {
    private boolean mEdit;
    /**
     * May stay null, in which case taps on the edit button are ignored.
     */
    private OnEditListener mOnEditListener;

    public OAMemberAdapter(Context context) {
        super(context);
    }

    public interface OnEditListener {
        void onEdit(int position);
    }

    public void setEdit(boolean edit) {
        this.mEdit = edit;
        // Redraws so that rows already on screen show or hide the button at once.
        notifyDataSetChanged();
    }

    public void setOnEditListener(OnEditListener listener) {
        this.mOnEditListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_member_row, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.department = (TextView) convertView.findViewById(R.id.item_department);
            holder.edit = (TextView) convertView.findViewById(R.id.item_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAMemberListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // A member without a department reads 未分配.
        holder.department.setText(TextUtils.isEmpty(bean.department_title) ? "未分配" : bean.department_title);
        holder.edit.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled row reports its current position
        // rather than the one it was first bound at.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditListener != null) {
                    mOnEditListener.onEdit(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView department;
        private TextView edit;
    }
}
