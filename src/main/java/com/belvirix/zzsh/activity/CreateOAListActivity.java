/*
 * Offers the entry points for creating a home, shop, company, news item or organization, gated on
 * a verification flag and on counts of packages already bought. initialize wires the five row
 * clicks and starts GetMineBuyPackageCountBiz, whose success callback caches the shop, company and
 * organization counts and rewrites each row's hint label. onClick then reads userauth and those
 * cached counts to choose between opening a paid-package list, a buy-package prompt or a real-name
 * prompt. onResume re-reads the flag and repeats the count request, so both can change after
 * returning from another screen. All three prompts share mCustomDialog.
 */
package com.belvirix.zzsh.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.mine.activity.MinePackageOpenActivity;
import com.belvirix.zzsh.mine.activity.MinePaidPackageListAcitivity;
import com.belvirix.zzsh.mine.biz.GetMineBuyPackageCountBiz;
import com.belvirix.zzsh.myhome.activity.MineHomeInitActivity;
import com.belvirix.zzsh.setting.activity.SettingRealNameActivity;
import com.belvirix.zzsh.shop.activity.CreateFeeCompanyActivity;
import com.belvirix.zzsh.shop.activity.NewsInitActivity;
import com.belvirix.zzsh.shop.biz.CheckFreeUseBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;

