/*
 * Shows a member's business card: the member id comes from the launching Intent,
 * SettingGetBusinessCardDetailBiz is asked for the card, and its onSuccess callback hands the
 * result to refreshUI, which fills the text views, the company logo and a horizontally paged QR
 * code list. The card from the latest successful response is kept in mBusinessCardBean so the
 * share button can reuse its avatar and names. isBuildMember, read from the Intent in initialize,
 * decides in refreshUI whether a second, building access QR code is paged in. The edit and share
 * bar is shown only when the requested id equals the stored user's member_id.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.BusinessCardQrcodeAdapter;
import com.belvirix.zzsh.bean.CompanyInfo;
import com.belvirix.zzsh.bean.QrcodeTypeBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.setting.activity.SettingPersonalDataActivity;
import com.belvirix.zzsh.setting.bean.BusinessCardBean;
import com.belvirix.zzsh.setting.biz.SettingGetBusinessCardDetailBiz;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片
 */
public class BusinessCardActivity extends BaseActivity implements View.OnClickListener, SettingGetBusinessCardDetailBiz.GetBusinessCardListener {
    private TextView titleTv;//xx的名片
    private TextView jobTv;//名字｜职位（ta的职位)
    private TextView companyNameTv;//公司名
    private TextView emailTv;
    private TextView addressTv;
    private TextView singleTv;

    /**
     * Created in findView and reused by the adapter's refresh callback, which only fires after the
     * list is set up, so the biz is already assigned by then.
     */
    private SettingGetBusinessCardDetailBiz mDetailBiz;

