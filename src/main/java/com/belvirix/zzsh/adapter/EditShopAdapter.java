/*
 * Shows the user's companies or shops as list rows, each with a Glide-loaded logo and the name
 * from MyShopsBean. Rows come from the base adapter's data and are reused through convertView.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.bumptech.glide.Glide;

/**
 * 我的公司/店铺
 */
public class EditShopAdapter extends BaseAbsAdapter<MyShopsBean> {

    public EditShopAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the item layout's own layout
            // params apply, while the list adds the view itself.
            convertView = mInflater.inflate(R.layout.item_edit_shop, parent, false);
        }
        MyShopsBean item = getItem(position);
        Glide.with(mContext).load(item.logo).into((ImageView) convertView.findViewById(R.id.edit_shop_logo_iv));
        ((TextView) convertView.findViewById(R.id.edit_shop_name_tv)).setText(item.name);
        return convertView;
    }
}
