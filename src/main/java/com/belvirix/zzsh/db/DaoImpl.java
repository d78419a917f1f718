package com.belvirix.zzsh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.bean.City;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.bean.HomeInfo;
import com.belvirix.zzsh.bean.Item;
import com.belvirix.zzsh.bean.Message;
import com.belvirix.zzsh.bean.NearbyCameraBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.bean.ShoppingCar;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.ezopen.bean.DevicesInfo;
import com.belvirix.zzsh.group.alarm.OAAlarmBean;
import com.belvirix.zzsh.mine.bean.MineCameraAttentionBean;
import com.belvirix.zzsh.mine.bean.MineCameraPrivateBean;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.shop.bean.GroupGoods;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据仓库(SQLite)：
 * city 城市表；cart 购物车(每件商品一行)；alarm 提醒；search_history 搜索历史；
 * cache 按(类别, 所属, 子键)保存的JSON/文本缓存(首页、轮播图、留言、通讯录、动态、工作消息、摄像头列表)。
 * 商品、店铺等对象以JSON保存。购物车每件商品一行(goods_id)，店铺取自分组(GroupGoods的store_id、store_name)
 * 或商品JSON中的store_id，数量写回goods_num，套餐价写回pay_price；分组的goods为其商品，isSelected为全部选中。
 */
public class DaoImpl implements IDao {

    private static final String DB_NAME = "app.db";
    private static final int DB_VERSION = 1;

    private static final String T_CITY = "city";
    private static final String T_CART = "cart";
    private static final String T_ALARM = "alarm";
    private static final String T_SEARCH_HISTORY = "search_history";
    private static final String T_CACHE = "cache";

    /*** cache表的类别 */
    private static final String C_BANNER = "banner";
    private static final String C_HOME = "home";
    private static final String C_LEAVE_MESSAGE = "leave_message";
    private static final String C_CONTACTS = "communication_contacts";
    private static final String C_MOMENTS = "communication_moments";
    private static final String C_STRANGER = "stranger_contacts";
    private static final String C_WORK_MESSAGE = "work_message";
    private static final String C_DEVICES = "devices";
    private static final String C_NEAR_DEVICES = "near_devices";
    private static final String C_SHARE_DEVICES = "share_devices";
    private static final String C_MY_SHARED_DEVICES = "my_shared_devices";
    private static final String C_MY_ATTENTION_DEVICES = "my_attention_devices";
    private static final String C_MY_CREATE_DEVICES = "my_create_devices";

    private final Gson mGson = new Gson();
    private final Helper mHelper;

    public DaoImpl(Context context) {
        mHelper = new Helper(context.getApplicationContext());
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_CITY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_name TEXT, name_py TEXT, first_name_py TEXT, json TEXT)");
            db.execSQL("CREATE TABLE " + T_CART + " (goods_id TEXT PRIMARY KEY, store_id TEXT, store_name TEXT, num INTEGER, checked INTEGER, pay_price TEXT, json TEXT)");
            db.execSQL("CREATE TABLE " + T_ALARM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
            db.execSQL("CREATE TABLE " + T_SEARCH_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER)");
            db.execSQL("CREATE TABLE " + T_CACHE + " (category TEXT NOT NULL, owner TEXT NOT NULL, sub TEXT NOT NULL, data TEXT, PRIMARY KEY (category, owner, sub))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + T_CITY);
            db.execSQL("DROP TABLE IF EXISTS " + T_CART);
            db.execSQL("DROP TABLE IF EXISTS " + T_ALARM);
            db.execSQL("DROP TABLE IF EXISTS " + T_SEARCH_HISTORY);
            db.execSQL("DROP TABLE IF EXISTS " + T_CACHE);
            onCreate(db);
        }
    }

    private SQLiteDatabase db() {
        return mHelper.getWritableDatabase();
    }

