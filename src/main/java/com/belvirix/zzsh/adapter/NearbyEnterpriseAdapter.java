/*
 * Binds nearby enterprises into RecyclerView rows: the logo goes through the base class's
 * setImageSrc, followed by store name, address and distance text.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.bean.NearbyCompanyBean;

/**
 * 附近的企业
 */
public class NearbyEnterpriseAdapter extends RecyclerViewAdapter<NearbyCompanyBean> {

    public NearbyEnterpriseAdapter(Context context) {
        super(context, R.layout.item_nearby_enterprise);
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, NearbyCompanyBean item) {
        setImageSrc(holder, R.id.nearby_enterprise_logo_iv, item.logo);
        holder.setText(R.id.nearby_enterprise_name_tv, item.store_name);
        holder.setText(R.id.nearby_enterprise_address_tv, item.address);
        // The distance is shown as delivered, with no unit or rounding added by this adapter.
        holder.setText(R.id.nearby_enterprise_distance_tv, item.distance);
    }
}
