/*
 * Uploads images to HttpConstants.MY_SHOP_UPLOAD in three ways: from plain file paths, from
 * selected Banner items, or as a store banner save. Each way uses a different inherited upload
 * helper. All three share one onResponse, which parses the reply into AlbumInfo records, the same
 * type whose ids CreateCompanyBiz.bannerIds sends.
 */
package com.belvirix.zzsh.shop.biz;

import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 上传公司/店铺图片(执照, logo, 轮播图, 投诉图片), 应答为上传后的图片列表
 */
public class MyShopUploadPhotoBiz extends HttpBiz {

    private OnUploadListener mListener;

    public MyShopUploadPhotoBiz(OnUploadListener listener) {
        this.mListener = listener;
    }

    /**
     * 上传本地图片(文件路径), fieldName 为文件字段名
     */
    public void request(List<String> filePaths, String fieldName) {
        doOinUpload(HttpConstants.MY_SHOP_UPLOAD, filePaths, fieldName);
    }

    /**
     * 上传选中的图片(Banner.x2 为本地路径)
     */
    public void requestReleaseImage(List<Banner> banners) {
        // The file field name is fixed to "file" here, while request lets the caller choose it.
        doOinReleaseUpload(HttpConstants.MY_SHOP_UPLOAD, banners, "file");
    }

    /**
     * 保存公司的轮播图: 新图片上传, 已有的图片以 img_id 保留
     */
    public void requestStoreSave(String storeId, List<Banner> banners) {
        // Uses the same fixed "file" field as requestReleaseImage and also passes the storeId to
        // the helper.
        doOinSaveStoreUpload(HttpConstants.MY_SHOP_UPLOAD, storeId, banners, "file", 2);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Whatever parseList returns is handed on with no null or empty check here.
            List<AlbumInfo> list = parseList(result, new TypeToken<List<AlbumInfo>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnUploadListener {
        void onSuccess(List<AlbumInfo> list);

        void onFail(String message, int errorCode);
    }
}
