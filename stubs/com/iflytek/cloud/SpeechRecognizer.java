/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this app.
 * The recognition service is not reachable: the recognizer starts (onInit reports success) and
 * keeps its parameters, but every listening session ends with onError(ERROR_NO_NETWORK) and no
 * result. Callbacks run on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> mParams = new HashMap<String, String>();
    private boolean mListening;
    private boolean mCancelled;
    private int mSession;

    private SpeechRecognizer() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            }
        });
        return recognizer;
    }

    /** Sets one parameter; "params" with a null value clears them all, a null value clears one. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /** Starts a session; it ends with the service error on the listener unless cancelled first. */
    public int startListening(final RecognizerListener listener) {
        final int session = ++mSession;
        mListening = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (session != mSession || mCancelled) {
                    return;
                }
                mListening = false;
                if (listener != null) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_NO_NETWORK, "无法连接语音识别服务"));
                }
            }
        });
        mCancelled = false;
        return ErrorCode.SUCCESS;
    }

    /** Ends the audio of the session; its outcome still reaches the listener. */
    public void stopListening() {
        mListening = false;
    }

    /** Drops the session: its listener hears nothing more. */
    public void cancel() {
        mListening = false;
        mCancelled = true;
    }

    /** Releases the recognizer: a running session ends unheard. */
    public boolean destroy() {
        cancel();
        return true;
    }

    /** Audio written to a session goes nowhere. */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return mListening ? ErrorCode.SUCCESS : ErrorCode.ERROR_NO_NETWORK;
    }
}
