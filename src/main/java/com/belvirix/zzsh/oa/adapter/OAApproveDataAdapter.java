/*
 * Lists approval detail entries, one text row per OAApproveDetailBean, and reuses row views
 * through a holder kept in the view's tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAApproveDetailBean;

public class OAApproveDataAdapter extends BaseAbsAdapter<OAApproveDetailBean> {
    public OAApproveDataAdapter(Context context) {
        super(context);
    }

    private class ViewHolder {
        private TextView data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAApproveDetailBean bean = getItem(position);
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_manage, null);
            holder.data = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each pass overwrites the same TextView, so the row ends up showing the last string in
        // bean.data; data ["a","b"] shows "b", and an empty list leaves the recycled view's old
        // text.
        for(int i = 0; i < bean.data.size(); i++){
            holder.data.setText(bean.data.get(i));
        }
        return convertView;
    }
}
