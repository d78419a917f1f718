/*
 * Shows the store's current paid package with its expiry and extension packs, lets the user pick
 * one renewal standard from a list, and forwards that choice to MineBuyRenewfeeBottomPopActivity.
 * initialize reads the store id and type from the intent and asks GetBindPackageBiz for the bound
 * package. Only the success path calls setcontent, which fills the package rows, stores mPaidBean
 * and then requests the standard lists for types "1" and "2". The standard-list callback needs
 * mPaidBean to be set already so it can pre-check the standard whose id matches the paid combo id.
 * Row taps and the submit button both read and write mSelectBean.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.adapter.MinePackageOpenAdapter;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.biz.GetBindPackageBiz;
import com.belvirix.zzsh.mine.biz.GetPackageOpenStandaList;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MineRenewFeePackageBuyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mPackageNameLL;
    private TextView mPackageOutTimetv;
    private UnScrollListView mStandardUnScrollListView;
    private MinePackageOpenAdapter mStandardAapter;
    private TextView mSubmittv;
    /**
     * Standard chosen for renewal; set by a row tap or by the pre-check in the standard-list
     * callback, and null until one of those runs.
     */
    private MinePackageStandardBean mSelectBean;
    private GetBindPackageBiz mGetBindPackageBiz;
    /**
     * Package returned by GetBindPackageBiz; stays null if that request fails or returns null,
     * which turns off pre-selection, and is sent as extra:info to the next screen.
     */
    private MineAllPaidPackageBean mPaidBean;
    /**
     * Both values come from the launching intent and are passed unchanged to the package requests
     * and to the next screen.
     */
    private String storeid;
    private String storetype;
    private GetPackageOpenStandaList mGetPackageOpenStandaList;


    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_mine_renewfee_buy_package);
        new TitleBuilder(this).setTitleText("套餐续费").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPackageOutTimetv = (TextView) findViewById(R.id.package_outtime_tv);
        mPackageNameLL = (LinearLayout) findViewById(R.id.package_content_ll);
        mStandardUnScrollListView = (UnScrollListView) findViewById(R.id.buy_standard_package_paid_list);
        mStandardAapter = new MinePackageOpenAdapter(this);
        // The adapter starts empty and is only filled by the standard-list callback in initialize.
        mStandardUnScrollListView.setAdapter(mStandardAapter);
        mSubmittv = (TextView) findViewById(R.id.pay_btn_submit);
        mSubmittv.setOnClickListener(this);
        mStandardUnScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The tapped standard becomes the one submitted, whatever was pre-checked before.
                 mSelectBean =  (MinePackageStandardBean)mStandardAapter.getItem(position);
                // Every entry is cleared before the tapped one is set, so at most one standard
                // stays checked. When getItem returns an entry of the data source, that entry has
                // just been cleared, so the flip below always sets it to true and tapping a
                // checked row leaves it checked.
                for (int i = 0; i < mStandardAapter.getDataSource().size(); i++) {
                    mStandardAapter.getDataSource().get(i).setIscheck(false);
                }
                ((MinePackageStandardBean)mStandardAapter.getItem(position)).setIscheck(!((MinePackageStandardBean)mStandardAapter.getItem(position)).isIscheck());
                // Redraws the rows so the single check mark moves to the tapped row.
                mStandardAapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initialize() {
        storeid = getIntent().getStringExtra("extra:id");
        storetype = getIntent().getStringExtra("extra:from_where");
        mGetBindPackageBiz = new GetBindPackageBiz(new GetBindPackageBiz.Callback() {
            @Override
            public void onSuccess(MineAllPaidPackageBean mineAllPaidPackageBean) {
                setcontent(mineAllPaidPackageBean);
            }

            @Override
            public void onFailure(String s, int integer) {
                ToastUtil.show(MineRenewFeePackageBuyActivity.this, s);
            }
        });
        // The standard lists are not requested here; setcontent requests them after this call
        // succeeds, so mPaidBean is ready for pre-selection.
        mGetBindPackageBiz.request(storeid,storetype);
        //请求各套餐标准数据
        mGetPackageOpenStandaList = new GetPackageOpenStandaList(new GetPackageOpenStandaList.Callback() {
            @Override
            public void onSuccess(List<MinePackageStandardBean> minePackageStandardBeens) {
                // Only a non-empty list whose first entry has combo_type "1" is shown; a list from
                // either request is dropped otherwise. Example: with mPaidBean's combo id "7" and
                // entries "5", "7", "9", the second entry is checked and becomes mSelectBean.
                if (minePackageStandardBeens != null && minePackageStandardBeens.size() > 0 && minePackageStandardBeens.get(0).getCombo_type().equals("1")) {
                    mStandardAapter.setDataSource(minePackageStandardBeens);
                    for (int i = 0; i < minePackageStandardBeens.size(); i++) {
                        if (mPaidBean != null && minePackageStandardBeens.get(i).getId().equals(mPaidBean.getCombo_id())){
                            minePackageStandardBeens.get(i).setIscheck(true);
                            mSelectBean = minePackageStandardBeens.get(i);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String s, int integer) {
                ToastUtil.show(MineRenewFeePackageBuyActivity.this, s);
            }
        });
    }

    /**
     * 设置内容
     *
     * @param mineAllPaidPackageBean
     */
    private void setcontent(MineAllPaidPackageBean mineAllPaidPackageBean) {
        if (mineAllPaidPackageBean != null) {
            mPaidBean = mineAllPaidPackageBean;
            // Is_expire 0 shows the expiry time in grey; any other value shows the expired text in
            // red.
            if (mPaidBean.getIs_expire() == 0) {//没过期
                // Keeps the first ten characters of the expiry string, so that string needs at
                // least ten characters.
                mPackageOutTimetv.setText("到期时间：" + mineAllPaidPackageBean.getCombo_expire_time().substring(0, 10));
                mPackageOutTimetv.setTextColor(getResources().getColor(R.color.commo_grey_color));
            } else {
                mPackageOutTimetv.setTextColor(getResources().getColor(R.color.red_txt));
                mPackageOutTimetv.setText("已过期");
            }

            //包头
            View v = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header, null);
            TextView nametv = (TextView) v.findViewById(R.id.standard_package_name_tv);
            TextView nummtv = (TextView) v.findViewById(R.id.standard_package_num_tv);
            // The main package row hides its count view, while extension rows fill it as "X" plus
            // the count, for example a count of 3 shows "X3".
            nummtv.setVisibility(View.GONE);
            nametv.setText(mineAllPaidPackageBean.getCombo_name());
            mPackageNameLL.addView(v);
           //显示扩展包数据
            if (mineAllPaidPackageBean.getCombo_extend_list() != null && mineAllPaidPackageBean.getCombo_extend_list().size() > 0) {
                for (int i = 0; i < mineAllPaidPackageBean.getCombo_extend_list().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_mine_expansion_package_header, null);
                    TextView nametv2 = (TextView) view.findViewById(R.id.standard_package_name_tv);
                    TextView nummtv2 = (TextView) view.findViewById(R.id.standard_package_num_tv);
                   MineAllPaidPackageBean.ComboExtendListBean sub =  mineAllPaidPackageBean.getCombo_extend_list().get(i);
                    nametv2.setText(sub.getExtend_combo_name());
                    nummtv2.setText("X" + sub.getCombo_num());
                    mPackageNameLL.addView(view);
                }
            }

        }
        //请求各套餐标准数据
        mGetPackageOpenStandaList.request("1","" + storetype);
        mGetPackageOpenStandaList.request("2","" + storetype);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.pay_btn_submit:
                //选中的套餐标准数据携带给下个页面
                ArrayList openBeens = new ArrayList<>();
                if (mSelectBean == null && openBeens.size()  <= 0) {
                    ToastUtil.show(this, "请先选择套餐");
                } else {
                    Intent intent = new Intent(this, MineBuyRenewfeeBottomPopActivity.class);
                    intent.putParcelableArrayListExtra("extra:list_data", openBeens);
                    // Sends the selected standard id together with the store id, store type and
                    // paid package.
                    intent.putExtra("extra:id", mSelectBean.getId());
                    intent.putExtra("extra:company_id", storeid);
                    intent.putExtra("extra:from_where", storetype);
                    intent.putExtra("extra:info", mPaidBean);
                    startActivity(intent);
                }
                break;
        }

    }
}
