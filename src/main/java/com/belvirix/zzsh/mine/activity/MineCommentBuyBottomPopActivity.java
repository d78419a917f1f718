/*
 * Lets the user pick a purchase duration for a package, shows the server's price for it, and
 * places the order. Each tap on one of four grid cells sets `mouthNub`, `yearnum` and `isMouth`
 * and asks `GetPackageAmountBiz` for prices. Its reply fills the headline price, the
 * struck-through original price, the expiry date and the detail list, and is stored in
 * `mSelectedPackages`. The buy button submits that stored list once the agreement box is ticked,
 * and a successful order opens the payment screen and closes this one. The grid click handler set
 * up in `findView` uses `mGetPackageAmountBiz` and `mSelectBean`, which are created in
 * `initialize`.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Context;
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
import com.belvirix.zzsh.mine.bean.MinePackageBean;
import com.belvirix.zzsh.mine.bean.MinePackageStandardAmountBean;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;
import com.belvirix.zzsh.mine.biz.GetPackageAmountBiz;
import com.belvirix.zzsh.mine.biz.GetPackagePayOrderBiz;
import com.belvirix.zzsh.mine.biz.GetPayPackageProvision;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineCommentBuyBottomPopActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBuyTitletv, mBuyPricetv, mBuyTotalPricetv, mBuyBtn, mBusTimetv;
    private RecyclerView mGridView;
    private MineCommentBuyBottomGridViewAdapter2 mGridviewAdapter;
    private UnScrollListView mBuydetailList;
    //--------网络部分------------
    private GetPackageAmountBiz mGetPackageAmountBiz;
    private GetPackagePayOrderBiz mGetPackagePayOrderBiz;
    private GetPayPackageProvision mGetPayPackageProvision;
    /**
     * Package passed in through the `extra:list_data` extra; its id goes with every price and
     * agreement request.
     */
    private MinePackageStandardBean mSelectBean;
    /**
     * Source code from the `extra:from_where` extra, default 0. It is sent as a string and passed
     * on to the payment screen.
     */
    private int fromtype;
    /**
     * When true, each price reply has its first one-month entry's pay amount replaced by 0.99
     * before display and submission.
     */
    private boolean isFirstMoney = false;
    private int opentype;
    private BuyPackageDetailAdapter mDetailAdapter;
    private CheckBox mCheckBox;
    /**
     * True while an agreement URL request is in flight; both callbacks clear it, and extra taps on
     * the link are ignored until then.
     */
    private boolean isrequestserver = false;
    /**
     * These three values describe the chosen duration and are sent with each price request. Month
     * choices send `isMouth` "1" with a month count, and year choices send "0" with a year count.
     * The defaults here mean one month.
     */
    private String mouthNub = "1", yearnum = "0", isMouth = "1";// 默认一个月
    /**
     * Latest successful price reply, or null before the first one. The buy button and the
     * agreement link both require it to be non-empty.
     */
    private List<MinePackageStandardAmountBean> mSelectedPackages;//默认选择的套餐

    @Override
    protected void onCreate(Bundle savedInstanceState, String showTag) {
        setContentView(R.layout.activity_mine_buy_bottom_pop);
    }

    @Override
    protected void findView() {
        mBuyTitletv = (TextView) findViewById(R.id.buy_title_tv);
        mBuyPricetv = (TextView) findViewById(R.id.value_tv);
        mBuyTotalPricetv = (TextView) findViewById(R.id.value_describe_tv);
        mGridView = (RecyclerView) findViewById(R.id.buy_gv);
        mBuyBtn = (TextView) findViewById(R.id.immediately_open_tv);
        mBuydetailList = (UnScrollListView) findViewById(R.id.buy_name_view);
        mBusTimetv = (TextView) findViewById(R.id.buy_time_tv);
        mBusTimetv.setClickable(false);
        mBusTimetv.setFocusable(false);
        mDetailAdapter = new BuyPackageDetailAdapter(this);
        mBuydetailList.setAdapter(mDetailAdapter);
        mBuyBtn.setOnClickListener(this);
        findViewById(R.id.right_close).setOnClickListener(this);
        // Four columns, so the four duration cells sit in one row.
        mGridView.setLayoutManager(new GridLayoutManager(this, 4));
        mGridviewAdapter = new MineCommentBuyBottomGridViewAdapter2(this);
        mGridviewAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MinePackageBean>() {
            @Override
            public void onItemClick(View view, int i, final MinePackageBean status) {
                // Single selection: the tapped cell is marked and all the others are cleared
                // before the grid is redrawn.
                for (int j = 0; j < mGridviewAdapter.getList().size(); j++) {
                    if (i == j) {
                        mGridviewAdapter.getList().get(j).isSelected = true;
                    } else {
                        mGridviewAdapter.getList().get(j).isSelected = false;
                    }
                }
                mGridviewAdapter.notifyDataSetChanged();
                // Maps the cell index to a duration. For example, i = 2 (one year) gives
                // `mouthNub` "0", `yearnum` "1", `isMouth` "0". An index above 3 keeps the
                // previous values but still sends a request.
                if (i == 0) {//月
                    mouthNub = "1";
                    yearnum = "0";
                    isMouth = "1";
                } else if (i == 1) {//季
                    mouthNub = "3";
                    yearnum = "0";
                    isMouth = "1";
                } else if (i == 2) {//年
                    mouthNub = "0";
                    yearnum = "1";
                    isMouth = "0";
                } else if (i == 3) {//三年
                    mouthNub = "0";
                    yearnum = "3";
                    isMouth = "0";
                }
                // Every tap asks for prices again. Until the reply arrives, `mSelectedPackages`
                // still holds the previous reply.
                mGetPackageAmountBiz.request(mSelectBean.getId(), "" + fromtype, "" + yearnum, "" + isMouth, "" + mouthNub);
            }

        });
        mGridView.setAdapter(mGridviewAdapter);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Missing extras fall back to 0 or false.
        fromtype = getIntent().getIntExtra("extra:from_where", 0);
        isFirstMoney = getIntent().getBooleanExtra("IS_FIRST_MONEY", false);
        mSelectBean = (MinePackageStandardBean) getIntent().getParcelableExtra("extra:list_data");
        opentype = getIntent().getIntExtra("extra:package_opentype", 0);
        mGetPackageAmountBiz = new GetPackageAmountBiz(new GetPackageAmountBiz.Callback() {

            @Override
            public void onSuccess(List<MinePackageStandardAmountBean> beans) {
                // A null or empty reply leaves the screen and `mSelectedPackages` as they were.
                if (beans != null && beans.size() > 0) {
                    for (MinePackageStandardAmountBean data : beans) {
                        // The first entry with one month and year "0" is changed only when
                        // `isFirstMoney` is set, and the break stops after that one change.
                        // Without the flag the loop changes nothing.
                        if (data.getMouth_num() == 1 && data.getYear_num().equals("0")) {
                            // 如果是首次开通，更改一个月的套餐金额
                            if (isFirstMoney) {
                                data.setPay_amount("0.99");
                                break;
                            }
                        }
                    }
                    // `addAll` copies the references, so the stored list and the detail list share
                    // the same beans, including any 0.99 change.
                    mSelectedPackages = new ArrayList<>();
                    mSelectedPackages.addAll(beans);
                    mDetailAdapter.setDataSource(beans);
                    // Only the first entry of the reply drives the headline price, the original
                    // price label and the expiry date.
                    mBuyPricetv.setText(beans.get(0).getPay_amount() + "元");
                    String time = "";
                    // The period label comes from the first entry: year "0" with month 1 gives 月,
                    // with 3 gives 季, year "1" with 12 gives 年, and year "3" with 36 gives 3年. Any
                    // other pair leaves the label empty. A year reply is expected to carry the
                    // total months, even though the request sent `mouthNub` "0".
                    if (beans.get(0).getYear_num().equals("0") && beans.get(0).getMouth_num() == 1) {
                        time = "月";
                    } else if (beans.get(0).getYear_num().equals("0") && beans.get(0).getMouth_num() == 3) {
                        time = "季";
                    } else if (beans.get(0).getYear_num().equals("1") && beans.get(0).getMouth_num() == 12) {
                        time = "年";
                    } else if (beans.get(0).getYear_num().equals("3") && beans.get(0).getMouth_num() == 36) {
                        time = "3年";
                    }
                    // `Double.valueOf` reformats the original amount, so "100" shows as 100.0. A
                    // non-numeric value throws `NumberFormatException`.
                    mBuyTotalPricetv.setText("原价：￥" + Double.valueOf(beans.get(0).getOld_amount()) + "/" +
                            time);
                    // `setFlags` replaces all of the paint's flags with strike-through plus
                    // anti-alias.
                    mBuyTotalPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // Shows only the first ten characters of the expiry time string.
                    mBusTimetv.setText("到期时间：" + beans.get(0).getCombo_expire_time().substring(0, 10));
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // A failed price request shows the message and closes the screen, since nothing
                // can be bought without prices.
                ToastUtil.show(MineCommentBuyBottomPopActivity.this, message);
                finish();
            }
        });

        // The four cells are added in the same order as the index mapping in the grid click
        // handler. The first starts selected to match the one-month defaults.
        MinePackageBean bean = new MinePackageBean();
        bean.name = "1个月";
        bean.isSelected = true;
        MinePackageBean bean22 = new MinePackageBean();
        bean22.name = "1季度";
        bean22.isSelected = false;
        MinePackageBean bean2 = new MinePackageBean();
        bean2.name = "1年";
        bean2.isSelected = false;
        MinePackageBean bean3 = new MinePackageBean();
        bean3.name = "3年";
        bean3.isSelected = false;
        mGridviewAdapter.onlyAdd(bean);
        mGridviewAdapter.onlyAdd(bean22);
        mGridviewAdapter.onlyAdd(bean2);
        mGridviewAdapter.add(bean3);
        // The first price request uses the one-month defaults, so the screen fills without a tap.
        mGetPackageAmountBiz.request(mSelectBean.getId(), "" + fromtype, "" + yearnum, "" + isMouth, "" + mouthNub);
        mGetPackagePayOrderBiz = new GetPackagePayOrderBiz(new GetPackagePayOrderBiz.Callback() {

            @Override
            public void onSuccess(OrderPackageBean bean) {
                // On success the order bean and source go to the payment screen. Finishing here
                // means back from payment does not return to this screen.
                Intent intent = new Intent(MineCommentBuyBottomPopActivity.this, MinePackageOpenPayActivity.class);
                intent.putExtra("isshowdialog", true);
                intent.putExtra("extra:info", bean);
                intent.putExtra("extra:from_where", fromtype);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(MineCommentBuyBottomPopActivity.this, message);
            }
        });

        // Swaps the tick drawable to follow the checked state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton view, boolean ischecked) {
                if (ischecked) {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
                } else {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
                }
            }
        });
        // The box starts ticked. The drawable is also set directly, so it shows ticked even if
        // `setChecked` triggers no change.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        mGetPayPackageProvision = new GetPayPackageProvision(new GetPayPackageProvision.Callback() {

            @Override
            public void onSuccess(String url) {
                // The flag is cleared on success and on failure, so the agreement link can be
                // tapped again.
                isrequestserver = false;
                Intent intent = new Intent(MineCommentBuyBottomPopActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "定制化服务套餐认购协议");
                intent.putExtra("extra:url", url);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                isrequestserver = false;
                ToastUtil.show(MineCommentBuyBottomPopActivity.this, message);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back reports a cancelled result, the same as the close button.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.immediately_open_tv:
                // 同意契约
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(MineCommentBuyBottomPopActivity.this, "您尚未勾选同意示例机构定制化服务套餐认购协议！");
                    break;
                }
                // Submits the last price reply as the order.
                if (mSelectedPackages != null && mSelectedPackages.size() > 0) {
                    mGetPackagePayOrderBiz.request(mSelectedPackages);
                } else {
                    ToastUtil.show(MineCommentBuyBottomPopActivity.this, "未获取到套餐信息，请重新选择！");
                }

                break;
            case R.id.right_close:// 返回
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.service_xy_tv:// 查看协议
                if (mSelectedPackages != null && mSelectedPackages.size() > 0) {
                    // Ignores the tap while a request is pending; returning here has the same
                    // effect as break.
                    if (isrequestserver) {
                        return;
                    }
                    isrequestserver = true;
                    // The agreement request carries the package id, source and `yearnum`, but not
                    // the month values.
                    mGetPayPackageProvision.requestComboPackage(mSelectBean.getId(), "" + fromtype, "" + yearnum);
                } else {
                    ToastUtil.show(MineCommentBuyBottomPopActivity.this, "未获取到套餐信息，请重新选择！");
                }
                break;
        }
    }

    /**
     * Rows of the detail list under the price, one per entry in the price reply, each showing the
     * entry's name.
     */
    private class BuyPackageDetailAdapter extends BaseAbsAdapter<MinePackageStandardAmountBean> {

        public BuyPackageDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a new row for every position and sets only the name text.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .item_bottom_buy_standard_package_detail, null);
            TextView mDetailNametv = (TextView) convertView
                    .findViewById(R.id.buy_name_tv);
            TextView mDetailNumtv = (TextView) convertView
                    .findViewById(R.id.buy_num_tv);
            mDetailNametv.setText(getItem(position).getName());
            return convertView;
        }
    }
}
