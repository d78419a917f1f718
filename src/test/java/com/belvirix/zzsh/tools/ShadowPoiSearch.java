package com.belvirix.zzsh.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AMap's place search (PoiSearch) on this host: the SDK asks AMap's servers, which can't be reached here, so the
 * search runs on the device over a small list of places near the device (around the launcher's and the tests'
 * locations) and the device's own place (where the location client says it is, with its address). A keyword matches
 * a place's name, street or district; a search bound keeps the places within its radius of its centre. The places
 * come sorted by distance (from the bound's centre, else from the device), those of the query's city first, a page
 * of the query's page size, handed to the listener on the main thread as the SDK's PoiResult with code 1000.
 * Register it with @Config(shadows = ...).
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    /** name | latitude | longitude | province | city | city code | district | ad code | street | business area */
    private static final String[] PLACES = {
        "天安门广场|39.9055|116.3976|北京市|北京市|010|东城区|110101|东长安街|天安门",
        "劳动人民文化宫|39.9093|116.4001|北京市|北京市|010|东城区|110101|东长安街天安门东侧|天安门",
        "中国国家博物馆|39.9051|116.4014|北京市|北京市|010|东城区|110101|东长安街16号|天安门",
        "北京饭店|39.9087|116.4073|北京市|北京市|010|东城区|110101|东长安街33号|王府井",
        "故宫博物院|39.9163|116.3972|北京市|北京市|010|东城区|110101|景山前街4号|景山",
        "中山公园|39.9097|116.3921|北京市|北京市|010|西城区|110102|中华路4号|西单",
        "王府井百货大楼|39.9135|116.4108|北京市|北京市|010|东城区|110101|王府井大街255号|王府井",
        "厦门火车站|24.4684|118.1147|福建省|厦门市|0592|思明区|350203|厦禾路900号|火车站",
        "厦门国际银行大厦|24.4667|118.1190|福建省|厦门市|0592|思明区|350203|厦禾路8号|中山路",
        "厦门文化艺术中心|24.4771|118.1222|福建省|厦门市|0592|思明区|350203|体育路95号|莲坂",
        "中山公园(厦门)|24.4597|118.0940|福建省|厦门市|0592|思明区|350203|公园南路|中山公园",
        "厦门大学|24.4374|118.0985|福建省|厦门市|0592|思明区|350203|思明南路422号|厦大",
    };

    private Context context;
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Implementation
    protected void searchPOIAsyn() {
        PoiSearch.Query q = query;
        PoiSearch.SearchBound b = bound;
        PoiSearch.OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<PoiItem> found = search(q, b);
            int size = q.getPageSize() > 0 ? q.getPageSize() : 20;
            int from = Math.max(q.getPageNum(), 1) - 1;
            ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from * size, found.size()),
                    Math.min((from + 1) * size, found.size())));
            int pages = (found.size() + size - 1) / size;
            if (l != null) {
                l.onPoiSearched(PoiResult.createPagedResult(q, b, new ArrayList<>(), new ArrayList<>(), size, pages, page), 1000);
            }
        });
    }

    private ArrayList<PoiItem> search(PoiSearch.Query q, PoiSearch.SearchBound b) {
        List<PoiItem> places = new ArrayList<>();
        PoiItem device = devicePlace();
        if (device != null) places.add(device);
        for (String row : PLACES) places.add(place(row.split("\\|")));

        LatLonPoint from = b != null && b.getCenter() != null ? b.getCenter()
                : q.getLocation() != null ? q.getLocation() : device != null ? device.getLatLonPoint() : null;
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim();
        String city = q.getCity() == null ? "" : q.getCity().trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem p : places) {
            if (!keyword.isEmpty() && !(p.getTitle() + p.getSnippet() + p.getAdName()).contains(keyword)) continue;
            if (q.getCityLimit() && !inCity(p, city)) continue;
            int distance = from == null ? 0 : (int) Math.round(meters(from, p.getLatLonPoint()));
            if (b != null && b.getCenter() != null && distance > b.getRange()) continue;
            p.setDistance(distance);
            found.add(p);
        }
        Collections.sort(found, Comparator.<PoiItem>comparingInt(p -> inCity(p, city) ? 0 : 1)
                .thenComparingInt(PoiItem::getDistance));
        return found;
    }

    private static boolean inCity(PoiItem p, String city) {
        return city.isEmpty() || city.equals(p.getCityCode()) || city.equals(p.getAdCode())
                || p.getCityName().startsWith(city) || city.startsWith(p.getCityName());
    }

    /** The device's own place: the location client's fix, named by its address past province, city and district. */
    private PoiItem devicePlace() {
        AMapLocation fix = ShadowAMapLocationClient.fix(context);
        if (fix.getErrorCode() != 0) return null;
        String address = fix.getAddress() == null ? "" : fix.getAddress();
        String street = address;
        for (String part : new String[] {fix.getProvince(), fix.getCity(), fix.getDistrict()}) {
            if (!TextUtils.isEmpty(part) && street.startsWith(part)) street = street.substring(part.length());
        }
        String cityCode = fix.getCityCode();
        String adCode = fix.getAdCode();
        // the device's business area: the one of the nearest listed place
        String area = "";
        double nearest = Double.MAX_VALUE;
        LatLonPoint here = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
        for (String row : PLACES) {
            String[] f = row.split("\\|");
            if (TextUtils.isEmpty(cityCode) && f[4].equals(fix.getCity())) cityCode = f[5];
            if (TextUtils.isEmpty(adCode) && f[4].equals(fix.getCity()) && f[6].equals(fix.getDistrict())) adCode = f[7];
            double d = meters(here, new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2])));
            if (d < nearest) {
                nearest = d;
                area = f[9];
            }
        }
        PoiItem p = new PoiItem("device", new LatLonPoint(fix.getLatitude(), fix.getLongitude()),
                street.isEmpty() ? address : street, "");
        p.setProvinceName(fix.getProvince());
        p.setCityName(fix.getCity());
        p.setAdName(fix.getDistrict());
        p.setCityCode(cityCode == null ? "" : cityCode);
        p.setAdCode(adCode == null ? "" : adCode);
        p.setBusinessArea(area);
        return p;
    }

    private static PoiItem place(String[] f) {
        PoiItem p = new PoiItem(f[7] + "-" + f[0], new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2])),
                f[0], f[8]);
        p.setProvinceName(f[3]);
        p.setCityName(f[4]);
        p.setCityCode(f[5]);
        p.setAdName(f[6]);
        p.setAdCode(f[7]);
        p.setBusinessArea(f[9]);
        return p;
    }

    /** Great-circle distance in metres. */
    private static double meters(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude());
        double la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1;
        double dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
