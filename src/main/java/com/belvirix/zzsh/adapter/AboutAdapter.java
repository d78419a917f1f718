/*
 * Binds each MomentDetailAboutBean into a litem_about row: a rounded image with title and
 * description text. The image address is given a scheme before it is loaded.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.MomentDetailAboutBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class AboutAdapter extends RecyclerViewAdapter<MomentDetailAboutBean> {

    public AboutAdapter(Context context) {
        super(context, R.layout.litem_about);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MomentDetailAboutBean item) {

        if (item.img.contains("http")) {
            setImageViewRound(holder, R.id.aboutImage, item.img, 3);
        } else {
            setImageViewRound(holder, R.id.aboutImage, "https://" + item.img, 3);
        }
        holder.setText(R.id.titleTv, item.title);
        holder.setText(R.id.contentTv, item.description);

    }
}
