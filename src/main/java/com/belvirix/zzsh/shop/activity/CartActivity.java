package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.CreatOrderBiz;
import com.belvirix.zzsh.city.activity.CityServicePayActivity;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.shop.bean.GroupGoods;
import com.belvirix.zzsh.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：按店铺列出本地购物车里的商品，每个店铺单独结算（下单后进入支付）
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private View mEmptyTv;
    private CartAdapter mAdapter;
    private CreatOrderBiz mCreatOrderBiz;
    private GroupGoods mPayingGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.cart_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("购物车");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.cart_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
    }

    @Override
    protected void initialize() {
        mAdapter = new CartAdapter();
        mListView.setAdapter(mAdapter);
        mCreatOrderBiz = new CreatOrderBiz(new CreatOrderBiz.OnCreateListener() {
            @Override
            public void onGetSuccess(String payID) {
                dismissProgressDialog();
                GroupGoods group = mPayingGroup;
                if (group == null) {
                    return;
                }
                CityOrderBean order = new CityOrderBean();
                order.pay_id = payID;
                order.store_id = group.store_id;
                order.store_name = group.store_name;
                order.total_pay_amount = total(group).doubleValue();
                order.goods = new ArrayList<>(group.goods);
                App.getInstance().getDao().deleteStoreGoodsFromCartZjz(group.store_id);
                Intent intent = new Intent(CartActivity.this, CityServicePayActivity.class);
                intent.putExtra("extra:city_immediate_payment_order_info", order);
                intent.putExtra("extra:comefrom", "CartActivity");
                startActivity(intent);
                refresh();
            }

            @Override
            public void onGetFail(String result, int code) {
                dismissProgressDialog();
                ToastUtil.show(CartActivity.this, result);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        List<GroupGoods> groups = App.getInstance().getDao().getCartListZjz();
        mAdapter.setDataSource(groups);
        mEmptyTv.setVisibility(groups == null || groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static BigDecimal total(GroupGoods group) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Goods goods : group.goods) {
            BigDecimal price;
            try {
                price = new BigDecimal(goods.goods_price);
            } catch (RuntimeException e) {
                price = BigDecimal.ZERO;
            }
            sum = sum.add(price.multiply(new BigDecimal(goods.goods_num)));
        }
        return sum;
    }

    private void settle(GroupGoods group) {
        if (group.goods == null || group.goods.isEmpty()) {
            return;
        }
        mPayingGroup = group;
        showLoadingProgressDialog();
        mCreatOrderBiz.request(new ArrayList<Goods>(group.goods), "", "", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    private class CartAdapter extends BaseAbsAdapter<GroupGoods> {

        CartAdapter() {
            super(CartActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.city_order_wait_pay_item, parent, false);
            }
            final GroupGoods group = getItem(position);
            ((TextView) convertView.findViewById(R.id.store_name_tv)).setText(group.store_name);
            ((TextView) convertView.findViewById(R.id.order_state_tv)).setText("");
            ((TextView) convertView.findViewById(R.id.total_tv)).setText("合计：¥" + total(group).setScale(2, BigDecimal.ROUND_HALF_UP));
            LinearLayout goodsLl = (LinearLayout) convertView.findViewById(R.id.goods_ll);
            goodsLl.removeAllViews();
            for (final Goods goods : group.goods) {
                View goodsView = mInflater.inflate(R.layout.city_order_goods_item, goodsLl, false);
                GlideUtil.load(mContext, goods.goods_pic, (ImageView) goodsView.findViewById(R.id.goods_iv));
                ((TextView) goodsView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
                ((TextView) goodsView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
                ((TextView) goodsView.findViewById(R.id.goods_num_tv)).setText("x" + goods.goods_num);
                goodsView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        App.getInstance().getDao().deleteGoodsFromCartZjz(goods.goods_id);
                        ToastUtil.show(CartActivity.this, "已从购物车移除");
                        refresh();
                        return true;
                    }
                });
                goodsLl.addView(goodsView);
            }
            TextView detailTv = (TextView) convertView.findViewById(R.id.detail_tv);
            detailTv.setText("清空");
            detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.getInstance().getDao().deleteStoreGoodsFromCartZjz(group.store_id);
                    refresh();
                }
            });
            TextView payTv = (TextView) convertView.findViewById(R.id.pay_tv);
            payTv.setVisibility(View.VISIBLE);
            payTv.setText("结算");
            payTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settle(group);
                }
            });
            return convertView;
        }
    }
}
