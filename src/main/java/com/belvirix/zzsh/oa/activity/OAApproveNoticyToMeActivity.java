/*
 * Shows the approval items the user has been notified of, loaded page by page through
 * ApproveListBiz with type "3" and an empty status, in a list that can be pulled both down and up.
 * Every request path first checks isrequest and then sets it; onSuccess or onFailure clears it, so
 * only one request is pending at a time. onSuccess clears the list when page 1 arrives, appends
 * rows and moves mPage on, or shows the empty view with a retry. Tapping a row opens
 * ApproveDetailsActivity. The adapter's onClock callback stores the row and opens a popup whose
 * call, SMS and cancel buttons are handled in onClick using that stored row.
 */
package com.belvirix.zzsh.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CallTempActivity;
import com.belvirix.zzsh.activity.MyPersonIdentifyActivity;
import com.belvirix.zzsh.bean.CallPhoneBean;
import com.belvirix.zzsh.biz.CallPhoneBiz;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.ApproveListAdapter;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.belvirix.zzsh.oa.biz.ApproveListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.activity.MemberOpenActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;

/**
 * @Description: 知会我的
 */

public class OAApproveNoticyToMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback,ApproveListAdapter.OnClockListener ,View.OnClickListener{
    /**
     * Next page to ask for. Refresh paths reset it to 1, and onSuccess raises it only when a
     * non-empty page arrives, so after an empty page the next pull-up asks for the same page
     * again.
     */
    private int mPage = 1;
    private ArrayList<ApproveListBean> mList;
    private OAEmptyView mEmptyView;
    private ApproveListAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListBiz mApproveListBiz;
    private PopupView mPopupView;
    /**
     * type and status are sent unchanged with every request made here.
     */
    private  String type="3";
    private String status="";
    /**
     * True from sending a request until onSuccess or onFailure runs; pulls, retries and onResume
     * that come in between send nothing.
     */
    private boolean isrequest = false;
    /**
     * Row whose popup was opened last; the phone and SMS branches of onClick read its phone,
     * status and title.
     */
    private ApproveListBean mApproveListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_approve_noticy);
        new TitleBuilder(this).setTitleText("知会我的").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH makes a pull-down call onPullDownToRefresh and a pull-up call onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<ApproveListBean>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        setPopupView();
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter is given the same mList that onSuccess clears and fills.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        mEmptyView.setOnClickListener(this);

        mApproveListBiz = new ApproveListBiz(this);
        // Setting the flag here means the check in onResume skips a second page-1 request while
        // this one is pending.
        if (!isrequest) {
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row comes from the adapter view itself, not from an index into mList.
        ApproveListBean item = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", item.id);
        if(!TextUtils.isEmpty(item.approve_type)){
            bundle.putString("extra:title", item.approve_type);
        }
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // On return, onResume reloads page 1, so changes made in the details screen show up.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            // Page 1 tells onSuccess to drop the old rows before adding the new ones.
            mPage = 1;
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage already points past the last loaded page, so this asks for the following one.
        if (!isrequest) {
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }
        if (!isrequest) {
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }
    }

    /**
     * Public page-1 reload; the null check covers calls made before initialize has created the
     * biz.
     */
    public void setRefresh(){
        if(mApproveListBiz!=null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }
        }
    }
    @Override
    public void onSuccess(int total_number, ArrayList<ApproveListBean> approve_list, int total_page) {
        // The refresh spinner is stopped and the flag cleared first, so the list can be pulled
        // again whatever the response holds.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Example: page 1 returns 10 rows, so the list is cleared, 10 rows are added and mPage
        // becomes 2; a pull-up then asks for page 2, appends its rows and makes mPage 3.
        if(mPage==1){
            if(mList!=null){
                mList.clear();
            }
        }
        if (approve_list != null && approve_list.size() > 0) {
            mList.addAll(approve_list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view appears only when no rows are held at all; an empty later page leaves
            // the existing rows on screen.
            if (mList == null||mList.size()<=0) {
                mEmptyView
                        .setVisible(true)
                        .setFirstText(R.string.empty_notice_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry hides the empty view and asks for page 1 again, unless a
                        // request is already pending.
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage,type,status);
                            isrequest = true;
                        }
                    }
                });
            }
        }
        // Setting the data source again makes the adapter show the changed list.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String errorMsg, int errorType) {
        // A failure leaves mList and mPage as they were; the retry below restarts from page 1.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        mEmptyView
                .setVisible(true)
                .setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.request(mPage,type,status);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onClock(ApproveListBean bean) {
        // The row is stored before the popup opens, because the popup buttons carry no row of
        // their own.
        this.mApproveListBean = bean;
        this.mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.phone_tv:
                // Every popup button closes the popup before doing its work.
                mPopupView.dismissView();
                if(mApproveListBean==null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    // ACTION_CALL dials at once and needs the CALL_PHONE runtime permission;
                    // without it, the permission is requested under REQUEST_CODE_PHONE and no call
                    // is started on this path.
                    if (ContextCompat.checkSelfPermission(OAApproveNoticyToMeActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(OAApproveNoticyToMeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                    }
                }
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if(mApproveListBean==null){
                    ToastUtil.show(this,"电话号码异常,无法拨打");
                    return;
                }
                String tophone = mApproveListBean.phone;
                // The smsto URI opens a messaging app with the recipient filled in; the body is
                // added as the sms_body extra below.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+tophone));
                String status = mApproveListBean.status;
                // An empty status becomes "-1", which matches no case below, so the body stays
                // empty.
                if(TextUtils.isEmpty(status)){
                    status="-1";
                }
                int anInt = Integer.valueOf(status);
                String body = "";
                // Example: status "1" gives the row title followed by "审批已通过"; statuses 0 to 3
                // each add their own suffix.
                switch (anInt){
                    case 0:
                        body = mApproveListBean.title+"待审批";
                        break;
                    case 1:
                        body = mApproveListBean.title+"审批已通过";
                        break;
                    case 2:
                        body = mApproveListBean.title+"审批已拒绝";
                        break;
                    case 3:
                        body = mApproveListBean.title+"审批已转交";
                        break;
                }

                intent.putExtra( "sms_body", body);
                startActivity( intent);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1, which picks up changes made in
        // ApproveDetailsActivity.
        // Skipped when the biz has not been created yet, and skipped while a request is still in
        // flight.
        if (!isrequest&&mApproveListBiz!=null) {
            mPage = 1;
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }

    }
    /**
     * Builds a full-screen translucent dialog from person_photo_dialog, with the title area and
     * the take_phone row hidden. The local_phone row dials with the same permission check as the
     * popup, and every button closes the dialog.
     */
    private void showChoiceCall(final String phone) {
        final Dialog dlg = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.person_photo_dialog, null);
        ((TextView)layout.findViewById(R.id.local_phone)).setText("手机");
        TextView takePhoneTv = (TextView)layout.findViewById(R.id.take_phone);
        takePhoneTv.setText("示例协会免费电话");
        takePhoneTv.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout)layout.findViewById(R.id.title_layout);
        linearLayout.setVisibility(View.GONE);
        layout.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeCall(phone);
                dlg.dismiss();
            }
        });
        layout.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                if (ContextCompat.checkSelfPermission(OAApproveNoticyToMeActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(OAApproveNoticyToMeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dlg.dismiss();
            }
        });

        layout.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }

    /**
     * Sends the current token and the number to CallPhoneBiz. A result whose title is "ok" opens
     * CallTempActivity in a new task; any other non-null result is shown through showdialog, and a
     * failure only shows its message.
     */
    public void makeCall(final String phone) {
        CallPhoneBiz biz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean callPhoneBean) {
                if(callPhoneBean!=null){
                    if(callPhoneBean.title.equals("ok")){
                        Intent intent = new Intent(OAApproveNoticyToMeActivity.this, CallTempActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        showdialog(callPhoneBean);
                    }
                }
            }

            @Override
            public void onCallFail(String errorMsg, int errorType) {
                ToastUtil.show(OAApproveNoticyToMeActivity.this, errorMsg);
            }
        });
        biz.request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }
    /**
     * The popup's three buttons all go to this activity's onClick. Touching the content view also
     * closes the popup, and returning false lets the touch still reach the buttons.
     */
    private void setPopupView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice,null);
        mPopupView = new PopupView(this,contentView);
        contentView.findViewById(R.id.phone_tv).setOnClickListener(this);
        contentView.findViewById(R.id.sms_tv).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });

    }
    /**
     * Shows the server's title and content. On confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity and type "3" opens MemberOpenActivity.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(this).setTitle(callPhoneBean.title).setMessage(callPhoneBean.content).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent=null;
                if(callPhoneBean.type.equals("1")||callPhoneBean.type.equals("2")){
                    intent= new Intent(OAApproveNoticyToMeActivity.this, MyPersonIdentifyActivity.class);
                }else if(callPhoneBean.type.equals("3")){
                    intent= new Intent(OAApproveNoticyToMeActivity.this, MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
