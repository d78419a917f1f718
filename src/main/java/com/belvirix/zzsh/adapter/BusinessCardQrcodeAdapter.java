/*
 * Shows business-card QR codes in a RecyclerView, one per QrcodeTypeBean. Type "0" is the personal
 * code; any other type is the building code, which also gets a refresh button. Taps on that button
 * go to a single listener set from outside, so the host decides how to get a new code.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.QrcodeTypeBean;
import com.belvirix.zzsh.utils.GlideUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class BusinessCardQrcodeAdapter extends RecyclerViewAdapter<QrcodeTypeBean> {

    public BusinessCardQrcodeAdapter(Context context) {
        super(context, R.layout.item_business_card_qrcode);
    }

    public interface onRefeshCodeListener {
        void onrefreshcode();
    }

    private onRefeshCodeListener mOnRefeshCodeListener;

    public void setmOnRefeshCodeListener(onRefeshCodeListener mOnRefeshCodeListener) {
        this.mOnRefeshCodeListener = mOnRefeshCodeListener;
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, QrcodeTypeBean item) {

        // 个人二维码 type为0
        holder.setText(R.id.info_code_type, item.type.equals("0") ? "个人二维码" : "大楼二维码,如已失效,");
        // Both side arrows are hidden for every item in this list.
        holder.getView(R.id.item_left_iv).setVisibility(View.GONE);
        holder.getView(R.id.item_right_iv).setVisibility(View.GONE);

        // Only non-personal codes show the refresh text, matching the label above that asks the
        // user to refresh an expired building code.
        if (item.type.equals("0")) {
            holder.getView(R.id.refresh_code_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.refresh_code_tv).setVisibility(View.VISIBLE);
        }

        GlideUtil.load(mContext, item.qrdodepaht, (ImageView) holder.getView(R.id.infoCodeImg));
        // 刷新二维码
        holder.getView(R.id.refresh_code_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRefeshCodeListener != null) {
                    mOnRefeshCodeListener.onrefreshcode();
                }
            }
        });

    }
}
