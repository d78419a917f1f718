/*
 * Keeps an editable list of up to 20 link entries in a RecyclerView, sharing the attachment
 * adapter in its setIsRelese mode. Tapping add (onAddAnnex) opens CommentInputActivity under
 * request 304. The returned "link" text becomes an OAAnnexBean whose name is the link and whose
 * url and size are empty. Every change to mList is pushed back to the adapter with setData, and
 * the host reads it through getList. OAUploadAnnexBiz callbacks append results and dismiss the
 * blocking dialog.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.oa.adapter.UploadAnnexAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.biz.OAUploadAnnexBiz;
import com.belvirix.zzsh.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UploadLinkFragment extends BaseFragment
        implements UploadAnnexAdapter.onAnnexListener, OAUploadAnnexBiz.OnCallbackListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private UploadAnnexAdapter mAdapter;
    /**
     * The live list the adapter renders. It is replaced rather than cleared in onCreate,
     * initialize, setDetailData and setShowEdit(List).
     */
    private ArrayList<OAAnnexBean> mList = new ArrayList<>();
    private OAUploadAnnexBiz mUploadAnnexBiz;
    private boolean iscanupannex = true;//是否可以上传

    public static UploadLinkFragment newInstance() {
        return new UploadLinkFragment();
    }

    /**
     * Returns the live list itself rather than a copy; only a null mList yields a fresh empty
     * list.
     */
    public ArrayList<OAAnnexBean> getList() {
        return mList == null ? new ArrayList<>() : mList;
    }
    public void setcanUpAnnex(boolean iscan){
        iscanupannex = iscan;
    }

    /**
     * Switches to detail mode with setIsRelese on. mAdapter is not null-checked, so this must
     * follow initialize.
     */
    public void setDetailData(ArrayList<OAAnnexBean> list) {
        mList = list;
        mAdapter.setShowDetail(true);
        mAdapter.setIsRelese(true);
        mAdapter.setData(list);
    }

    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the entries into a new list. Call it after initialize, since initialize resets mList
     * to empty.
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
        // The view is inflated once and cached for later calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mRecyclerView = mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new UploadAnnexAdapter(getActivity());
        // setIsRelese is set from the start, so edit mode also uses that adapter mode.
        mAdapter.setIsRelese(true);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnAnnexListener(this);
        mUploadAnnexBiz = new OAUploadAnnexBiz(this);
        // Notifies the host that setup is done; onVisible repeats this.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    @Override
    public void onAddAnnex() {
        // Ignored when adding is disabled; at 20 entries a toast replaces the input screen.
        if (iscanupannex) {
            if (mList != null && mList.size() >= 20) {
                ToastUtil.show(getActivity(),"最多只能20个链接");
                return;
            }
            AppUtil.hideSoftInput(getActivity());
            Intent intent = new Intent(getContext(), CommentInputActivity.class);
            // log_id 0 and type 16 are passed to the input screen, and the request code 304 is
            // matched in onActivityResult.
            intent.putExtra("log_id", 0);
            intent.putExtra("type", 16);
            startActivityForResult(intent, 304);
        }

    }


    @Override
    public void onRemoveAnnex(int pos) {
        // pos must be a valid index into mList.
        mList.remove(pos);
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> infoBeans) {
        // Dismisses the blocking dialog and appends results until the list holds 20.
        dismissNotTouchDialog();
        if (infoBeans != null && infoBeans.size() > 0) {
            for (OAAnnexBean infoBean : infoBeans) {
                if (mList.size() < 20) {
                    mList.add(infoBean);
                }
            }
        }
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexFailure(String message, int code) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input screen leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 304) {
            // The link text becomes the entry's name, with url and size empty. No network check or
            // upload happens here, and a link arriving when the list already holds 20 is dropped
            // without a message.
            String link = data.getStringExtra("link");
            OAAnnexBean bean = new OAAnnexBean();
            bean.name = link;
            bean.url = "";
            bean.size = "";
            if (mList != null) {
                if (mList.size() < 20) {
                    mList.add(bean);
                }
            } else {
                mList = new ArrayList<>();
                mList.add(bean);
            }
            mAdapter.setData(mList);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Fires on every visibility change, so the host may receive oncreatesuc more than once.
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
