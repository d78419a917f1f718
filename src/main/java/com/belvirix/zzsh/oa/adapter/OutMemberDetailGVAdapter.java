/*
 * Supplies square image cells for a grid, one per picture of an out-of-office explanation,
 * building each cell in code without a layout file.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

import java.util.List;

/**
 * The pictures of an out-of-office explanation, in a grid.
 */
public class OutMemberDetailGVAdapter extends BaseAbsAdapter<OAOutMemberRecordInfoBean.OutExplain.ImgBean> {

    public OutMemberDetailGVAdapter(Context context, List<OAOutMemberRecordInfoBean.OutExplain.ImgBean> img) {
        super(context);
        // A null list leaves the base adapter's own data as it is.
        if (img != null) setDataSource(img);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; otherwise a new one is created.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // This is 80 dp in pixels, truncated: density 2.0 gives 160 and density 1.5 gives 120.
        int size = (int) (mContext.getResources().getDisplayMetrics().density * 80);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        OAImageLoader.displayImage(getItem(position).img, imageView);
        return imageView;
    }
}
