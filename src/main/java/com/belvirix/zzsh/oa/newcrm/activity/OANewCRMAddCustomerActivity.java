/*
 * Collects a customer's fields and either creates a new customer or saves changes to an existing
 * one. initialize reads the intent flags. It sets the member in charge to the logged-in user, or,
 * in edit mode, fills every field from the passed bean. Then loadChoices fetches the source,
 * intention and category lists, and each response resolves the label shown in its field back to an
 * id. Tapping a choice field opens a list dialog that sets both the id and the label. The birthday
 * field opens a date picker, and the tracker field opens the member picker, whose result arrives
 * in onActivityResult. save validates the input, blocks repeat taps through isRequest, and sends
 * either EditCustomerBiz or AddCrmCustomerBiz, whose callbacks clear the flag and finish with
 * RESULT_OK on success.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.bean.CustomSourceBean;
import com.belvirix.zzsh.oa.bean.CustomerCategoryBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.AddCrmCustomerBiz;
import com.belvirix.zzsh.oa.biz.GetCustomerCategryBiz;
import com.belvirix.zzsh.oa.biz.GetCustomerSourceBiz;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.belvirix.zzsh.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 添加客户 / 编辑客户 ("extra:is_edit" with the customer in "extra:info"): contact, company, source,
 * intention, category, star level, birthday, address, note and the member in charge (oneself unless
 * "extra:permission" allows choosing another member).
 */
