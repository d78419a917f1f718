/*
 * Runs a background thread with its own Looper that decodes preview frames for
 * CaptureActivityHandler. run builds a MultiFormatReader with the format and charset hints, plus a
 * handler for MSG_DECODE and MSG_QUIT. getHandler blocks on a latch until that handler exists, so
 * callers can ask for it right after start. Each frame is rotated from landscape to portrait,
 * cropped to the framing rect through CameraManager and decoded, and the outcome is sent to the
 * activity's handler.
 */
package com.belvirix.zzsh.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvirix.zzsh.activity.CaptureActivity;
import com.belvirix.zzsh.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：把预览帧旋转成竖向后识别，结果发回 CaptureActivityHandler
 */
final class DecodeThread extends Thread {

    private final CaptureActivity mActivity;
    private final Hashtable<DecodeHintType, Object> mHints;
    /**
     * Released once, in run, after mHandler is set.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private Handler mHandler;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.mActivity = activity;
        mHints = new Hashtable<DecodeHintType, Object>();
        // With no formats given, the reader looks for QR Code, Code 128 and EAN-13 only.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.CODE_128);
            decodeFormats.add(BarcodeFormat.EAN_13);
        }
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // The charset hint is set only when given; otherwise the reader uses its default.
        if (characterSet != null) {
            mHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // If interrupted before run sets the handler, this returns null.
            mLatch.await();
        } catch (InterruptedException e) {
            // 继续
        }
        return mHandler;
    }

    @Override
    public void run() {
        // The Looper must be prepared before the Handler below is created, because that Handler
        // binds to this thread's Looper.
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(mHints);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == CaptureActivityHandler.MSG_DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == CaptureActivityHandler.MSG_QUIT) {
                    // Ends the loop, so run returns and the thread ends, which is what
                    // quitSynchronously's join waits for.
                    Looper.myLooper().quit();
                }
            }
        };
        // Counted down only after the handler is assigned, so getHandler never returns an unset
        // handler in the normal case.
        mLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null) {
            // Rotates the luminance plane 90° clockwise: pixel (x, y) moves to row x, column
            // height-1-y of a frame height pixels wide. For width 4 and height 2, source 0 goes to
            // index 1, and source 7, at (3,1), goes to index 6.
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int target = x * height + height - y - 1;
                    int source = x + y * width;
                    // Keeps every index inside both arrays.
                    if (target < rotated.length && source < data.length) {
                        rotated[target] = data[source];
                    }
                }
            }
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        CameraManager.get().buildLuminanceSource(rotated, height, width)));
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                rawResult = null;
            } catch (RuntimeException re) {
                // Runtime errors from the crop or the decoder count as a failed frame.
                rawResult = null;
            } finally {
                // Resets the reader after every frame, whether it succeeded or failed.
                reader.reset();
            }
        }
        Handler resultHandler = mActivity.getHandler();
        // With no activity handler, the result is dropped.
        if (resultHandler == null) {
            return;
        }
        // A failure is also reported when the frame data is null, so the loop asks for another
        // frame.
        if (rawResult != null) {
            Message.obtain(resultHandler, CaptureActivityHandler.MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(resultHandler, CaptureActivityHandler.MSG_DECODE_FAILED).sendToTarget();
        }
    }
}
