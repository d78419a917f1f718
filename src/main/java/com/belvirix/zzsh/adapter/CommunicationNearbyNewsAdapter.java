/*
 * Fills one list row per nearby news station from a NearbyNewsBean. It loads the logo with Glide
 * and shows the name, and the description text goes into the view whose id names an address.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.NearbyNewsBean;
import com.bumptech.glide.Glide;

/**
 * 附近的新闻台
 */
public class CommunicationNearbyNewsAdapter extends BaseAbsAdapter<NearbyNewsBean> {

    public CommunicationNearbyNewsAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_communication_nearby_news, parent, false);
        }
        NearbyNewsBean item = getItem(position);
        // The recycled ImageView is handed to Glide for every bind, so the current item's logo
        // replaces whatever the reused row showed before.
        Glide.with(mContext).load(item.logo).into((ImageView) convertView.findViewById(R.id.nearby_news_logo_iv));
        ((TextView) convertView.findViewById(R.id.nearby_news_name_tv)).setText(item.news_name);
        ((TextView) convertView.findViewById(R.id.nearby_news_address_tv)).setText(item.description);
        return convertView;
    }
}
