/*
 * Binds each job class entry of OAPermissionJobListBean into an item_roster_office row, showing
 * only its name in eoffic_name_tv, while RecyclerViewAdapter handles inflation and list storage.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class NewRosterPeopleSortTagAdapter extends RecyclerViewAdapter<OAPermissionJobListBean.MyjobclassBean> {
    public NewRosterPeopleSortTagAdapter(Context context) {
        super(context, R.layout.item_roster_office);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAPermissionJobListBean.MyjobclassBean data) {
        holder.setText(R.id.eoffic_name_tv, data.getName());
    }

}
