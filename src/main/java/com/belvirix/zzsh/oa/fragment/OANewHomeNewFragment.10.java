package com.belvirix.zzsh.oa.fragment;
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
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import java.util.List;

/**
 * Home map screen that shows one marker per employee location, drawing the avatar loaded by Glide
 * into each marker icon.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener
        , AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private AMap mAMap;
    private MyShopsBean mMyShopsBean;
    private LatLng latLng;

    private void upmapmarker(final List<EmployeesLocationBean> result) {
        if (null == mAMap) {
            return;
        }
        // Removes all earlier markers first, so each call replaces what the map shows with the
        // given list.
        mAMap.clear();
        for (int i = 0; i < result.size(); i++) {
            final EmployeesLocationBean employeesLocationBean = result.get(i);
            if (TextUtils.isEmpty(employeesLocationBean.getLatitude()) || TextUtils.isEmpty(employeesLocationBean.getLongitude())) {
                return;
            }
            // Loading is asynchronous, so markers appear as each image finishes, not in list
            // order, and after this method has returned.
            Glide.with(getActivity())
                    .load(employeesLocationBean.getImage())
                    .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape)))
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Each callback overwrites this field, so it ends up holding the
                            // position of whichever marker was added last. A latitude or longitude
                            // that is not a number throws here.
                            latLng = new LatLng(Double.parseDouble(employeesLocationBean.getLatitude()), Double.parseDouble(employeesLocationBean.getLongitude()));
                            mAMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromView(getMyView(resource, "大本营\n人数：" + employeesLocationBean.getMember_count(), employeesLocationBean.getType())))
                            );

                        }
                    });
        }

        // The listener applies to the whole map, so it also covers markers the callbacks add
        // later.
        mAMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds the view that is rendered into the marker icon. The top label shows only when type is
     * "1", and type must not be null.
     */
    protected View getMyView(GlideDrawable drawable, String s, String type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView textView = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView textView2 = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageDrawable(drawable);
        // This marker never shows the value text.
        textView.setVisibility(View.GONE);
        if (type.equals("1")) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(s);
        } else {
            textView2.setVisibility(View.GONE);
            textView2.setText(s);
        }
        return view;
    }

    private void selectMaster() {
        MyShopsBean myShopsBean = mMyShopsBean;
    }
}
