/*
 * Adds a "拍摄" plugin to the chat input extension; tapping it opens a dialog to choose between
 * taking a photo and recording a short video. The photo choice hands off to a crop-photo helper.
 * The video choice starts a recording screen with the current conversation's target and type, both
 * read from RongCloudEvent. A HandlerThread started in the constructor receives work that
 * onActivityResult posts for content URIs.
 */
package com.belvirix.zzsh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.RongRecordActivity;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 视频
 */
public class RongVideoProvider implements IPluginModule {
    /**
     * Bound to mWorkThread's looper, so posted runnables run on that worker thread rather than the
     * main thread.
     */
    Handler mUploadHandler;
    HandlerThread mWorkThread;
    private int REQUEST_CONTACT = 20;


    /**
     * Starts the worker thread as soon as the plugin is constructed.
     */
    public RongVideoProvider(RongContext context) {
        mContext = context;
        mWorkThread = new HandlerThread("RongDemo");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    private Context mContext;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera_selector);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        showchoiceDialog(currentFragment, extension);
    }

    /**
     * 弹出选择提框
     */
    private void showchoiceDialog(final Fragment currentFragment, final RongExtension extension) {
        // Each tap builds a new translucent dialog without a title bar.
        Dialog dialog = new Dialog(currentFragment.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = currentFragment.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        dialog.setContentView(view);
        // Reuses the photo dialog layout with its title hidden and both option labels replaced.
        view.findViewById(R.id.title_layout) .setVisibility(View.GONE);
        TextView takePhoto = (TextView) view.findViewById(R.id.take_phone);
        TextView localPhoto =  (TextView) view.findViewById(R.id.local_phone);
        TextView cancel = (TextView) view.findViewById(R.id.take_phone_cancel);
        takePhoto.setText("拍摄照片");
        localPhoto.setText("拍摄小视频");

        takePhoto.setTextColor(currentFragment.getResources().getColor(R.color.oa_black_txt));
        localPhoto.setTextColor(currentFragment.getResources().getColor(R.color.oa_black_txt));
        cancel.setTextColor(currentFragment.getResources().getColor(R.color.oa_black_txt));
        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonCropPhotoUtil.startTakePhote(currentFragment.getActivity());
                dialog.dismiss();
            }
        });
        localPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Recording starts only while the IM client reports CONNECTED; otherwise the tap
                // is ignored and the dialog stays open.
                if(!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
                    return;
                }

                // 拍摄小视频部分
                Intent intent = new Intent(mContext,RongRecordActivity.class);
                // mContext is the context passed to the constructor, not the fragment's activity,
                // so the intent is flagged to start in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra:target_id", RongCloudEvent.getInstance().getTargetId());
                // Group conversations pass 1 and every other conversation type passes 0.
                if(RongCloudEvent.getInstance().getConversationType() == Conversation.ConversationType.GROUP) {
                    intent.putExtra("extra:rong_comversation_type", 1);
                }else{
                    intent.putExtra("extra:rong_comversation_type", 0);
                }
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the intent data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only URIs with the content scheme are queued; results with any other scheme or no data
        // URI are ignored.
        if (data.getData() != null && "content".equals(data.getData().getScheme())) {
            mUploadHandler.post(new MyRunnable(data.getData()));
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍摄";
    }

    /**
     * Carries a single URI onto the worker looper.
     */
    class MyRunnable implements Runnable {

        Uri mUri;

        public MyRunnable(Uri uri) {
            mUri = uri;
        }

        @Override
        public void run() {
        }
    }
}
