/*
 * Lets the user pick a city from a pinyin-indexed list and hands the pick back to the caller
 * through setResult. onCreate puts a "#" placeholder row into mCities for the current location and
 * starts a high-accuracy AMap location request. initialize then fetches the area list. Its success
 * callback appends hot areas under "&" and all other areas under their first pinyin letter, sorts
 * the list, and binds the adapter and the side letter bar. onLocationChanged stops the client and
 * renames the placeholder to the located city or to a failure text, rebuilding the adapter each
 * time.
 */
package com.belvirix.zzsh.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.City;
import com.belvirix.zzsh.city.adapter.CityChooseAdapter;
import com.belvirix.zzsh.city.bean.Area;
import com.belvirix.zzsh.city.biz.GetCityListBiz;
import com.belvirix.zzsh.city.widget.CitySideLetterBar;
import com.belvirix.zzsh.city.widget.PinnedHeaderListView;
import com.belvirix.zzsh.city.widget.PinyinComparator;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.ConverChineseCharToEn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 城市选择
 */
@SuppressWarnings("deprecation")
public class CityChooseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AMapLocationListener {

    private PinnedHeaderListView mListView;
    private CitySideLetterBar mSideBar;
    private CityChooseAdapter mAdapter;
    /**
     * Shared by the list callback and the location callback; each of them rebuilds the adapter
     * from it. onItemClick reads it by list position.
     */
    private List<City> mCities = new ArrayList<>();
    private GetCityListBiz mCityListBiz;
    /**
     * Only its size is used afterwards: onItemClick treats positions 1 to this size as hot-area
     * rows.
     */
    private List<Area> mHotAreas;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra needs one; the whole list goes
     * back to the caller with every pick.
     */
    private ArrayList<Area> mAllAreas;
    /*高德地图*/
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Starts at fixed default coordinates and is replaced by the latitude and longitude of each
     * successful fix.
     */
    private LatLonPoint mCenterPoint = new LatLonPoint(24.45681847, 118.07351768);
    private Dialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The placeholder row is marked by firstNamePy "#". onLocationChanged finds it by that
        // marker, so the marker must stay unique in the list.
        City city = new City();
        city.cityName = "定位中...";
        city.firstNamePy = "#";
        mCities.add(city);
        // The client is created at most once per instance; stopLocation destroys it and sets it
        // back to null.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
        setContentView(R.layout.city_choose_activity);
    }

    @Override
    protected void findView() {
        mListView = (PinnedHeaderListView) findViewById(R.id.list);
        mSideBar = (CitySideLetterBar) findViewById(R.id.side_bar);
    }

    @Override
    protected void initialize() {
        mHotAreas = new ArrayList<>();
        mAllAreas = new ArrayList<>();
        initBiz();
    }

    private void initBiz() {
        mCityListBiz = new GetCityListBiz(new GetCityListBiz.OnGetCityListListener() {
            @Override
            public void onSuccess(List<Area> hotAreas, List<Area> allAreas) {
                mHotAreas.addAll(hotAreas);
                mAllAreas.addAll(allAreas);
                // Appends the converted areas after the placeholder already in mCities, then sorts
                // the combined list by its pinyin fields.
                getCityData(hotAreas, allAreas);
                Collections.sort(mCities, new PinyinComparator());// 根据a-z进行排序源数据
                mAdapter = new CityChooseAdapter(CityChooseActivity.this, mCities);
                mListView.setAdapter(mAdapter);
                // The adapter also serves as the scroll listener, which the pinned-header list
                // uses while scrolling.
                mListView.setOnScrollListener(mAdapter);
                mListView.setOnItemClickListener(CityChooseActivity.this);
                mListView.setPinnedHeaderView(LayoutInflater.from(CityChooseActivity.this).inflate(
                        R.layout.item_city_choose_header, mListView, false));

                // 导入侧边栏
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);

                // Binds the letter bar to the list so that touching a letter can move the list.
                mSideBar.setListView(mListView);
            }

            @Override
            public void onFail(String message, int code) {
                // On failure the activity only shows a toast. No adapter is bound here, so the
                // list stays empty until a location callback binds the placeholder row.
                ToastUtil.show(CityChooseActivity.this, message);
            }
        });
        mCityListBiz.request();
    }


    /**
     * Each area becomes a City with uppercase initials (lastNamePy), the full pinyin with hyphens
     * removed (namePy), and the digit forms of both. Hot areas all share the "&" group key. Other
     * areas take the first character of their initials, so an area whose initials start with "X"
     * is grouped under "X". An empty lastNamePy would make substring(0,1) throw
     * StringIndexOutOfBoundsException.
     */
    private void getCityData(List<Area> hotAreas, List<Area> allAreas) {
        for (int i = 0; i < hotAreas.size(); i++) {
            // 获取城市英文名称,注意大小写
            City city = new City();
            city.cityName = hotAreas.get(i).area_name;
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName);
            city.namePy=city.namePy.replace("-","");
            city.lastNameToNumber=ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber=ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-","");
            city.firstNamePy="&";
            mCities.add(city);
        }
        for (int i = 0; i < allAreas.size(); i++) {
            // 获取城市英文名称,注意大小写
            City city = new City();
            city.cityName = allAreas.get(i).area_name;
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName);
            city.namePy=city.namePy.replace("-","");
            city.lastNameToNumber=ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber=ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-","");
            city.firstNamePy=city.lastNamePy.substring(0,1);
            mCities.add(city);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Position 0 is read as the location row and returns RESULT_OK with no Intent.
        if (position == 0) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Hot-area rows and other rows return the same extras: the City at that position and the
        // full area list.
        if (position <= mHotAreas.size() && position > 0) {
            Intent intent = new Intent();
            intent.putExtra("extra:area_item", mCities.get(position));
            intent.putParcelableArrayListExtra("extra:list", mAllAreas);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra:area_item", mCities.get(position));
            intent.putParcelableArrayListExtra("extra:list", mAllAreas);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_iv) finish();

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stopping first means only the first fix is handled; later fixes need a new client.
        stopLocation();
        // A null location counts as a failure: the placeholder gets the failure text and the
        // adapter is rebuilt.
        if (amapLocation == null){
            if (!CollectionUtil.isEmpty(mCities)){
                for (int i=0;i<mCities.size();i++){
                    if (mCities.get(i).firstNamePy.equals("#")){
                        mCities.get(i).cityName="未定位到您位置";
                    }
                }
            }
            mAdapter = new CityChooseAdapter(CityChooseActivity.this, mCities);
            mListView.setAdapter(mAdapter);
            return ;
        }
        // An AMap error code of 0 means the fix succeeded.
        if (amapLocation.getErrorCode() == 0){
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            mCenterPoint = new LatLonPoint(geoLat, geoLng);

            // The city and the coordinates are saved as strings; a latitude of 24.45681847 is
            // stored as "24.45681847".
            DaoSharedPreferences.getInstance().setLocationCity(amapLocation.getCity());
            DaoSharedPreferences.getInstance().setLocationLatInfo("" + geoLat);
            DaoSharedPreferences.getInstance().setLocationLonInfo("" + geoLng);
            if (!CollectionUtil.isEmpty(mCities)){
                for (int i=0;i<mCities.size();i++){
                    if (mCities.get(i).firstNamePy.equals("#")){
                        mCities.get(i).cityName=amapLocation.getCity();
                    }
                }
            }
            mAdapter = new CityChooseAdapter(CityChooseActivity.this, mCities);
            mListView.setAdapter(mAdapter);

            String city = amapLocation.getCity();
            LogUtil.info(CityChooseActivity.class,"当前定位城市："+city);
            return;
        }else {
            // A non-zero error code shows the locate_fail toast and then sets the same failure
            // text as the null case.
            ToastUtil.show(CityChooseActivity.this, getResources().getString(R.string.locate_fail));
            if (!CollectionUtil.isEmpty(mCities)){
                for (int i=0;i<mCities.size();i++){
                    if (mCities.get(i).firstNamePy.equals("#")){
                        mCities.get(i).cityName="未定位到您位置";
                    }
                }
            }
            mAdapter = new CityChooseAdapter(CityChooseActivity.this, mCities);
            mListView.setAdapter(mAdapter);
        }
    }
    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    /**
     * This method can run more than once, from onLocationChanged and again from onDestroy. After
     * the first call the client is null, so the guarded body is skipped.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
