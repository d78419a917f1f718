/*
 * Binds popular bloggers into rows with a 35dp square head image and a nickname. An item without
 * memberId becomes the "more" entry and shows a fixed drawable instead of an avatar.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 知识-热门博主
 */
public class KnowHotBozhuAdapter extends RecyclerViewAdapter<KnowHotWeiboBean> {
    public KnowHotBozhuAdapter(Context context) {
        super(context, R.layout.litem_know_hot_weibo);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, KnowHotWeiboBean item) {
        // Params are rebuilt on every bind, so each head image is exactly 35dp square whatever the
        // layout declares.
        int size = SizeUtils.dp2px(mContext, 35);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        ImageView imageView = (ImageView) holder.getView(R.id.headImg);
        imageView.setLayoutParams(params);
        // An empty memberId selects the placeholder; otherwise the avatar goes through setHeadSrc.
        if (TextUtils.isEmpty(item.memberId)) {
            imageView.setImageResource(R.drawable.ic_know_bozhu_more);
        } else {
            //用户头像
            setHeadSrc(holder, R.id.headImg, item.avatar);
        }

        //用户名
        holder.setText(R.id.userNameTv, item.nickname);
    }
}
