/*
 * Binds each company item into a row showing its logo, loaded through the base adapter's
 * setHeadSrc, and its store_name as the label.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 爆纲热点-热招企业
 */
public class HotEnterpriseHAdapter extends RecyclerViewAdapter<NearbyCompanyBean> {
    public HotEnterpriseHAdapter(Context mContext) {
        super(mContext, R.layout.litem_hot_enterprise);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, NearbyCompanyBean item) {
        // The logo goes through the same helper the other adapters here use for user avatars.
        setHeadSrc(holder, R.id.userHeadImgView, item.logo);
        holder.setText(R.id.hotEnterpriseTv, item.store_name);
    }
}
