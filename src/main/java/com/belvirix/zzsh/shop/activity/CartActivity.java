/*
 * Shows the server-side shopping cart grouped by store and lets the user check out one store at a
 * time. initialize wires three requests. The cart list is cached in CartUtil and turned by
 * showCart into one GroupGoods per store. The default address fills mAddress unless the user
 * already chose one. The third request creates orders: settle stores the group in mPayingGroup and
 * orders it to the chosen address, and the order callback reads that group back to build the
 * payment order and then reloads the cart. onResume reloads the cart on every return, so
 * initialize must create mCartListBiz before the first onResume.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belvirix.zzsh.activity.AddressChoiceActivity;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.bean.ShoppingCar;
import com.belvirix.zzsh.biz.CreatOrderBiz;
import com.belvirix.zzsh.biz.GetShoppingCartListBiz;
import com.belvirix.zzsh.city.activity.CityServicePayActivity;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.city.biz.GetDefaultAddrBiz;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.shop.bean.GroupGoods;
import com.belvirix.zzsh.utils.CartUtil;
import com.belvirix.zzsh.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车：按店铺列出服务端购物车里的商品（收藏里加入的），选好收货地址后每个店铺单独结算（下单后进入支付）
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the address picker's result back to onActivityResult; results with
     * any other code are ignored there.
     */
    private static final int REQUEST_ADDRESS = 0x41;

    private ListView mListView;
    private View mEmptyTv;
    private TextView mAddressNameTv;
    private TextView mAddressTv;
    private CartAdapter mAdapter;
    private GetShoppingCartListBiz mCartListBiz;
    private GetDefaultAddrBiz mDefaultAddrBiz;
    private CreatOrderBiz mCreatOrderBiz;
    /**
     * Group whose order is in flight. settle sets it before the request so onGetSuccess knows
     * which store's goods and total go into the payment order.
     */
    private GroupGoods mPayingGroup;
    /**
     * The address that settle orders to. It is null until the default address arrives or the user
     * picks one, and it is written only through showAddress, so the header text and this field
     * stay in step.
     */
    private AddressInfo mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.cart_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("购物车");
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.cart_address_ll).setOnClickListener(this);
        mAddressNameTv = (TextView) findViewById(R.id.cart_address_name_tv);
        mAddressTv = (TextView) findViewById(R.id.cart_address_tv);
        mListView = (ListView) findViewById(R.id.cart_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
    }

    @Override
    protected void initialize() {
        mAdapter = new CartAdapter();
        mListView.setAdapter(mAdapter);
        mCartListBiz = new GetShoppingCartListBiz(new GetShoppingCartListBiz.OnGetShoppingCartListener() {
            @Override
            public void onGetShoppingCartSuccess(List<ShoppingCar> list) {
                // Caches the fresh list in CartUtil so a later failed load can still show it.
                CartUtil.getInstance().mCars = list;
                showCart(list);
            }

            @Override
            public void onGetShoppingCartFail(String error_msg, int code) {
                // On failure the last cached list is shown. If nothing was ever cached it is null,
                // and showCart renders the empty state.
                showCart(CartUtil.getInstance().mCars);
                ToastUtil.show(CartActivity.this, error_msg);
            }
        });
        mDefaultAddrBiz = new GetDefaultAddrBiz(new GetDefaultAddrBiz.OnGetDefaultAddrListener() {
            @Override
            public void onSuccess(AddressInfo result) {
                // The default applies only while no address is set, so an address the user picked
                // before this reply arrives is kept. A result without an address_id is ignored
                // because settle could not order with it.
                if (mAddress == null && result != null && !TextUtils.isEmpty(result.address_id)) {
                    showAddress(result);
                }
            }

            @Override
            public void onFail(String result, int status) {
                // Re-renders whatever address is already set; it neither clears nor changes it.
                showAddress(mAddress);
            }
        });
        mCreatOrderBiz = new CreatOrderBiz(new CreatOrderBiz.OnCreateListener() {
            @Override
            public void onGetSuccess(String payID) {
                dismissProgressDialog();
                // Read once into a local. If no group is stored, the pay ID is dropped and nothing
                // opens.
                GroupGoods group = mPayingGroup;
                if (group == null) {
                    return;
                }
                CityOrderBean order = new CityOrderBean();
                order.pay_id = payID;
                order.store_id = group.store_id;
                order.store_name = group.store_name;
                // The amount is recomputed locally from the group's goods with total, not taken
                // from the server reply.
                order.total_pay_amount = total(group).doubleValue();
                // Copies the goods into a new list so the order does not share the group's list.
                order.goods = new ArrayList<>(group.goods);
                Intent intent = new Intent(CartActivity.this, CityServicePayActivity.class);
                intent.putExtra("extra:city_immediate_payment_order_info", order);
                intent.putExtra("extra:comefrom", "CartActivity");
                startActivity(intent);
                // Reloads the cart after handing off to payment so the list reflects the server's
                // cart.
                refresh();
            }

            @Override
            public void onGetFail(String result, int code) {
                dismissProgressDialog();
                ToastUtil.show(CartActivity.this, result);
            }
        });
        // Shows the address prompt and sets mAddress to null before the default-address request,
        // whose reply may fill it.
        showAddress(null);
        mDefaultAddrBiz.request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        mCartListBiz.request("");
    }

    private void showAddress(AddressInfo address) {
        mAddress = address;
        if (address == null) {
            mAddressNameTv.setText("请选择收货地址");
            mAddressTv.setText("");
            return;
        }
        // A missing name or phone shows as empty text rather than "null", and two spaces separate
        // the two.
        mAddressNameTv.setText((address.name == null ? "" : address.name) + "  " + (address.phone == null ? "" : address.phone));
        mAddressTv.setText(address.address == null ? "" : address.address);
    }

    /** The cart lines grouped by their store, in the order the server lists them. */
    private void showCart(List<ShoppingCar> cars) {
        // The LinkedHashMap keeps insertion order, so each store appears once, at the position of
        // its first cart line.
        Map<String, GroupGoods> groups = new LinkedHashMap<>();
        if (cars != null) {
            for (ShoppingCar car : cars) {
                // Lines with a null store_id are keyed by "" and so all share one group.
                String storeId = car.store_id == null ? "" : car.store_id;
                GroupGoods group = groups.get(storeId);
                if (group == null) {
                    group = new GroupGoods();
                    group.store_id = storeId;
                    group.store_name = car.store_name;
                    groups.put(storeId, group);
                }
                Goods goods = new Goods();
                goods.goods_id = car.goods_id;
                goods.goods_name = car.goods_name;
                goods.goods_pic = car.goods_pic;
                goods.goods_price = car.goods_price;
                try {
                    // A goods_num that is null or not an integer, such as "" or "2.5", counts as
                    // 1.
                    goods.goods_num = Integer.parseInt(car.goods_num);
                } catch (RuntimeException e) {
                    goods.goods_num = 1;
                }
                group.goods.add(goods);
            }
        }
        // A null or empty cars list gives an empty list here, which shows the empty view.
        List<GroupGoods> list = new ArrayList<>(groups.values());
        mAdapter.setDataSource(list);
        mEmptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums price times count over the group's goods. A price that BigDecimal cannot parse,
     * including null, counts as zero. Example: "12.5" x2 and "3" x1 give 28.0, which the row shows
     * through setScale(2, HALF_UP) as 28.00. No rounding happens in this method.
     */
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

    /**
     * A store with no goods does nothing. Without an address that holds an address_id, the user is
     * prompted instead of ordering.
     */
    private void settle(GroupGoods group) {
        if (group.goods == null || group.goods.isEmpty()) {
            return;
        }
        if (mAddress == null || TextUtils.isEmpty(mAddress.address_id)) {
            ToastUtil.show(this, "请选择收货地址");
            return;
        }
        // Must be set before the request so the success callback can find the group. Only one
        // group is held, so a later settle replaces it.
        mPayingGroup = group;
        showLoadingProgressDialog();
        // Passes a copy of the group's goods list together with the chosen address_id.
        mCreatOrderBiz.request(new ArrayList<Goods>(group.goods), "", "", mAddress.address_id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.cart_address_ll) {
            startActivityForResult(new Intent(this, AddressChoiceActivity.class), REQUEST_ADDRESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the address picker is used; cancelling keeps the
        // current address.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            AddressInfo address = data.getParcelableExtra("extra:addressInfo");
            // A result without the address extra leaves the current address unchanged.
            if (address != null) {
                showAddress(address);
            }
        }
    }

    /**
     * Builds one row per store group on the order-row layout. Each row lists that store's goods
     * and has a 结算 button that settles only that group.
     */
    private class CartAdapter extends BaseAbsAdapter<GroupGoods> {

        CartAdapter() {
            super(CartActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is reset on each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.city_order_wait_pay_item, parent, false);
            }
            final GroupGoods group = getItem(position);
            ((TextView) convertView.findViewById(R.id.store_name_tv)).setText(group.store_name);
            ((TextView) convertView.findViewById(R.id.order_state_tv)).setText("");
            ((TextView) convertView.findViewById(R.id.total_tv)).setText("合计：¥" + total(group).setScale(2, BigDecimal.ROUND_HALF_UP));
            LinearLayout goodsLl = (LinearLayout) convertView.findViewById(R.id.goods_ll);
            // Clears the goods views left over from the group this recycled row showed before.
            goodsLl.removeAllViews();
            for (final Goods goods : group.goods) {
                View goodsView = mInflater.inflate(R.layout.city_order_goods_item, goodsLl, false);
                GlideUtil.load(mContext, goods.goods_pic, (ImageView) goodsView.findViewById(R.id.goods_iv));
                ((TextView) goodsView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
                ((TextView) goodsView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
                ((TextView) goodsView.findViewById(R.id.goods_num_tv)).setText("x" + goods.goods_num);
                // Tapping a goods line opens GoodsDetailActivity with that line's goods_id.
                goodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CartActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("extra:goods_id", goods.goods_id);
                        startActivity(intent);
                    }
                });
                goodsLl.addView(goodsView);
            }
            // The row layout's detail button is hidden, and its pay button is reused as the settle
            // button.
            convertView.findViewById(R.id.detail_tv).setVisibility(View.GONE);
            TextView payTv = (TextView) convertView.findViewById(R.id.pay_tv);
            payTv.setVisibility(View.VISIBLE);
            payTv.setText("结算");
            // The listener is replaced on each bind so a recycled row settles the group it now
            // shows.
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
