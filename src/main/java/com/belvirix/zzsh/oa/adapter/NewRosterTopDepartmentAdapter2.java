/*
 * Shows department titles, each with a toggle whose state is kept in topSelectMap keyed by
 * bean.id. Tapping a toggle flips that id's entry. It then calls checkTopListener so the screen
 * can react, and redraws all rows so each toggle matches the map. Callers can supply or read the
 * map through setTopSelectMap and getTopSelectMap.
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

public class NewRosterTopDepartmentAdapter2  extends BaseAbsAdapter<DepartmentAndMemberBean> {

    /**
     * Keys are bean.id. A shown department without an entry is treated as unchecked.
     */
    private Map<Integer,Boolean> topSelectMap = new HashMap<>();
    /**
     * Public, so it can be set directly or through setCheckTopListener. It may be null.
     */
    public onCheckTopListener checkTopListener;

    public NewRosterTopDepartmentAdapter2(Context context) {
        super(context);
    }

    /**
     * Stores the given map itself, so toggles here change the caller's map. With a null map rows
     * still draw as unchecked, but a tap throws on put.
     */
    public void setTopSelectMap(Map<Integer, Boolean> theMap){
        topSelectMap = theMap;
    }
    public Map<Integer, Boolean> getTopSelectMap(){
        return topSelectMap;
    }
    public void setCheckTopListener(onCheckTopListener checkTopListener) {
        this.checkTopListener = checkTopListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item2, null);
            viewHolder = new ItemViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.department_title);
            viewHolder.selectBtn = convertView.findViewById(R.id.selectBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        final DepartmentAndMemberBean bean = getItem(position);
        viewHolder.title.setText(bean.title);

        // An empty or null map means no department is checked.
        if(topSelectMap!=null && topSelectMap.size()>0){
            if(Boolean.TRUE.equals(topSelectMap.get(bean.id))){
                viewHolder.selectBtn.setSelected(true);
            }else{
                viewHolder.selectBtn.setSelected(false);
            }
        }else{
            viewHolder.selectBtn.setSelected(false);
        }

        // Toggles the entry. An id that is absent or false becomes true, and true becomes false.
        // For example, id 7 absent becomes 7=true, and the next tap makes it 7=false.
        viewHolder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topSelectMap!=null && topSelectMap.size()>0){
                    if(Boolean.TRUE.equals(topSelectMap.get(bean.id))){
                        topSelectMap.put(bean.id, false);
                    }else{
                        topSelectMap.put(bean.id, true);
                    }
                }else{
                    topSelectMap.put(bean.id, true);
                }

                // Notified after the map is updated, so the listener reads the new state.
                if(checkTopListener!=null){
                    checkTopListener.onCheckTop();
                }

                // Redraws every row so each toggle reflects the updated map.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ItemViewHolder {
        private TextView title;
        private ImageView selectBtn;
    }

    public interface onCheckTopListener{
        void onCheckTop();

    }
}
