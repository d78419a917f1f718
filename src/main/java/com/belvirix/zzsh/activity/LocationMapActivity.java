/*
 * Lets the user pick a place on a map and returns it to the caller. The map follows the device
 * location through the LocationSource and AMapLocationListener callbacks. Each time the camera
 * settles, a search for places within 1000 m of the map centre refills the list. A typed keyword
 * switches to a city-wide keyword search instead, which moves the map to the first hit and stops
 * camera moves from replacing those results until the keyword is cleared. Both searches deliver to
 * onPoiSearched, which refills mPoiItems for PoiAdapter. Tapping a row copies the place into the
 * shared LocationUtils and finishes with the result.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点: shows the map at the current location and the places around the map centre (or the
 * places matching the typed keyword). Picking a place stores it in LocationUtils (province, city,
 * city code, ad code, coordinates, address) and returns it as the "poiItem" extra with RESULT_OK.
 */
public class LocationMapActivity extends BaseActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {

    private MapView mMapView;
    private AMap mAMap;
    private EditText mSearchEt;
    private ListView mListView;
    private TextView mEmptyTv;
    private PoiAdapter mAdapter;
    /**
     * Shared by the search callback, which rewrites it, and by PoiAdapter and the row click
     * handler, which read it by position.
     */
    private final List<PoiItem> mPoiItems = new ArrayList<>();
    /**
     * Set only while the map has activated this location source; it is null after deactivate, so
     * later fixes are not forwarded to the map.
     */
    private OnLocationChangedListener mLocationChangedListener;
    /**
     * Kept from onCreate until initialize hands it to MapView.onCreate.
     */
    private Bundle mSavedInstanceState;
    /**
     * City code that limits both searches. It starts from LocationUtils and is replaced by each
     * location fix that carries a non-empty code.
     */
    private String mCityCode = "";
    /**
     * True after a non-empty keyword search. While it is true, onCameraChangeFinish does not run
     * the around-centre search.
     */
    private boolean mKeywordSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_location_map);
    }

    @Override
    protected void findView() {
        mMapView = (MapView) findViewById(R.id.location_map_view);
        mSearchEt = (EditText) findViewById(R.id.location_map_search_et);
        mListView = (ListView) findViewById(R.id.location_map_lv);
        mEmptyTv = (TextView) findViewById(R.id.location_map_empty_tv);
        findViewById(R.id.location_map_back_tv).setOnClickListener(this);
        findViewById(R.id.location_map_search_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // MapView.onCreate must run before getMap and before the lifecycle calls forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        LocationUtils.getInstance(this).initMapLocation(mAMap, this);
        mAMap.setOnCameraChangeListener(this);
        mAdapter = new PoiAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyTv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPoiItems directly, since the adapter shows that list one
                // row per item.
                select(mPoiItems.get(position));
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword();
                    return true;
                }
                return false;
            }
        });
        mCityCode = LocationUtils.getInstance(this).getCityCode();
        double lat = LocationUtils.getInstance(this).getLatitude();
        double lon = LocationUtils.getInstance(this).getLongitude();
        // Moves the map only when both stored coordinates are positive; a stored value of 0 is
        // taken to mean no saved position.
        if (lat > 0 && lon > 0) {
            LocationUtils.getInstance(this).moveMapLocation(mAMap, new LatLng(lat, lon));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_map_back_tv:
                finish();
                break;
            case R.id.location_map_search_tv:
                searchKeyword();
                break;
            default:
                break;
        }
    }

    /** Searches the typed keyword in the current city; an empty keyword goes back to the places around the centre. */
    private void searchKeyword() {
        // The text is trimmed, so a keyword of only spaces counts as empty and returns to the
        // around-centre mode.
        String keyword = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            mKeywordSearch = false;
            // Leaves keyword mode and searches around the current camera target at once, rather
            // than waiting for the camera to move.
            CameraPosition position = mAMap.getCameraPosition();
            if (position != null) {
                searchAround(position.target);
            }
            return;
        }
        mKeywordSearch = true;
        // No category is given and the search is limited to mCityCode. It asks for the first page
        // with up to 30 places.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", mCityCode);
        query.setPageSize(30);
        query.setPageNum(0);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchAround(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The keyword is empty and the bound is a 1000-metre circle around the given point, so the
        // results are the places near it.
        PoiSearch.Query query = new PoiSearch.Query("", "", mCityCode);
        query.setPageSize(30);
        query.setPageNum(0);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the picked place into LocationUtils before returning it. A place without coordinates
     * keeps the previously stored latitude and longitude. The address joins city, district,
     * snippet and title with no separators, so "A"+"B"+"C"+"D" is stored as "ABCD".
     */
    private void select(PoiItem poiItem) {
        LocationUtils utils = LocationUtils.getInstance(this);
        utils.setProvince(poiItem.getProvinceName());
        utils.setCity(poiItem.getCityName());
        utils.setCityCode(poiItem.getCityCode());
        utils.setAdCode(poiItem.getAdCode());
        if (poiItem.getLatLonPoint() != null) {
            utils.setLatitude(poiItem.getLatLonPoint().getLatitude());
            utils.setLongitude(poiItem.getLatLonPoint().getLongitude());
        }
        utils.setAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + poiItem.getTitle());
        Intent intent = new Intent();
        // The PoiItem goes back whole as the "poiItem" extra, and RESULT_OK is set before finish
        // so the caller receives it.
        intent.putExtra("poiItem", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationChangedListener = onLocationChangedListener;
        // Location updates are started through LocationUtils with this activity as the listener,
        // so fixes arrive in onLocationChanged.
        LocationUtils.getInstance(this).activate(this, this);
    }

    @Override
    public void deactivate() {
        mLocationChangedListener = null;
        LocationUtils.getInstance(this).stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or a fix with a non-zero error code is dropped whole: it does not move the
        // map or change the city code.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        if (mLocationChangedListener != null) {
            mLocationChangedListener.onLocationChanged(aMapLocation);
        }
        // An empty city code in the fix keeps the previous one, so searches stay limited to the
        // last known city.
        if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
            mCityCode = aMapLocation.getCityCode();
        }
        // Each good fix moves the map. When not in keyword mode, the camera settling there then
        // triggers a search around that point.
        LocationUtils.getInstance(this).resetMapLocation(mAMap,
                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after every camera stop, whether from a drag or from a programmatic move. In
        // keyword mode the list is left alone.
        if (!mKeywordSearch && cameraPosition != null) {
            searchAround(cameraPosition.target);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Cleared before the result is checked, so a failed search or any code other than 1000
        // leaves an empty list and shows the empty view.
        mPoiItems.clear();
        if (code == 1000 && poiResult != null && poiResult.getPois() != null) {
            mPoiItems.addAll(poiResult.getPois());
        }
        mAdapter.notifyDataSetChanged();
        // In keyword mode the map moves to the first hit. mKeywordSearch is true, so the camera
        // stop that follows does not replace the keyword list.
        if (mKeywordSearch && !mPoiItems.isEmpty() && mPoiItems.get(0).getLatLonPoint() != null) {
            LatLonPoint point = mPoiItems.get(0).getLatLonPoint();
            LocationUtils.getInstance(this).moveMapLocation(mAMap, new LatLng(point.getLatitude(), point.getLongitude()));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map is destroyed, since onLocationChanged would
        // otherwise keep using mAMap.
        LocationUtils.getInstance(this).stopLocation();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Reads mPoiItems live and holds no copy, so every change to the list must be followed by
     * notifyDataSetChanged, as onPoiSearched does.
     */
    private class PoiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPoiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mPoiItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused and only its two texts are rewritten.
                convertView = getLayoutInflater().inflate(R.layout.item_location_map, parent, false);
            }
            PoiItem item = mPoiItems.get(position);
            ((TextView) convertView.findViewById(R.id.item_location_map_title_tv)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.item_location_map_address_tv)).setText(item.getSnippet());
            return convertView;
        }
    }
}
