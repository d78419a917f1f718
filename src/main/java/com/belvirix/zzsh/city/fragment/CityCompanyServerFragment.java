package com.belvirix.zzsh.city.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.city.biz.GetCityShopDetailBiz;

/**
 * 企业服务页：经营类别、营业时间、联系电话和营业执照
 */
public class CityCompanyServerFragment extends BaseFragment {

    private TextView mClassTv;
    private TextView mBusinessHourTv;
    private TextView mTelephoneTv;
    private TextView mLicenseTv;
    private TextView mStatusTv;
    private GetCityShopDetailBiz mShopDetailBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_company_server_fragment, container, false);
    }

    @Override
    protected void findView() {
        mClassTv = (TextView) findViewById(R.id.class_tv);
        mBusinessHourTv = (TextView) findViewById(R.id.business_hour_tv);
        mTelephoneTv = (TextView) findViewById(R.id.telephone_tv);
        mLicenseTv = (TextView) findViewById(R.id.license_tv);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
    }

    @Override
    protected void initialize() {
        mShopDetailBiz = new GetCityShopDetailBiz(new GetCityShopDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail result) {
                if (result == null || getActivity() == null) {
                    return;
                }
                mClassTv.setText(result.store_class == null ? "" : result.store_class.class_name);
                mBusinessHourTv.setText(orNone(result.business_hour));
                mTelephoneTv.setText(orNone(result.telephone));
                mLicenseTv.setText(orNone(result.business_license));
                mStatusTv.setText("1".equals(result.status) ? "营业中" : "暂停营业");
            }

            @Override
            public void onFail(String result, int status) {
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), result);
                }
            }
        });
        if (getActivity() instanceof CityCompanyDetailActivity) {
            mShopDetailBiz.request(((CityCompanyDetailActivity) getActivity()).getStoreId());
        }
    }

    private static String orNone(String value) {
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }

    @Override
    public void onClick(View v) {
    }
}
