/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui), written for this app.
 * The SDK's listening dialog; the app only declares a field of this type.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
    }
}
