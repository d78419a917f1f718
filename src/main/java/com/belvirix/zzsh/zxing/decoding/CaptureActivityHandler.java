/*
 * Runs on the scanning screen's thread and drives a loop with DecodeThread. Each request sends one
 * preview frame to the decode thread, which replies with success or failure. Failure asks for
 * another frame; success stops the loop and passes the Result to CaptureActivity.handleDecode.
 * Autofocus repeats while the state is PREVIEW. Constructing the handler starts the decode thread
 * and the preview, so frames flow only if CameraManager already has the camera open.
 */
package com.belvirix.zzsh.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.belvirix.zzsh.activity.CaptureActivity;
import com.belvirix.zzsh.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫码界面的消息处理：启动预览、循环取帧解码、对焦，解码成功后交给 CaptureActivity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * These message codes are shared with DecodeThread, and each value is distinct so both
     * handlers can tell them apart.
     */
    static final int MSG_AUTO_FOCUS = 0x7101;
    static final int MSG_DECODE = 0x7102;
    static final int MSG_DECODE_SUCCEEDED = 0x7103;
    static final int MSG_DECODE_FAILED = 0x7104;
    static final int MSG_RESTART_PREVIEW = 0x7105;
    static final int MSG_QUIT = 0x7106;

    private final CaptureActivity mActivity;
    private final DecodeThread mDecodeThread;
    /**
     * PREVIEW means frames are being decoded, SUCCESS means a result was delivered and no frame is
     * pending, and DONE means quitting.
     */
    private State mState;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.mActivity = activity;
        mDecodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        mDecodeThread.start();
        // Starting in SUCCESS lets the guard in restartPreviewAndDecode pass for the first round.
        mState = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // Refocusing stops once the state leaves PREVIEW, which ends the focus loop.
                if (mState == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_RESTART_PREVIEW:
                // Acts only from SUCCESS, so a restart during PREVIEW does not queue a second
                // frame request.
                restartPreviewAndDecode();
                break;
            case MSG_DECODE_SUCCEEDED:
                mState = State.SUCCESS;
                mActivity.handleDecode((Result) message.obj, null);
                break;
            case MSG_DECODE_FAILED:
                mState = State.PREVIEW;
                // The next frame goes straight to the decode thread's handler, not to this one.
                CameraManager.get().requestPreviewFrame(mDecodeThread.getHandler(), MSG_DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        mState = State.DONE;
        // Stopping the preview first drops the pending handlers, so no new frame reaches the
        // decode thread.
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(mDecodeThread.getHandler(), MSG_QUIT);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to finish.
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续
        }
        // Removes results still queued, so nothing reaches the activity after quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(mDecodeThread.getHandler(), MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            mActivity.drawViewfinder();
        }
    }
}
