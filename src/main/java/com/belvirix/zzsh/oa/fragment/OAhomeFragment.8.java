package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.utils.GlideLoadUtils;

import java.io.IOException;
import java.util.List;

/**
 * 主页
 */

public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener, AdapterView.OnItemClickListener {

    //地图
    private AMap mAMap;
    private LatLng latLng;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is only read on success.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 3: 图片裁剪返回
        if (requestCode == 3) {
            Uri path = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                // If the bitmap cannot be read, the listener is not called.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                mPhotoListener.onPictureSelected(path, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新地图上的员工标记
     *
     * @param array
     */
    private void upmapmarker(List<EmployeesLocationBean> array) {
        //清除地图上的标记
        mAMap.clear();
        for (int i = 0; i < array.size(); i++) {
            EmployeesLocationBean employeebean = array.get(i);
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                return;
            }
            Glide.with(getActivity()).load(employeebean.getImage()).
                    transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5,
                            getActivity().getResources().getColor(com.belvirix.zzsh.R.color.circle_shape)))
                    .placeholder(com.belvirix.zzsh.R.drawable.com_default_head_mark_ic)
                    .error(com.belvirix.zzsh.R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Markers are added as each avatar finishes loading, so they appear in
                            // load order rather than list order, and the shared latLng field holds
                            // the last one added.
                            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
                            //添加一个 marker
                            mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, "大本营\n人数：" + employeebean.getMember_count(), employeebean.getType()))));
                        }
                    });
        }
        //设置 marker 点击监听
        mAMap.setOnMarkerClickListener(this);
    }

    protected View getMyView(GlideDrawable bitmap, String number, String type) {
        // Inflated with no parent because the view is only rendered into a marker icon and never
        // attached.
        View view = LayoutInflater.from(getContext()).inflate(com.belvirix.zzsh.R.layout.oa_my_mark, null);
        //显示数字
        final TextView marker_tv_bottom = (TextView) view.findViewById(com.belvirix.zzsh.R.id.marker_tv_val);
        final TextView marker_tv_top = (TextView) view.findViewById(com.belvirix.zzsh.R.id.marker_tv_top);
        ImageView iv_img = (ImageView) view.findViewById(com.belvirix.zzsh.R.id.imageView1);
        iv_img.setImageDrawable(bitmap);
        marker_tv_bottom.setVisibility(View.GONE);
        // Only type "1" shows the top label, but the text is set for every type.
        if (type.equals("1")) {
            marker_tv_top.setVisibility(View.VISIBLE);
            marker_tv_top.setText(number);
        } else {
            marker_tv_top.setVisibility(View.GONE);
            marker_tv_top.setText(number);
        }
        return view;
    }


    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.clearFocus();
        addViewContent.setPressed(false);
        // Remember the view's own caching flag so it can be restored after the capture.
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-transparent background would be reused as is, so it is dropped
        // before being rebuilt with the transparent one.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // Copy the cache bitmap first, because the cache is destroyed on the next line and the
        // returned bitmap must outlive it.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        addViewContent.destroyDrawingCache();
        // Put back the caching flag and background color the view had before the capture.
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
}
