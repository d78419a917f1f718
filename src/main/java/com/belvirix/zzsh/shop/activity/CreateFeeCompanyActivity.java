/*
 * Collects the details for a new company (name, number, category, map-picked location, typed
 * detail address and agreement consent) and submits them through CreateFeeCompanyBiz, closing the
 * screen once creation succeeds. The category can come preset from the "extra:type_id" extra, or
 * be picked through CompanyCategoryActivity (request 121). The location is picked through
 * LocationMapActivity (request 256), after which the city and coordinates are read from
 * LocationUtils. Commit checks the fields in a fixed order and stops at the first one that is
 * missing.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;
import com.belvirix.zzsh.shop.biz.CreateFeeCompanyBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

public class CreateFeeCompanyActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox check_box;
    /** 店铺名称 */
    private EditText mCompanyNameEt;
    /** 店铺类别 */
    private TextView mBussinessTypeTv;
    /** 编号 */
    private EditText mCreateNumEt;
    /**
     * Set only when a category comes back from CompanyCategoryActivity.
     */
    private CompanyCategoryBean mBussinessType;
    /**
     * Category id sent on commit: taken from the intent extra, then replaced by any category the
     * user picks.
     */
    private String class_id;
    /**
     * Both stay 0.0 until a location result arrives, and are sent as they stand.
     */
    private double mLongitude,mLatitude;
    /**店铺位置*/
    private TextView selectAddressTv;
    /**详细地址*/
    private EditText inputAddressTv;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_create_free_company);
    }

    @Override
    protected void findView() {
        TitleBuilder t = new TitleBuilder(this);
        t.setTitleText("新建公司").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        mCreateNumEt = (EditText) findViewById(R.id.create_num_et);
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
        check_box = (CheckBox)findViewById(R.id.check_box);
        mBussinessTypeTv = (TextView) findViewById(R.id.check_type_tv);
        selectAddressTv = (TextView)findViewById(R.id.select_position_tv);
        inputAddressTv = (EditText)findViewById(R.id.inputAddressTv);
        setViewsOnClick(this,
                findViewById(R.id.commit_tv),
                findViewById(R.id.service_xy_tv),
                mBussinessTypeTv,
                selectAddressTv);
    }

    @Override
    protected void initialize() {
        class_id = getIntent().getStringExtra("extra:type_id");
        if(!TextUtils.isEmpty(class_id)){
            // Only ids "3", "31" and "32" get a label here. Any other id is kept in class_id, but
            // the label stays as the layout set it, which the commit check also inspects.
            switch (class_id){
                case "3":
                    mBussinessTypeTv.setText("酒店");
                    break;
                case "31":
                    mBussinessTypeTv.setText("公司");
                    break;
                case "32":
                    mBussinessTypeTv.setText("咨询培训");
                    break;
            }
        }

        // The listener is attached before setChecked(true) so that the check can switch the icon.
        // The explicit drawable below covers the case where the box was already checked and no
        // change fired.
        check_box.setOnCheckedChangeListener(this);//添加监听
        check_box.setChecked(true);//给个默认值
        check_box.setButtonDrawable(R.drawable.shop_box_tick_select);//默认图标
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            check_box.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            check_box.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This is the back image that TitleBuilder sets up in findView with this activity as
            // its listener.
            case R.id.left_iv:
                finish();
                break;

            case R.id.check_type_tv:
                // Request code 121 is the one handled in onActivityResult to read the chosen
                // category.
                startActivityForResult(new Intent(mContext, CompanyCategoryActivity.class), 121);
                break;

            case R.id.service_xy_tv:
                Intent sint = new Intent(this,ShopServiceAgreementActivity.class);
                sint.putExtra("extra:title","示例协会工作用户服务条款");
                sint.putExtra("extra:url","home/paper/workServiceProvision");
                startActivity(sint);
                break;

            case R.id.commit_tv:
                // Each failed check shows a toast and returns before any request is made, in this
                // order: name, category, agreement, map location, detail address.
                if(TextUtils.isEmpty(mCompanyNameEt.getText().toString())){//验证公司名称是否为空
                    ToastUtil.show(this,"您尚未填写名称！");
                    return;
                }
                // Both a visible label and an id are needed, because a preset id can exist without
                // a label.
                if (TextUtils.isEmpty(mBussinessTypeTv.getText().toString()) || class_id == null){//验证是否选择类别
                    ToastUtil.show(this,"您尚未选择类别！");
                    return;
                }
                if (!check_box.isChecked()) {//验证服务协议是否勾选
                    ToastUtil.show(this,"您尚未勾选同意示例协会服务协议！");
                    return;
                }

                // The first part is the city shown after map selection; the second is the user's
                // typed detail.
                String address = selectAddressTv.getText().toString();
                String address2 = inputAddressTv.getText().toString();

                if(TextUtils.isEmpty(address)){
                    ToastUtil.show(this,"请选择详细地址");
                    return;
                }
                if(TextUtils.isEmpty(address2)){
                    ToastUtil.show(this,"请输入详细地址");
                    return;
                }

                new CreateFeeCompanyBiz(new CreateFeeCompanyBiz.OnCreateListener() {
                    @Override
                    public void onCreateOk(String successMsg) {
                        ToastUtil.show(CreateFeeCompanyActivity.this,successMsg);
                        finish();
                    }

                    @Override
                    public void onCreateFail(String failMsg, int failCode) {

                    }
                }).request(mCreateNumEt.getText().toString(),mCompanyNameEt.getText().toString(),
                        "0",class_id,address + " " + address2,mLongitude,mLatitude);
                break;

            case R.id.select_position_tv:
                Intent intent = new Intent(this,LocationMapActivity.class);
                intent.putExtra(IntentConfig.IS_SELECT_ADDRESS,true);
                // Request code 256 is the one that makes onActivityResult read the location from
                // LocationUtils.
                startActivityForResult(intent,256);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the earlier selections remain.
        if(resultCode== RESULT_OK){
            switch (requestCode){
                case 256:
                    // The picked location is not read from the returned intent; the city and
                    // coordinates come from the LocationUtils instance, and only the city is
                    // shown.
                    String address = LocationUtils.getInstance(this).getCity();
                    mLongitude = LocationUtils.getInstance(this).getLongitude();
                    mLatitude = LocationUtils.getInstance(this).getLatitude();

                    selectAddressTv.setText(address);
                    break;
                case 121:
                    //获取反馈到的类别
                    mBussinessType = (CompanyCategoryBean) data.getSerializableExtra("extra:bussinessItem");
                    // The picked category's name replaces the label, and its id replaces any
                    // preset class_id.
                    mBussinessTypeTv.setText(mBussinessType.name);
                    class_id = mBussinessType.id;
                    break;
            }
        }
    }
}
