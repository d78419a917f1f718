/*
 * Extended opinion screen for operate codes 1 to 4, where code 3 needs a chosen recipient and code
 * 4 a member to return to. For code 3, a recipient comes from the "bean" extra and can be replaced
 * through CheckApproveActivity with request code 2000. For code 4, a grid lists the checkers from
 * the "list" extra minus its first entry, and the adapter reports the picked member id into
 * reback_member. Submit checks that code 3 has a recipient, confirms in a dialog and sends one
 * OAApproveOperateBiz request. On success it posts UPDATE_APPROVE on the event bus, returns
 * RESULT_OK and finishes.
 */
package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.constants.ActivityRequestCode;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.approve.adapter.OAApproveBackAdapter;
import com.belvirix.zzsh.oa.approve.ui.CheckApproveActivity;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAApproveOperateBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 审批意见界面
 */

public class ApproveOpinionBackActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TitleBuilder mTitleBuilder;
    private EditText inputContent;
    private TextView tvSubmit;
    private String reasonStr;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    private RecyclerView approve_check_grid;
    private RelativeLayout transfer_layout;  // 选择转交人布局
    private LinearLayout back_layout;   // 选择退回人布局
    private TextView head_body_msg;  // 详细理由标题
    private TextView transfer_msg;  // 转交人标题
    private TextView agree;         // 同意理由标题
    private View line001;
    private TextView head_body_title;
    private TextView tv_mransfer_name;  // 转交人名称
    private OAApproveBackAdapter mCheckAdapter;
    /**
     * Taken from the "list" extra. initialize removes its first element in place before building
     * the grid.
     */
    ArrayList<OAApproveDetailsCheckerBean> listBean;
    /**
     * Stays -1 only when there are no extras; with extras but no key, initialize stores -10.
     */
    private int operate = -1; // 操作类型:1同意、2拒绝、3转交、4退回
    /**
     * First read from the "bean" extra, then replaced by the picker result in onActivityResult.
     */
    private NewRosterPeopleSortModel model;
    private String mID;
    /**
     * Set only for code 3 or by a picker result; otherwise it stays null and is sent as null for
     * codes 1, 2 and 4.
     */
    private String mPass_member_id;
    private boolean isrequest = false;
    /**
     * Sent as the second request argument. It stays empty unless the adapter reports a pick, and
     * holds only the last id reported, until the adapter reports a removal.
     */
    private String reback_member = ""; // 退回人员
    /**
     * initialize overwrites this default with getString, which yields null when
     * "extra:flow_set_type" is absent.
     */
    private String flow_set_type = "1";
    private int flow_type_id = -10;
    private ArrayList<OAMemberListBean> mCheckList;
    /**
     * Filled only for code 3 when "memberIds" is in the extras; passed back to the picker under
     * the same key.
     */
    private String checkIds = "";  // 选择转交人传入已选择人员

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_opinion_back);

    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);

        inputContent = (EditText) findViewById(R.id.inputContent);
        agree = (TextView) findViewById(R.id.agree);
        line001 = (View) findViewById(R.id.line001);
        approve_check_grid = (RecyclerView) findViewById(R.id.approve_check_grid);
        transfer_layout = (RelativeLayout) findViewById(R.id.transfer_layout);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        head_body_title = (TextView) findViewById(R.id.head_body_title);
        head_body_msg = (TextView) findViewById(R.id.head_body_msg);
        transfer_msg = (TextView) findViewById(R.id.transfer_msg);
        tv_mransfer_name = (TextView) findViewById(R.id.tv_mransfer_name);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same handling as the other opinion screen: only request REQUEST_TAKEPHOTO is handled, and an empty
        // result counts as a denial.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意使用
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {//用户拒绝使用
                ToastUtil.showTosat(ApproveOpinionBackActivity.this, "\u60a8\u6682\u65e0\u62cd\u7167\u6743\u9650\uff0c\u8bf7\u5f00\u542f\u62cd\u7167\u6743\u9650\uff01");
            }
        }

    }

    @Override
    protected void initialize() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        listBean = bundle.getParcelableArrayList("list");
        mID = bundle.getString("extra:id");
        // The -10 default tells a missing code apart from the -1 field default.
        operate = bundle.getInt("extra:approve_opinion", -10);
        flow_set_type = bundle.getString("extra:flow_set_type");
        flow_type_id = bundle.getInt("extra:flow_type_id", -10);
        model = bundle.getParcelable("bean");

        // Only code 1 shows the agree label; every other value, including -10, shows line001
        // instead.
        if (operate == 1) {
            agree.setVisibility(View.VISIBLE);
            line001.setVisibility(View.GONE);
        } else {
            agree.setVisibility(View.GONE);
            line001.setVisibility(View.VISIBLE);
        }

        if (operate == 1) {
            inputContent.setHint("\u8bf7\u8f93\u5165\u540c\u610f\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u540c\u610f\u7406\u7531");
            head_body_msg.setText("\u540c\u610f\u7406\u7531");
        } else if (operate == 2) {
            inputContent.setHint("\u8bf7\u8f93\u5165\u62d2\u7edd\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u62d2\u7edd\u7406\u7531");
            head_body_msg.setText("\u62d2\u7edd\u7406\u7531");
        } else if (operate == 3) {
            transfer_layout.setVisibility(View.VISIBLE);
            inputContent.setHint("\u8bf7\u8f93\u5165\u8f6c\u4ea4\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u8f6c\u4ea4\u7406\u7531");
            head_body_msg.setText("\u8f6c\u4ea4\u7406\u7531");
            transfer_msg.setText(setTextSpannable("*\u8f6c\u4ea4\u4eba"));
            // Code 3 needs the "bean" extra. The id is turned into text, so id 15 gives "15".
            mPass_member_id = "" + model.id;
            tv_mransfer_name.setText(model.name);
            if (bundle.containsKey("memberIds")) {
                checkIds = bundle.getString("memberIds");
            }
        } else if (operate == 4) {
            back_layout.setVisibility(View.VISIBLE);
            inputContent.setHint("\u8bf7\u8f93\u5165\u9000\u56de\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u9000\u56de\u7406\u7531");
            head_body_title.setText(setTextSpannable("*\u9000\u56de\u5ba1\u6279\u81f3"));
        }
        // Only code 4 gets a different submit label; all other codes share one.
        if (operate == 4) {
            tvSubmit.setText("\u786e\u8ba4\u9000\u56de");
        } else {
            tvSubmit.setText("\u786e\u8ba4\u63d0\u4ea4");
        }
        // The adapter exists even when the grid is not filled. Its callbacks keep reback_member
        // equal to the last id added, or "" after any removal.
        mCheckAdapter = new OAApproveBackAdapter(new OAApproveBackAdapter.OnAddDataListener() {
            @Override
            public void onAddData(String s) {
                // 添加退回人员ID
                reback_member = s;
            }

            @Override
            public void onRemoveData(int position) {
                reback_member = "";
            }
        }, ApproveOpinionBackActivity.this);

        // At least two entries are needed because the first is dropped. With 3 checkers, the first
        // is removed and the other 2 become grid items, mapping member_name to name and member_id
        // to id.
        if (listBean != null && listBean.size() >= 2) {
            ArrayList<OAMemberListBean> list = new ArrayList<>();
            // 第一项不参与退回选择
            listBean.remove(0);
            for (int i = 0; i < listBean.size(); i++) {
                OAMemberListBean checkBean = new OAMemberListBean();
                checkBean.avatar = listBean.get(i).avatar;
                checkBean.name = listBean.get(i).member_name;
                checkBean.id = listBean.get(i).member_id;
                list.add(checkBean);
            }
            // Four columns, with vertical scrolling turned off on the grid's own layout manager.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            approve_check_grid.setLayoutManager(manager);
            // The adapter is attached and filled only inside this branch, so with fewer than two
            // checkers no return candidate can be picked.
            approve_check_grid.setAdapter(mCheckAdapter);
            mCheckAdapter.setNotEdit(false);
            mCheckAdapter.addAll(list);
        }
        addPictureFragment();
        addAnnexFragment();

    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;

            case R.id.tvSubmit:
                reasonStr = TextUtils.isEmpty(inputContent.getText().toString()) ? "" : inputContent.getText().toString();
                // Only code 3 is blocked without a recipient. Code 4 can be submitted with
                // reback_member still "".
                if (operate == 3 && TextUtils.isEmpty(mPass_member_id)) {
                    com.app.library.utils.ToastUtil.show(ApproveOpinionBackActivity.this, "\u8bf7\u9009\u62e9\u8f6c\u4ea4\u4eba");
                } else {
                    if (!isrequest) {
                        new CustomDialog.Builder(ApproveOpinionBackActivity.this)
                                .setTitle("\u786e\u8ba4\u63d0\u4ea4")
                                .setMessage("\u60a8\u5c06\u63d0\u4ea4\u5ba1\u6279\u7406\u7531\u662f\u5426\u7ee7\u7eed\uff1f")
                                .setPositiveButton(R.string.comfirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                ArrayList listPicture = mPictureFragment.getList();
                                                ArrayList listAnnex = mAnnexFragment.getList();
                                                // Set just before the request; both callbacks clear
                                                // it, so a failed submit can be retried.
                                                isrequest = true;
                                                new OAApproveOperateBiz(new OAApproveOperateBiz.OnApproveOperateListener() {
                                                    @Override
                                                    public void onOperateOk() {
                                                        isrequest = false;
                                                        // The event is posted before finish so that screens
                                                        // listening for UPDATE_APPROVE can reload while this
                                                        // one closes.
                                                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_APPROVE, "\u5237\u65b0\u6570\u636e"));
                                                        com.app.library.utils.ToastUtil.show(ApproveOpinionBackActivity.this, "\u63d0\u4ea4\u6210\u529f");
                                                        ApproveOpinionBackActivity.this.setResult(RESULT_OK);
                                                        finish();

                                                    }

                                                    @Override
                                                    public void onOperateFail(String message, int errorCode) {
                                                        isrequest = false;
                                                        com.app.library.utils.ToastUtil.show(ApproveOpinionBackActivity.this, message + "");
                                                    }
                                                }).request(flow_set_type, reback_member, mID, operate + "", reasonStr, mPass_member_id, listPicture, listAnnex);

                                            }
                                        })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();

                    }
                }
                break;
        }
    }

    /**
     * 给标题设置红色星号
     */
    private SpannableStringBuilder setTextSpannable(String str) {
        // Colors only the character at index 0, so str must not be empty. SPAN_EXCLUSIVE_INCLUSIVE
        // also colors text later inserted right after that character.
        SpannableStringBuilder span = new SpannableStringBuilder(str);
        // 创建对象
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // 高亮第一个字符
        span.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 选择转交人
     *
     * @param view
     */
    public void selTransferPeopleBtn(View view) {
        // Sends the ids from "memberIds" so the picker knows who is already chosen; its answer
        // returns with request code 2000.
        Intent intent = new Intent(ApproveOpinionBackActivity.this, CheckApproveActivity.class);
        intent.putExtra("memberIds", checkIds);
        startActivityForResult(intent, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. If data is null or has no "bean", the exception is caught and
        // printed, and tv_mransfer_name and mPass_member_id keep their earlier values.
        if (requestCode == 2000) {
            try {
                model = data.getParcelableExtra("bean");
                tv_mransfer_name.setText(model.name);
                mPass_member_id = "" + model.id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
