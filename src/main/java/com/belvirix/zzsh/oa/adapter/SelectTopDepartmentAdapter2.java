/*
 * Fills the department list of the member picker and keeps its check state in a map from
 * department id to Boolean. Each bind sets the title, hides the button in single mode and shows
 * the state from isSelected. Because setTopSelectMap stores the caller's map, the caller and the
 * adapter read and write the same entries.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择成员的部门: title and a check button. Tapping the button toggles the department in the top
 * select map (keys are department ids) and calls onCheckTop; in single mode the button is hidden.
 */
public class SelectTopDepartmentAdapter2 extends BaseAbsAdapter<DepartmentAndMemberBean> {
    private onCheckTopListener mCheckTopListener;
    private boolean mSingle;
    private Map<Integer, Boolean> mTopSelectMap = new HashMap<>();

    public SelectTopDepartmentAdapter2(Context context) {
        super(context);
    }

    public interface onCheckTopListener {
        void onCheckTop();
    }

    public void setCheckTopListener(onCheckTopListener listener) {
        this.mCheckTopListener = listener;
    }

    public Map<Integer, Boolean> getTopSelectMap() {
        return mTopSelectMap;
    }

    public void setSingle(boolean single) {
        this.mSingle = single;
        // Refreshes at once, since mSingle decides whether every row shows its button.
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map itself, so toggles made here are visible to the caller.
     */
    public void setTopSelectMap(Map<Integer, Boolean> topSelectMap) {
        this.mTopSelectMap = topSelectMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_select_department, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.selectBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DepartmentAndMemberBean bean = getItem(position);
        holder.title.setText(bean.title == null ? "" : bean.title);
        holder.selectBtn.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        holder.selectBtn.setSelected(isSelected(bean.id));
        // The listener is set again on each bind because rows are recycled; the closure holds this
        // position's bean, so a reused row toggles the department it now shows.
        holder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null map, possible after setTopSelectMap(null), is replaced before the first
                // write.
                if (mTopSelectMap == null) {
                    mTopSelectMap = new HashMap<>();
                }
                // Reads the old state and stores its opposite: absent or false becomes true, true
                // becomes false. The map is updated before onCheckTop, so the listener sees the
                // new state.
                mTopSelectMap.put(bean.id, !isSelected(bean.id));
                if (mCheckTopListener != null) {
                    mCheckTopListener.onCheckTop();
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private boolean isSelected(Integer id) {
        Boolean selected = mTopSelectMap == null ? null : mTopSelectMap.get(id);
        // A missing id or a null value counts as not selected.
        return selected != null && selected;
    }

    private class ViewHolder {
        private TextView title;
        private ImageView selectBtn;
    }
}
