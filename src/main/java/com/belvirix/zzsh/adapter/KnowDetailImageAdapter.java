/*
 * Shows a post's images one per row at screen width minus 30dp, with a height that keeps each
 * image's aspect ratio from imgX and imgY.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.utils.ScreenUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.MomentImagesBean;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class KnowDetailImageAdapter extends RecyclerViewAdapter<MomentImagesBean> {

    public KnowDetailImageAdapter(Context mContext) {
        super(mContext, R.layout.litem_know_detail_image);
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final MomentImagesBean item) {
        // Height is width × imgY / imgX in double arithmetic: a 1000px width with imgX 800 and
        // imgY 600 gives 750. imgX must not be zero.
        int width = ScreenUtil.getInstance().getScreenWidth() - SizeUtils.dp2px(mContext, 30);
        //按图片宽高比计算高度
        int heightNum = (int) ((double) width * item.imgY / item.imgX);
        LogHupa.eLogHupa("适配器的高度：" + "宽度" + width + "高度" + heightNum);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        GlideUtil.loadWidthHeight(mContext, item.img, imageView, width, null);

        // Fixed pixel params make the view take this size instead of the size of the loaded
        // bitmap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heightNum);
        imageView.setLayoutParams(params);

        setImageViewRound(imageView, item.img, 5);
    }
}
