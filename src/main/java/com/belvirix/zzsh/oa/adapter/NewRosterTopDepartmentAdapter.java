/*
 * Shows each department's title as one row of a list. It uses the inflater and item access
 * inherited from BaseAbsAdapter, and recycles rows through a tagged holder.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;

public class NewRosterTopDepartmentAdapter  extends BaseAbsAdapter<DepartmentAndMemberBean> {
    public NewRosterTopDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.department_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // The item comes from the inherited getItem. A null bean would throw on the title line.
        DepartmentAndMemberBean bean = getItem(position);
        viewHolder.title.setText(bean.title);
        return convertView;
    }

    private class ItemViewHolder {
        private TextView title;
    }
}
