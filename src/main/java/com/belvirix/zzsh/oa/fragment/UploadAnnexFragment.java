/*
 * Keeps an editable list of up to 20 attachments in a RecyclerView that does not scroll on its
 * own. Tapping add (onAddAnnex, called by UploadAnnexAdapter) opens a dialog offering either a
 * local file browser or a web file picker. Local files come back to onActivityResult and are sent
 * through OAUploadAnnexBiz, which reports to onAnnexSuccess or onAnnexFailure. Web files are
 * turned straight into OAAnnexBean entries. Every change to the shared mList is pushed back to the
 * adapter with setData, and the host reads the result through getList.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.group.entity.MyFileEntity;
import com.belvirix.zzsh.oa.activity.OAFileHomeActivity;
import com.belvirix.zzsh.oa.activity.WebMyFileActivity;
import com.belvirix.zzsh.oa.adapter.UploadAnnexAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.biz.OAUploadAnnexBiz;
import com.belvirix.zzsh.widget.FullyLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadAnnexFragment extends BaseFragment
        implements UploadAnnexAdapter.onAnnexListener, OAUploadAnnexBiz.OnCallbackListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private UploadAnnexAdapter mAdapter;
    /**
     * The live list the adapter renders. It is replaced rather than cleared in onCreate,
     * initialize, setDetailData and setShowEdit(List), so a list obtained earlier from getList may
     * no longer be the current one.
     */
    private ArrayList<OAAnnexBean> mList = new ArrayList<>();
    private OAUploadAnnexBiz mUploadAnnexBiz;
    private boolean iscanupannex = true;//是否可以上传附件

    public static UploadAnnexFragment newInstance() {
        return new UploadAnnexFragment();
    }

    /**
     * Returns the live list itself, so callers see later additions and removals; only a null mList
     * yields a fresh empty list.
     */
    public ArrayList<OAAnnexBean> getList() {
        return mList == null ? new ArrayList<>() : mList;
    }
    public void setcanUpAnnex(boolean iscan){
        iscanupannex = iscan;
    }

    /**
     * Makes the given list the live one and switches the adapter to detail mode; mAdapter is used
     * without a null check, so this must run after initialize.
     */
    public void setDetailData(ArrayList<OAAnnexBean> list) {
        mList = list;
        mAdapter.setShowDetail(true);
        mAdapter.setData(list);
    }

    /**
     * Changes only the adapter's mode back to editing, keeping the data; before initialize it does
     * nothing.
     */
    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the entries so later edits here leave the caller's list untouched; call it after
     * initialize, because initialize resets mList to an empty list.
     */
    public void setShowEdit(List<OAAnnexBean> infoBeans) {
        mList = new ArrayList<>();
        mList.addAll(infoBeans);
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                String mParam1) {
        // The inflated view is cached, so a second onCreateView returns the same view instead of
        // inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        // initialize uses mRecyclerView, so this lookup has to run before it.
        mRecyclerView = mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new UploadAnnexAdapter(getActivity());
        // canScrollVertically returning false stops the RecyclerView from scrolling its own items.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnAnnexListener(this);
        // The upload helper reports back through this fragment's onAnnexSuccess and
        // onAnnexFailure.
        mUploadAnnexBiz = new OAUploadAnnexBiz(this);
        // Tells the host the adapter and upload helper are ready; onVisible sends the same signal
        // again.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    @Override
    public void onAddAnnex() {
        // With uploads disabled the tap is ignored. At 20 or more entries a toast is shown and no
        // picker opens.
        if(iscanupannex){
            if (mList != null && mList.size() >= 20) {
                ToastUtil.show(getActivity(),"最多只能上传20个附件");
                return;
            }
            AppUtil.hideSoftInput(getActivity());
            choiceAnnexType();
        }

    }

    /**
     * Reuses the photo dialog layout, relabels its two buttons and hides its title. take_phone
     * opens the local file browser at the external storage root under request code 258, and
     * local_phone opens the web file picker. Every button dismisses the dialog.
     */
    private void choiceAnnexType() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.person_photo_dialog, null);
        TextView local = view.findViewById(R.id.local_phone);
        local.setText("上传网络附件");
        TextView photo = view.findViewById(R.id.take_phone);
        photo.setText("上传本地文件");
        LinearLayout titleLayout = view.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OAFileHomeActivity.class);
                intent.putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath());
                intent.putExtra("request", 258);
                // The "result" value names the extra key, "files", that onActivityResult reads
                // back for request 258.
                intent.putExtra("result", "files");
                startActivityForResult(intent, 258);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebMyFileActivity.class);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_WEB_FILE);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onRemoveAnnex(int pos) {
        // pos comes from the adapter and must lie within mList's bounds.
        mList.remove(pos);
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> infoBeans) {
        // Hides the blocking dialog shown when the upload began. Entries past the 20th are
        // dropped: with 18 existing and 4 returned, only the first 2 are kept.
        dismissNotTouchDialog();
        if (infoBeans != null && infoBeans.size() > 0) {
            for (OAAnnexBean infoBean : infoBeans) {
                if (mList.size() < 20){
                    mList.add(infoBean);
                }
            }
        }
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexFailure(String message, int code) {
        // The list stays as it was, and the helper's message is shown as a toast.
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), message);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or no network, ends handling here for both request codes and leaves
        // the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(!NetworkUtil.isNetworkConnected(getContext())){
            ToastUtil.show(getActivity(), "当前网络不可用");
            return;
        }
        switch (requestCode) {
            case 258:
                ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("files");
                List<String> paths = new ArrayList<>();
                // Example: 17 entries and 5 chosen files give max 3, so only the first 3 paths are
                // sent. The loop still visits the rest but adds nothing more.
                int max = 20 - mList.size();// 剩余可添加的附件数
                for (File file : files) {
                    if (max > paths.size()) {
                        paths.add(file.getAbsolutePath());
                    }
                }
                // The upload runs without waiting here; the non-touchable dialog stays up until
                // onAnnexSuccess or onAnnexFailure dismisses it.
                mUploadAnnexBiz.request(paths,"file");
                showNotTouchDialog();
                break;
            case ActivityRequestCode.REQUEST_CODE_WEB_FILE:
                List<MyFileEntity> listfile = data.getParcelableArrayListExtra("files");
                if (listfile !=null && listfile.size() > 0) {
                    for (MyFileEntity entity : listfile) {
                        // Only entries flagged ischeck become attachments. They are added
                        // directly, without uploading, and are also capped at 20.
                        if(entity.ischeck){
                            OAAnnexBean bean = new OAAnnexBean();
                            bean.name = entity.name;
                            bean.url = entity.url;
                            bean.size = entity.size;
                            if (mList != null) {
                                if (mList.size() < 20) {
                                    mList.add(bean);
                                }
                            } else {
                                mList = new ArrayList<>();
                                mList.add(bean);
                            }
                        }
                    }
                }
                mAdapter.setData(mList);
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs each time the fragment becomes visible, so the host may receive oncreatesuc more
        // than once.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    public void setmOnFragmentCreateListener(onFragmentCreateListener mOnFragmentCreateListener) {
        this.mOnFragmentCreateListener = mOnFragmentCreateListener;
    }

    private onFragmentCreateListener mOnFragmentCreateListener;

    public interface onFragmentCreateListener {
        void oncreatesuc();
    }

    @Override
    public void onClick(View v) {

    }
}