public class OANewCRMAddCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the member picker's answer.
     */
    private static final int REQUEST_TRACKER = 0x160;

    private EditText mNameEt, mCompanyEt, mPositionEt, mPhoneEt, mAddressEt, mDescEt;
    private TextView mSourceTv, mIntentionTv, mCategoryTv, mTrackerTv, mBirthdayTv;
    private RatingBar mRatingBar;

    /**
     * Each entry is {id, name}, and idOf and choose rely on that layout. The lists stay empty
     * until their request succeeds, and while empty, choose only shows a toast.
     */
    private final List<String[]> mSources = new ArrayList<>();
    private final List<String[]> mIntentions = new ArrayList<>();
    private final List<String[]> mCategories = new ArrayList<>();
    /**
     * These ids are what save sends. Source, intention and category stay null until the user picks
     * one or a loaded list matches the displayed name. The tracker starts as the current member.
     */
    private String mSourceId, mIntentionId, mCategoryId, mTrackerId;
    private boolean mPermission;
    private boolean isEdit;
    private CrmCutomerDetailBean mEditBean;
    /**
     * Set by save before a request and cleared in every success and failure callback of both save
     * paths, so a second tap on 保存 cannot start a parallel submit.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_crm_add_customer);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.customer_name_et);
        mCompanyEt = (EditText) findViewById(R.id.customer_company_et);
        mPositionEt = (EditText) findViewById(R.id.customer_position_et);
        mPhoneEt = (EditText) findViewById(R.id.customer_phone_et);
        mAddressEt = (EditText) findViewById(R.id.customer_address_et);
        mDescEt = (EditText) findViewById(R.id.customer_desc_et);
        mSourceTv = (TextView) findViewById(R.id.customer_source_tv);
        mIntentionTv = (TextView) findViewById(R.id.customer_intention_tv);
        mCategoryTv = (TextView) findViewById(R.id.customer_category_tv);
        mTrackerTv = (TextView) findViewById(R.id.customer_tracker_tv);
        mBirthdayTv = (TextView) findViewById(R.id.customer_birthday_tv);
        mRatingBar = (RatingBar) findViewById(R.id.customer_rating_bar);
        setViewsOnClick(this, mSourceTv, mIntentionTv, mCategoryTv, mTrackerTv, mBirthdayTv);
    }

    @Override
    protected void initialize() {
        // Decides whether tapping the tracker field opens the member picker or only shows a toast.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        // May be null. Then, even with is_edit set, no field is filled and save takes the add
        // path, because both checks need the bean.
        mEditBean = (CrmCutomerDetailBean) getIntent().getSerializableExtra("extra:info");
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(isEdit ? "编辑客户" : "添加客户").setRightText("保存").setRightOnClickListener(this).build();

        // Default tracker is the logged-in member. The label falls back to member_name when name
        // is empty.
        UserInfo user = DaoSharedPreferences.getInstance().getUserInfo();
        mTrackerId = user.member_id;
        mTrackerTv.setText(TextUtils.isEmpty(user.name) ? user.member_name : user.name);
        if (isEdit && mEditBean != null) {
            mNameEt.setText(mEditBean.getName());
            mCompanyEt.setText(mEditBean.getCompany_name());
            mPositionEt.setText(mEditBean.getPosition());
            mPhoneEt.setText(mEditBean.getPhone());
            mAddressEt.setText(mEditBean.getAddress());
            mDescEt.setText(mEditBean.getDescription());
            mBirthdayTv.setText(mEditBean.getBirthday());
            mSourceTv.setText(mEditBean.getSource_name());
            mIntentionTv.setText(mEditBean.getIntention_name());
            mCategoryTv.setText(mEditBean.getCategory_name());
            // In edit mode the customer's existing tracker replaces the logged-in default.
            mTrackerId = mEditBean.getTracker_id();
            mTrackerTv.setText(mEditBean.getTracker());
            // star_level is a string. A value such as "3" gives 3.0. Null, empty or non-numeric
            // text throws, and the rating becomes 1.
            try {
                mRatingBar.setRating(Float.parseFloat(mEditBean.getStar_level()));
            } catch (Exception e) {
                mRatingBar.setRating(1);
            }
        }
        // Runs after the fields are filled, so the callbacks can match the prefilled names to ids.
        loadChoices();
    }

    /** The three choice lists; in edit mode the customer's current names are matched to their ids. */
    private void loadChoices() {
        // The three requests are independent and may return in any order; each response touches
        // only its own list and id.
        new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomSourceBean> list) {
                mSources.clear();
                if (list != null) {
                    for (CustomSourceBean bean : list) mSources.add(new String[]{bean.getId(), bean.getSource_name()});
                }
                // Looks up the id for the label currently shown. If no entry has exactly that
                // name, the id becomes null, so an edited customer is saved without a source
                // unless one is picked.
                mSourceId = idOf(mSources, mSourceTv.getText().toString());
            }

            @Override
            public void onFail(String message, int code) {
                // On failure the list stays as it was, empty on first load, so the dialog reports
                // no options.
                ToastUtil.show(mContext, message);
            }
        }).request(100, 1);
        new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> list) {
                mIntentions.clear();
                if (list != null) {
                    for (OANewCrmSelectTypeBean bean : list) mIntentions.add(new String[]{bean.getId(), bean.getIntention_name()});
                }
                mIntentionId = idOf(mIntentions, mIntentionTv.getText().toString());
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        }).request(100, 1);
        new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> list) {
                mCategories.clear();
                if (list != null) {
                    for (CustomerCategoryBean bean : list) mCategories.add(new String[]{bean.getId(), bean.getCategory_name()});
                }
                mCategoryId = idOf(mCategories, mCategoryTv.getText().toString());
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        }).request(100, 1);
    }

    /**
     * Linear search by exact name. With duplicate names the first entry's id wins, and it returns
     * null when nothing matches.
     */
    private static String idOf(List<String[]> items, String name) {
        for (String[] item : items) {
            if (item[1] != null && item[1].equals(name)) return item[0];
        }
        return null;
    }

    /**
     * Lets the single choose method serve all three lists, with each caller storing the id and
     * label in its own fields.
     */
    private interface OnChosen {
        void chosen(String id, String name);
    }

    /**
     * With an empty list it only shows a toast. Names are copied in list order, so the dialog's
     * index maps straight back to the same {id, name} entry.
     */
    private void choose(String title, final List<String[]> items, final OnChosen onChosen) {
        if (items.isEmpty()) {
            ToastUtil.show(this, "暂无可选项");
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) names[i] = items.get(i)[1];
        new AlertDialog.Builder(this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onChosen.chosen(items.get(which)[0], items.get(which)[1]);
            }
        }).show();
    }

    /**
     * Starts the picker at the current date of the shown birthday, or at January 1 thirty years
     * before the current year. The label is split on '-' or space: "1990-05-17" gives year 1990,
     * month 4 (zero-based) and day 17, and a trailing time such as " 00:00:00" is ignored.
     * Non-numeric parts, a month outside 1..12 or a day of 0 or less keep the defaults, while a
     * day above the month's length is not checked.
     */
    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 30, month = 0, day = 1;
        String[] parts = mBirthdayTv.getText().toString().trim().split("[- ]");
        if (parts.length >= 3) {
            try {
                int y = Integer.parseInt(parts[0]), m = Integer.parseInt(parts[1]) - 1, d = Integer.parseInt(parts[2]);
                if (y > 0 && m >= 0 && m < 12 && d > 0) {
                    year = y;
                    month = m;
                    day = d;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, hence +1. For example, 1990, 4, 7 becomes
                // "1990-05-07". The locale is fixed, so the formatted digits do not depend on the
                // device's locale.
                mBirthdayTv.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, year, month, day).show();
    }

    /**
     * Checks name, then phone, then tracker. Each failure shows a toast and returns before
     * isRequest is set, so no lock is left behind.
     */
    private void save() {
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(mTrackerId)) {
            ToastUtil.show(this, "请选择客户负责人");
            return;
        }
        if (isRequest) {
            return;
        }
        isRequest = true;
        // The rating is truncated to an int with a floor of 1, so 3.5 sends "3" and 0 sends "1".
        String star = String.valueOf((int) Math.max(1, mRatingBar.getRating()));
        // Edit path. EditCustomerBiz's own callbacks clear isRequest and finish the screen.
        if (isEdit && mEditBean != null) {
            // The birthday is sent untrimmed, exactly as displayed. The ids may be null when
            // nothing was chosen or matched.
            new EditCustomerBiz().request(mEditBean.getId(), name, mCompanyEt.getText().toString().trim(), mPositionEt.getText().toString().trim(),
                    phone, mSourceId, mIntentionId, mBirthdayTv.getText().toString(), mCategoryId, mTrackerId,
                    mDescEt.getText().toString().trim(), mAddressEt.getText().toString().trim(), star);
            return;
        }
        // Add path. The company id comes from shared preferences, and an empty JSONArray is passed
        // as the last argument.
        new AddCrmCustomerBiz(new AddCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                isRequest = false;
                ToastUtil.show(mContext, "添加成功");
                // RESULT_OK tells the caller that a customer was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int type) {
                isRequest = false;
                ToastUtil.show(mContext, msg);
            }
        }).requestnew(DaoSharedPreferences.getInstance().getCompanyId(), name, mCompanyEt.getText().toString().trim(),
                mPositionEt.getText().toString().trim(), phone, mSourceId, mIntentionId, mBirthdayTv.getText().toString(),
                mCategoryId, mTrackerId, mDescEt.getText().toString().trim(), mAddressEt.getText().toString().trim(), star, new JSONArray());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                save();
                break;
            case R.id.customer_source_tv:
                choose("客户来源", mSources, new OnChosen() {
                    @Override
                    public void chosen(String id, String name) {
                        mSourceId = id;
                        mSourceTv.setText(name);
                    }
                });
                break;
            case R.id.customer_intention_tv:
                choose("业务意向", mIntentions, new OnChosen() {
                    @Override
                    public void chosen(String id, String name) {
                        mIntentionId = id;
                        mIntentionTv.setText(name);
                    }
                });
                break;
            case R.id.customer_category_tv:
                choose("客户类别", mCategories, new OnChosen() {
                    @Override
                    public void chosen(String id, String name) {
                        mCategoryId = id;
                        mCategoryTv.setText(name);
                    }
                });
                break;
            case R.id.customer_birthday_tv:
                pickBirthday();
                break;
            case R.id.customer_tracker_tv:
                // Without permission the tracker stays as initialize set it.
                if (!mPermission) {
                    ToastUtil.show(this, "您的权限不足");
                    return;
                }
                // Opens the member picker in single-selection mode with empty preset lists. The
                // answer is read in onActivityResult under REQUEST_TRACKER.
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", true);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", new ArrayList<String>());
                intent.putParcelableArrayListExtra("extra:list", new ArrayList<OAMemberListBean>());
                startActivityForResult(intent, REQUEST_TRACKER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or returning no data leaves the tracker unchanged. Only the first returned
        // member is used.
        if (requestCode == REQUEST_TRACKER && resultCode == RESULT_OK && data != null) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (list != null && !list.isEmpty()) {
                mTrackerId = list.get(0).id;
                mTrackerTv.setText(list.get(0).name);
            }
        }
    }

    /** Saves the changed customer. */
    private class EditCustomerBiz extends HttpBiz {
        /**
         * Builds the edit request with the token and company id from shared preferences. In
         * org.json, putting a null value removes the key, so ids that were never resolved are
         * simply left out of the request.
         */
        void request(String id, String name, String company, String position, String phone, String source, String intention,
                     String birthday, String category, String tracker, String description, String address, String star) {
            JSONObject params = new JSONObject();
            try {
                DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
                params.put("key", dao.getCurrentTokenInfo());
                params.put("company_id", dao.getCompanyId());
                params.put("id", id);
                params.put("name", name);
                params.put("company_name", company);
                params.put("position", position);
                params.put("phone", phone);
                params.put("address", address);
                params.put("source_id", source);
                params.put("intention_id", intention);
                params.put("birthday", birthday);
                params.put("category_id", category);
                params.put("tracker_id", tracker);
                params.put("description", description);
                params.put("star_level", star);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.OA_CRM_CUSTOMER_EDIT, params);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The response body is not inspected; any response that reaches onResponse is treated
            // as saved and closes the screen with RESULT_OK.
            isRequest = false;
            ToastUtil.show(mContext, "修改成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // Failure clears the flag so the user can correct the input and tap 保存 again.
            isRequest = false;
            ToastUtil.show(mContext, error);
        }
    }
}
