/*
 * Supplies AMap with a custom info window for a tapped marker. `getInfoWindow` copies the marker's
 * position and snippet into fields, then inflates `view_infowindow` and shows the snippet in
 * `info_name`. `getInfoContents` returns null.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    /**
     * Taken from the application when the adapter is constructed, so `App` must be initialised
     * first.
     */
    private Context mContext = App.getInstance().getBaseContext();
    private LatLng latLng;

    private LinearLayout navigation;
    private LinearLayout call;
    private String agentName;
    private TextView nameTV, addrTV;
    private String snippet;

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        // A new view is inflated on every call. `latLng` and `snippet` are overwritten each time
        // and hold the most recently shown marker.
        return initView();
    }

    private void initData(Marker marker) {
        /**
         * 获取地图页面点击后传到高德地图中Marker的数据
         */
        latLng = marker.getPosition();
        snippet = marker.getSnippet();
    }

    private View initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_infowindow, null);
        nameTV = (TextView) view.findViewById(R.id.info_name);
        nameTV.setText(snippet);

        return view;
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


}
