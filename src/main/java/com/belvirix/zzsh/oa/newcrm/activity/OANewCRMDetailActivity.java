/*
 * Shows a customer on two tabs: its data in OANewCRMDetailCustomerFragment and its businesses in a
 * list. initialize builds the list adapter with a transfer callback and attaches the fragment with
 * the customer id. It also creates the detail and delete requests and subscribes to DELETE_SINGLE
 * events, which delete a business and then reload. onResume calls refresh, which reloads the
 * business list and asks the fragment to reload, so returning from any child screen shows current
 * data. Transferring a business takes two steps: the adapter click stores the business id and
 * opens the member picker, and onActivityResult sends TransferBussinessBiz and then refreshes.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACRMAddBussinessAcitivity;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.adapter.OACRMDetailAdapter;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmBusinessBiz;
import com.belvirix.zzsh.oa.biz.GetCrmCustomDetailBiz;
import com.belvirix.zzsh.oa.newcrm.biz.TransferBussinessBiz;
import com.belvirix.zzsh.oa.newcrm.fragment.OANewCRMDetailCustomerFragment;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 客户详情: a customer ("extra:user_id") with two tabs, the customer's data (the detail fragment) and
 * its businesses (add, open, transfer, change, delete, remind).
 */
public class OANewCRMDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code that onActivityResult checks to recognise the member chosen for a business
     * transfer.
     */
    private static final int REQUEST_TRANSFER_MEMBER = 0x141;

    /**
     * Protected and set through readCustomerId, so a subclass can take the customer id from
     * another extra.
     */
    protected String mCustomerId;
    private boolean mPermission;
    private boolean mReadPermission;
    private boolean mFromArchive;
    private TextView mInfoTab, mBusinessTab;
    private View mInfoLayout;
    private ListView mBusinessLv;
    private OACRMDetailAdapter mAdapter;
    private OANewCRMDetailCustomerFragment mCustomerFragment;
    private GetCrmCustomDetailBiz mDetailBiz;
    private DeleteCrmBusinessBiz mDeleteBiz;
    private CrmCutomerDetailBean mDetailBean;
    /**
     * Remembers which business the adapter's transfer button belonged to until the member picker
     * returns.
     */
    private String mTransferBusinessId;

    /**
     * Both flags are false until initialize has read them from the intent.
     */
    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    /** The customer id this screen opened with. */
    protected String readCustomerId(Intent intent) {
        return intent.getStringExtra("extra:user_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_crm_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("客户详情").build();
        mInfoTab = (TextView) findViewById(R.id.crm_info_tab_tv);
        mBusinessTab = (TextView) findViewById(R.id.crm_business_tab_tv);
        mInfoLayout = findViewById(R.id.crm_detail_container);
        mBusinessLv = (ListView) findViewById(R.id.crm_business_lv);
        setViewsOnClick(this, mInfoTab, mBusinessTab, findViewById(R.id.crm_add_business_tv));
        mBusinessLv.setOnItemClickListener(this);
        // The empty hint shows whenever the adapter holds no businesses.
        mBusinessLv.setEmptyView(findViewById(R.id.crm_business_empty_tv));
    }

    @Override
    protected void initialize() {
        mCustomerId = readCustomerId(getIntent());
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mFromArchive = getIntent().getBooleanExtra("extra:from_archive", false);

        // The adapter receives the customer id and the archive flag, which set how it builds its
        // business rows.
        mAdapter = new OACRMDetailAdapter(this, mCustomerId, mFromArchive);
        mAdapter.setOnTransferClick(new OACRMDetailAdapter.OnTransferClick() {
            @Override
            public void onClick(String businessId) {
                mTransferBusinessId = businessId;
                Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", new ArrayList<String>());
                intent.putParcelableArrayListExtra("extra:list", new ArrayList<OAMemberListBean>());
                startActivityForResult(intent, REQUEST_TRANSFER_MEMBER);
            }
        });
        mBusinessLv.setAdapter(mAdapter);

        mCustomerFragment = new OANewCRMDetailCustomerFragment();
        Bundle args = new Bundle();
        args.putString("extra:id", mCustomerId);
        args.putBoolean("extra:from_archive", mFromArchive);
        mCustomerFragment.setArguments(args);
        // The fragment gets the customer id and archive flag through its arguments. The commit
        // runs asynchronously, which is why refresh checks isAdded.
        getSupportFragmentManager().beginTransaction().add(R.id.crm_detail_container, mCustomerFragment).commitAllowingStateLoss();

        mDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean bean) {
                if (bean == null) {
                    return;
                }
                mDetailBean = bean;
                // The adapter gets the customer's tracker id together with the business list.
                mAdapter.setTracker_id(bean.getTracker_id());
                mAdapter.setDataSource(bean.getBusiness_list());
                // The add-business button shows only outside the archive and only when the user
                // has permission or is the customer's tracker.
                boolean own = DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(bean.getTracker_id());
                findViewById(R.id.crm_add_business_tv).setVisibility(!mFromArchive && (mPermission || own) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String desc, int showType) {
                ToastUtil.show(mContext, desc);
            }
        });
        mDeleteBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String desc) {
                // A successful delete reloads the detail so the removed business disappears from
                // the list.
                refresh();
            }

            @Override
            public void onFail(String desc, int showType) {
                ToastUtil.show(mContext, desc);
            }
        });
        // Each DELETE_SINGLE event carries a business id and is handled on the main thread. Empty
        // ids are ignored. The subscription goes through addSubscription.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if (!TextUtils.isEmpty(id)) {
                    mDeleteBiz.request(id);
                }
            }
        }));
        // The screen opens on the customer-data tab.
        showInfo(true);
    }

    /**
     * Called from onResume, after a delete and after a transfer. On the first onResume the
     * fragment may not be attached yet, and the isAdded check skips it.
     */
    private void refresh() {
        mDetailBiz.request(mCustomerId, 1);
        if (mCustomerFragment.isAdded()) {
            mCustomerFragment.setRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up businesses added or changed on screens started with plain
        // startActivity.
        refresh();
    }

    private void showInfo(boolean info) {
        mInfoTab.setSelected(info);
        mBusinessTab.setSelected(!info);
        mInfoLayout.setVisibility(info ? View.VISIBLE : View.GONE);
        findViewById(R.id.crm_business_layout).setVisibility(info ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only business rows open the detail; any other item type is ignored.
        if (item instanceof CrmCutomerDetailBean.BusinessListBean) {
            Intent intent = new Intent(this, OANewCRMBusinessDetailActivity.class);
            intent.putExtra("extra:id", ((CrmCutomerDetailBean.BusinessListBean) item).getId());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            intent.putExtra("extra:from_archive", mFromArchive);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRANSFER_MEMBER && resultCode == RESULT_OK && data != null) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            // Nothing is sent if the picker returned no member or no business was remembered. Only
            // the first returned member is used.
            if (list == null || list.isEmpty() || TextUtils.isEmpty(mTransferBusinessId)) {
                return;
            }
            new TransferBussinessBiz(new TransferBussinessBiz.OnListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.show(mContext, "转让成功！");
                    refresh();
                }

                @Override
                public void onFail(String msg, int code) {
                    ToastUtil.show(mContext, msg);
                }
            }).request(mTransferBusinessId, list.get(0).id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.crm_info_tab_tv:
                showInfo(true);
                break;
            case R.id.crm_business_tab_tv:
                showInfo(false);
                break;
            case R.id.crm_add_business_tv:
                Intent intent = new Intent(this, OACRMAddBussinessAcitivity.class);
                intent.putExtra("extra:id", mCustomerId);
                // Started without a result; the new business appears through the refresh in
                // onResume.
                startActivity(intent);
                break;
        }
    }
}
