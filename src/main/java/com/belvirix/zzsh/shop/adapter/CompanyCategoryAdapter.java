/*
 * List adapter that shows only each company category's name, inflating the row layout when no
 * recycled view is offered.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;

/**
 * 公司分类
 */
public class CompanyCategoryAdapter extends BaseAbsAdapter<CompanyCategoryBean> {

    public CompanyCategoryAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_company_category, parent, false);
        }
        CompanyCategoryBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.company_category_name_tv)).setText(item.name);
        return convertView;
    }
}
