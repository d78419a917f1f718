/*
 * Binds each warehouse record into a row of item_oa_warehouse_manager showing its name, address,
 * goods count and total stock value, reusing recycled rows through a Holder kept in the view tag.
 * A flag set from outside through setIsshowpermission controls the permitted-member count view,
 * and getView reads that flag on every bind.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAWarehouseBean;

public class OAWareHouseManagerAdapter extends BaseAbsAdapter<OAWarehouseBean> {

    /**
     * When true, each row shows the warehouse's permitted-member count; when false, that view is
     * removed from the layout.
     */
    private boolean isshowpermission;

    public OAWareHouseManagerAdapter(Context context) {
        super(context);

    }

    /**
     * Only rows bound after this call see the new value, so the list must be refreshed for visible
     * rows to change.
     */
    public void setIsshowpermission(boolean isshowpermission) {
        this.isshowpermission = isshowpermission;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        OAWarehouseBean data = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_oa_warehouse_manager, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.warehouse_name_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.warehouse_permission_num_tv);
            holder.address = (TextView) convertView.findViewById(R.id.warehouse_address_tv);
            holder.total = (TextView) convertView.findViewById(R.id.warehouse_goods_price_tv);
            holder.stock = (TextView) convertView.findViewById(R.id.warehouse_goods_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }

        holder.nameTv.setText(TextUtils.isEmpty(data.getDepot_name()) ? "" : data.getDepot_name());
        // Both branches set visibility because a recycled row can still carry the state of an
        // earlier bind; a count of 3 is shown as "3人".
        if (isshowpermission) {
            holder.numTv.setVisibility(View.VISIBLE);
            holder.numTv.setText(data.getPer_Numbers() + "人");
        } else {
            holder.numTv.setVisibility(View.GONE);
        }
        // Address, stock count and total value are joined without an empty check, so a null getter
        // result appears as the text "null".
        holder.address.setText("地址：" + data.getAddress());
        holder.stock.setText("库存个数（个）：" + data.getStock_count());
        holder.total.setText("库存总值（元）：" + data.getTotal_count());

        return convertView;
    }

    private class Holder {
        private TextView nameTv;
        private TextView numTv;
        private TextView address;
        private TextView total;
        private TextView stock;
    }
}
