/*
 * Sets the medical and social insurance deduction rule: a city, two amounts (et1 and et2), and two
 * member lists (thisCity and notCity). initialize loads starting values from the SalaryCompany
 * object held by App. The city picker fetches its province and city data once through
 * GetJobCityBiz. Picking the first city asks setCompanySalaryBiz for that city's members. The same
 * setCompanySalaryBiz callback handles both that member reply and the reply to submit. llManage
 * passes both member lists to OASalaryOwnerShipActivity, and the lists it returns replace them.
 * Submit validates the fields, joins member ids into comma-separated strings and sends everything
 * in one request.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.biz.OASetCompanySalaryBiz;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Function:OA->医社保扣款规则
 */

public class OASalaryRuleSecurityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCity, tvManage;
    private EditText et1, et2;
    /**
     * Empty until GetJobCityBiz succeeds; onClick uses that emptiness to choose between fetching
     * and showing the picker.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    //保存数据
    private OASetCompanySalaryBiz setCompanySalaryBiz;
    //城市分配
    private GetJobCityBiz mGetJobCityBiz;
    //全局数据
    private SalaryCompany t = null;
    /**
     * Member lists, refilled from three sources: the App object, the member reply from getData,
     * and the result of the ownership screen.
     */
    private List<SalaryCompany.CityMembersInfoBean> thisCity = new ArrayList<>();
    private List<SalaryCompany.CityMembersInfoBean> notCity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_security);
    }

    @Override
    protected void findView() {
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvManage = (TextView) findViewById(R.id.tvManage);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        findViewById(R.id.llCity).setOnClickListener(this);
        findViewById(R.id.llManage).setOnClickListener(this);
        //提交
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        //ui
        new TitleBuilder(this).setTitleText("医社保扣款规则")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .build();

        //城市分配
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> list) {
                // The whole list is replaced; if the reply is empty, no picker opens.
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(list);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                }
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(mContext, error);
            }
        });

        //设置全局数据
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String success) {
                // One callback serves both getData and request, so a reply containing
                // "this_city_members_info" is taken as member data and any other reply as the
                // result of submit.
                if (success != null && success.contains("this_city_members_info")) {
                    try {
                        Gson gson = new Gson();
                        // The parsed reply replaces t, and its member lists are read just below.
                        t = gson.fromJson(success, SalaryCompany.class);
                    } catch (JsonSyntaxException e) {

                    }

                    // Both lists are cleared first, so members from an earlier load do not remain.
                    thisCity.clear();
                    notCity.clear();
                    if (t.this_city_members_info != null) {
                        thisCity.addAll(t.this_city_members_info);
                    }
                    if (t.not_city_members_info != null) {
                        notCity.addAll(t.not_city_members_info);
                    }
                } else {
                    // Submit succeeded: the two entered amounts are returned under "BS" and "FBS".
                    Intent i = new Intent();
                    i.putExtra("BS", et1.getText().toString());
                    i.putExtra("FBS", et2.getText().toString());
                    setResult(RESULT_OK, i);
                    finish();
                }
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, error);
            }
        });

        //设置全局
        t = (SalaryCompany) App.getInstance().getObject();
        // Fields from the App object are set only when non-empty, so the layout's own text stays
        // otherwise.
        if (t != null) {
            if (!TextUtils.isEmpty(t.city)) {
                tvCity.setText(t.city);
            }
            if (!TextUtils.isEmpty(t.this_city_insurance)) {
                et1.setText(t.this_city_insurance);
            }
            if (!TextUtils.isEmpty(t.not_city_insurance)) {
                et2.setText(t.not_city_insurance);
            }
            if (t.this_city_members_info != null) {
                thisCity.addAll(t.this_city_members_info);
            }
            if (t.not_city_members_info != null) {
                notCity.addAll(t.not_city_members_info);
            }
        }
    }

    private void showCitychoice() {

        // options1Items holds provinces and options2Items is index-aligned with it:
        // options2Items.get(i) is the city list of province i.
        final List<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);

        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();  //二级数据
        for (int i = 0; i < mJobcityList.size(); i++) {//循环省
            ArrayList<HRJobCityBean.CityBean> beans = mJobcityList.get(i).getCity();
            options2Items.add(beans);
        }
        //选择地址
        OptionsPickerView pvOptions = new OptionsPickerView<HRJobCityBean>(this);
        pvOptions.setTitle("请选择城市");
        pvOptions.setPicker(options1Items, options2Items, true);

        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Members are loaded only when no city is shown yet, e.g. the first pick triggers
                // getData while a later pick, or a city already restored in initialize, only
                // changes the text.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    setCompanySalaryBiz.getData(options2Items.get(options1).get(option2).getName());
                }
                // The text is set after the emptiness check above; setting it first would make
                // that check always see a city.
                tvCity.setText(options2Items.get(options1).get(option2).getName());
            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both member lists are replaced with what the ownership screen returns under "newList1"
        // and "newList2".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            thisCity.clear();
            thisCity.addAll((Collection<? extends SalaryCompany.CityMembersInfoBean>) data.getSerializableExtra("newList1"));
            notCity.clear();
            notCity.addAll((Collection<? extends SalaryCompany.CityMembersInfoBean>) data.getSerializableExtra("newList2"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.llCity:
                // Fetches the city data only on the first tap; its success handler opens the
                // picker.
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.llManage:
                // The ownership screen needs a city chosen first.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.show(mContext, "请先选择城市");
                    return;
                }
                Intent i = new Intent(mContext, OASalaryOwnerShipActivity.class);
                i.putExtra("list1", (Serializable) thisCity);
                i.putExtra("list2", (Serializable) notCity);
                startActivityForResult(i, 1);
                break;
            case R.id.tvSubmit:
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.show(mContext, "请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(et1.getText().toString())) {
                    ToastUtil.show(mContext, "请输入医社保扣款金额");
                    return;
                } else if (et1.getText().toString().contains(".") && et1.getText().toString().endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }

                // et2 gets the same checks as et1 and shows the same messages.
                if (TextUtils.isEmpty(et2.getText().toString())) {
                    ToastUtil.show(mContext, "请输入医社保扣款金额");
                    return;
                } else if (et2.getText().toString().contains(".") && et2.getText().toString().endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }

                // Builds "id," for each member and then trims the final comma, e.g. ids 3 and 7
                // give "3,7,", which becomes "3,7"; an empty list stays "".
                String thisCityIds = "";
                for (SalaryCompany.CityMembersInfoBean b : thisCity) {
                    thisCityIds += b.member_id + ",";
                }
                String notCityIds = "";
                for (SalaryCompany.CityMembersInfoBean b : notCity) {
                    notCityIds += b.member_id + ",";
                }
                if (!TextUtils.isEmpty(thisCityIds)) {
                    thisCityIds = thisCityIds.substring(0, thisCityIds.length() - 1);
                }
                if (!TextUtils.isEmpty(notCityIds)) {
                    notCityIds = notCityIds.substring(0, notCityIds.length() - 1);
                }
                // City, both id strings and both amounts go in their fixed argument positions; the
                // reply comes back through the shared callback in initialize.
                setCompanySalaryBiz.request(4, null, null, null, null, null, null, tvCity.getText().toString(), thisCityIds, notCityIds, et1.getText().toString(), et2.getText().toString(), null);
                break;
        }
    }
}
