/*
 * Payment-page adapter in which each row is one store's order: store name, subtotal and a nested
 * list of goods rows. On every bind the goods views are rebuilt by inflating one child view per
 * Goods into goods_ll, each showing picture, name, price and quantity.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.StoreOrderList;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 支付页订单列表：每个店铺一行，列出商品和店铺小计
 */
public class CityPayOrderAdapter extends BaseAbsAdapter<StoreOrderList> {

    public CityPayOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_pay_order_item, parent, false);
        }
        StoreOrderList item = getItem(position);
        ((TextView) convertView.findViewById(R.id.store_name_tv)).setText(item.store_name);
        ((TextView) convertView.findViewById(R.id.total_tv)).setText("小计：¥" + item.total_pay_amount);
        LinearLayout goodsLl = (LinearLayout) convertView.findViewById(R.id.goods_ll);
        // A recycled row still holds the previous store's goods views; clearing first keeps them
        // from piling up.
        goodsLl.removeAllViews();
        // A null goods_list leaves the store with no goods rows.
        if (item.goods_list != null) {
            for (Goods goods : item.goods_list) {
                View goodsView = mInflater.inflate(R.layout.city_order_goods_item, goodsLl, false);
                GlideUtil.load(mContext, goods.goods_pic, (ImageView) goodsView.findViewById(R.id.goods_iv));
                ((TextView) goodsView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
                ((TextView) goodsView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
                ((TextView) goodsView.findViewById(R.id.goods_num_tv)).setText("x" + goods.goods_num);
                goodsLl.addView(goodsView);
            }
        }
        return convertView;
    }
}
