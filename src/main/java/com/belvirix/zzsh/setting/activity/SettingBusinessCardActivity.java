/*
 * Shows a member's business card fetched from the server and, for the user's own card, offers a
 * button that opens the create/edit screen. The card is requested on every onResume, so returning
 * from editing refreshes it. Both success and failure end in showCard, which draws either the card
 * fields or an empty placeholder. hasCard decides both what is shown and which mode the edit
 * screen opens in.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.setting.bean.BusinessCardBean;
import com.belvirix.zzsh.setting.biz.SettingGetBusinessCardDetailBiz;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 我的名片：显示 extra:member_id 的名片；自己的名片可创建或编辑
 */
public class SettingBusinessCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mEmailTv;
    private TextView mEduTv;
    private TextView mCompanyTv;
    private TextView mOrganizeTv;
    private TextView mDescriptionTv;
    private TextView mEditTv;
    /**
     * An empty or absent extra is treated as the user's own card.
     */
    private String mMemberId;
    private boolean mMine;
    /**
     * Null until the first successful load; a later failed load leaves the last card loaded on
     * screen.
     */
    private BusinessCardBean mCardBean;
    private SettingGetBusinessCardDetailBiz mDetailBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_business_card_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的名片");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mAvatarIv = (ImageView) findViewById(R.id.card_avatar_iv);
        mNameTv = (TextView) findViewById(R.id.card_name_tv);
        mPhoneTv = (TextView) findViewById(R.id.card_phone_tv);
        mEmailTv = (TextView) findViewById(R.id.card_email_tv);
        mEduTv = (TextView) findViewById(R.id.card_edu_tv);
        mCompanyTv = (TextView) findViewById(R.id.card_company_tv);
        mOrganizeTv = (TextView) findViewById(R.id.card_organize_tv);
        mDescriptionTv = (TextView) findViewById(R.id.card_description_tv);
        mEditTv = (TextView) findViewById(R.id.edit_tv);
        mEditTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        String myId = DaoSharedPreferences.getInstance().getUserInfo() == null ? null
                : DaoSharedPreferences.getInstance().getUserInfo().member_id;
        // If no user record is stored, myId is null and only an empty member id counts as the
        // user's own card.
        mMine = TextUtils.isEmpty(mMemberId) || mMemberId.equals(myId);
        // Other members' cards are read-only: the edit button is hidden for them.
        mEditTv.setVisibility(mMine ? View.VISIBLE : View.GONE);
        mDetailBiz = new SettingGetBusinessCardDetailBiz(new SettingGetBusinessCardDetailBiz.GetBusinessCardListener() {
            @Override
            public void onSuccess(BusinessCardBean bean) {
                dismissProgressDialog();
                mCardBean = bean;
                showCard();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(SettingBusinessCardActivity.this, msg);
                // Redraws with the card that was last loaded, or with the placeholder if none has
                // loaded.
                showCard();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a card created or edited in the next screen appears on return.
        showLoadingProgressDialog();
        mDetailBiz.request(mMemberId, "1");
    }

    private boolean hasCard() {
        // A returned bean whose flag is not 1 is shown as no card, the same as a null bean.
        return mCardBean != null && mCardBean.flag == 1;
    }

    private void showCard() {
        // Every field is cleared so that no text from an earlier card remains.
        if (!hasCard()) {
            mNameTv.setText("还没有名片");
            mPhoneTv.setText("");
            mEmailTv.setText("");
            mEduTv.setText("");
            mCompanyTv.setText("");
            mOrganizeTv.setText("");
            mDescriptionTv.setText("");
            mEditTv.setText("创建名片");
            return;
        }
        GlideUtil.loadRoundHead(this, mCardBean.avatar, mAvatarIv);
        // Falls back to the nickname when the name is empty.
        mNameTv.setText(TextUtils.isEmpty(mCardBean.name) ? mCardBean.nickname : mCardBean.name);
        mPhoneTv.setText(mCardBean.phone);
        mEmailTv.setText(mCardBean.email);
        mEduTv.setText(mCardBean.edu_background);
        mCompanyTv.setText(mCardBean.company_name);
        mOrganizeTv.setText(mCardBean.organize_name);
        mDescriptionTv.setText(mCardBean.description);
        mEditTv.setText("编辑名片");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.edit_tv) {
            Intent intent = new Intent(this, SettingCreateBusinessCardActivity.class);
            if (hasCard()) {
                // Value 1 opens the edit screen with the current card passed along; value 2 opens
                // it empty so a card can be created.
                intent.putExtra("extra:edit_business_card", 1);
                intent.putExtra("extra:business_card_detail", mCardBean);
            } else {
                intent.putExtra("extra:edit_business_card", 2);
            }
            startActivity(intent);
        }
    }
}
