/*
 * Loads one roster entry into an editable form and saves the edited values. initialize builds a
 * shared date picker, starts the details request (answered by onSuccess with a bean), and sets up
 * the save biz and the gender popup. Edits come back into the m* string fields from three sources:
 * onActivityResult for the text editors, onClick for the popup buttons, and onDateSet for the
 * three dates. The save item in the title bar sends those fields, not the on-screen labels, to
 * OARosterModifyBiz, so every edit path updates a field and its label together.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OARosterDetailsBean;
import com.belvirix.zzsh.oa.biz.OARosterDetailsBiz;
import com.belvirix.zzsh.oa.biz.OARosterModifyBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PopupView;

public class OARosterModifyActivity extends BaseFragmentActivity implements View.OnClickListener, OARosterDetailsBiz.OnCallbackListener, OARosterModifyBiz.OnCallbackListener, OnDateSetListener {
    private OARosterDetailsBiz mDetailsBiz;

    private OARosterModifyBiz mModifyBiz;

    private ImageView mAvatar;

    private FrameLayout mBtnName;
    private FrameLayout mBtnSex;
    private FrameLayout mBtnMobile;
    private LinearLayout mBtnAddress;
    private FrameLayout mBtnBirth;
    private FrameLayout mBtnContact;
    private FrameLayout mBtnEntry;
    private FrameLayout mBtnGraduation;

    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvCompany;
    private TextView mTvMobile;
    private TextView mTvAddress;
    private TextView mTvBirth;
    private TextView mTvContact;
    private TextView mTvEntry;
    private TextView mTvGraduation;

    private TextView mBtnRadio;
    private TextView mBtnMulti;
    private TextView mBtnCancel;
    private PopupView mPopupView;

    private OATimePickerDialog mTimePickerDialog;

    /**
     * Gender is kept as a code string: "1" and "2" pair with the popup's first two labels, and "0"
     * with the third. The "0" default matches the third option.
     */
    private String mGender = "0";
    /**
     * Every editable value starts as an empty string, so saving before the details arrive sends
     * empty strings rather than nulls.
     */
    private String mName = "";
    private String mPhone = "";
    private String mAddress = "";
    private String mBirth_time = "";
    private String mEntry_time = "";
    private String mGraduation_time = "";
    private String mContact_name = "";
    private String mContact_phone = "";


    /**
     * The title's left and right items are routed to onClick, which tells them apart as left_tv
     * (close) and right_tv (save).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_roster_modify);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.information)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                .build();
    }


    /**
     * Only the editable rows get this activity as their click listener; the company row has no
     * button and is display-only.
     */
    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.roster_avatar);
        mBtnName = (FrameLayout) findViewById(R.id.roster_btn_name);
        mTvName = (TextView) findViewById(R.id.roster_tv_name);
        mBtnSex = (FrameLayout) findViewById(R.id.roster_btn_sex);
        mTvSex = (TextView) findViewById(R.id.roster_tv_sex);
        mTvCompany = (TextView) findViewById(R.id.roster_tv_company);
        mBtnMobile = (FrameLayout) findViewById(R.id.roster_btn_mobile);
        mTvMobile = (TextView) findViewById(R.id.roster_tv_mobile);
        mBtnAddress = (LinearLayout) findViewById(R.id.roster_btn_address);
        mTvAddress = (TextView) findViewById(R.id.roster_tv_address);
        mBtnBirth = (FrameLayout) findViewById(R.id.roster_btn_birthday);
        mTvBirth = (TextView) findViewById(R.id.roster_tv_birthday);
        mBtnContact = (FrameLayout) findViewById(R.id.roster_btn_contact);
        mTvContact = (TextView) findViewById(R.id.roster_tv_contact);
        mBtnEntry = (FrameLayout) findViewById(R.id.roster_btn_entry);
        mTvEntry = (TextView) findViewById(R.id.roster_tv_entry);
        mBtnGraduation = (FrameLayout) findViewById(R.id.roster_btn_graduation);
        mTvGraduation = (TextView) findViewById(R.id.roster_tv_graduation);

        mBtnName.setOnClickListener(this);
        mBtnSex.setOnClickListener(this);
        mBtnMobile.setOnClickListener(this);
        mBtnAddress.setOnClickListener(this);
        mBtnBirth.setOnClickListener(this);
        mBtnContact.setOnClickListener(this);
        mBtnEntry.setOnClickListener(this);
        mBtnGraduation.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // A single picker serves the birth, entry and graduation rows; the tag passed to show() is
        // what onDateSet later uses to tell them apart.
        mTimePickerDialog = new OATimePickerDialog
                .Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();
        mDetailsBiz = new OARosterDetailsBiz(this);
        // The details result comes back through onSuccess(OARosterDetailsBean), which fills the
        // fields and labels.
        mDetailsBiz.request(null);
        mModifyBiz = new OARosterModifyBiz(this);
        initPopup();
    }

    /**
     * Reuses the vote-method popup layout and relabels its three buttons as the gender choices,
     * which is why onClick maps popup_btn_radio, popup_btn_multi and popup_btn_cancel to gender
     * codes "1", "2" and "0".
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_vote_method, null);
        mBtnRadio = (TextView) view.findViewById(R.id.popup_btn_radio);
        mBtnMulti = (TextView) view.findViewById(R.id.popup_btn_multi);
        mBtnCancel = (TextView) view.findViewById(R.id.popup_btn_cancel);
        mBtnRadio.setText("男");
        mBtnMulti.setText("女");
        mBtnCancel.setText("保密");
        mBtnRadio.setOnClickListener(this);
        mBtnMulti.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // All nine values are passed in one fixed positional order, so this call must stay
                // in step with the parameter order of OARosterModifyBiz.request.
                mModifyBiz.request(mName, mGender, mPhone, mAddress, mBirth_time, mContact_name, mContact_phone, mEntry_time, mGraduation_time);
                break;
            case R.id.roster_btn_name:
                //修改姓名
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", "请输入姓名");
                bundle.putString("extra:content", mName);
                bundle.putInt("extra:status", 2);
                // Request code 270 is matched in onActivityResult, which reads the edited name
                // back from "extra:content".
                startActivityForResult(OAEditTextActivity.class, bundle, 270);
                break;
            case R.id.roster_btn_sex:
                mPopupView.showView(v);
                break;
            case R.id.roster_btn_mobile:
                bundle = new Bundle();
                bundle.putString("extra:content", mPhone);
                // The current phone goes out and returns under the same "extra:content" key, using
                // request code 271.
                startActivityForResult(OAEditPhoneActivity.class, bundle, 271);
                break;
            case R.id.roster_btn_address:
                bundle = new Bundle();
                bundle.putString("extra:title", "请输入地址");
                bundle.putString("extra:content", mAddress);
                startActivityForResult(OAEditAddressActivity.class, bundle, 272);
                break;
            case R.id.roster_btn_birthday:
                // The tag strings "birth", "entry" and "graduation" must match the comparisons in
                // onDateSet exactly, or the chosen date is dropped.
                mTimePickerDialog.show(getSupportFragmentManager(), "birth");
                break;
            case R.id.roster_btn_contact:
                bundle = new Bundle();
                bundle.putString("extra:contact_name", mContact_name);
                bundle.putString("extra:contact_phone", mContact_phone);
                // The contact editor gets both name and phone and must return both keys. Code 273
                // stores both values but shows only the name.
                startActivityForResult(OAContactActivity.class, bundle, 273);
                break;
            case R.id.roster_btn_entry:
                mTimePickerDialog.show(getSupportFragmentManager(), "entry");
                break;
            case R.id.roster_btn_graduation:
                mTimePickerDialog.show(getSupportFragmentManager(), "graduation");
                break;
            case R.id.popup_btn_radio:
                // Each popup choice sets the code and its label together, then closes the popup.
                mGender = "1";
                mTvSex.setText("男");
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_multi:
                mGender = "2";
                mTvSex.setText("女");
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_cancel:
                mGender = "0";
                mTvSex.setText("保密");
                mPopupView.dismissView();
                break;
        }
    }


    /**
     * Fills the form from the loaded entry; the date fields are formatted as yyyy-MM-dd for
     * display.
     */
    @Override
    public void onSuccess(OARosterDetailsBean result) {
        OAImageLoader.displayImage(result.avatar, mAvatar);
        mName = result.name;
        mTvName.setText(mName);
        //性别
        if ("1".equals(result.gender)) {
            mGender = "1";
            mTvSex.setText("男");
        } else if ("2".equals(result.gender)) {
            mGender = "2";
            mTvSex.setText("女");
        } else {
            mGender = "0";
            mTvSex.setText("保密");
        }

        // A null or empty company shows as blank.
        mTvCompany.setText(TextUtils.isEmpty(result.company) ? "" : result.company);
        mPhone = result.telephone;
        mTvMobile.setText(mPhone);
        mAddress = result.address;
        mTvAddress.setText(mAddress);
        mTvBirth.setText(OATimeUtils.getTime(result.birthday, "yyyy-MM-dd"));
        mContact_name = result.urgent_contact;
        mContact_phone = result.urgent_contact_number;
        mTvContact.setText(mContact_name);
        mTvEntry.setText(OATimeUtils.getTime(result.work_time, "yyyy-MM-dd"));
        mTvGraduation.setText(OATimeUtils.getTime(result.graduate_time, "yyyy-MM-dd"));
    }

    /**
     * The no-argument callback is the save result: a toast, then the screen closes.
     */
    @Override
    public void onSuccess() {
        ToastUtil.show(this, "修改成功");
        finish();
    }

    @Override
    public void onFailure(String message, int errorNo) {
        // Concatenating with "" means a null message is shown as the text "null" instead of
        // failing.
        ToastUtil.show(this, "" + message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves its field and label unchanged; data is read only when the
        // result is RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 270:
                mName = data.getStringExtra("extra:content");
                mTvName.setText(mName);
                break;
            case 271:
                mPhone = data.getStringExtra("extra:content");
                mTvMobile.setText(mPhone);
                break;
            case 272:
                mAddress = data.getStringExtra("extra:content");
                mTvAddress.setText(mAddress);
                break;
            case 273:
                mContact_name = data.getStringExtra("extra:contact_name");
                mContact_phone = data.getStringExtra("extra:contact_phone");
                mTvContact.setText(mContact_name);
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {

        String tag = timePickerView.getTag();

        if ("birth".equals(tag)) {
            mBirth_time = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
            mTvBirth.setText(mBirth_time);
        } else if ("entry".equals(tag)) {
            mEntry_time = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
            mTvEntry.setText(mEntry_time);
        } else if ("graduation".equals(tag)) {
            mGraduation_time = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
            mTvGraduation.setText(mGraduation_time);
        }
    }
}
