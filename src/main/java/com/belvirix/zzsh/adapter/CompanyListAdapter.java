/*
 * Binds each NearbyActivityBean.CompanyBean to a litem_company_list row through
 * RecyclerViewAdapter, showing only its store name.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.NearbyActivityBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @description:公司列表 adapter
 */
public class CompanyListAdapter extends RecyclerViewAdapter<NearbyActivityBean.CompanyBean> {


    public CompanyListAdapter(Context context) {
        super(context, R.layout.litem_company_list);
    }

    @Override
    protected void onBindData(EasyRVHolder easyRVHolder, int position, NearbyActivityBean.CompanyBean bean) {
        // Each bind writes the store name again, so a reused row's text is fully replaced.
        easyRVHolder.setText(R.id.tvCompanyName, bean.getStore_name());
    }
}
