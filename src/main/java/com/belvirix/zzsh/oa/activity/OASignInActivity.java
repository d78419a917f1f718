/*
 * Shows the signed-in user's attendance summary for today. Name, avatar and sign-in count come
 * from OASignInSelfBiz, and week, date and time come from the device clock. The sign-in button
 * opens OASignInMapActivity. When the activity later receives a new intent, it shows the returned
 * map image and address and adds one to the count. The title's right icon opens a popup menu
 * leading to the list and settings screens, plus the management screen only when the
 * "extra:permission" flag is set, so initialize reads that flag before setBelowView builds the
 * items.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignInMapBean;
import com.belvirix.zzsh.oa.bean.OASignInSelfBean;
import com.belvirix.zzsh.oa.biz.OASignInSelfBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;

/**
 * 类描述：OA-移动考勤签到界面
 */
public class OASignInActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OASignInSelfBiz.OnCallbackListener {

    /** 弹出页面 */
    private BelowView mBelowView;

    /** 弹出菜单列表 */
    private ListView mPopupList;

    /**
     * mIvMap shows the map image from the last sign-in and opens it full screen once one exists.
     */
    private ImageView mIcon, mIvMap;

    private TextView mTvUsername,mTvWeek, mTvCount,
            mTvDate, mTvAdjust, mTvAddress, mTvTime, mBtnSignIn;

    /** 签到次数 */
    private int mCount = 0;

    /** 是否有查看,修改考勤的权限 */
    private boolean mPermission = false;

    /**
     * Image string from the latest OASignInMapBean. It stays null until onNewIntent receives one,
     * and while empty the map tap does nothing.
     */
    private String mImage = null;
    private OASignInSelfBiz mSignInTodayBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_sign_in);
        // The right image is the R.id.right_iv target that onClick uses to open the popup menu.
        new TitleBuilder(this).setLeftText(R.string.back)
                .setTitleText(R.string.field_sign)
                .setLeftOnClickListener(this)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mIcon = (ImageView) findViewById(R.id.sign_in_icon);
        mTvUsername = (TextView) findViewById(R.id.sign_in_username);
        mTvCount = (TextView) findViewById(R.id.sign_in_count);
        mTvWeek = (TextView) findViewById(R.id.sign_in_week);
        mTvDate = (TextView) findViewById(R.id.sign_in_date);
        mTvTime = (TextView) findViewById(R.id.sign_in_time);
        mIvMap = (ImageView) findViewById(R.id.sign_in_map);
        mTvAddress = (TextView) findViewById(R.id.sign_in_address);
        mTvAdjust = (TextView) findViewById(R.id.sign_in_adjust);
        mBtnSignIn = (TextView) findViewById(R.id.sign_in_btn);
        mIcon.setOnClickListener(this);
        mTvAdjust.setOnClickListener(this);
        mBtnSignIn.setOnClickListener(this);
        mIvMap.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to no permission when the extra is absent, which leaves the management item
            // out of the menu.
            mPermission = intent.getBooleanExtra("extra:permission", false);
        }

        mSignInTodayBiz = new OASignInSelfBiz(this);
        // The reply arrives in onSuccess or onFailure on this activity.
        mSignInTodayBiz.request();
        setDate();
        // Must run after mPermission is read, since the menu items are fixed when the adapter is
        // built.
        setBelowView();
    }

    /**
     * Writes the week name, the date as yyyy.MM.dd and the time as HH:mm for the current moment.
     * It is called again on new intents and restarts so the shown time is refreshed.
     */
    private void setDate() {
        long currentTime = System.currentTimeMillis();
        mTvWeek.setText(OATimeUtils.getWeek(currentTime) + " : ");
        mTvDate.setText(OATimeUtils.getTime(currentTime, "yyyy.MM.dd"));
        mTvTime.setText(OATimeUtils.getTime(currentTime, "HH:mm"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras may be absent; then only the count and the date change.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            OASignInMapBean bean = bundle.getParcelable("extra:sign_in_map");
            if (bean != null) {
                mImage = bean.getBitmap();
                Log.e("onNewIntent", mImage+"");
                OAImageLoader.displayImage(mImage, mIvMap);
                mTvAddress.setText(bean.getAddress());
            }
        }
        // Counts one more sign-in on every new intent, whether or not it carried a map bean. For
        // example, 3 from the server becomes 4.
        mCount++;
        mTvCount.setText(String.valueOf(mCount));
        setDate();
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(-1);
        mBelowView.setWidth(-1);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        // Any touch on the popup's root view dismisses it. Returning false leaves the touch
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        // Positions 0 and 1 always exist, and position 2 exists only with permission, matching the
        // three cases in onItemClick.
        String[] items = new String[]{getString(R.string.sign_in_list), getString(R.string.sign_set)};
        if (mPermission) {
            items = new String[]{getString(R.string.sign_in_list), getString(R.string.sign_set), getString(R.string.sign_in_management)};
        }
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, items);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup before opening the chosen screen.
        mBelowView.dismissBelowView();
        switch (position) {
            case 0:
                // 签到列表
                startIntent(OASignInListActivity.class);
                break;
            case 1:
                // 签到设置
                startIntent(OASignSetActivity.class);
                break;
            case 2:
                // 签到管理
                startIntent(OASignInManageActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.sign_in_btn:
                // 签到
                startIntent(OASignInMapActivity.class);
                break;
            case R.id.sign_in_icon:
                // 个人信息
                String memberId = DaoSharedPreferences.getInstance().getUserId();
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, memberId);
                mContext.startActivity(intent);
                break;
            case R.id.sign_in_map:
                // Opens the viewer only once a map image has been received, passing it as a
                // one-element array shown from index 0.
                if (!TextUtils.isEmpty(mImage)) {
                    String[] urls = new String[1];
                    urls[0] = mImage;
                    intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 今日签到接口回调
     */
    @Override
    public void onSuccess(OASignInSelfBean mOASignInSelfBean) {
        // A missing member name shows as blank text.
        mTvUsername.setText(TextUtils.isEmpty(mOASignInSelfBean.member_name)
                ? "" : mOASignInSelfBean.member_name);
        String count = mOASignInSelfBean.times;
        // An empty times value keeps the current count, for example 0 before any sign-in this
        // session.
        if (!TextUtils.isEmpty(count)) {
            mCount = Integer.valueOf(count);
        }
        mTvCount.setText(String.valueOf(mCount));
        OAImageLoader.displayImage(mOASignInSelfBean.avatar, mIcon);
    }

    @Override
    public void onFailure(String msg, int errorNo) {
        // Shows the server message, while name and count keep their previous values.
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onRestart() {
        // Refreshes the shown date and time when the user returns to this screen.
        super.onRestart();
        setDate();
    }
}
