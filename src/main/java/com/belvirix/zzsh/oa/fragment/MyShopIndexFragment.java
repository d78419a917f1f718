/*
 * Shows one shop's workspace: a header with its logo, name and address, and four tabs listing its
 * goods, goods classes, orders and customer messages in one shared list. Each tab has its own
 * request object, but every reply turns its records into Row items and goes through showRows or
 * showFail, which drop replies for a tab that is no longer selected. The shop arrives through
 * setmMyShopsBean at any time, and loading waits until both it and the request objects exist.
 * Tapping a row opens a goods item, renames a class or cancels an order; a successful rename or
 * cancel reloads the current tab.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.GoodsClass;
import com.belvirix.zzsh.bean.Message;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.biz.LeaveMessgaeBiz;
import com.belvirix.zzsh.biz.ModifyGoodsTypeBiz;
import com.belvirix.zzsh.biz.MyShopOrderCancelBiz;
import com.belvirix.zzsh.city.adapter.CityOrderWaitPayAdapter;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.shop.activity.GoodsDetailActivity;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The work space of a shop (master tab, type 1/2): its goods, goods classes (rename), the orders
 * placed in it (cancel one not yet shipped) and the customers' questions.
 */
public class MyShopIndexFragment extends BaseFragment {

    /**
     * Tab codes double as indexes into mTabs, so the view order built in findView must match them.
     */
    private static final int TAB_GOODS = 0;
    private static final int TAB_CLASS = 1;
    private static final int TAB_ORDER = 2;
    private static final int TAB_MESSAGE = 3;

    private MyShopsBean mMyShopsBean;
    private View mView;
    private ListView mListView;
    private TextView mEmptyTv;
    private TextView[] mTabs;
    /**
     * The tab whose list is shown; replies for any other tab are dropped in showRows and showFail.
     */
    private int mTab = TAB_GOODS;
    private RowAdapter mAdapter;
    private ShopGoodsListBiz mGoodsBiz;
    private GoodsClassListBiz mClassBiz;
    private ShopOrderListBiz mOrderBiz;
    private LeaveMessgaeBiz mMessageBiz;
    private ModifyGoodsTypeBiz mModifyGoodsTypeBiz;
    private MyShopOrderCancelBiz mOrderCancelBiz;

