/*
 * Swaps in an HttpManager whose response parsing unwraps an AES-encrypted "data" field before
 * reading the status envelope. getHttpManager creates the manager lazily in the inherited
 * mHttpManager field, wired to httpListener, and reuses it after that. Both the decrypted payload
 * and a plain top-level envelope go through jsonObjectToBean, which sets the response fields.
 */
package com.belvirix.zzsh.biz;

import com.app.library.http.HttpManager;
import com.app.library.http.Response;
import com.app.library.utils.AesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAesBiz extends HttpBiz {

    @Override
    public HttpManager getHttpManager() {
        if (mHttpManager == null) {
            // Built only on the first call, so later changes to httpListener do not reach the
            // cached manager.
            mHttpManager = new HttpManager(httpListener) {
                @Override
                public Response parseResponse(Response resp) throws Exception {
                    // newResp refers to the same object as resp, so the fields set below change
                    // the incoming response itself.
                    Response newResp = resp;
                    JSONObject responseJO = new JSONObject(resp.data);
                    // If both keys are present, "data" wins, and the decrypted object must carry
                    // its own status.
                    if (!responseJO.isNull("data")) {
                        String data = AesUtil.decrypt(responseJO.getString("data"));
                        JSONObject jObj = new JSONObject(data);
                        jsonObjectToBean(jObj, newResp);
                    } else if (!responseJO.isNull("status")) {
                        jsonObjectToBean(responseJO, newResp);
                    } else {
                        throw new JSONException("error to parse!");
                    }
                    return newResp;
                }
            };
        }
        return mHttpManager;
    }

    private void jsonObjectToBean(JSONObject jObj, Response newResp) throws JSONException {
        // The "status" key is required, so an envelope without it throws, and nothing on the
        // response is changed.
        if (jObj.isNull("status")) {
            throw new JSONException("error to parse!");
        }
        int status = jObj.getInt("status");
        newResp.responseCode = 200;// 转化成HttpURLConnection.HTTP_OK
        // Only status 100 marks the response as OK. For {"status":100,"results":"[...]"}, data
        // becomes "[...]". Any other status leaves isResponseOk and data untouched here and sets
        // only the error text.
        if (100 == status) {
            String result = jObj.getString("results");
            newResp.isResponseOk = true;
            newResp.data = result;
        } else {
            // The error text defaults to "" when "error" is absent, so it is never left null on
            // this path.
            if (!jObj.isNull("error")) {
                newResp.error = jObj.getString("error");
            } else {
                newResp.error = "";
            }
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {

    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {

    }
}
