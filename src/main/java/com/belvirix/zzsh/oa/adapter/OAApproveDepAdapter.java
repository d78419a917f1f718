/*
 * Lists DepartmentAndMemberBean entries as department rows, each showing a title and a number, and
 * passes taps to a listener set by the caller. The child flag chooses the number: count when true,
 * member_count when false.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;

/**
 * 描述：选中部门
 */
public class OAApproveDepAdapter extends BaseAbsAdapter<DepartmentAndMemberBean> {
    private OnItemClickListenner onItemClickListenner;
    /**
     * Set through setChild before binding; a change shows only when rows are next drawn.
     */
    private boolean child;
    public OAApproveDepAdapter(Context context) {
        super(context);
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    private class ItemViewHolder {
        private TextView title;
        private TextView number;
        private View itemView;
        private View line;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_approve_department, null);
            ItemViewHolder holder = new ItemViewHolder();
            holder.itemView = convertView;
            holder.title = (TextView) convertView.findViewById(R.id.department_title);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.line = convertView.findViewById(R.id.dep_line);
            convertView.setTag(holder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Reads the holder from the tag on both paths, so freshly inflated and recycled views are
        // bound the same way.
        viewHolder = (ItemViewHolder) convertView.getTag();
        final DepartmentAndMemberBean bean = getItem(position);
        viewHolder.title.setText(bean.title);
        // Appending "" turns the number into a String, so setText shows it as text rather than
        // taking it as a resource id.
        viewHolder.number.setText(child ? bean.count + "" : bean.member_count + "");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a check, so setOnItemClickListenner must run
                // before any row can be tapped; it receives the row position and its bean.
                onItemClickListenner.setOnItemClickListenner(position,bean);
            }
        });
        return convertView;
    }

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    public interface OnItemClickListenner{
        void setOnItemClickListenner(int pos,DepartmentAndMemberBean bean);
    }
}