    public static MyShopIndexFragment newInstance() {
        MyShopIndexFragment fragment = new MyShopIndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        mView = inflater.inflate(R.layout.my_shop_index_fragment, container, false);
        // mView is kept because findView and showHeader look views up in it.
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (ListView) mView.findViewById(R.id.shop_index_lv);
        mEmptyTv = (TextView) mView.findViewById(R.id.shop_index_empty_tv);
        mTabs = new TextView[]{
                (TextView) mView.findViewById(R.id.shop_goods_tab_tv),
                (TextView) mView.findViewById(R.id.shop_class_tab_tv),
                (TextView) mView.findViewById(R.id.shop_order_tab_tv),
                (TextView) mView.findViewById(R.id.shop_message_tab_tv)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mAdapter = new RowAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each Row carries its source record, and onRowClick picks the action from that
                // record's type.
                onRowClick(mAdapter.getItem(position).data);
            }
        });
    }

    @Override
    protected void initialize() {
        // The three list requests are inner classes so their replies can call showRows and
        // showFail directly.
        mGoodsBiz = new ShopGoodsListBiz();
        mClassBiz = new GoodsClassListBiz();
        mOrderBiz = new ShopOrderListBiz();
        mMessageBiz = new LeaveMessgaeBiz(new LeaveMessgaeBiz.OnLeaveMessgaeListener() {
            @Override
            public void onResponseOk(List<Message> list) {
                List<Row> rows = new ArrayList<>();
                if (list != null) {
                    for (Message message : list) {
                        // Message rows have an empty right text and their record matches no branch
                        // in onRowClick, so a tap does nothing.
                        rows.add(new Row(message.getAvatar(), message.getContent(), message.getCreatetime(), "", message));
                    }
                }
                showRows(TAB_MESSAGE, rows);
            }

            @Override
            public void onFailure(String msg, int code) {
                showFail(TAB_MESSAGE, msg);
            }
        });
        mModifyGoodsTypeBiz = new ModifyGoodsTypeBiz(new ModifyGoodsTypeBiz.OnModifyListener() {
            @Override
            public void onModifyInfoSuccess() {
                // Dismissed in both outcomes, closing the dialog shown before the rename request.
                dismissProgressDialog();
                ToastUtil.show(getActivity(), "修改成功");
                // Reloads whichever tab is current, which is the class tab unless the user
                // switched while the rename was pending.
                load();
            }

            @Override
            public void onModifyInfoFail(String message, int errorCode) {
                dismissProgressDialog();
                ToastUtil.show(getActivity(), message);
            }
        });
        mOrderCancelBiz = new MyShopOrderCancelBiz(new MyShopOrderCancelBiz.OnCancelListener() {
            @Override
            public void onCancelSuccess(String data) {
                dismissProgressDialog();
                ToastUtil.show(getActivity(), "订单已取消");
                load();
            }

            @Override
            public void onCancelFail(String s, int errCode) {
                dismissProgressDialog();
                ToastUtil.show(getActivity(), s);
            }
        });
        // With no shop yet the header is skipped and selectTab still loads, sending an empty store
        // id.
        showHeader();
        selectTab(mTab);
    }

    /** The shop whose space this is; called by the master tab before or after the view exists. */
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        // mGoodsBiz is set only in initialize, so before that the bean is just stored and
        // initialize later shows and loads it.
        if (mGoodsBiz != null) {
            showHeader();
            load();
        }
    }

    private String storeId() {
        if (mMyShopsBean == null) {
            return "";
        }
        // Falls back to the company id when the store id is empty: storeId "12" gives "12",
        // storeId "" with companyId "58" gives "58", and both missing give "".
        return TextUtils.isEmpty(mMyShopsBean.storeId) ? (mMyShopsBean.companyId == null ? "" : mMyShopsBean.companyId)
                : mMyShopsBean.storeId;
    }

    private void showHeader() {
        // The header views live in the inflated layout, so this waits until onCreateView has run.
        if (mView == null || mMyShopsBean == null) {
            return;
        }
        GlideUtil.load(getActivity(), mMyShopsBean.logo, (ImageView) mView.findViewById(R.id.item_iv));
        ((TextView) mView.findViewById(R.id.item_title_tv)).setText(mMyShopsBean.name == null ? "" : mMyShopsBean.name);
        ((TextView) mView.findViewById(R.id.item_sub_tv)).setText(mMyShopsBean.address == null ? "" : mMyShopsBean.address);
    }

    private void selectTab(int tab) {
        mTab = tab;
        for (int i = 0; i < mTabs.length; i++) {
            // The selected tab gets the blue colour, the others the dark grey.
            mTabs[i].setTextColor(i == tab ? 0xFF3395FE : 0xFF333333);
        }
        // Clearing first keeps the previous tab's rows from being shown or tapped while the new
        // list loads.
        mAdapter.setDataSource(new ArrayList<Row>());
        mEmptyTv.setVisibility(View.GONE);
        load();
    }

    private void load() {
        // Nothing can be requested before initialize creates the request objects.
        if (mGoodsBiz == null) {
            return;
        }
        String storeId = storeId();
        switch (mTab) {
            case TAB_GOODS:
                mGoodsBiz.request(storeId);
                break;
            case TAB_CLASS:
                mClassBiz.request(storeId);
                break;
            case TAB_ORDER:
                mOrderBiz.request(storeId);
                break;
            case TAB_MESSAGE:
                mMessageBiz.request(storeId, "");
                break;
            default:
                break;
        }
    }

    private void showRows(int tab, List<Row> rows) {
        // Replies come back asynchronously; one for a tab the user has left is dropped so it can't
        // replace the current rows. Example: the goods reply lands after a switch to orders, tab 0
        // differs from mTab 2, and it is ignored.
        if (tab != mTab || mView == null) {
            return;
        }
        mAdapter.setDataSource(rows);
        mEmptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showFail(int tab, String message) {
        if (tab != mTab || mView == null) {
            return;
        }
        // Rows already shown are kept; the empty text appears only when the list has nothing.
        mEmptyTv.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        ToastUtil.show(getActivity(), message);
    }

    private void onRowClick(Object data) {
        if (data instanceof Goods) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("extra:goods_id", ((Goods) data).goods_id);
            startActivity(intent);
        } else if (data instanceof GoodsClass) {
            renameClass((GoodsClass) data);
        } else if (data instanceof CityOrderBean) {
            cancelOrder((CityOrderBean) data);
        }
    }

    private void renameClass(final GoodsClass goodsClass) {
        final EditText editText = new EditText(getActivity());
        editText.setText(goodsClass.gc_name);
        // Puts the cursor after the current name.
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(getActivity()).setTitle("修改分类名称").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // The dialog closes even when the name is blank, so the user has to tap
                        // the class again.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.show(getActivity(), "请输入分类名称");
                            return;
                        }
                        // Both rename callbacks dismiss this dialog.
                        showLoadingProgressDialog();
                        mModifyGoodsTypeBiz.request(goodsClass.gc_id, storeId(), name);
                    }
                }).show();
    }

    /** An order that is not shipped yet (to pay / to ship) may be cancelled by the shop. */
    private void cancelOrder(final CityOrderBean order) {
        String state = order.order_state;
        // Cancellable when CityOrderWaitPayAdapter.isWaitPay accepts the state or the state is "2"
        // or "20"; any other state returns without showing a dialog.
        boolean cancellable = CityOrderWaitPayAdapter.isWaitPay(state) || "2".equals(state) || "20".equals(state);
        if (!cancellable) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage("确定取消该订单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both cancel callbacks dismiss this dialog, and a success reloads the
                        // current tab.
                        showLoadingProgressDialog();
                        mOrderCancelBiz.request(order.order_id, 0);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped tab by view identity; its index becomes the tab code.
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                selectTab(i);
                return;
            }
        }
    }

    /** The goods on offer in the shop (Store/MyStoreGoods/index), first 100. */
    private class ShopGoodsListBiz extends HttpBiz {

        /**
         * Only page 1 with a limit of 100 is asked for, so a shop with more goods shows just the
         * first 100.
         */
        void request(String storeId) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                params.put("store_id", storeId);
                params.put("page", 1);
                params.put("limit", 100);
                // The post sits inside the try, so if building the body throws, nothing is sent
                // and the tab stays empty with no message.
                doOInPost(HttpConstants.ON_OFFER_GOODS, params);
            } catch (JSONException e) {
                LogUtil.error(MyShopIndexFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // A null parse result gives an empty row list, which shows the empty text.
            List<Goods> goodsList = parseList(result, new TypeToken<List<Goods>>() {
            }.getType());
            List<Row> rows = new ArrayList<>();
            if (goodsList != null) {
                for (Goods goods : goodsList) {
                    // Example: price 9.90 and salenum 12 give the second line ¥9.90 and the right
                    // text 已售12; an empty salenum leaves the right text blank.
                    rows.add(new Row(goods.goods_pic, goods.goods_name, "¥" + goods.goods_price,
                            TextUtils.isEmpty(goods.salenum) ? "" : "已售" + goods.salenum, goods));
                }
            }
            showRows(TAB_GOODS, rows);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            showFail(TAB_GOODS, error);
        }
    }

    /** The shop's own goods classes (Store/MyStoreGoods/goodsClassList). */
    private class GoodsClassListBiz extends HttpBiz {

        void request(String storeId) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                params.put("store_id", storeId);
                doOInPost(HttpConstants.GET_MY_SHOP_GOODS_TYPE, params);
            } catch (JSONException e) {
                LogUtil.error(MyShopIndexFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            List<GoodsClass> classes = parseList(result, new TypeToken<List<GoodsClass>>() {
            }.getType());
            List<Row> rows = new ArrayList<>();
            if (classes != null) {
                for (GoodsClass goodsClass : classes) {
                    // Class rows have no picture and a fixed 修改 label; RowAdapter hides their
                    // image.
                    rows.add(new Row(null, goodsClass.gc_name, "", "修改", goodsClass));
                }
            }
            showRows(TAB_CLASS, rows);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            showFail(TAB_CLASS, error);
        }
    }

    /** The orders placed in the shop (index.php?act=mystore_order&op=order_list). */
    private class ShopOrderListBiz extends HttpBiz {

        void request(String storeId) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                params.put("store_id", storeId);
                // This list is posted with doPost, while the goods and class lists use doOInPost.
                doPost(HttpConstants.GET_MY_SHOP_ORDER_MANAGE, params);
            } catch (JSONException e) {
                LogUtil.error(MyShopIndexFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            List<CityOrderBean> orders = parseList(result, new TypeToken<List<CityOrderBean>>() {
            }.getType());
            List<Row> rows = new ArrayList<>();
            if (orders != null) {
                for (CityOrderBean order : orders) {
                    // The picture is the first goods item's; an order with no goods has none.
                    String image = order.goods == null || order.goods.isEmpty() ? null : order.goods.get(0).goods_pic;
                    StringBuilder names = new StringBuilder();
                    if (order.goods != null) {
                        for (Goods goods : order.goods) {
                            // Names are joined with 、: goods A x1 and B x2 give "A x1、B x2", and
                            // with a total of 30 the second line reads "A x1、B x2  ¥30".
                            if (names.length() > 0) {
                                names.append("、");
                            }
                            names.append(goods.goods_name).append(" x").append(goods.goods_num);
                        }
                    }
                    // The right text is the state label from CityOrderWaitPayAdapter, and the
                    // order itself is the row's record for cancelOrder.
                    rows.add(new Row(image, "订单号：" + order.order_id, names + "  ¥" + order.total_pay_amount,
                            CityOrderWaitPayAdapter.stateText(order.order_state), order));
                }
            }
            showRows(TAB_ORDER, rows);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            showFail(TAB_ORDER, error);
        }
    }

    /** One line of any tab: picture, title, second line, right text and the record behind it. */
    private static class Row {
        final String image;
        final String title;
        final String sub;
        final String right;
        final Object data;

        /**
         * Fields may be null; getView shows a null text as empty and passes the image straight to
         * GlideUtil.
         */
        Row(String image, String title, String sub, String right, Object data) {
            this.image = image;
            this.title = title;
            this.sub = sub;
            this.right = right;
            this.data = data;
        }
    }

    private class RowAdapter extends BaseAbsAdapter<Row> {

        RowAdapter() {
            // The adapter is made in findView, so the fragment's activity is taken as its context
            // at that point.
            super(MyShopIndexFragment.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled across rows of any kind, so every field below is set on each
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.appsub_image_text_item, parent, false);
            }
            Row row = getItem(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_iv);
            // Visibility is set in both branches because a recycled class row would otherwise keep
            // its picture hidden.
            if (row.data instanceof GoodsClass) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                GlideUtil.load(parent.getContext(), row.image, imageView);
            }
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(row.title == null ? "" : row.title);
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText(row.sub == null ? "" : row.sub);
            ((TextView) convertView.findViewById(R.id.item_right_tv)).setText(row.right == null ? "" : row.right);
            return convertView;
        }
    }
}
