/*
 * Shows a goods item's stock movement log, one row per entry with its direction, signed quantity
 * and formatted time. An entry whose type is "1" is shown as inbound (入库) in blue, and every other
 * type is shown as outbound (出库) in grey.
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

/**
 * 出入库记录
 */

public class OAWarehouseRecordAdapter extends BaseAbsAdapter<OAWareHouseGoodsDetailBean.StockLogListBean> {

    public OAWarehouseRecordAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_warehouse_stock_record, null);
            holder.nametv = (TextView) convertView.findViewById(R.id.stock_record_name_tv);
            holder.numtv = (TextView) convertView.findViewById(R.id.stock_record_num_tv);
            holder.timetv = (TextView) convertView.findViewById(R.id.stock_record_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAWareHouseGoodsDetailBean.StockLogListBean bean=getItem(position);
        // getType() is compared with equals several times per row, so every entry must carry a
        // non-null type.
        holder.nametv.setText(bean.getType().equals("1")?"入库":"出库");
        // An empty quantity shows nothing; otherwise the sign follows the type, so type "1" with
        // num "5" shows "+5" and type "2" with num "3" shows "-3".
        holder.numtv.setText(TextUtils.isEmpty(bean.getNum())?"":bean.getType().equals("1")?"+"+bean.getNum():"-"+bean.getNum());
        holder.timetv.setText(OATimeUtils.getTime(bean.getTime(),"yyyy-MM-dd HH:mm"));
        // All three text colours use the same type test, so a whole row is blue for inbound and
        // grey for outbound.
        holder.numtv.setTextColor(mContext.getResources().getColor(bean.getType().equals("1")?R.color.blue_txt:R.color.commo_grey_color));
        holder.nametv.setTextColor(mContext.getResources().getColor(bean.getType().equals("1")?R.color.blue_txt:R.color.commo_grey_color));
        holder.timetv.setTextColor(mContext.getResources().getColor(bean.getType().equals("1")?R.color.blue_txt:R.color.commo_grey_color));
        return convertView;

    }

    private class ViewHolder {
        private TextView nametv;
        private TextView numtv;
        private TextView timetv;

    }
}
