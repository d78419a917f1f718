/*
 * Lists company policies from OAPolicyListBiz in a ListView and opens a policy's details on tap.
 * When the caller passes extra:permission as true, it also offers a release button in the title
 * bar and delete on long press. Every path that can change the list ends in the same
 * mListBiz.request("1000", "1") call: the first load in initialize, a successful delete, and any
 * return with request code 256 from the release or details screens. Results come back through
 * onSuccess and onFailure, which this activity implements as the listener it hands to
 * OAPolicyListBiz.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.biz.OAPolicyDeleteBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公司制度列表：点击查看详情；有权限的可发布和长按删除
 */
public class OAPolicyActivity extends BaseActivity implements View.OnClickListener,
        OAPolicyListBiz.OnCallbackListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private PolicyAdapter mAdapter;
    private OAPolicyListBiz mListBiz;
    /**
     * Read once from the intent in findView. It is false when the extra is absent, which hides the
     * release button and makes long press do nothing.
     */
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        // Must be read before the title is built, since it decides whether the right-hand release
        // button exists at all.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        TitleBuilder title = new TitleBuilder(this).setTitleText("公司制度").setLeftText("返回").setLeftOnClickListener(this);
        if (mPermission) {
            title.setRightText("发布").setRightOnClickListener(this);
        }
        title.build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new PolicyAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListBiz = new OAPolicyListBiz(this);
        // The same arguments are used for every later refresh in this class.
        mListBiz.request("1000", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            // Only reachable when mPermission is true, because the right text and its listener are
            // set only in that case.
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:title", 3);
                // Request code 256 is shared with the details screen, and onActivityResult reloads
                // the list for either one.
                startActivityForResult(OAPolicyReleaseActivity.class, bundle, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAPolicyListBean bean = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.id);
        bundle.putInt("extra:title", 3);
        startActivityForResult(OAPolicyDetailsActivity.class, bundle, 256);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mPermission) {
            // Returns true even without permission, so the long press counts as handled and the
            // item click does not also fire.
            return true;
        }
        // Captured as final so the dialog and delete callbacks still refer to the row that was
        // pressed, even if the adapter data changes before the user answers.
        final OAPolicyListBean bean = mAdapter.getItem(position);
        new AlertDialog.Builder(this).setMessage("确定删除该制度？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new OAPolicyDeleteBiz(new OAPolicyDeleteBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(OAPolicyActivity.this, "删除成功");
                                // On success the list is fetched again so the deleted row
                                // disappears. On failure only the message is shown and the list is
                                // left as it is.
                                mListBiz.request("1000", "1");
                            }

                            @Override
                            public void onFailure(String msg, int errorCode) {
                                ToastUtil.show(OAPolicyActivity.this, "" + msg);
                            }
                        }).request(bean.id);
                    }
                }).setNegativeButton("取消", null).show();
        return true;
    }

    @Override
    public void onSuccess(String message, List<OAPolicyListBean> policyListData) {
        // A null list is swapped for an empty one, so the adapter and the empty view both see zero
        // rows instead of a null.
        List<OAPolicyListBean> list = policyListData == null ? new ArrayList<OAPolicyListBean>() : policyListData;
        mAdapter.setDataSource(list);
        // The empty view is shown exactly when there are no rows.
        mEmptyView.setVisible(list.isEmpty());
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布、删除后或从详情返回时刷新(已读状态会变)
        if (requestCode == 256) {
            mListBiz.request("1000", "1");
        }
    }

    /**
     * Static, so it holds no reference to the activity. It binds each row from the adapter's item
     * at that position.
     */
    private static class PolicyAdapter extends BaseAbsAdapter<OAPolicyListBean> {
        PolicyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Child views are looked up on every bind
            // because no holder is kept.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
            }
            OAPolicyListBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.oascreens_item_title_tv))
                    .setText((bean.is_new == 1 ? "[新] " : "") + bean.title);
            // The raw value is kept as a fallback: if bean.time is null or not a number, parsing
            // throws and the original text is shown.
            String time = bean.time;
            try {
                // The server time is read as seconds and multiplied by 1000, because Date counts
                // milliseconds.
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(bean.time) * 1000L));
            } catch (Exception ignored) {
            }
            ((TextView) convertView.findViewById(R.id.oascreens_item_sub_tv)).setText(time);
            return convertView;
        }
    }
}
