/*
 * Fills one customer row per CrmIndexListBean, rebinding every text and both marks on each call so
 * a recycled row keeps nothing from the customer it showed before.
 */
package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.utils.TimeUtil;

/**
 * Customer rows: name and company, category and source, the member in charge, creation time, a
 * "new" mark and, for a customer no longer valid (status 0), the invalid mark.
 */
public class OANewCrmIndexAdapter extends BaseAbsAdapter<CrmIndexListBean> {

    public OANewCrmIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_new_crm_index, parent, false);
        }
        // Every position must hold a non-null bean; its getters are read directly below.
        CrmIndexListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.crm_customer_name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.crm_company_name_tv)).setText(bean.getCompany_name());
        // Category and source are each added only when non-empty: both give 类别：A  来源：B, only a
        // source gives 来源：B, neither gives an empty line.
        StringBuilder type = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getCategory_name())) type.append("类别：").append(bean.getCategory_name()).append("  ");
        if (!TextUtils.isEmpty(bean.getSource_name())) type.append("来源：").append(bean.getSource_name());
        ((TextView) convertView.findViewById(R.id.crm_type_tv)).setText(type.toString());
        ((TextView) convertView.findViewById(R.id.crm_tracker_tv)).setText("负责人：" + (bean.getTracker() == null ? "" : bean.getTracker()));
        ((TextView) convertView.findViewById(R.id.crm_time_tv)).setText(TextUtils.isEmpty(bean.getAdd_time()) ? "" : TimeUtil.String2StringTimeToMin(bean.getAdd_time()));
        // Visibility is set in both branches so a recycled row loses its old marks; the new mark
        // needs is_new exactly 1 and the invalid mark needs status exactly 0.
        convertView.findViewById(R.id.crm_new_tv).setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.crm_invalid_tv).setVisibility(bean.getStatus() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
