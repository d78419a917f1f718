package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.ChangeCompanyActivity;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import java.io.IOException;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private LatLng latLng;
    private AMap mAMap;
    private MyShopsBean mMyShopsBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 3: result of the photo crop screen
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // The crop screen returns the image Uri under this key. If reading the bitmap fails,
            // the listener is never called.
            Uri inputUri = data.getParcelableExtra("com.kevin.crop.InputUri");
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), inputUri);
                mPhotoListener.onPictureSelected(inputUri, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Redraws every employee marker from scratch. Entries with an empty latitude or longitude are
     * skipped, and markers appear asynchronously, in whatever order their images finish loading.
     */
    private void upmapmarker(List<EmployeesLocationBean> employeesLocationBean) {
        if (mAMap == null) {
            return;
        }
        // Removes all existing markers first, so calling this again with a new list replaces the
        // map contents instead of stacking duplicates.
        mAMap.clear();
        for (int j = 0; j < employeesLocationBean.size(); j++) {
            final EmployeesLocationBean employeebean = employeesLocationBean.get(j);
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            Glide.with(getActivity())
                    .load(employeebean.getImage())
                    .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape)))
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        // A marker is added only here, once the head image is ready, so an
                        // employee gets no marker until the load delivers a resource.
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Coordinates are non-empty at this point but still parsed as text, so
                            // a non-numeric value throws here. The field keeps whichever marker
                            // position was loaded last.
                            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
                            mAMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromView(
                                            getMyView(resource, "大本营\n人数：" + employeebean.getMember_count(), employeebean.getType()))));
                        }
                    });
        }
        // Registered even when no marker is added.
        mAMap.setOnMarkerClickListener(this);
    }


    /**
     * 获取自定义View
     *
     * @param resource   marker image
     * @param markerText text shown above the marker
     * @param type       "1" shows the text, anything else hides it
     * @return the marker view
     */
    protected View getMyView(GlideDrawable resource, String markerText, String type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView tvVal = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView tvTop = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageDrawable(resource);
        // The value label is always hidden. The top label gets the text in both branches, so only
        // its visibility depends on type.
        tvVal.setVisibility(View.GONE);
        if (type.equals("1")) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(markerText);
        } else {
            tvTop.setVisibility(View.GONE);
            tvTop.setText(markerText);
        }
        return view;
    }

    private void selectMaster() {
        // Does nothing until the shop bean has been set.
        if (mMyShopsBean != null) {
            Intent intent = new Intent(getActivity(), ChangeCompanyActivity.class);
            intent.putExtra("extra:shop_item", mMyShopsBean);
            startActivity(intent);
        }
    }
}
