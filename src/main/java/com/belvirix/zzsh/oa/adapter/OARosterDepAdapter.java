/*
 * Binds department rows with the title and its member count. It indents every row when the list
 * shows sub-departments. The indent flag belongs to the adapter as a whole, not to single rows,
 * and setChild redraws all rows.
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
 * 花名册部门: department title and its member count; sub-department rows (setChild(true)) are
 * indented.
 */
public class OARosterDepAdapter extends BaseAbsAdapter<DepartmentAndMemberBean> {
    private boolean mChild;

    public OARosterDepAdapter(Context context) {
        super(context);
    }

    public void setChild(boolean child) {
        this.mChild = child;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_roster_dep, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DepartmentAndMemberBean bean = getItem(position);
        holder.title.setText(bean.title == null ? "" : bean.title);
        // The count is shown as given plus 人, so 5 gives 5人.
        holder.count.setText(bean.count + "人");
        // The left padding is derived from the top padding each time, so rebinding a recycled row
        // does not compound the indent.
        int padding = convertView.getPaddingTop();
        // With a top padding of 10, a sub-department row gets a left padding of 30 and a top-level
        // row gets 10.
        convertView.setPadding(mChild ? padding * 3 : padding, padding, padding, padding);
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView count;
    }
}
