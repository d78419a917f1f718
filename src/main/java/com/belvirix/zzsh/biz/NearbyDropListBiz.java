/*
 * Fetches drop-down list data for an area with a GET built from a URL template. The result is
 * parsed into a single NearbyDrop for the listener, and failures go to onFail with the message and
 * code unchanged.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.NearbyDrop;

public class NearbyDropListBiz extends HttpBiz {

    private OnListener mListener;

    public NearbyDropListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String areaId) {
        // areaId is the only argument, matching the single placeholder in the template.
        doGet("index.php?act=nearby&op=getDropList&area id={area id}", areaId);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
             NearbyDrop bean = parse(result, NearbyDrop.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(err, errCode);
        }
    }

    public interface OnListener {
        void onSuccess(NearbyDrop nearbyDrop);
        void onFail(String s, int errCode);
    }
}
