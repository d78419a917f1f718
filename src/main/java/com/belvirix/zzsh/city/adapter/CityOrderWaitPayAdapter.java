/*
 * Renders each order row with the store name, a state label, a formatted total and one inflated
 * sub-view per goods item, plus a pay button shown only for orders waiting for payment. Tapping
 * pay opens CityServicePayActivity with the whole order as a Parcelable extra. Tapping details
 * reports the row position to the listener registered through cityUpdateOrderStatus. isWaitPay and
 * stateText are public, static and use only their argument, so state codes can be mapped without
 * an adapter.
 */
package com.belvirix.zzsh.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityServicePayActivity;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 我的订单列表：店名、状态、商品、合计；待付款订单可直接付款
 */
public class CityOrderWaitPayAdapter extends BaseAbsAdapter<CityOrderBean> {

    /**
     * Optional; while it is unset, detail taps do nothing.
     */
    private OrderListener mOrderListener;

    public CityOrderWaitPayAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the listener used for detail taps; no request is made here.
     */
    public void cityUpdateOrderStatus(OrderListener listener) {
        this.mOrderListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_order_wait_pay_item, parent, false);
            holder = new ViewHolder();
            holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.orderStateTv = (TextView) convertView.findViewById(R.id.order_state_tv);
            holder.goodsLl = (LinearLayout) convertView.findViewById(R.id.goods_ll);
            holder.totalTv = (TextView) convertView.findViewById(R.id.total_tv);
            holder.payTv = (TextView) convertView.findViewById(R.id.pay_tv);
            holder.detailTv = (TextView) convertView.findViewById(R.id.detail_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CityOrderBean order = getItem(position);
        holder.storeNameTv.setText(order.store_name);
        holder.orderStateTv.setText(stateText(order.order_state));
        // Two decimals in the default locale, e.g. 12.5 shows as 12.50 after the prefix.
        holder.totalTv.setText("合计：¥" + String.format("%.2f", order.total_pay_amount));
        // A recycled row still holds the previous order's goods views, so they are cleared before
        // refilling.
        holder.goodsLl.removeAllViews();
        if (order.goods != null) {
            for (Goods goods : order.goods) {
                // Inflated with attachToRoot false and added right after, so each item is added
                // exactly once.
                View goodsView = mInflater.inflate(R.layout.city_order_goods_item, holder.goodsLl, false);
                GlideUtil.load(mContext, goods.goods_pic, (ImageView) goodsView.findViewById(R.id.goods_iv));
                ((TextView) goodsView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
                ((TextView) goodsView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
                ((TextView) goodsView.findViewById(R.id.goods_num_tv)).setText("x" + goods.goods_num);
                holder.goodsLl.addView(goodsView);
            }
        }
        if (isWaitPay(order.order_state)) {
            holder.payTv.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled row pays for the order it
            // currently shows.
            holder.payTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CityServicePayActivity.class);
                    intent.putExtra("extra:city_immediate_payment_order_info", order);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Hiding the button means it cannot be tapped with a listener from an earlier bind.
            holder.payTv.setVisibility(View.GONE);
        }
        holder.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderListener != null) {
                    // Passes the row position first and always 0 second.
                    mOrderListener.jumpToDetail(position, 0);
                }
            }
        });
        return convertView;
    }

    /**
     * 待付款：1 或 10
     */
    public static boolean isWaitPay(String state) {
        // Short and long codes both count, e.g. "1" and "10"; null gives false.
        return "1".equals(state) || "10".equals(state);
    }

    /**
     * 订单状态文字
     */
    public static String stateText(String state) {
        // Null gives an empty label; an unknown code is shown as is, e.g. "7" stays "7".
        if (state == null) {
            return "";
        }
        if ("0".equals(state)) {
            return "已取消";
        } else if (isWaitPay(state)) {
            return "待付款";
        } else if ("2".equals(state) || "20".equals(state)) {
            return "待发货";
        } else if ("3".equals(state) || "30".equals(state)) {
            return "待收货";
        } else if ("4".equals(state) || "40".equals(state)) {
            return "待评价";
        } else if ("5".equals(state) || "50".equals(state)) {
            return "已完成";
        }
        return state;
    }

    public interface OrderListener {
        void jumpToDetail(int flag, int nothing);
    }

    static class ViewHolder {
        TextView storeNameTv;
        TextView orderStateTv;
        LinearLayout goodsLl;
        TextView totalTv;
        TextView payTv;
        TextView detailTv;
    }
}
