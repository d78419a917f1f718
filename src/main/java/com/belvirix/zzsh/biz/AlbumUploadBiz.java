/*
 * Uploads a list of photo file paths with a visibility value to the album addPhoto endpoint and
 * reports the result through a listener. request hands the work to the inherited doAlbumUpload,
 * and the reply comes back through onResponse or onFailure, which both forward to the listener
 * given at construction. A reply that is not valid JSON is turned into a failure with code 500 and
 * a localized no-content message.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AlbumInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 批量上传相册图片的逻辑封装 */
public class AlbumUploadBiz extends HttpBiz{

    /**
     * May be null; both callbacks check it first, so with no listener the outcome is dropped.
     */
    private OnFileUploadListener mListener;

    /** 构造方法
     * @param listener 添加监听
     */
    public AlbumUploadBiz(OnFileUploadListener listener){

        this.mListener = listener;
    }

    /**请求数据
     * @param fileList 请求参数
     */
    public void request(List<String> fileList, String visible) {
        String apiPath = "Communication/Album/addPhoto";
        doAlbumUpload(apiPath, fileList, visible);
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The reply is only parsed when a listener exists.
        if (mListener != null){
            try {
                // 先校验返回内容是否为合法JSON
                JSONObject jsonObject = new JSONObject(result);
                AlbumInfo bean = parse(result, AlbumInfo.class);
                mListener.onUploadSuccess(bean);
            } catch (JSONException e) {
                // Goes through this class's own onFailure, so the listener receives onUploadFail
                // with code 500 and the string resource text.
                onFailure(App.getInstance().getBaseContext().getString(R.string.no_content_data),
                        500, requestCode);
                LogUtil.error(getClass(), e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onUploadFail(msg, errorCode);
    }
    /** 上传结果监听*/
    public interface OnFileUploadListener {

        /** 上传成功时回调 */
        void onUploadSuccess(AlbumInfo albumInfo);
        /** 上传失败时回调 */
        void onUploadFail(String msg, int errorCode);
    }
}
