/*
 * Lets the user renew an existing paid package for a chosen period, show the quoted price, and go
 * on to payment. initialize reads the store, the package and the selected standard items from the
 * intent and asks for a first quote. Each tap on the four period cells sets the shared period
 * strings and asks for a new quote. The buy button checks staff numbers, then creates a pay order
 * and opens the pay screen. initialize needs the adapters and checkbox that findView creates, so
 * findView has to run first.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.mine.adapter.MineCommentBuyBottomGridViewAdapter2;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.mine.bean.MinePackageBean;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.bean.MineRenewPackageAmountBean;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;
import com.belvirix.zzsh.mine.biz.CheckComboPeopleBiz;
import com.belvirix.zzsh.mine.biz.GetPayPackageProvision;
import com.belvirix.zzsh.mine.biz.GetRenewPackageAmountBiz;
import com.belvirix.zzsh.mine.biz.GetRenewfeePackagePayOrderBiz;
import com.belvirix.zzsh.oa.activity.NewRosterActivity;
import com.belvirix.zzsh.shop.activity.MyShopAddShopkeeperAndCustomServiceActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;

public class MineBuyRenewfeeBottomPopActivity extends BaseActivity implements View.OnClickListener {
    private UnScrollListView mBuydetailList;
    private TextView mStandardPackageNametv;
    private TextView mBuyTitletv;
    private TextView mBuyPricetv;
    private TextView mBuyTotalPricetv;
    private TextView mBuyBtn;
    private TextView mBusTimetv;
    /**
     * Standard items sent with every quote, check, order and agreement request. initialize
     * replaces this empty list with the one passed in the intent.
     */
    private ArrayList<MinePackageStandardBean> mSelectBean = new ArrayList<>();
    private BuyRenewfeePackageDetailAdapter mDetailAdapter;
    private GetRenewfeePackagePayOrderBiz mGetRenewfeePackagePayOrderBiz;
    private CheckComboPeopleBiz mCheckComboPeopleBiz;
    private RecyclerView mGridView;
    private MineCommentBuyBottomGridViewAdapter2 mGridviewAdapter;
    /**
     * Shared period settings that every request reads. The defaults give one month, which matches
     * the first grid cell that initialize marks as selected. isMouth is "1" for the month options
     * and "0" for the year options.
     */
    String mouthNub = "1";
    String yearnum = "0";
    String isMouth = "1";
    private GetRenewPackageAmountBiz mGetRenewPackageAmountBiz;
    private String mStoreid;
    private String mStoretype;
    private String mStandardcomboid;
    private MineAllPaidPackageBean mCurrentPaidpackBean;
    /**
     * Holds the latest successful quote and stays null until the first one arrives. The buy and
     * agreement clicks both refuse to run while it is null. A failed quote does not clear it, so
     * the previous quote stays in place.
     */
    private MineRenewPackageAmountBean mSelectedPackages;
    private CheckBox mCheckBox;
    private GetPayPackageProvision mGetPayPackageProvision;
    /**
     * Set before the agreement request and cleared in both of its callbacks, so repeated taps
     * while a request is pending send nothing.
     */
    private boolean isrequestserver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_mine_renew_buy_bottom_pop);
    }

    @Override
    protected void findView() {
        mBuyTitletv = (TextView) findViewById(R.id.buy_title_tv);
        mBuyPricetv = (TextView) findViewById(R.id.value_tv);
        mBuyTotalPricetv = (TextView) findViewById(R.id.value_describe_tv);
        mBuyBtn = (TextView) findViewById(R.id.immediately_open_tv);
        mStandardPackageNametv = (TextView) findViewById(R.id.buy_standard_name_tv);
        mBuydetailList = (UnScrollListView) findViewById(R.id.buy_name_view);
        mBusTimetv = (TextView) findViewById(R.id.buy_time_tv);
        // The expiry line only shows text, so it takes neither clicks nor focus.
        mBusTimetv.setClickable(false);
        mBusTimetv.setFocusable(false);
        mDetailAdapter = new BuyRenewfeePackageDetailAdapter(this);
        mBuydetailList.setAdapter(mDetailAdapter);
        mBuyBtn.setOnClickListener(this);
        findViewById(R.id.right_close).setOnClickListener(this);
        mGridView = (RecyclerView) findViewById(R.id.buy_gv);
        // Four columns, so the four period cells fill one row.
        mGridView.setLayoutManager(new GridLayoutManager(this, 4));
        mGridviewAdapter = new MineCommentBuyBottomGridViewAdapter2(this);
        mGridviewAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MinePackageBean>() {
            @Override
            public void onItemClick(View view, int i, MinePackageBean item2) {
                // Single selection: only the tapped index is flagged, and every other cell is
                // cleared before the grid redraws.
                for (int j = 0; j < mGridviewAdapter.getList().size(); j++) {
                    if (i != j) {
                        mGridviewAdapter.getList().get(j).isSelected = false;
                    } else {
                        mGridviewAdapter.getList().get(j).isSelected = true;

                    }
                }
                mGridviewAdapter.notifyDataSetChanged();
                // Maps the cell index to a period, in the same order initialize adds the cells.
                // For example, index 1 gives three months and no years, and index 3 gives three
                // years and no months. Any other index leaves the previous values unchanged.
                if (i == 0) {
                    mouthNub = "1";
                    yearnum = "0";
                    isMouth = "1";
                } else if (i == 1) {
                    mouthNub = "3";
                    yearnum = "0";
                    isMouth = "1";
                } else if (i == 2) {
                    mouthNub = "0";
                    yearnum = "1";
                    isMouth = "0";
                } else if (i == 3) {
                    mouthNub = "0";
                    yearnum = "3";
                    isMouth = "0";
                }

                // Asks for a new quote on every tap, even a tap on the cell that is already
                // selected. The price shown and the period later sent to checkout therefore always
                // come from the last tap.
                mGetRenewPackageAmountBiz.request(mStoretype, mStoreid, mCurrentPaidpackBean.getIs_expire(), mCurrentPaidpackBean.getLatest_expire_time(), yearnum, mouthNub, isMouth, mStandardcomboid, mSelectBean);
            }
        });
        mGridView.setAdapter(mGridviewAdapter);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);

        findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The extra keys must match what the calling screen puts in. mCurrentPaidpackBean supplies
        // the expiry flag and the latest expiry time that each request sends.
        mSelectBean = getIntent().getParcelableArrayListExtra("extra:list_data");
        mStoreid = getIntent().getStringExtra("extra:company_id");
        mStoretype = getIntent().getStringExtra("extra:from_where");
        mStandardcomboid = getIntent().getStringExtra("extra:id");
        mCurrentPaidpackBean = getIntent().getParcelableExtra("extra:info");
        // A successful quote fills the detail list, the price, the struck-through old price, the
        // new expiry and the package name. It also stores the quote so that buying becomes
        // possible.
        mGetRenewPackageAmountBiz = new GetRenewPackageAmountBiz(new GetRenewPackageAmountBiz.Callback() {
            @Override
            public void onSuccess(MineRenewPackageAmountBean minePackageStandardBeans) {
                mSelectedPackages = minePackageStandardBeans;
                mDetailAdapter.setDataSource(minePackageStandardBeans.getExtend_list());
                mBuyPricetv.setText(minePackageStandardBeans.getAmount() + "元");
                mBuyTotalPricetv.setText("￥" + minePackageStandardBeans.getOld_amount() + "元");
                // setFlags replaces the whole flag set, so anti-aliasing is passed in together
                // with strike-through to keep it.
                mBuyTotalPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Keeps only the first ten characters of the expiry time, so any time part after
                // the date is dropped.
                mBusTimetv.setText("到期时间：" + minePackageStandardBeans.getCombo_expire_time().substring(0, 10));
                mStandardPackageNametv.setText(minePackageStandardBeans.getCombo_name());
            }

            @Override
            public void onFailure(String info, int code) {
                ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, info);
            }
        });
        // The staff-count check runs before any order is created. On success it passes the current
        // period straight to order creation. On failure, a message containing the layoff keyword
        // opens the roster dialog, and any other message is shown as a toast.
        mCheckComboPeopleBiz = new CheckComboPeopleBiz(new CheckComboPeopleBiz.Callback() {
            @Override
            public void onSuccess(String object) {
                mGetRenewfeePackagePayOrderBiz.request(mStoretype, mStoreid, mCurrentPaidpackBean.getIs_expire(), mCurrentPaidpackBean.getLatest_expire_time(), yearnum, mouthNub, isMouth, mStandardcomboid, mSelectBean);
            }

            @Override
            public void onFailure(String info, int code) {
                if (info.contains("裁员")) {
                    showLayoffsDialog();
                } else {
                    ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, info);
                }
            }
        });

        // Once the order is created, its bean and the store type go to the pay screen, and this
        // screen finishes so it cannot be returned to with stale state.
        mGetRenewfeePackagePayOrderBiz = new GetRenewfeePackagePayOrderBiz(new GetRenewfeePackagePayOrderBiz.Callback() {
            @Override
            public void onSuccess(OrderPackageBean orderPackageBean) {
                Intent intent = new Intent(MineBuyRenewfeeBottomPopActivity.this, MinePackageOpenPayActivity.class);
                intent.putExtra("extra:info", orderPackageBean);
                intent.putExtra("extra:from_where", mStoretype);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String info, int code) {
                ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, info);
            }
        });

        // The period cells, with the first one selected to match the default period strings. Their
        // order must match the index mapping in onItemClick.
        MinePackageBean bean0 = new MinePackageBean();
        bean0.name = "1个月";
        bean0.isSelected = true;

        MinePackageBean bean1 = new MinePackageBean();
        bean1.name = "1季度";
        bean1.isSelected = false;

        MinePackageBean bean2 = new MinePackageBean();
        bean2.name = "1年";
        bean2.isSelected = false;

        MinePackageBean bean3 = new MinePackageBean();
        bean3.name = "3年";
        bean3.isSelected = false;
        mGridviewAdapter.onlyAdd(bean0);
        mGridviewAdapter.onlyAdd(bean1);
        mGridviewAdapter.onlyAdd(bean2);
        mGridviewAdapter.add(bean3);
        // The first quote uses the default one-month period, so a price shows up before the user
        // taps anything.
        mGetRenewPackageAmountBiz.request(mStoretype, mStoreid, mCurrentPaidpackBean.getIs_expire(), mCurrentPaidpackBean.getLatest_expire_time(), yearnum, mouthNub, isMouth, mStandardcomboid, mSelectBean);
        // Swaps the checkbox image to follow its checked state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
                } else {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
                }
            }
        });
        // setChecked calls the listener only when the state actually changes, so the next line
        // sets the ticked image directly as well.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);

        // On success, opens the renewal agreement page in the agreement screen, using the URL
        // returned by the request.
        mGetPayPackageProvision = new GetPayPackageProvision(new GetPayPackageProvision.Callback() {
            @Override
            public void onSuccess(String url) {
                isrequestserver = false;
                Intent intent = new Intent(MineBuyRenewfeeBottomPopActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "定制化服务套餐认购协议");
                intent.putExtra("extra:url", url);
                startActivity(intent);
            }

            @Override
            public void onFailure(String result, int code) {
                isrequestserver = false;
                ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, result);
            }
        });
    }

    /**
     * Asks the user whether to reduce staff. On yes, store types "3" and "4" open the roster, with
     * the type passed as an integer, and every other type opens the shop staff screen for this
     * store. Both paths finish this screen. Integer.valueOf only runs in the "3"/"4" branch, so
     * the parse always gets a number.
     */
    private void showLayoffsDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage("您所更改的套餐需要到花名册减少人数，是否前往裁员？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mStoretype.equals("3") || mStoretype.equals("4")) {
                            Intent intent = new Intent(MineBuyRenewfeeBottomPopActivity.this, NewRosterActivity.class);
                            intent.putExtra("extra:permission", true);
                            intent.putExtra("extra:title", Integer.valueOf(mStoretype));
                            intent.putExtra("extra:from_where", "1");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MineBuyRenewfeeBottomPopActivity.this, MyShopAddShopkeeperAndCustomServiceActivity.class);
                            intent.putExtra("extra:shop_id", mStoreid);
                            startActivity(intent);
                        }
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_close:
                finish();
                break;
            case R.id.immediately_open_tv:
                // The agreement must be ticked before anything is sent. The box starts out ticked
                // in initialize.
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意样例组织定制化服务套餐认购协议！");
                    return;
                }
                // Buying needs a quote. Without one, the staff check is never sent and no order is
                // created.
                if (mSelectedPackages == null) {
                    ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, "未获取到套餐信息，请重新选择！");
                } else {
                    mCheckComboPeopleBiz.request(mStoretype, mStoreid, mStandardcomboid, mSelectBean);
                }
                break;
            case R.id.service_xy_tv:
                if (mSelectedPackages == null) {
                    ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, "未获取到套餐信息，请重新选择！");
                } else {
                    // Drops the tap while an agreement request is still pending.
                    if (isrequestserver) {
                        return;
                    }
                    isrequestserver = true;
                    mGetPayPackageProvision.requestrenewPackage(mStoretype, mStoreid, mCurrentPaidpackBean.getIs_expire(), mCurrentPaidpackBean.getLatest_expire_time(), yearnum, mouthNub, isMouth, mStandardcomboid, mSelectBean);
                }
                break;
        }
    }

    /**
     * Shows the items of the current quote's extend list, one row per item, with its name and
     * count.
     */
    private class BuyRenewfeePackageDetailAdapter extends BaseAbsAdapter<MineRenewPackageAmountBean.ExtendListBean> {

        public BuyRenewfeePackageDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, then fills it from
            // the item at this position.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_buy_standard_package_detail, null);
            TextView nametv = (TextView) view.findViewById(R.id.buy_name_tv);
            TextView numbertv = (TextView) view.findViewById(R.id.buy_num_tv);
            final MineRenewPackageAmountBean.ExtendListBean bean = getItem(position);
            nametv.setText(bean.getName());
            // Shows the count followed by a unit suffix, so a count of 2 reads as "2个".
            numbertv.setText(bean.getNum() + "个");
            numbertv.setVisibility(View.VISIBLE);
            return view;
        }
    }
}