    /*********************************************************** cache表 ****************************************************************/

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private void putCache(String category, String owner, String sub, String data) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("owner", nullToEmpty(owner));
        values.put("sub", nullToEmpty(sub));
        values.put("data", data);
        db().insertWithOnConflict(T_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String getCache(String category, String owner, String sub) {
        Cursor cursor = db().query(T_CACHE, new String[]{"data"}, "category = ? AND owner = ? AND sub = ?",
                new String[]{category, nullToEmpty(owner), nullToEmpty(sub)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void deleteCache(String category, String owner) {
        if (owner == null) {
            db().delete(T_CACHE, "category = ?", new String[]{category});
        } else {
            db().delete(T_CACHE, "category = ? AND owner = ?", new String[]{category, owner});
        }
    }

    /**
     * 把JSON数组解析为列表；数据为空或不是数组时为空列表
     */
    private <T> List<T> parseList(String json, Type type) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonElement element = new JsonParser().parse(json);
                if (element.isJsonArray()) {
                    list = mGson.fromJson(element, type);
                }
            } catch (RuntimeException e) {
                LogUtil.error(DaoImpl.class, e.getMessage());
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }

    /*********************************************************** 轮播图、首页 ****************************************************************/

    @Override
    public ArrayList<Banner> getBanners(String type, int position) {
        List<Banner> list = parseList(getCache(C_BANNER, type, String.valueOf(position)), new TypeToken<List<Banner>>() {
        }.getType());
        return new ArrayList<Banner>(list);
    }

    @Override
    public void updateBanners(String type, List<Banner> bannersList, int position) {
        putCache(C_BANNER, type, String.valueOf(position), mGson.toJson(bannersList == null ? new ArrayList<Banner>() : bannersList));
    }

    /**
     * 更新一张轮播图：id相同的替换，否则加在后面
     */
    @Override
    public void updateBanner(String type, Banner banner, int position) {
        if (banner == null) {
            return;
        }
        JsonArray array = new JsonArray();
        String old = getCache(C_BANNER, type, String.valueOf(position));
        JsonObject newBanner = mGson.toJsonTree(banner).getAsJsonObject();
        String id = string(newBanner, "id");
        boolean replaced = false;
        if (!TextUtils.isEmpty(old)) {
            for (JsonElement element : new JsonParser().parse(old).getAsJsonArray()) {
                if (!replaced && id != null && element.isJsonObject() && id.equals(string(element.getAsJsonObject(), "id"))) {
                    array.add(newBanner);
                    replaced = true;
                } else {
                    array.add(element);
                }
            }
        }
        if (!replaced) {
            array.add(newBanner);
        }
        putCache(C_BANNER, type, String.valueOf(position), array.toString());
    }

    @Override
    public HomeInfo getHomeCache(String parkId) {
        String json = getCache(C_HOME, parkId, "");
        return TextUtils.isEmpty(json) ? null : mGson.fromJson(json, HomeInfo.class);
    }

    @Override
    public void setHomeCache(String parkId, HomeInfo homeInfo) {
        if (homeInfo == null) {
            deleteCache(C_HOME, nullToEmpty(parkId));
        } else {
            putCache(C_HOME, parkId, "", mGson.toJson(homeInfo));
        }
    }

    @Override
    public void clearHomeCodesByParkId(String parkId) {
        deleteCache(C_HOME, nullToEmpty(parkId));
    }

    @Override
    public void closeDb() {
        mHelper.close();
    }

    /*********************************************************** 城市 ****************************************************************/

    private List<City> queryCities(String selection, String[] args) {
        List<City> cities = new ArrayList<City>();
        Cursor cursor = db().query(T_CITY, new String[]{"json"}, selection, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                City city = mGson.fromJson(cursor.getString(0), City.class);
                if (city != null) {
                    cities.add(city);
                }
            }
        } finally {
            cursor.close();
        }
        return cities;
    }

    @Override
    public List<City> getAllCities() {
        return queryCities(null, null);
    }

    @Override
    public void batchAddAllCities(List<City> cities) {
        if (cities == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (City city : cities) {
                if (city == null) {
                    continue;
                }
                JsonObject object = mGson.toJsonTree(city).getAsJsonObject();
                ContentValues values = new ContentValues();
                values.put("city_name", string(object, "cityName"));
                values.put("name_py", string(object, "namePy"));
                values.put("first_name_py", string(object, "firstNamePy"));
                values.put("json", object.toString());
                db.insert(T_CITY, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearAllCities() {
        db().delete(T_CITY, null, null);
    }

    @Override
    public void clearAllSearchHistories() {
        db().delete(T_SEARCH_HISTORY, null, null);
    }

    @Override
    public boolean isCityTableEmpty() {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + T_CITY, null);
        try {
            return !cursor.moveToFirst() || cursor.getLong(0) == 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 城市名、全拼或首字母以key开头的城市
     */
    @Override
    public List<City> getCitiesByKey(String key) {
        String like = nullToEmpty(key).replace("%", "").replace("_", "") + "%";
        return queryCities("city_name LIKE ? OR name_py LIKE ? OR first_name_py LIKE ?", new String[]{like, like, like});
    }

    @Override
    public City getCityByName(String cityName) {
        List<City> cities = queryCities("city_name = ?", new String[]{nullToEmpty(cityName)});
        return cities.isEmpty() ? null : cities.get(0);
    }

    /*********************************************************** 购物车 ****************************************************************/

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int intValue(JsonObject object, String name, int defaultValue) {
        try {
            String value = string(object, name);
            return TextUtils.isEmpty(value) ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 一行购物车记录：商品JSON，数量、选中、套餐价写回JSON
     */
    private JsonObject cartGoods(Cursor cursor) {
        JsonObject goods = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("json"))).getAsJsonObject();
        goods.addProperty("goods_num", cursor.getInt(cursor.getColumnIndex("num")));
        goods.addProperty("store_id", cursor.getString(cursor.getColumnIndex("store_id")));
        goods.addProperty("store_name", cursor.getString(cursor.getColumnIndex("store_name")));
        goods.addProperty("checked", cursor.getInt(cursor.getColumnIndex("checked")) == 1);
        String payPrice = cursor.getString(cursor.getColumnIndex("pay_price"));
        if (payPrice != null) {
            goods.addProperty("pay_price", payPrice);
        }
        return goods;
    }

    private List<JsonObject> queryCart(String selection, String[] args) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        Cursor cursor = db().query(T_CART, null, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(cartGoods(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void saveCartGoods(Goods goods, int num, boolean checked) {
        JsonObject object = mGson.toJsonTree(goods).getAsJsonObject();
        ContentValues values = new ContentValues();
        values.put("goods_id", nullToEmpty(string(object, "goods_id")));
        values.put("store_id", nullToEmpty(string(object, "store_id")));
        values.put("store_name", string(object, "store_name"));
        values.put("num", num);
        values.put("checked", checked ? 1 : 0);
        values.put("json", object.toString());
        db().insertWithOnConflict(T_CART, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private Integer cartNum(String goodsId) {
        Cursor cursor = db().query(T_CART, new String[]{"num"}, "goods_id = ?", new String[]{nullToEmpty(goodsId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按店铺分组(按加入顺序)，分组全部选中时isSelected为true
     */
    private List<GroupGoods> group(List<JsonObject> goodsList) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject goods : goodsList) {
            String storeId = nullToEmpty(string(goods, "store_id"));
            JsonObject group = groups.get(storeId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("store_id", storeId);
                group.addProperty("store_name", string(goods, "store_name"));
                group.addProperty("isSelected", true);
                group.add("goods", new JsonArray());
                groups.put(storeId, group);
            }
            JsonElement checked = goods.get("checked");
            if (checked == null || !checked.getAsBoolean()) {
                group.addProperty("isSelected", false);
            }
            group.getAsJsonArray("goods").add(goods);
        }
        List<GroupGoods> result = new ArrayList<GroupGoods>();
        for (JsonObject group : groups.values()) {
            result.add(mGson.fromJson(group, GroupGoods.class));
        }
        return result;
    }

    @Override
    public List<ShoppingCar> getItemList() {
        List<ShoppingCar> list = new ArrayList<ShoppingCar>();
        for (JsonObject goods : queryCart(null, null)) {
            list.add(mGson.fromJson(goods, ShoppingCar.class));
        }
        return list;
    }

    /**
     * 按商品自带的数量保存(替换同一商品)
     */
    @Override
    public void setItem(Goods goods) {
        if (goods == null) {
            return;
        }
        JsonObject object = mGson.toJsonTree(goods).getAsJsonObject();
        saveCartGoods(goods, Math.max(1, intValue(object, "goods_num", 1)), false);
    }

    @Override
    public void delItem(String id) {
        db().delete(T_CART, "goods_id = ?", new String[]{nullToEmpty(id)});
    }

    @Override
    public void delItem(String id, String storeId) {
        db().delete(T_CART, "goods_id = ? AND store_id = ?", new String[]{nullToEmpty(id), nullToEmpty(storeId)});
    }

    /**
     * 删除店铺id下列表中的商品
     */
    @Override
    public void delItemList(List<Item> list, String id) {
        if (list == null) {
            return;
        }
        for (Item item : list) {
            if (item == null) {
                continue;
            }
            String goodsId = string(mGson.toJsonTree(item).getAsJsonObject(), "id");
            db().delete(T_CART, "goods_id = ? AND store_id = ?", new String[]{nullToEmpty(goodsId), nullToEmpty(id)});
        }
    }

    @Override
    public void setLeaveMessage(String beanId, List<Message> list) {
        putCache(C_LEAVE_MESSAGE, beanId, "", mGson.toJson(list == null ? new ArrayList<Message>() : list));
    }

    @Override
    public List<Message> getLeaveMessage(String beanId) {
        return parseList(getCache(C_LEAVE_MESSAGE, beanId, ""), new TypeToken<List<Message>>() {
        }.getType());
    }

    @Override
    public void delLeaveMessage(String id) {
        deleteCache(C_LEAVE_MESSAGE, nullToEmpty(id));
    }

    @Override
    public void checkGoods(String goodsId, boolean isCheck) {
        ContentValues values = new ContentValues();
        values.put("checked", isCheck ? 1 : 0);
        db().update(T_CART, values, "goods_id = ?", new String[]{nullToEmpty(goodsId)});
    }

    /**
     * 已在购物车的数量加1，否则以数量1加入
     */
    @Override
    public void addGoodsToCartZjz(Goods goodsBean) {
        if (goodsBean == null) {
            return;
        }
        String goodsId = string(mGson.toJsonTree(goodsBean).getAsJsonObject(), "goods_id");
        Integer num = cartNum(goodsId);
        if (num == null) {
            saveCartGoods(goodsBean, 1, false);
        } else {
            db().execSQL("UPDATE " + T_CART + " SET num = num + 1 WHERE goods_id = ?", new Object[]{nullToEmpty(goodsId)});
        }
    }

    /**
     * 数量减1，减到0时移出购物车
     */
    @Override
    public void goodsNumMinusOneZjz(String goodsId) {
        Integer num = cartNum(goodsId);
        if (num == null) {
            return;
        }
        if (num <= 1) {
            deleteGoodsFromCartZjz(goodsId);
        } else {
            db().execSQL("UPDATE " + T_CART + " SET num = num - 1 WHERE goods_id = ?", new Object[]{nullToEmpty(goodsId)});
        }
    }

    @Override
    public void deleteGoodsFromCartZjz(String goodsId) {
        db().delete(T_CART, "goods_id = ?", new String[]{nullToEmpty(goodsId)});
    }

    @Override
    public void deleteStoreGoodsFromCartZjz(String storeId) {
        db().delete(T_CART, "store_id = ?", new String[]{nullToEmpty(storeId)});
    }

    @Override
    public void cancelCheckExceptStoreidZjz(String storeId) {
        ContentValues values = new ContentValues();
        values.put("checked", 0);
        db().update(T_CART, values, "store_id <> ?", new String[]{nullToEmpty(storeId)});
    }

    @Override
    public void cancelCheckExceptGoodsidZjz(String goodsId) {
        ContentValues values = new ContentValues();
        values.put("checked", 0);
        db().update(T_CART, values, "goods_id <> ?", new String[]{nullToEmpty(goodsId)});
    }

    /**
     * 用新的分组列表替换整个购物车
     */
    @Override
    public void updateCartZjz(List<GroupGoods> groupList) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(T_CART, null, null);
            if (groupList != null) {
                for (GroupGoods group : groupList) {
                    if (group == null) {
                        continue;
                    }
                    JsonObject groupObject = mGson.toJsonTree(group).getAsJsonObject();
                    JsonArray goodsArray = groupObject.getAsJsonArray("goods");
                    if (goodsArray == null) {
                        continue;
                    }
                    JsonElement selected = groupObject.get("isSelected");
                    boolean checked = selected != null && selected.isJsonPrimitive() && selected.getAsBoolean();
                    for (JsonElement element : goodsArray) {
                        JsonObject goods = element.getAsJsonObject();
                        ContentValues values = new ContentValues();
                        values.put("goods_id", nullToEmpty(string(goods, "goods_id")));
                        values.put("store_id", nullToEmpty(string(groupObject, "store_id")));
                        values.put("store_name", string(groupObject, "store_name"));
                        values.put("num", Math.max(1, intValue(goods, "goods_num", 1)));
                        values.put("checked", checked || goods.has("checked") && goods.get("checked").getAsBoolean() ? 1 : 0);
                        values.put("pay_price", string(goods, "pay_price"));
                        values.put("json", goods.toString());
                        db.insertWithOnConflict(T_CART, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Goods getGoodsZjz(String goodsId) {
        List<JsonObject> list = queryCart("goods_id = ?", new String[]{nullToEmpty(goodsId)});
        return list.isEmpty() ? null : mGson.fromJson(list.get(0), Goods.class);
    }

    @Override
    public List<GroupGoods> getCartListZjz() {
        return group(queryCart(null, null));
    }

    @Override
    public void clearCartZjz() {
        db().delete(T_CART, null, null);
    }

    /**
     * 设置商品的套餐价
     */
    @Override
    public void updateGoodsPayPrice(String id, String payPrice) {
        ContentValues values = new ContentValues();
        values.put("pay_price", payPrice);
        db().update(T_CART, values, "goods_id = ?", new String[]{nullToEmpty(id)});
    }

    /**
     * 删除设置了套餐价的商品
     */
    @Override
    public void delMeal() {
        db().delete(T_CART, "pay_price IS NOT NULL", null);
    }

    /**
     * 列表中在购物车里有商品的店铺
     */
    @Override
    public ArrayList<Shop> getShopGoodsSum(List<Shop> shopList) {
        ArrayList<Shop> result = new ArrayList<Shop>();
        if (shopList == null) {
            return result;
        }
        for (Shop shop : shopList) {
            if (shop == null) {
                continue;
            }
            String storeId = string(mGson.toJsonTree(shop).getAsJsonObject(), "store_id");
            Cursor cursor = db().rawQuery("SELECT SUM(num) FROM " + T_CART + " WHERE store_id = ?", new String[]{nullToEmpty(storeId)});
            try {
                if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                    result.add(shop);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public GroupGoods getGroupGoodsByStoreIdZjz(String storeId) {
        List<GroupGoods> groups = group(queryCart("store_id = ?", new String[]{nullToEmpty(storeId)}));
        return groups.isEmpty() ? null : groups.get(0);
    }

    @Override
    public GroupGoods getGroupGoodsByStoreIdWhitchSelectedZjz(String storeId) {
        List<GroupGoods> groups = group(queryCart("store_id = ? AND checked = 1", new String[]{nullToEmpty(storeId)}));
        return groups.isEmpty() ? null : groups.get(0);
    }

    /*********************************************************** 提醒 ****************************************************************/

    @Override
    public ArrayList<OAAlarmBean> getAlarm() {
        ArrayList<OAAlarmBean> list = new ArrayList<OAAlarmBean>();
        Cursor cursor = db().query(T_ALARM, new String[]{"json"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                OAAlarmBean bean = mGson.fromJson(cursor.getString(0), OAAlarmBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void setAlarm(OAAlarmBean bean) {
        if (bean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("json", mGson.toJson(bean));
        db().insert(T_ALARM, null, values);
    }

    @Override
    public void deleteAlarm() {
        db().delete(T_ALARM, null, null);
    }

    /*********************************************************** 通讯录、动态、工作消息 ****************************************************************/

    @Override
    public void updataCommunicationContacts(String userId, String contacts) {
        putCache(C_CONTACTS, userId, "", contacts);
    }

    @Override
    public List<CommunicationUser> getCommunicationContacts(String userId) {
        return parseList(getCache(C_CONTACTS, userId, ""), new TypeToken<List<CommunicationUser>>() {
        }.getType());
    }

    @Override
    public void updataorInsertCommunicationMoments(String userId, String contacts) {
        putCache(C_MOMENTS, userId, "", contacts);
    }

    @Override
    public String getCommunicationMoments(String userId) {
        return getCache(C_MOMENTS, userId, "");
    }

    @Override
    public void updataStrangerContacts(String userId, String contacts) {
        putCache(C_STRANGER, userId, "", contacts);
    }

    @Override
    public List<UserInfo> getStrangerContacts(String userId) {
        return parseList(getCache(C_STRANGER, userId, ""), new TypeToken<List<UserInfo>>() {
        }.getType());
    }

    @Override
    public void updataorInsertWorkMessage(int type, String userId, String contacts) {
        putCache(C_WORK_MESSAGE, userId, String.valueOf(type), contacts);
    }

    @Override
    public String getWorkMessage(String userId, int type) {
        return getCache(C_WORK_MESSAGE, userId, String.valueOf(type));
    }

    /*********************************************************** 摄像头 ****************************************************************/

    @Override
    public void updateDevicesInfo(String token, String type, String listdatas) {
        putCache(C_DEVICES, token, type, listdatas);
    }

    @Override
    public List<DevicesInfo> getDevicesInfo(String token, String type) {
        return parseList(getCache(C_DEVICES, token, type), new TypeToken<List<DevicesInfo>>() {
        }.getType());
    }

    @Override
    public void deleteDevices() {
        deleteCache(C_DEVICES, null);
    }

    @Override
    public void updateNearDevicesInfo(String token, String listDatas) {
        putCache(C_NEAR_DEVICES, token, "", listDatas);
    }

    @Override
    public List<NearbyCameraBean> getNearDevicesInfo(String token) {
        return parseList(getCache(C_NEAR_DEVICES, token, ""), new TypeToken<List<NearbyCameraBean>>() {
        }.getType());
    }

    @Override
    public void delNearCamera() {
        deleteCache(C_NEAR_DEVICES, null);
    }

    @Override
    public void updateShareDevicesInfo(String token, String listDatas) {
        putCache(C_SHARE_DEVICES, token, "", listDatas);
    }

    @Override
    public List<DevicesInfo> getShareDevicesInfo(String token) {
        return parseList(getCache(C_SHARE_DEVICES, token, ""), new TypeToken<List<DevicesInfo>>() {
        }.getType());
    }

    @Override
    public void deleteShareDevices() {
        deleteCache(C_SHARE_DEVICES, null);
    }

    @Override
    public void updateMySharedDevicesInfo(String token, String listDatas) {
        putCache(C_MY_SHARED_DEVICES, token, "", listDatas);
    }

    @Override
    public List<MineCameraPrivateBean> getMySharedDevicesInfo(String token) {
        return parseList(getCache(C_MY_SHARED_DEVICES, token, ""), new TypeToken<List<MineCameraPrivateBean>>() {
        }.getType());
    }

    @Override
    public void deleteMySharedDevices() {
        deleteCache(C_MY_SHARED_DEVICES, null);
    }

    @Override
    public void updateMyAttentionDevicesInfo(String token, String listDatas) {
        putCache(C_MY_ATTENTION_DEVICES, token, "", listDatas);
    }

    @Override
    public List<MineCameraAttentionBean> getMyAttentionDevicesInfo(String token) {
        return parseList(getCache(C_MY_ATTENTION_DEVICES, token, ""), new TypeToken<List<MineCameraAttentionBean>>() {
        }.getType());
    }

    @Override
    public void deleteMyAttentionDevices() {
        deleteCache(C_MY_ATTENTION_DEVICES, null);
    }

    @Override
    public void updateMyCreateDevicesInfo(String token, String listDatas) {
        putCache(C_MY_CREATE_DEVICES, token, "", listDatas);
    }

    @Override
    public List<MineCameraPrivateBean> getMyCreateDevicesInfo(String token) {
        return parseList(getCache(C_MY_CREATE_DEVICES, token, ""), new TypeToken<List<MineCameraPrivateBean>>() {
        }.getType());
    }

    @Override
    public void deleteMycreateDevices() {
        deleteCache(C_MY_CREATE_DEVICES, null);
    }
}
