/*
 * Manages a list of voice attachments: the adapter shows the list, and its add, play and remove
 * callbacks come back here to record, download or drop items. Recording runs in a dialog where
 * pressing the middle image starts iFlytek dictation with a 60-second countdown and releasing it
 * stops listening. Once speech ends, the dialog flips to a recorded state in which the same image
 * plays the saved file. Saving uploads that file through OAUploadVoiceBiz and appends the returned
 * beans to mList. Recording, playback and upload each rebuild the same file path from the
 * adapter's current item count, and initialize() must run before setDetailData or any recording,
 * since it creates the adapter and the recognizer.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.blankj.utilcode.util.LogUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.kdxf.JsonParser;
import com.belvirix.zzsh.oa.adapter.UploadVoiceAdapter;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;
import com.belvirix.zzsh.oa.biz.OAUploadVoiceBiz;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.widget.FullyLinearLayoutManager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's voice listener in initialize(), so adapter item actions land
 * in onAddVoice, onPlayVoice and onRemoveVoice.
 */
public class UploadVoiceFragment extends BaseFragment implements UploadVoiceAdapter.onVoiceListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private UploadVoiceAdapter mAdapter;
    /**
     * Backing list handed to the adapter; initialize() and setShowEdit(list) replace it with a
     * fresh list, while setDetailData adopts the caller's list reference directly.
     */
    private ArrayList<OAVoiceBean> mList = new ArrayList<>();
    private AudioManager mAudioManager;

    private OAUploadVoiceBiz mUploadVoiceBiz;

    /**
     * 语音听写对象
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;


    private Dialog opendialog;
    private TextView rerecordtv, submitrecord;
    private ImageView middleiv;
    private CircleProgressBar recordProgressBar;
    private TextView recordtimetv;
    /**
     * Countdown for the current take; counttime and changedialog cancel it so that only one timer
     * updates the dialog at a time.
     */
    private CountDownTimer mVcodeTimer;
    /**
     * False while a take can be recorded, true after changedialog has marked the take finished; it
     * decides whether pressing the middle image records or plays.
     */
    private boolean isrecordend;
    private int recordtime = 0;

    // 存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    public static UploadVoiceFragment newInstance() {

        UploadVoiceFragment passwordFragment = new UploadVoiceFragment();
        return passwordFragment;
    }

    /**
     * Told true when an upload adds items and false when a removal empties the list; it may be
     * null, so every call is guarded.
     */
    private OnvoiceChangeListener mOnvoiceChangeListener;

    public ArrayList<OAVoiceBean> getList(){
        // Returns an empty list rather than null so callers can iterate without a check.
        return mList == null? new ArrayList<>() : mList;
    }

    /**
     * Needs the adapter from initialize(); unlike setShowEdit it has no null check and keeps the
     * passed list itself, so later changes here also change the caller's list.
     */
    public void setDetailData(ArrayList<OAVoiceBean> list) {
        this.mList = list;
        mAdapter.setShowDetail(true);
        mAdapter.setData(mList);
    }

    /**
     * Switches the adapter out of detail mode and redraws it with the current data; does nothing
     * before the adapter exists.
     */
    public void setShowEdit() {

        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setShowEdit(List<OAVoiceBean> list) {
        // Copies the given items so removals and uploads here do not alter the caller's list;
        // initialize() would later replace this copy if it has not run yet.
        mList = new ArrayList<>();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Only a muted music stream is raised, to half its maximum (for example 15 / 2 = 7), with
        // flag 1, AudioManager.FLAG_SHOW_UI, showing the volume bar; recordings are played on this
        // stream.
        if (curVolume <= 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 1);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String title) {
        // The inflated view is cached, so later calls return the same view instead of inflating
        // again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findView() {

        mRecyclerView = mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {

        // Starts with an empty list; any data set before this point is discarded.
        mList = new ArrayList<>();
        mAdapter = new UploadVoiceAdapter(getActivity());
        FullyLinearLayoutManager linearLayoutManager;
        // Vertical scrolling is turned off so the list never scrolls on its own.
        linearLayoutManager = new FullyLinearLayoutManager(this.getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnVoiceListener(this);
        // The recognizer is created here, so setParam and the record dialog depend on this having
        // run.
        initkdxf();
    }

    private void initkdxf() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        // Parameters are applied once here; only asr_audio_path is changed later, once per take.
        setParam();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("text_encoding", "utf-8");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        mIat.setParameter("language", "zh_cn");

        // Front endpoint: listening ends if no speech starts within 5000 ms.
        mIat.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，单位ms
        mIat.setParameter("vad_eos", "2000");

        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存格式与路径
        mIat.setParameter("audio_format", "wav");
        // Default save path; the record dialog overwrites it with a per-item file name before each
        // take.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/dpw/msc/iat.wav");
    }

    /**
     * 打开录音对话框
     */
    private void openrecorddialog() {
        // A new dialog and new views are built on every call, and the view fields are repointed at
        // them, so changedialog and the recognizer callbacks act on the most recently opened
        // dialog.
        opendialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(R.layout.voice_select_dialog, null);

        rerecordtv = (TextView) content.findViewById(R.id.rerecord_tv);
        recordProgressBar = (CircleProgressBar) content.findViewById(R.id.record_bar);
        // Max 60 matches the 60-second countdown, so each one-second tick is one step of the bar.
        recordProgressBar.setMax(60);
        recordProgressBar.setProgress(0);
        recordProgressBar.setProgressFormatter(null);
        middleiv = (ImageView) content.findViewById(R.id.record_middle_tips);
        recordtimetv = (TextView) content.findViewById(R.id.record_time_tv);

        TextView canceliv = (TextView) content.findViewById(R.id.title_tv);
        canceliv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendialog.dismiss();
            }
        });
        submitrecord = (TextView) content.findViewById(R.id.submit_record);

        // Each new dialog starts in the record state.
        isrecordend = false;
        rerecordtv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing re-record returns the dialog to its pre-take state: both buttons
                // disabled with normal icons, the record icon shown, time and progress cleared.
                // The file is not deleted; the next take writes to the same path because the item
                // count has not changed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    rerecordtv.setText("");
                    rerecordtv.setEnabled(false);
                    Drawable leftshow = getResources().getDrawable(R.drawable.icon_oa_rerecord);
                    leftshow.setBounds(0, 0, leftshow.getMinimumWidth(), leftshow.getMinimumHeight());
                    rerecordtv.setCompoundDrawables(null, leftshow, null, null);


                    submitrecord.setText("");
                    submitrecord.setEnabled(false);
                    Drawable rightshow = getResources().getDrawable(R.drawable.icon_save_record_nor);
                    rightshow.setBounds(0, 0, rightshow.getMinimumWidth(), rightshow.getMinimumHeight());
                    submitrecord.setCompoundDrawables(null, rightshow, null, null);


                    middleiv.setImageResource(R.drawable.icon_middle_record);
                    rerecordtv.setText("");
                    recordtimetv.setText("");
                    recordProgressBar.setProgress(0);
                    isrecordend = false;
                }
                // Returning false leaves the touch unconsumed, so normal view handling still runs.
                return false;
            }
        });
        middleiv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Record on press: start the countdown, then point the SDK at a file named by
                    // the current item count, for example record2.wav when two voices are listed.
                    if (!isrecordend) {
                        counttime(recordtimetv, recordProgressBar);
                        middleiv.setImageResource(R.drawable.icon_middle_progress_record);

                        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/dpw/msc/record"+mAdapter.getItemCount()+".wav");
                        // 开始听写
                        // 如何判断一次听写结束：OnResult isLast=true 或者 onError
                        int ret = mIat.startListening(mRecognizerListener);
                        // A non-zero return means listening did not start and is only logged; zero
                        // prompts the user to speak.
                        if (ret != 0) {
                            LogUtils.e("听写失败,错误码：" + ret + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                        } else {
                            ToastUtil.show(getContext(), "请开始说话");
                        }
                    } else if (isrecordend) {//播放录音
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Playback rebuilds the same file name, which matches the take as long as
                        // no item has been added or removed since recording.
                        Uri data = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/dpw/msc/record"+mAdapter.getItemCount()+".wav"));
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The player frees itself when playback completes, and the catch frees it
                        // if the file cannot be opened or prepared.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        try {
                            player.setDataSource(getActivity(), data);
                            player.prepare();
                            player.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            player.release();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //停止录音
                    mIat.stopListening();
                }
                // Consuming the touch lets this view receive the ACTION_UP that stops listening,
                // which makes recording press-and-hold.
                return true;
            }
        });
        submitrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


              // A new uploader is created on each save; its callbacks run after the dialog has
              // already been dismissed below.
              mUploadVoiceBiz = new OAUploadVoiceBiz(new OAUploadVoiceBiz.OnCallbackListener() {
            @Override
            public void onVoiceSuccess(List<OAVoiceBean> voices) {
                dismissNotTouchDialog();
                LogUtils.e(voices.toString());
                if(voices != null && voices.size() > 0 ){
                    for (OAVoiceBean bean : voices){
                        // Each returned bean gets the dialog's frozen elapsed label, for example
                        // "16s", as its duration.
                        bean.time = recordtimetv.getText().toString();
                    }
                }
                // Appending and then resetting the adapter grows the list, and the listener learns
                // that voices now exist.
                mList.addAll(voices);
                mAdapter.setData(mList);
                if (mOnvoiceChangeListener!=null){
                    mOnvoiceChangeListener.onhasVoice(true);
                }
            }

            @Override
            public void onVoiceFailure(String message, int errorCode) {
                ToastUtil.show(getContext(), message);
            }
        });
        List<String> path = new ArrayList<>();
        // The path is built before the list grows, so it names the file that was just recorded.
        path.add(Environment.getExternalStorageDirectory() + "/dpw/msc/record" + mAdapter.getItemCount() + ".wav");
        mUploadVoiceBiz.request(path, "attach");
                // The dialog closes as soon as the upload is requested, without waiting for the
                // result.
                opendialog.dismiss();
            }
        });
        opendialog.setContentView(content);
        opendialog.show();
    }


    private void counttime(final TextView gettextview, final CircleProgressBar circleProgressBar) {
        // Cancelling first keeps an earlier timer from updating the label during a restarted take.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        mVcodeTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds use integer division: with 44800 ms left, 44800 / 1000 = 44, so
                // the label shows 16s.
                gettextview.setText((60 - millisUntilFinished / 1000) + "s");
                // Example: 15 seconds elapsed gives 15 as the progress value on the 0-60 bar.
                circleProgressBar.setProgress((int) (60 - millisUntilFinished / 1000));
            }

            public void onFinish() {
                // At 60 seconds listening is stopped, which caps a take at one minute even if the
                // finger is still down.
                mIat.stopListening();
                //当完成 则结束录音
            }
        };
        mVcodeTimer.start();
    }


    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtils.e("SpeechRecognizer init() code = " + code);
            // Code 0 means success; any other value is logged as an init failure.
            if (code != 0) {
                LogUtils.e("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    private boolean cyclic = false;//音频流识别是否循环调用


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtils.e("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Errors are only logged; the dialog keeps whatever state it was in.
            LogUtils.e(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtils.e("结束说话");
            // End of speech ends the take: the timer is stopped and the dialog switches to the
            // playable state.
            changedialog();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.e("语音识别结果" + results.getResultString());
            // Each result chunk also passes through printResult, which calls changedialog again;
            // repeated calls leave the same state.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Logs the size of each audio chunk the SDK reports.
            LogUtils.e("返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 录音成功后的按钮状态
     */
    private void changedialog() {
        // Stopping the timer freezes the elapsed label, which the save callback later copies into
        // each bean.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        rerecordtv.setEnabled(true);
        rerecordtv.setText("重录");
        Drawable leftshow = getResources().getDrawable(R.drawable.icon_oa_rerecord_select);
        leftshow.setBounds(0, 0, leftshow.getMinimumWidth(), leftshow.getMinimumHeight());
        rerecordtv.setCompoundDrawables(null, leftshow, null, null);


        submitrecord.setText("保存");
        submitrecord.setEnabled(true);
        Drawable rightshow = getResources().getDrawable(R.drawable.icon_save_record_select);
        rightshow.setBounds(0, 0, rightshow.getMinimumWidth(), rightshow.getMinimumHeight());
        submitrecord.setCompoundDrawables(null, rightshow, null, null);

        // The bar is filled to 60 to show completion, whatever the real length of the take.
        recordProgressBar.setProgress(60);
        middleiv.setImageResource(R.drawable.icon_middle_play_record);
        // From here a press on the middle image plays the file instead of recording.
        isrecordend = true;
    }

    private void printResult(RecognizerResult results) {
        // parseIatResult extracts the recognized text of one result chunk.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // Chunks with the same sn overwrite each other; an absent sn or unparsable JSON also
            // gives a shared key, so such chunks replace one another.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // LinkedHashMap keeps insertion order, so the chunks are joined in the order their sn
        // first arrived; the joined text is only logged.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        changedialog();
        LogUtils.e("printResult：" + resultBuffer.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results continue; every request code then reaches default, which only
        // warns when there is no network.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        switch (requestCode) {

            default:
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    ToastUtil.show(getActivity(), "当前网络不可用");
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onAddVoice() {
        openrecorddialog();
    }

    @Override
    public void onPlayVoice(OAVoiceBean bean) {
        // The local name joins id, member_id and the current time in milliseconds, so repeated
        // plays get distinct names, then adds the lowercase suffix of bean.name, for example
        // ".mp3".
        DownloadUtil.getInstance(getActivity()).start(bean.id + bean.member_id + System.currentTimeMillis()+ getSuffix(bean.name), bean.url);
    }

    @Override
    public void onRemoveVoice(int position) {

        // The position comes from the adapter and indexes mList directly; once the list is empty,
        // the listener is told that no voices remain.
        mList.remove(position);
        mAdapter.setDataSource(mList);
        if(mList == null || mList.size() <=0){
            if (mOnvoiceChangeListener!=null){
                mOnvoiceChangeListener.onhasVoice(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer, cancels and releases the recognizer, and closes an open dialog so none
        // of them outlives the fragment.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (opendialog != null && opendialog.isShowing()) {
            opendialog.dismiss();
        }

    }


    public void setmOnvoiceChangeListener(OnvoiceChangeListener listener) {
        mOnvoiceChangeListener = listener;
    }

    /**
     * Lets a host learn whether any voice is attached.
     */
    public interface OnvoiceChangeListener {
        void onhasVoice(boolean hasContent);
    }

    /**
     * 根据文件名获取文件后缀
     */
    private String getSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return null;
        // The suffix starts at the last dot and keeps it: "a.b.WAV" gives ".wav", while empty
        // names or names without a dot give null.
        int pos = filePath.lastIndexOf(".");
        if (pos < 0)
            return null;
        return (filePath.substring(pos, filePath.length())).toLowerCase();
    }
}