public class CreateOAListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Hint labels under the shop, company and organization rows; findView captures their layout
     * text and colors before any count overwrites them.
     */
    private TextView mShopPackageCounttv,mCompanyPackageCounttv,mOrganizePackageCounttv;
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    /**
     * userauth equal to 1 unlocks every entry, and any other value routes to the real-name prompt.
     * The counts start at 0, so until the first successful count request each paid entry leads to
     * the buy-package prompt.
     */
    private int userauth,mShopcount = 0,mCompanycount = 0,mOrganizecount = 0;
    /**
     * Holds the most recently built prompt: showFeeCompanyDialog and showBuyPackageDialog replace
     * it on every call, while showRealNameDialog builds a new one only when the field is null and
     * otherwise shows whatever the field holds.
     */
    private Dialog mCustomDialog;
    /**
     * Indexes 0, 1 and 2 hold the shop, company and organization defaults in that order; the count
     * callback restores from exactly these indexes.
     */
    private CharSequence[] mDefaultTips;
    private ColorStateList[] mDefaultTipColors;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        this.setContentView(R.layout.activity_create_oa_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("新建").build();
        mShopPackageCounttv = ((TextView)findViewById(R.id.shop_tips_tv));
        mCompanyPackageCounttv = ((TextView)findViewById(R.id.company_tips_tv));
        mOrganizePackageCounttv = (TextView) findViewById(R.id.organization_tips_tv);
        // These snapshots must exist before the count callback first runs, because a zero count
        // restores these exact texts and colors; without them the callback would index null
        // arrays.
        mDefaultTips = new CharSequence[]{mShopPackageCounttv.getText(), mCompanyPackageCounttv.getText(), mOrganizePackageCounttv.getText()};
        mDefaultTipColors = new ColorStateList[]{mShopPackageCounttv.getTextColors(), mCompanyPackageCounttv.getTextColors(), mOrganizePackageCounttv.getTextColors()};
    }

    @Override
    protected void initialize() {
        findViewById(R.id.home_rl).setOnClickListener(this);
        findViewById(R.id.shop_rl).setOnClickListener(this);
        findViewById(R.id.company_rl).setOnClickListener(this);
        findViewById(R.id.news_rl).setOnClickListener(this);
        findViewById(R.id.organization_rl).setOnClickListener(this);
        // userauth is assigned here and re-read in onResume, which also refreshes the package
        // counts.
        userauth = DaoSharedPreferences.getInstance().getAuth();

        // Counts are stored before the labels change, so a later click routes on the same numbers
        // the labels show. Example: counts (2, 0, 1) give the shop label the paid-package text
        // with 2 in blue, reset the company label to its default, and show 1 on the organization
        // label.
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shopCount, int comapnyCount,
                                  int organizecount) {
                mShopcount = shopCount;
                mCompanycount = comapnyCount;
                mOrganizecount = organizecount;
                // Labels return to their layout text and color when a count is 0.
                if(shopCount > 0){
                    mShopPackageCounttv.setText("已开通套餐：" + shopCount);
                    mShopPackageCounttv.setTextColor(getResources().getColor(R.color.blue_txt));
                }else{
                    mShopPackageCounttv.setText(mDefaultTips[0]);
                    mShopPackageCounttv.setTextColor(mDefaultTipColors[0]);
                }
                if(comapnyCount > 0){
                    mCompanyPackageCounttv.setText("已开通套餐：" + comapnyCount);
                    mCompanyPackageCounttv.setTextColor(getResources().getColor(R.color.blue_txt));
                }else{
                    mCompanyPackageCounttv.setText(mDefaultTips[1]);
                    mCompanyPackageCounttv.setTextColor(mDefaultTipColors[1]);
                }
                if(organizecount > 0){
                    mOrganizePackageCounttv.setText("已开通套餐：" + organizecount);
                    mOrganizePackageCounttv.setTextColor(getResources().getColor(R.color.blue_txt));
                }else{
                    mOrganizePackageCounttv.setText(mDefaultTips[2]);
                    mOrganizePackageCounttv.setTextColor(mDefaultTipColors[2]);
                }
            }
            @Override
            public void onFailure(String errorMessage, int code) {

            }
        });
        mGetMineBuyPackageCountBiz.request();
    }

    @Override
    public void onClick(View v) {
        // Every creation row first checks userauth; only the value 1 proceeds, anything else opens
        // the real-name prompt.
        switch (v.getId()) {
            case R.id.home_rl:
                if(userauth == 1){
                    this.startActivity(new Intent(this, MineHomeInitActivity.class));
                }else{
                    showRealNameDialog();
                }

                break;
            case R.id.shop_rl:
                if(userauth == 1){
                    // The paid-package list receives from_where as the String "1" here, while the
                    // buy-package path puts the same key as an int.
                    if(mShopcount > 0) {
                        Intent it = new Intent(this, MinePaidPackageListAcitivity.class);
                        it.putExtra("extra:from_where", "1");
                        startActivity(it);
                    }else{
                        showBuyPackageDialog(1);
                    }
                }else{
                    showRealNameDialog();
                }
                break;
            case R.id.company_rl:
                if(userauth == 1){
                    // The company entry asks the server first: free equal to 1 offers a free trial
                    // company, any other value falls through to the usual paid-list or buy-package
                    // choice. A new CheckFreeUseBiz is built per click and answers in a callback,
                    // so the choice uses mCompanycount as it stands when the answer arrives.
                    new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(int free, int userId) {
                            if(free==1){
                                showFeeCompanyDialog();
                            }else{
                                if(mCompanycount > 0) {
                                    Intent it = new Intent(CreateOAListActivity.this, MinePaidPackageListAcitivity.class);
                                    it.putExtra("extra:from_where", "3");
                                    startActivity(it);
                                }else{
                                    showBuyPackageDialog(3);
                                }
                            }
                        }

                        @Override
                        public void onCreateFail(String msg, int code) {
                            // On failure the server message is only toasted and no screen opens.
                            Toast.makeText(CreateOAListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }).request();
                }else{
                    showRealNameDialog();
                }
                break;
            case R.id.news_rl:
                if(userauth == 1){
                    this.startActivity(new Intent(this, NewsInitActivity.class));
                }else{
                    showRealNameDialog();
                }
                break;
            case R.id.organization_rl:
                if(userauth == 1){
                    if(mOrganizecount > 0){
                        Intent i=new Intent(this,MinePaidPackageListAcitivity.class);
                        i.putExtra("extra:from_where","4");
                        startActivity(i);
                    }else{
                        showBuyPackageDialog(4);
                    }
                }else{
                    showRealNameDialog();
                }
                break;
            // The title bar's back control closes this screen.
            case R.id.left_iv:
            {
                finish();
                break;
            }
            default:
                break;
        }

    }

    private void showRealNameDialog(){
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this)
                        .setMessage("您还未实名无法新建，是否立即前往实名认证？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent it = new Intent(CreateOAListActivity.this, SettingRealNameActivity.class);
                                it.putExtra("extra:sex", "0");
                                // This class defines no onActivityResult for request 0x94; instead
                                // onResume re-reads userauth on return, which is what unlocks the
                                // rows after verification.
                                startActivityForResult(it, 0x94);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        }
        mCustomDialog.show();
    }

    /**
     * Reached only when CheckFreeUseBiz reports free as 1. Yes opens the free-company creation
     * screen; cancel does not just close but continues to the same paid-list or buy-package choice
     * as the non-free path, so declining the trial still leads onward.
     */
    private void showFeeCompanyDialog(){
        mCustomDialog = new CustomDialog.Builder(this)
                .setMessage("您是否要快速创建免费公司进行体验？")
                .setTitle("温馨提示")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(CreateOAListActivity.this, CreateFeeCompanyActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(mCompanycount > 0){
                    Intent i=new Intent(CreateOAListActivity.this,MinePaidPackageListAcitivity.class);
                    i.putExtra("extra:from_where","3");
                    startActivity(i);
                }else{
                    showBuyPackageDialog(3);
                }
            }
        }).create();
        mCustomDialog.show();
    }
    /**
     * from_where names the entry (1 shop, 3 company, 4 organization from the callers in this
     * class) and is forwarded to MinePackageOpenActivity as an int extra.
     */
    private void showBuyPackageDialog(final int from_where){
        mCustomDialog = new CustomDialog.Builder(this)
                .setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i=new Intent(CreateOAListActivity.this, MinePackageOpenActivity.class);
                        i.putExtra("extra:from_where",from_where);
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mCustomDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up a verification finished in SettingRealNameActivity.
        userauth = DaoSharedPreferences.getInstance().getAuth();
        // The null check skips the refresh until initialize has created the biz; otherwise each
        // resume issues a new request whose callback rewrites counts and labels.
        if(mGetMineBuyPackageCountBiz!=null){
            mGetMineBuyPackageCountBiz.request();
        }
    }
}
