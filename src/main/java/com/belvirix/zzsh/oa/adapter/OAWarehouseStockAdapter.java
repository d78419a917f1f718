/*
 * Lists the goods held in a warehouse, showing each item's logo, name, category and stock count in
 * a recycled row whose views are cached in a Holder tag. Glide loads the logo asynchronously and
 * uses the default head drawable both while loading and when the load fails.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAWareHouseStockBean;

public class OAWarehouseStockAdapter extends BaseAbsAdapter<OAWareHouseStockBean> {


    public OAWarehouseStockAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        OAWareHouseStockBean data = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_oa_warehouse_stock, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.shop_type_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.shop_num_tv);
            holder.shopIv = (ImageView) convertView.findViewById(R.id.shop_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }

        // The image is reset first so a recycled row does not show the previous item's logo before
        // Glide delivers the new one.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        holder.nameTv.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        holder.typeTv.setText(data.getCategory_name());
        // The stock value is joined directly to the label, so a stock of 12 reads as "库存：12".
        holder.numTv.setText("库存：" + data.getStock());
        Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.shopIv);
        return convertView;
    }

    private class Holder {
        private ImageView shopIv;
        private TextView nameTv;
        private TextView typeTv;
        private TextView numTv;
    }
}
