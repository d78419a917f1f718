/*
 * Shows one CRM customer's details and offers edit and transfer actions. onCreate reads the
 * customer id and an archive flag from the arguments. findView binds the views and click
 * listeners, and hides both actions when the flag is set. initialize builds GetCrmCustomDetailBiz
 * and requests the record; its success callback stores the bean, fills the views through
 * updataview and decides whether editing is shown. Transfer chains two activity results, a
 * single-member picker under code 292 and then a business-transfer chooser under code 256, after
 * which the host activity finishes.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.adapter.OACRMCustomerPictureAdapter;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.GetCrmCustomDetailBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMChooseTransferBusinessActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMDetailActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.UnScrollGridView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OANewCRMDetailCustomerFragment extends BaseFragment {
    /**
     * The last record delivered by a successful request, null until then; the edit and transfer
     * screens receive this object.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;
    /**
     * Read from the "extra:id" argument and reused by every request and by the transfer chooser.
     */
    private String mCustomerId;

    private TextView mNametv;
    private TextView mCompanytv;
    private TextView mPosttv;
    private TextView mPhonetv;
    private TextView mAddresstv;
    private TextView mBrithdaytv;
    private TextView mSourcetv;
    private TextView mBusinesstv;
    private TextView mCategorytv;
    private TextView mTrackertv;
    private TextView bus_tracker_names;
    private MaterialRatingBar mRatingBar;
    private TextView createTimeTv;
    private TextView upTimeTv;
    private TextView customerTransfer;
    private TextView mDetailtv;
    private RelativeLayout mChangell;

    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;
    private OACRMCustomerPictureAdapter mPictureAdapter;
    private UnScrollGridView mGridPicture;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, which leaves the id null and the archive flag false.
        Bundle args = getArguments();
        if (args != null) {
            mCustomerId = args.getString("extra:id");
            gone = args.getBoolean("extra:from_archive", false);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance, String data) {
        return inflater.inflate(R.layout.fragment_oa_new_crm_detail_customer, container, false);
    }

    @Override
    protected void findView() {
        mNametv = (TextView) findViewById(R.id.head_customer_name_tv);
        mCompanytv = (TextView) findViewById(R.id.head_customer_company_tv);
        mPosttv = (TextView) findViewById(R.id.head_customer_post_tv);
        mPhonetv = (TextView) findViewById(R.id.head_customer_phone_tv);
        mAddresstv = (TextView) findViewById(R.id.head_customer_address_tv);
        mBrithdaytv = (TextView) findViewById(R.id.head_customer_brithday_tv);
        mSourcetv = (TextView) findViewById(R.id.head_customer_source_tv);
        mBusinesstv = (TextView) findViewById(R.id.head_customer_business_tv);
        mCategorytv = (TextView) findViewById(R.id.head_customer_category_tv);
        mTrackertv = (TextView) findViewById(R.id.head_customer_tracker_tv);
        mRatingBar=(MaterialRatingBar) findViewById(R.id.ratingBar);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        mDetailtv = (TextView) findViewById(R.id.head_customer_detail_tv);
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        bus_tracker_names = (TextView) findViewById(R.id.bus_tracker_names);
        customerTransfer = (TextView) findViewById(R.id.customerTransfer);
        customerTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission here comes from a static flag on OANewCrmIndexListActivity, not from
                // the host activity that the edit button asks. The click does nothing until a
                // record has loaded, because the bean is handed on after a member is picked.
                if (OANewCrmIndexListActivity.mPermission) {
                    if (crmCutomerDetailBean == null) {
                        return;
                    }
                    // The picker gets an empty exclusion list and an empty preselection, and
                    // IS_SINGLE asks for one member. Its answer arrives in onActivityResult under
                    // code 292.
                    ArrayList<String> otherMemberList = new ArrayList<String>();
                    Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("extra:is_self", false);
                    intent.putExtra(IntentConfig.IS_SINGLE, true);
                    intent.putStringArrayListExtra("otherMemberList", otherMemberList);
                    intent.putParcelableArrayListExtra("extra:list", new ArrayList<OAMemberListBean>());
                    startActivityForResult(intent, 292);
                } else {
                    // Without the permission flag, the click only shows a toast.
                    ToastUtil.show(getActivity(), "您的权限不足");
                }
            }
        });
        mChangell = (RelativeLayout) findViewById(R.id.head_customer_change_tv);
        mChangell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be OANewCRMDetailActivity; its permission is
                // forwarded to the edit screen.
                boolean permission = ((OANewCRMDetailActivity) getContext()).ismPermission();
                Intent intent = new Intent(getContext(), OANewCRMAddCustomerActivity.class);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:permission", permission);
                // The current bean is passed as it stands, null if no reply has arrived yet.
                intent.putExtra("extra:info", crmCutomerDetailBean);
                startActivity(intent);
            }
        });

        mGridPicture = (UnScrollGridView) findViewById(R.id.customer_grid_picture);
        mPictureAdapter = new OACRMCustomerPictureAdapter(getContext());
        mGridPicture.setAdapter(mPictureAdapter);
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The whole picture list is copied into a String array so the pager can swipe
                // through every image, starting at the tapped one. With no pictures the tap is
                // ignored.
                if (mPictureAdapter.getDataSource() != null && mPictureAdapter.getDataSource().size() > 0) {
                    String[] strings = new String[mPictureAdapter.getDataSource().size()];

                    for (int i = 0; i < mPictureAdapter.getDataSource().size(); i++) {
                        strings[i] = mPictureAdapter.getDataSource().get(i);
                    }
                    Intent intent = new Intent(getContext(),
                            ImagePagerActivity.class);
                    intent.putExtra("image_urls", strings);
                    // Grid positions map directly to list indexes here, since no header offsets
                    // them.
                    intent.putExtra("image_index", position);
                    intent.putExtra("come_from", true);
                    startActivity(intent);
                }
            }
        });
        // Archive mode hides both actions up front. The success callback also checks the flag, so
        // a later reply never shows the edit button again.
        if (gone) {
            customerTransfer.setVisibility(View.GONE);
            mChangell.setVisibility(View.GONE);
        }
    }

    // Opened from the archive: transfer and edit actions stay hidden.
    private boolean gone;

    @Override
    protected void initialize() {

        // The callback runs for every reply, including replies to setRefresh, so edit visibility
        // is worked out again each time.
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean crmcustomdetailbean) {
                if (crmcustomdetailbean != null) {
                    crmCutomerDetailBean = crmcustomdetailbean;
                    updataview(crmcustomdetailbean);
                    // Edit is shown when the host grants permission. Otherwise it is shown only
                    // when the record's tracker id equals the logged-in member id: tracker "15"
                    // with member "15" shows it, and "15" with "20" hides it. Archive mode keeps
                    // it hidden either way.
                    if (((OANewCRMDetailActivity) getContext()).ismPermission()) {
                        if (!gone) {
                            mChangell.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // getTracker_id must be non-null here, because equals is called on it.
                        if (crmcustomdetailbean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            if (!gone)
                                mChangell.setVisibility(View.VISIBLE);
                        } else {
                            mChangell.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String desc, int showType) {

                ToastUtil.show(getContext(), desc);
            }
        });
        // The second argument is always 1 in this class.
        mGetCrmCustomDetailBiz.request(mCustomerId, 1);
    }

    /**
     * Does nothing until initialize has created the biz.
     */
    public void setRefresh() {
        if (mGetCrmCustomDetailBiz != null) {
            mGetCrmCustomDetailBiz.request(mCustomerId, 1);
        }
    }

    private void updataview(CrmCutomerDetailBean crmcustomdetailbean) {
        // The picture section appears only when the list has at least one entry. Otherwise the
        // section is hidden and the adapter keeps whatever data it had.
        if (crmcustomdetailbean.getPics() != null && crmcustomdetailbean.getPics().size() > 0) {
            mPictureAdapter.setDataSource(crmcustomdetailbean.getPics());
            findViewById(R.id.customer_picture_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.customer_picture_rl).setVisibility(View.GONE);
        }

        mNametv.setText(crmcustomdetailbean.getName());
        mCompanytv.setText(crmcustomdetailbean.getCompany_name());
        mPosttv.setText(crmcustomdetailbean.getPosition());
        mPhonetv.setText(crmcustomdetailbean.getPhone());
        mAddresstv.setText(crmcustomdetailbean.getAddress());
        mBrithdaytv.setText(crmcustomdetailbean.getBirthday());
        // Birthday is tested on the text the view now holds, so an empty or null value hides the
        // line.
        if (!TextUtils.isEmpty(mBrithdaytv.getText().toString())) {

            mBrithdaytv.setVisibility(View.VISIBLE);
        } else {
            mBrithdaytv.setVisibility(View.GONE);
        }
        mSourcetv.setText("客户来源：" + crmcustomdetailbean.getSource_name());
        mBusinesstv.setText("业务意向：" + crmcustomdetailbean.getIntention_name());
        mCategorytv.setText("客户类别：" + crmcustomdetailbean.getCategory_name());
        String star_level = crmcustomdetailbean.getStar_level();
        // An empty star level shows one star. Otherwise the string is parsed, so "4" shows four
        // stars.
        mRatingBar.setRating(TextUtils.isEmpty(star_level) ? 1 : Float.valueOf(star_level));
        mTrackertv.setText("客户负责人：" + crmcustomdetailbean.getTracker());
        bus_tracker_names.setText("业务负责人：" + crmcustomdetailbean.getBus_tracker_names());
        createTimeTv.setText("创建时间：" + TimeUtil.String2StringTimeToMin(crmcustomdetailbean.getAdd_time()));
        // With no update time, the last-update line repeats the creation time.
        if (TextUtils.isEmpty(crmcustomdetailbean.getUpdate_time())) {
            upTimeTv.setText("最后更新时间：" + TimeUtil.String2StringTimeToMin(crmcustomdetailbean.getAdd_time()));
        } else {
            upTimeTv.setText("最后更新时间：" + TimeUtil.String2StringTimeToMin(crmcustomdetailbean.getUpdate_time()));
        }

        // The description block and its text are shown or hidden together.
        if (!TextUtils.isEmpty(crmcustomdetailbean.getDescription())) {
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(crmcustomdetailbean.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks are handled by the listeners set in findView; this override adds nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling either screen ends here and leaves the fragment unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The chooser reported success, so the detail screen is closed.
            case 256:
                ToastUtil.show(getActivity(), "转让成功！");
                getActivity().finish();
                break;
            case 292:
                // The picker returns its selection under "extra:list"; a missing or empty list
                // ends the flow.
                ArrayList<OAMemberListBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("extra:list");
                if (parcelableArrayListExtra == null || parcelableArrayListExtra.size() == 0) {
                    return;
                }
                // Only the first member is used, matching the single-choice request. Its id
                // becomes a string by concatenation, and the chooser's result comes back under
                // code 256.
                OAMemberListBean oaMemberListBean = parcelableArrayListExtra.get(0);
                Intent intent = new Intent(getActivity(), OANewCRMChooseTransferBusinessActivity.class);
                intent.putExtra("extra:bean", crmCutomerDetailBean);
                intent.putExtra("extra:id", oaMemberListBean.id + "");
                intent.putExtra("extra:customerid", mCustomerId);
                startActivityForResult(intent, 256);
                break;
        }
    }
}
