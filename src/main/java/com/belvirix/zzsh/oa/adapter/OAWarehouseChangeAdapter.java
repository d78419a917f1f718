/*
 * Shows a goods item's change log as rows of operator, change content and formatted time, using a
 * ViewHolder stored in the tag of each recycled row. An empty operator or content becomes an empty
 * string, so a reused row never keeps the previous entry's text.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAWareHouseGoodsDetailBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class OAWarehouseChangeAdapter extends BaseAbsAdapter<OAWareHouseGoodsDetailBean.ChangeLogListBean> {


    public OAWarehouseChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_warehouse_change_record, null);
            holder.nametv = (TextView) convertView.findViewById(R.id.change_member);
            holder.contenttv = (TextView) convertView.findViewById(R.id.change_content);
            holder.timetv = (TextView) convertView.findViewById(R.id.change_time);
            convertView.setTag(holder);
        } else {
            holder =     (ViewHolder) convertView.getTag();
        }
        OAWareHouseGoodsDetailBean.ChangeLogListBean bean=    getItem(position);
        // The stored content can hold the two characters backslash and n; these become real line
        // breaks, so "a\nb" in the stored text displays on two lines.
        holder.contenttv.setText(TextUtils.isEmpty(bean.getContent())?"":bean.getContent().replace("\\n","\n"));
        holder.nametv.setText(TextUtils.isEmpty(bean.getOperator())?"":bean.getOperator());
        // OATimeUtils formats the time with the pattern yyyy.MM.dd HH:mm, a dotted date followed
        // by hour and minute.
        holder.timetv.setText(OATimeUtils.getTime(bean.getTime(),"yyyy.MM.dd HH:mm"));

        return convertView;
    }

    private class ViewHolder {
        private TextView nametv;
        private TextView contenttv;
        private TextView timetv;
    }
}
