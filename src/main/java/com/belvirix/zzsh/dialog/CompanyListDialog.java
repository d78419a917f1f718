/*
 * Shows a list of companies; tapping one copies its store name, store id, logo, company id and
 * address into a MyShopsBean with store_type "3", opens CityCompanyDetailActivity with that bean
 * and a jump type of 2, then closes the dialog. The constructor only builds the content, so the
 * caller must call show.
 */
package com.belvirix.zzsh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CompanyListAdapter;
import com.belvirix.zzsh.bean.NearbyActivityBean;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * desc   :企业列表
 */

public class CompanyListDialog extends Dialog {

    /**
     * Holds this dialog so the anonymous item listener can dismiss it.
     */
    private Dialog mDialog;

    public CompanyListDialog(final Activity context, List<NearbyActivityBean.CompanyBean> companys) {
        super(context, R.style.CustomDialogStyle);
        this.mDialog = this;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_company_list, null);
        RecyclerView mRecyclerView = (RecyclerView) root.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        CompanyListAdapter adapter = new CompanyListAdapter(context);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyActivityBean.CompanyBean>() {
            @Override
            public void onItemClick(View view, int position, NearbyActivityBean.CompanyBean item) {
                MyShopsBean myShopsBean = new MyShopsBean();
                myShopsBean.name = item.getStore_name();
                myShopsBean.storeId = item.getStore_id();
                myShopsBean.logo = item.getLogo();
                myShopsBean.companyId = item.getCompany_id();
                myShopsBean.address = item.getAddress();
                myShopsBean.store_type = "3";
                // Started from the passed activity, and the dialog closes only after the launch
                // call returns.
                Intent intent = new Intent(context, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", myShopsBean);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        // The list is set once here; the adapter is local, so the dialog offers no way to change
        // it later.
        adapter.addAll(companys);
        mRecyclerView.setAdapter(adapter);
        setContentView(root);
    }
}
