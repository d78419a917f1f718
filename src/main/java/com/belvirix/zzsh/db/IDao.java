/*
 * Declares the storage contract the program calls for cached data: banners, per-park home info,
 * cities, two shopping-cart models, left messages, alarms, chat contacts and moments, work
 * messages and several camera device lists. No behaviour lives here, so storage, ordering and null
 * handling are fixed by whichever class implements it. The camera groups share one pattern: a
 * writer that takes a token and one String of data, a reader for the same token that returns typed
 * beans, and a delete that takes no key.
 */
package com.belvirix.zzsh.db;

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

import java.util.ArrayList;
import java.util.List;

public interface IDao {

    /**
     * Banners are addressed by both a type string and an integer position, so a reader must pass
     * the same pair the writer used.
     */
    ArrayList<Banner> getBanners(String type, int position);

    /**
     * Takes a whole list for a type and position, while updateBanner below takes a single banner
     * for the same pair.
     */
    void updateBanners(String type, List<Banner> bannersList, int position);

    void updateBanner(String type, Banner banner, int position);

    /**
     * Home info is cached per park id, and clearHomeCodesByParkId below takes the same id.
     */
    HomeInfo getHomeCache(String parkId);

    void setHomeCache(String parkId, HomeInfo homeInfo);

    void clearHomeCodesByParkId(String parkId);

    void closeDb();

    /**
     * 获取所有城市
     *
     * @return City List
     */
    List<City> getAllCities();

    /**
     * Takes the full city list in one call; isCityTableEmpty below lets a caller check for data
     * before adding it.
     */
    void batchAddAllCities(List<City> cities);

    /**
     * 清空所有城市
     */
    void clearAllCities();

    /**
     * 清空所有搜索历史
     */
    void clearAllSearchHistories();

    /**
     * 城市表是否有数据
     */
    boolean isCityTableEmpty();

    /**
     * 通过开头查询所有城市/名字
     *
     * @return City 城市
     */
    List<City> getCitiesByKey(String key);

    /**
     * 通过名字精确查询城市
     *
     * @return City 城市
     */
    City getCityByName(String cityName);

    List<ShoppingCar> getItemList();

    void setItem(Goods goods);

    void delItem(String id);

    /**
     * Overload that takes a store id as well as the item id; which rows each overload removes is
     * up to the implementation.
     */
    void delItem(String id,String storeId);

    void delItemList(List<Item> list, String id);

    void setLeaveMessage(String beanId, List<Message> list);

    List<Message> getLeaveMessage(String beanId);

    void delLeaveMessage(String id);


    /**
     * 设置购物车商品选中和未选中(zjz)
     *
     * @param goodsId 商品id
     * @param isCheck 是否选中此商品
     */
    void checkGoods(String goodsId, boolean isCheck);

    /**
     * 把商品添加到购物车列表（zjz）
     *
     * @param goodsBean 商品对象
     */
    void addGoodsToCartZjz(Goods goodsBean);


    /**
     * 购物车列表数量减1（zjz）
     *
     * @param goodsId 商品id
     */
    void goodsNumMinusOneZjz(String goodsId);

    /**
     * 把商品从购物车列表删除（zjz）
     *
     * @param goodsId 商品id
     */
    void deleteGoodsFromCartZjz(String goodsId);

    /**
     * Store-level counterpart of deleteGoodsFromCartZjz, keyed by store id instead of goods id.
     */
    void deleteStoreGoodsFromCartZjz(String storeId);

    /**
     * 把除了某个storeId以外的购物车商品的check状态设为false(zjz)
     *
     * @param storeId 被排除的店铺id
     */
    void cancelCheckExceptStoreidZjz(String storeId);

    /**
     * Goods-id counterpart of cancelCheckExceptStoreidZjz above, excluding one goods id instead of
     * one store.
     */
    void cancelCheckExceptGoodsidZjz(String goodsId);

    /**
     * 更新购物车列表（zjz）
     *
     * @param groupList 新的购物车列表
     */
    void updateCartZjz(List<GroupGoods> groupList);

    Goods getGoodsZjz(String goodsId);

    List<GroupGoods> getCartListZjz();

    /**
     * 清除购物车里数据
     */
    void clearCartZjz();

    void updateGoodsPayPrice(String id,String payPrice);

    void delMeal();

    ArrayList<Shop> getShopGoodsSum(List<Shop> shopList);

    GroupGoods getGroupGoodsByStoreIdZjz(String storeId);

    GroupGoods getGroupGoodsByStoreIdWhitchSelectedZjz(String storeId);

    ArrayList<OAAlarmBean> getAlarm();

    void setAlarm(OAAlarmBean bean);

    void deleteAlarm();

    /**
     * 更新communication contact
     */
    void updataCommunicationContacts(String userId, String contacts);

    /**
     * The writer takes contacts as one String while this reader returns a typed list; the
     * interface does not fix the string format between them.
     */
    List<CommunicationUser> getCommunicationContacts(String userId);

    void updataorInsertCommunicationMoments(String userId, String contacts);

    String getCommunicationMoments(String userId);

    void updataStrangerContacts(String userId, String contacts);

    List<UserInfo> getStrangerContacts(String userId);

    /**
     * The type comes first here but second in getWorkMessage below, so keep the argument order
     * straight when pairing the two.
     */
    void updataorInsertWorkMessage(int type, String userId, String contacts);

    String getWorkMessage(String userId, int type);

    //可利用摄像头数据的获取与更新
    void updateDevicesInfo(String token, String type, String listdatas);

    /**
     * Keyed by both token and type, the same pair given to updateDevicesInfo, while deleteDevices
     * takes no key.
     */
    List<DevicesInfo> getDevicesInfo(String token, String type);

    void deleteDevices();

    //附近设备信息存储
    void updateNearDevicesInfo(String token, String listDatas);

    List<NearbyCameraBean> getNearDevicesInfo(String token);

    void delNearCamera();

    //我共享的存储
    void updateShareDevicesInfo(String token, String listDatas);

    List<DevicesInfo> getShareDevicesInfo(String token);

    void deleteShareDevices();

    //我的共享
    void updateMySharedDevicesInfo(String token, String listDatas);

    /**
     * Shares its element type with getMyCreateDevicesInfo below, though the two lists are written
     * by separate update methods.
     */
    List<MineCameraPrivateBean> getMySharedDevicesInfo(String token);

    void deleteMySharedDevices();

    //我的关注存入
    void updateMyAttentionDevicesInfo(String token, String listDatas);

    List<MineCameraAttentionBean> getMyAttentionDevicesInfo(String token);

    void deleteMyAttentionDevices();

    //我的设备
    void updateMyCreateDevicesInfo(String token, String listDatas);

    List<MineCameraPrivateBean> getMyCreateDevicesInfo(String token);

    void deleteMycreateDevices();



}
