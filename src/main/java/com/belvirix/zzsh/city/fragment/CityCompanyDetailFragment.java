package com.belvirix.zzsh.city.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.city.biz.GetCompanyDetailBiz;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 企业详情页：logo、名称、简介、电话、地址、营业时间
 */
public class CityCompanyDetailFragment extends BaseFragment {

    private ImageView mLogoIv;
    private TextView mNameTv;
    private TextView mClassTv;
    private TextView mDescriptionTv;
    private TextView mTelephoneTv;
    private TextView mAddressTv;
    private TextView mBusinessHourTv;
    private int mType;
    private StoreDetail mStoreDetail;
    private GetCompanyDetailBiz mDetailBiz;
    private OnGetStoreDetailListener mOnGetStoreDetailListener;
    private OnUpdateCollectStateListener mOnUpdateCollectStateListener;

    public void setType(int type) {
        this.mType = type;
    }

    public void setOnGetStoreDetailListener(OnGetStoreDetailListener listener) {
        this.mOnGetStoreDetailListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUpdateCollectStateListener) {
            mOnUpdateCollectStateListener = (OnUpdateCollectStateListener) context;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_company_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mClassTv = (TextView) findViewById(R.id.class_tv);
        mDescriptionTv = (TextView) findViewById(R.id.description_tv);
        mTelephoneTv = (TextView) findViewById(R.id.telephone_tv);
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mBusinessHourTv = (TextView) findViewById(R.id.business_hour_tv);
        mTelephoneTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mDetailBiz = new GetCompanyDetailBiz(new GetCompanyDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail result) {
                if (result == null || getActivity() == null) {
                    return;
                }
                mStoreDetail = result;
                showDetail();
                if (mOnGetStoreDetailListener != null) {
                    mOnGetStoreDetailListener.OnGetStoreDetailSucess(result);
                }
                if (mOnUpdateCollectStateListener != null) {
                    mOnUpdateCollectStateListener.updateCollectState(result);
                }
            }

            @Override
            public void onFail(String result, int status) {
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), result);
                }
            }
        });
        if (getActivity() instanceof CityCompanyDetailActivity) {
            mDetailBiz.request(((CityCompanyDetailActivity) getActivity()).getStoreId());
        }
    }

    private void showDetail() {
        GlideUtil.load(getActivity(), mStoreDetail.logo, mLogoIv);
        mNameTv.setText(mStoreDetail.store_name);
        mClassTv.setText(mStoreDetail.store_class == null ? "" : mStoreDetail.store_class.class_name);
        mDescriptionTv.setText(TextUtils.isEmpty(mStoreDetail.description) ? "暂无简介" : mStoreDetail.description);
        mTelephoneTv.setText(mStoreDetail.telephone);
        String area = mStoreDetail.area == null || mStoreDetail.area.area_name == null ? "" : mStoreDetail.area.area_name + " ";
        mAddressTv.setText(area + (mStoreDetail.address == null ? "" : mStoreDetail.address));
        mBusinessHourTv.setText(mStoreDetail.business_hour);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.telephone_tv && mStoreDetail != null && !TextUtils.isEmpty(mStoreDetail.telephone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStoreDetail.telephone));
            startActivity(intent);
        }
    }

    public interface OnGetStoreDetailListener {
        void OnGetStoreDetailSucess(StoreDetail storeDetail);
    }

    public interface OnUpdateCollectStateListener {
        void updateCollectState(StoreDetail storeDetail);
    }
}
