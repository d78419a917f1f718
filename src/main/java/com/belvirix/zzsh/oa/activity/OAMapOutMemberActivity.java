/*
 * Shows one field-work member's record on an AMap map: the company location plus each recorded
 * check-in point. onCreate reads the serialized record from the intent and parses its out_explain
 * JSON into entries. It builds a point list whose first element is the company and whose remaining
 * elements follow the entries in order. Each point gets a marker, the company one with its logo
 * loaded by Glide and the others labelled with their check-in time, and the camera then animates
 * to bounds covering every point. The map view's lifecycle is forwarded from the activity's own
 * callbacks.
 */
package com.belvirix.zzsh.oa.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.app.library.activity.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.GlideLoadBlueUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 外勤成员 地图
 */
public class OAMapOutMemberActivity extends BaseActivity implements View.OnClickListener {
    private TextureMapView map;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.acitivity_oa_out_member);
        map = (TextureMapView) findViewById(R.id.map);
        // TextureMapView must receive savedInstanceState here, along with the matching onResume,
        // onPause, onSaveInstanceState and onDestroy calls below, for the map to work.
        map.onCreate(savedInstanceState);
        aMap = map.getMap();

        OAOutMemberRecordInfoBean infoBean = (OAOutMemberRecordInfoBean) getIntent().getExtras().getSerializable("extra:info");
        List<LatLng> latLngs = new ArrayList<>();
        // The company point is always index 0, which the marker loop below relies on.
        latLngs.add(new LatLng(infoBean.record_data.company_info.latitude, infoBean.record_data.company_info.longitude));
        List<OAOutMemberRecordInfoBean.OutExplain> outExplains = parseList(infoBean.record_data.out_explain, new TypeToken<List<OAOutMemberRecordInfoBean.OutExplain>>() {
        }.getType());
        // Gson returns null for a null or empty JSON string, and parseList returns an empty list
        // on a parse error; either way only the company point is drawn.
        if (outExplains != null && outExplains.size() != 0) {
            for (OAOutMemberRecordInfoBean.OutExplain outExplain : outExplains) {
                latLngs.add(new LatLng(outExplain.location.lat, outExplain.location.lng));
            }
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < latLngs.size(); i++) {
            // Point i above 0 pairs with out_explain entry i - 1 because the company point was
            // inserted first; with two entries there are three points, and i = 1 uses entry 0.
            if (i == 0) {
                addMapMark(latLngs.get(i), infoBean.record_data.company_info.logo, true);
            } else {
                addMapMark(latLngs.get(i), outExplains.get(i - 1).newTime, false);
            }
            builder.include(latLngs.get(i));//把所有点都include进去（LatLng类型）
        }
        // 200 is the padding around the bounds and 2000 the animation time in milliseconds; both
        // callback methods do nothing.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200), 2000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });

        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("外勤成员").build();
    }

    /**
     * head_ur carries the logo URL for the company marker and the check-in time string for the
     * others; isDisplay chooses which meaning applies.
     */
    private void addMapMark(final LatLng latLng, final String head_ur, final boolean isDisplay) {
        // The company marker waits for Glide to deliver the circled, blue-bordered logo, so it is
        // added asynchronously and may appear after the check-in markers, which are added at once;
        // an empty URL falls back to the default head drawable.
        if (isDisplay) {
            Glide.with(this)
                    .load(TextUtils.isEmpty(head_ur) ? R.drawable.com_default_head_ic : head_ur)
                    .asBitmap()
                    .transform(new GlideLoadBlueUtils.GlideCircleTransformUtil(this, 5, getResources().getColor(R.color.blue_txt)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            View view = getMapView(resource, isDisplay, head_ur);
                            aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .anchor(0.5f, 0.8f)
                                    .icon(BitmapDescriptorFactory.fromView(view)));
                        }
                    });
        } else {
            View view = getMapView(null, isDisplay, head_ur);
            aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.8f)
                    .icon(BitmapDescriptorFactory.fromView(view)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * Empty, as all setup happens in onCreate.
     */
    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {

    }

    /**
     * Inflates a fresh marker layout each time and shows either the head image or the time label,
     * never both; check-in times are reformatted to HH:mm:ss and followed by 签到.
     */
    protected View getMapView(Bitmap icon, boolean isDisplay, String time) {
        View view = LayoutInflater.from(this).inflate(R.layout.out_member_marker, null);
        view.findViewById(R.id.viewBg);
        ImageView ivHead = (ImageView) view.findViewById(R.id.ivHead);
        TextView tvTop = (TextView) view.findViewById(R.id.marker_tv_top);
        if (isDisplay) {
            ivHead.setVisibility(View.VISIBLE);
            tvTop.setVisibility(View.GONE);
            ivHead.setImageBitmap(icon);
        } else {
            ivHead.setVisibility(View.GONE);
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(OATimeUtils.getTime(time, "HH:mm:ss") + "签到");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    /**
     * Any exception from Gson is swallowed, and the empty list created beforehand is returned
     * instead.
     */
    private <T> List<T> parseList(String jsonString, Type type) {
        List<T> entities = new ArrayList<>();
        try {
            entities = new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return entities;
    }
}