    /**
     * Stays null until onSuccess delivers a non-null card; the share branch of onClick checks this
     * before reading its fields.
     */
    private BusinessCardBean mBusinessCardBean;//获取用户名片的数据
    private RecyclerView qrcoderv;
    private BusinessCardQrcodeAdapter mQradpter;
    private ImageView userInfoCodeImg;//名片二维码
    private ImageView companyLogoImg;//公司logo
    /**
     * Taken from the "extra:member_id" extra; it can be null, in which case the request is still
     * sent.
     */
    private String mMemberIdString;
    /**
     * Defaults to 0 when the extra is absent, so only an explicit 1 shows the second code.
     */
    private int isBuildMember;// 为1时额外显示楼宇通行二维码

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_business_card);

    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.tv_home_search_title);
        jobTv = (TextView) findViewById(R.id.jobTv);
        companyNameTv = (TextView) findViewById(R.id.companyNameTv);
        emailTv = (TextView) findViewById(R.id.emailTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        singleTv = (TextView) findViewById(R.id.singleTv);

        qrcoderv = (RecyclerView) findViewById(R.id.qrcode_rv);
        qrcoderv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//水平布局
        mQradpter = new BusinessCardQrcodeAdapter(this);
        // Attaching a PagerSnapHelper makes the horizontal list stop on one code at a time, like a
        // pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(qrcoderv);
        // A refresh repeats the detail request with "1" as the second argument; the answer comes
        // back through onSuccess, which rebuilds the whole code list, giving the building URL a
        // new timestamp.
        mQradpter.setmOnRefeshCodeListener(new BusinessCardQrcodeAdapter.onRefeshCodeListener() {
            @Override
            public void onrefreshcode() {
                showLoadingProgressDialog();
                mDetailBiz.request(mMemberIdString, "1");//刷新二维码
            }
        });
        qrcoderv.setAdapter(mQradpter);

        userInfoCodeImg = (ImageView) findViewById(R.id.userInfoCodeImg);
        companyLogoImg = (ImageView) findViewById(R.id.companyLogoImg);

        // 按钮监听
        setViewsOnClick(this, findViewById(R.id.tv_home_search_left_btn), findViewById(R.id.tramsmit_tv), findViewById(R.id.edit_tv));

        mMemberIdString = getIntent().getStringExtra("extra:member_id");
        mDetailBiz = new SettingGetBusinessCardDetailBiz(this);
        // The first load passes "" rather than "1", so it differs from the refresh request only in
        // that flag.
        mDetailBiz.request(mMemberIdString, "");
        //看自己的名片
        if (!TextUtils.isEmpty(mMemberIdString)) {
            if (mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                findViewById(R.id.handle_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.handle_layout).setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initialize() {
        isBuildMember = getIntent().getIntExtra("extra:is_build_member", 0);
    }

    /**
     * A null card is ignored, so the previous screen contents and mBusinessCardBean stay as they
     * were.
     */
    private void refreshUI(BusinessCardBean businessCardBean) {
        if (businessCardBean == null) {
            return;
        }
        this.mBusinessCardBean = businessCardBean;
        if (TextUtils.isEmpty(businessCardBean.name)) {
            titleTv.setText("该用户暂未实名");
        } else {
            titleTv.setText(businessCardBean.name + "的名片");
        }
        //显示的二维码
        List<QrcodeTypeBean>list=new ArrayList<>();
        QrcodeTypeBean qrbean = new QrcodeTypeBean();
        qrbean.qrdodepaht=businessCardBean.qrcode;
        qrbean.type="0";
        QrcodeTypeBean qrbean2 = new QrcodeTypeBean();
        // The millisecond timestamp makes the URL differ on every refresh, so an image loader
        // keyed on the URL fetches the code again instead of reusing a cached image.
        qrbean2.qrdodepaht=businessCardBean.qr_building_access+"?t="+ System.currentTimeMillis();
        qrbean2.type="1";
        list.add(qrbean);
        if (isBuildMember==1)
        {
            list.add(qrbean2);
        }
        mQradpter.clearAndAddAll(list);
        //基本信息
        String job_name;
        String single;
        String email;
        String company_address;
        String name;
        String companyDetail;
        CompanyInfo company_info = businessCardBean.company_info;
        // Without company info the name and placeholder job are styled through setSpannableString,
        // while the branch with a company sets plain text on jobTv.
        if (company_info == null) {
            job_name = " | 暂无职位";//显示职位
            // Falls back to "" so setSpannableString never receives a null name and its span
            // bounds start at 0.
            name=TextUtils.isEmpty(businessCardBean.name)?"":businessCardBean.name;
            setSpannableString(name,job_name,jobTv);
            companyDetail = "暂未创建公司或者加入公司";//企业名称
            companyNameTv.setText(companyDetail);
            company_address="Ta不告诉你！";
            company_address="地址："+company_address;
            addressTv.setText(company_address);
        } else {
            name=TextUtils.isEmpty(businessCardBean.name)?"":businessCardBean.name;//显示名字
            // The " | " separator is added only when a job name exists, so a member with a company
            // but no job shows just the name.
            job_name=TextUtils.isEmpty(businessCardBean.company_info.job_name) ? "" : " | " + businessCardBean.company_info.job_name;//显示职位
            jobTv.setText(name + job_name);
            companyDetail = TextUtils.isEmpty(businessCardBean.company_info.name) ? "暂未创建公司或者加入公司" : businessCardBean.company_info.name;//企业名称
            companyNameTv.setText(companyDetail);
            company_address = TextUtils.isEmpty(businessCardBean.company_info.address) ? "Ta不告诉你！" : businessCardBean.company_info.address;//地址
            company_address="地址："+company_address;
            addressTv.setText(company_address);
            //公司的logo
            GlideUtil.load(mContext,businessCardBean.company_info.logo ,companyLogoImg);

        }
        // Email and signature are filled the same way in both branches, each with a fallback text
        // when empty.
        email = TextUtils.isEmpty(businessCardBean.email) ? "Ta不告诉你！" : businessCardBean.email;
        email="邮箱："+email;
        emailTv.setText(email);
        single = TextUtils.isEmpty(businessCardBean.description) ? "Ta很懒，什么都没留下" : businessCardBean.description;
        single="签名："+single;
        singleTv.setText(single);

        //二维码
        GlideUtil.load(mContext, businessCardBean.qrcode, userInfoCodeImg);
    }

    /**
     * Builds name + jobName and styles the two ranges separately with pixel sizes from
     * AbsoluteSizeSpan. For example, name "Li" (length 2) and jobName " | 暂无职位" (length 7) give
     * characters 0 to 2 at 50px in #333333 and 2 to 9 at 35px in #666666. An empty name yields a
     * zero-length first range, so the whole text takes the job styling.
     */
    private void setSpannableString(String name, String jobName,TextView textView)
    {
        int nameLength = name.length();
        int jobNameLength = jobName.length();

        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append(jobName);

        SpannableStringBuilder span = new SpannableStringBuilder(builder.toString());
        span.setSpan(new AbsoluteSizeSpan(50), 0, nameLength, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        span.setSpan(new AbsoluteSizeSpan(35),  nameLength, nameLength +
                        jobNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), nameLength,
                nameLength + jobNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(span);
    }
        @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_search_left_btn:
                finish();
                break;

            // Sharing needs a loaded card because its avatar, name and nickname go into the share
            // extras.
            case R.id.tramsmit_tv://分享名片区域
                if (mBusinessCardBean == null) {
                    ToastUtil.show(this, "数据获取异常，请重新进入获取名片信息");
                    return;
                }
                Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                intent.putExtra("extra:is_share_app", true);//true 个人名片分享
                // The member id is passed as the share target so the shared page can open this
                // card.
                intent.putExtra("share_id", mMemberIdString);//member_id
                intent.putExtra("share_url_", "#/pages/shareProfile/shareProfile");
                intent.putExtra("extra:share_url", "");
                intent.putExtra("extra:share_image_url", mBusinessCardBean.avatar);
                intent.putExtra("extra:share_title", mBusinessCardBean.name);
                intent.putExtra("extra:share_content", mBusinessCardBean.nickname + "个人名片");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出动画
                break;

            case R.id.edit_tv://进入个人设置页面
                // Only reachable from handle_layout, which findView shows solely for the user's
                // own card.
                startIntent(SettingPersonalDataActivity.class);
                break;
        }
    }


    /**
     * Runs for both the first load and a QR refresh, redrawing every field from the new card.
     */
    @Override
    public void onSuccess(BusinessCardBean businessCardBean) {
        refreshUI(businessCardBean);
    }

    /**
     * A failed request only shows the message; the previous card and mBusinessCardBean are left
     * untouched.
     */
    @Override
    public void onFail(String resultInfo, int flag) {
        ToastUtil.show(this, resultInfo);
    }
}
