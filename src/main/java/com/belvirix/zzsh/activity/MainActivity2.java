/*
 * Hosts the app's main screens as fragments in one container and switches them from a bar of seven
 * tabs. replaceView creates each screen on first use, adds it under a tag built from its view id,
 * and afterwards only hides or shows it. This lets restoreViewFragments find the same instances
 * again after the activity is recreated. Push codes in the start intent, or in a later intent, are
 * consumed once by handleIntent, which picks a screen or opens another activity. An EventBus
 * subscription re-targets the work space to another company. A version check may offer an update,
 * whose apk install may first need a trip to the system settings.
 */
package com.belvirix.zzsh.activity;

import com.belvirix.zzsh.utils.IntentConfig;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Version;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.biz.VersionBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.dialog.AppUpTipDialog;
import com.belvirix.zzsh.fragment.CommunicationFragment;
import com.belvirix.zzsh.fragment.CommunicationMomentsFragment;
import com.belvirix.zzsh.fragment.CommunicationTabFragment;
import com.belvirix.zzsh.fragment.ExploreFragment;
import com.belvirix.zzsh.fragment.HPHNewPageFragment;
import com.belvirix.zzsh.fragment.KnowMainFragment;
import com.belvirix.zzsh.fragment.NewMineFragment;
import com.belvirix.zzsh.jpush.JpushUtil;
import com.belvirix.zzsh.oa.activity.OACameraPolicePushActivity;
import com.belvirix.zzsh.oa.bean.CameraPushBean;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;
import com.belvirix.zzsh.utils.PackageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 主页面: holds the app's views and the bottom bar that switches them.
 * View ids: 0 home, 1 post feed, 2 communication, 3 discover, 4 work space ("master"),
 * 5 moments, 6 mine. Push codes handed over in "extra:jpush_code" are acted on after start.
 */
public class MainActivity2 extends BaseActivity implements View.OnClickListener {

    public static final int VIEW_HOME = 0;
    public static final int VIEW_KNOW = 1;
    public static final int VIEW_COMMUNICATION = 2;
    public static final int VIEW_DISCOVER = 3;
    public static final int VIEW_MASTER = 4;
    public static final int VIEW_MOMENTS = 5;
    public static final int VIEW_MINE = 6;

    /** sign-in asked for by the moments tab */
    private static final int REQUEST_LOGIN_MOMENTS = 35;

    private HPHNewPageFragment mHomeFragment;
    private KnowMainFragment mKnowFragment;
    private CommunicationFragment mCommunicationFragment;
    private ExploreFragment mExploreFragment;
    /** 工作台(主人)页面, handed out by getmFragment() */
    private MyMasterIndexFragment mFragment;
    private CommunicationTabFragment mMomentsFragment;
    private NewMineFragment mMineFragment;

    /** fragment shown now */
    private Fragment mCurrentFragment;
    /**
     * -1 means no view has been shown yet; onResume checks it to refresh Mine only while Mine is
     * showing.
     */
    private int mCurrentView = -1;

    /**
     * Ordered like the view ids, so tab index i belongs to view i; replaceView relies on this when
     * it marks the selected tab.
     */
    private TextView[] mTabs;
    private TextView mMineCountTv;

    private VersionBiz mVersionBiz;
    /** apk waiting for the install permission */
    private String appFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_main2);
    }

    @Override
    protected void findView() {
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_know),
                (TextView) findViewById(R.id.main_tab_communication),
                (TextView) findViewById(R.id.main_tab_discover),
                (TextView) findViewById(R.id.main_tab_master),
                (TextView) findViewById(R.id.main_tab_moments),
                (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mMineCountTv = (TextView) findViewById(R.id.main_mine_count_tv);
    }

    @Override
    protected void initialize() {
        // Registered here and unregistered in onDestroy; onEvent receives CHANGE_COMPANY only in
        // between.
        EventBusUtils.register(this);
        // Must run before the first replaceView, so that fragments the FragmentManager re-created
        // are reused by tag instead of being added a second time.
        restoreViewFragments();
        // Home is shown first; handleIntent may then switch to another view for a push code.
        replaceView(VIEW_HOME);
        handleIntent(getIntent());

        // 首次进入显示欢迎页
        if (DaoSharedPreferences.getInstance().isFirstEnter()) {
            startActivity(new Intent(this, WelcomePageActivity.class));
        }
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new push extras.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JpushUtil.onResume(this);
        // back from real-name, nickname ...: Mine shows what changed
        if (mCurrentView == VIEW_MINE && mMineFragment != null) {
            mMineFragment.refreshFragment();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JpushUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Acts on the push extras the openers send (SplashActivity, JpushReceiver,
     * NotificationClickReceiver, WelcomePageActivity).
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // -1 is the default when no push code is present, and such an intent is ignored.
        int jpushCode = intent.getIntExtra("extra:jpush_code", -1);
        if (jpushCode == -1) {
            return;
        }
        // consumed once
        intent.removeExtra("extra:jpush_code");
        // After the removeExtra above, the same intent handled again, for example through
        // getIntent, finds no code and does nothing.
        switch (jpushCode) {
            case 2000: // 欢迎页: 看帖子
                replaceView(VIEW_KNOW);
                break;
            case 800: // 新的好友
                replaceView(VIEW_COMMUNICATION);
                startActivity(new Intent(this, CommunicationContactsActivity.class));
                break;
            case 700: // 点赞/回复
                replaceView(VIEW_MOMENTS);
                break;
            case 900:
            case 901:
            case 910:
                // Shows the work space first so that the fragment is added before setrefresh is
                // called on it.
                toreplacemaster();
                ((MyMasterIndexFragment) getmFragment()).setrefresh();
                break;
            case 1200: { // 摄像头报警
                // Without a CameraPushBean in the intent, code 1200 does nothing.
                CameraPushBean bean = intent.getParcelableExtra("extra:jpush_object_content");
                if (bean != null) {
                    Intent policeIntent = new Intent(this, OACameraPolicePushActivity.class);
                    policeIntent.putExtra("CameraPushBean", bean);
                    startActivity(policeIntent);
                }
            }
            break;
            default:
                if (intent.hasExtra("extra:jpush_companyid")) {
                    // 工作消息: switch the work space to the company of the push
                    int companyType = intent.getIntExtra("extra:jpush_companytype", 3);
                    // Read as a raw object and turned into a string, so a company id sent as a
                    // number or as text both work.
                    String companyId = String.valueOf(intent.getExtras().get("extra:jpush_companyid"));
                    String sourceId = intent.getStringExtra("extra:jpush_source_id");
                    String memberId = intent.getStringExtra("extra:jpush_memberid");
                    // Switches to the work space before calling notifydata, so the fragment is
                    // added and committed by then.
                    replaceView(VIEW_MASTER);
                    ((MyMasterIndexFragment) getmFragment()).notifydata(memberId == null ? "" : memberId, companyType, companyId,
                            jpushCode, sourceId == null ? "" : sourceId);
                } else {
                    // Pushes without a company id and with a code not handled above are passed to
                    // JpushUtil.
                    JpushUtil.jumpByJpushCode(this, jpushCode);
                }
                break;
        }
    }

    private void checkVersion() {
        mVersionBiz = new VersionBiz(new VersionBiz.OnHttpVersionListListener() {
            @Override
            public void onResponse(Version version) {
                if (version != null) {
                    // The new-device flag is stored from any non-null response, whether or not an
                    // update is offered.
                    App.getInstance().setIsnewdevices(version.isnewdevices == 1);
                }
                if (version != null && !isFinishing()
                        && version.lastVersion > PackageUtils.getVersionCode(MainActivity2.this)) {
                    new AppUpTipDialog(MainActivity2.this, version);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
        mVersionBiz.request(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home:
                replaceView(VIEW_HOME);
                break;
            case R.id.main_tab_know:
                replaceView(VIEW_KNOW);
                break;
            case R.id.main_tab_communication:
                replaceView(VIEW_COMMUNICATION);
                break;
            case R.id.main_tab_discover:
                replaceView(VIEW_DISCOVER);
                break;
            case R.id.main_tab_master:
                replaceView(VIEW_MASTER);
                break;
            case R.id.main_tab_moments:
                // 动态 needs the signed-in user: a new user signs in first and comes back to it
                if (!App.getInstance().isLogined()) {
                    Intent login = new Intent(this, LoginActivity.class);
                    login.putExtra("extra:comefrom", 35);
                    startActivityForResult(login, REQUEST_LOGIN_MOMENTS);
                    break;
                }
                replaceView(VIEW_MOMENTS);
                break;
            case R.id.main_tab_mine:
                replaceView(VIEW_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows view showId (0 home, 1 post feed, 2 communication, 3 discover, 4 work space,
     * 5 moments, 6 mine). The others are hidden and keep their state.
     */
    public synchronized void replaceView(int showId) {
        // An id outside 0 to 6 gets no fragment, and nothing changes.
        Fragment target = getViewFragment(showId);
        if (target == null) {
            return;
        }
        // a view added now loads itself; one shown again reloads
        boolean shownBefore = target.isAdded();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous view is hidden, not removed, so it keeps its state. Showing the view that
        // is already current hides nothing.
        if (mCurrentFragment != null && mCurrentFragment != target) {
            transaction.hide(mCurrentFragment);
        }
        if (!target.isAdded()) {
            // The tag "main_view_" plus the id is what restoreViewFragments looks up after
            // recreation.
            transaction.add(R.id.main_content, target, "main_view_" + showId);
        }
        transaction.show(target);
        // Committed at once, so isAdded and the child fragment lists are up to date for the
        // refresh below. Allowing state loss lets a switch from onActivityResult or a push go
        // through after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        mCurrentFragment = target;
        mCurrentView = showId;
        for (int i = 0; i < mTabs.length; i++) {
            // Only the tab whose index equals showId is selected and colored; with showId 3, only
            // the discover tab is.
            mTabs[i].setSelected(i == showId);
            mTabs[i].setTextColor(getResources().getColor(i == showId ? R.color.app_main_tab_selected : R.color.app_main_tab_normal));
        }
        if (showId == VIEW_MOMENTS && shownBefore) {
            // Walks every fragment tree because the moments list is nested inside the Moments tab
            // fragment, not held directly by this activity.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                refreshMoments(fragment);
            }
        }
        if (showId == VIEW_MINE) {
            // mMineFragment is non-null here because getViewFragment created it for VIEW_MINE
            // above.
            mMineFragment.refreshFragment();
        }
    }

    private void restoreViewFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // Each lookup is null when the FragmentManager has nothing under that tag, as on a fresh
        // start; getViewFragment then creates the fragment on demand.
        mHomeFragment = (HPHNewPageFragment) fm.findFragmentByTag("main_view_" + VIEW_HOME);
        mKnowFragment = (KnowMainFragment) fm.findFragmentByTag("main_view_" + VIEW_KNOW);
        mCommunicationFragment = (CommunicationFragment) fm.findFragmentByTag("main_view_" + VIEW_COMMUNICATION);
        mExploreFragment = (ExploreFragment) fm.findFragmentByTag("main_view_" + VIEW_DISCOVER);
        mFragment = (MyMasterIndexFragment) fm.findFragmentByTag("main_view_" + VIEW_MASTER);
        mMomentsFragment = (CommunicationTabFragment) fm.findFragmentByTag("main_view_" + VIEW_MOMENTS);
        mMineFragment = (NewMineFragment) fm.findFragmentByTag("main_view_" + VIEW_MINE);
        // The visible restored fragment becomes current, so the next replaceView hides it. If
        // several are visible, the one with the highest id wins.
        for (int i = VIEW_HOME; i <= VIEW_MINE; i++) {
            Fragment restored = fm.findFragmentByTag("main_view_" + i);
            if (restored != null && !restored.isHidden()) {
                mCurrentFragment = restored;
            }
        }
    }

    /**
     * Refreshes a CommunicationMomentsFragment wherever it sits, and recurses only into fragments
     * that are added, since only those have children to walk.
     */
    private void refreshMoments(Fragment fragment) {
        if (fragment instanceof CommunicationMomentsFragment && fragment.isAdded()) {
            ((CommunicationMomentsFragment) fragment).refreshFragment();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                refreshMoments(child);
            }
        }
    }

    /**
     * Creates at most one fragment per id and keeps it in its field, so repeated switches reuse
     * the same instance.
     */
    private Fragment getViewFragment(int showId) {
        switch (showId) {
            case VIEW_HOME:
                if (mHomeFragment == null) mHomeFragment = new HPHNewPageFragment();
                return mHomeFragment;
            case VIEW_KNOW:
                if (mKnowFragment == null) mKnowFragment = new KnowMainFragment(1);
                return mKnowFragment;
            case VIEW_COMMUNICATION:
                if (mCommunicationFragment == null) mCommunicationFragment = new CommunicationFragment();
                return mCommunicationFragment;
            case VIEW_DISCOVER:
                if (mExploreFragment == null) mExploreFragment = new ExploreFragment();
                return mExploreFragment;
            case VIEW_MASTER:
                if (mFragment == null) mFragment = new MyMasterIndexFragment();
                return mFragment;
            case VIEW_MOMENTS:
                if (mMomentsFragment == null) mMomentsFragment = new CommunicationTabFragment();
                return mMomentsFragment;
            case VIEW_MINE:
                if (mMineFragment == null) mMineFragment = new NewMineFragment();
                return mMineFragment;
            default:
                return null;
        }
    }

    /** @return the work space fragment (view 4) */
    public Fragment getmFragment() {
        // Shares the mFragment field with VIEW_MASTER, so callers and replaceView always work on
        // the same work space instance.
        if (mFragment == null) {
            mFragment = new MyMasterIndexFragment();
        }
        return mFragment;
    }

    /** 切换到发现 */
    public void replace2Discover() {
        replaceView(VIEW_DISCOVER);
    }

    /** 切换到工作台 */
    public void toreplacemaster() {
        replaceView(VIEW_MASTER);
    }

    /** Number shown on the mine tab (orders / resumes waiting). */
    public void setRefreshMineCount(int count) {
        // Zero or a negative count hides the badge, and counts above 99 are capped: 150 shows
        // "99+", and 7 shows "7".
        if (count > 0) {
            mMineCountTv.setVisibility(View.VISIBLE);
            mMineCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            mMineCountTv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage message) {
        // Only CHANGE_COMPANY events with a payload are handled; the payload is turned into a
        // string company id and sent with company type 3.
        if (EventBusConfig.CHANGE_COMPANY.equals(message.type) && message.obj != null) {
            // 切换到推送所属的公司
            String companyId = String.valueOf(message.obj);
            if (!TextUtils.isEmpty(companyId)) {
                ((MyMasterIndexFragment) getmFragment()).notifydata("", 3, companyId);
            }
        }
    }

    public void installApk(String appFilePath) {
        // The path is kept in a field so that onActivityResult can retry the install after the
        // user grants the permission in settings.
        this.appFilePath = appFilePath;
        installApk();
    }

    private void installApk() {
        // The apk path is saved to preferences before the install starts.
        SPUtils.put(MainActivity2.this, "app_down_address", appFilePath);
        File apkFile = new File(appFilePath);
        Intent appInstallIntent = new Intent(Intent.ACTION_VIEW);
        appInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, the file is shared through the FileProvider authority with a read
        // grant. Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(MainActivity2.this, "com.belvirix.zzsh.FileProvider", apkFile);
            appInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            appInstallIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later, without the install-unknown-apps permission the user is
                // sent to settings and this call ends. onActivityResult then calls it again.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    ToastUtil.show(this, "请点击示例应用,打开允许安装未知应用");
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            appInstallIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(appInstallIntent);
        // The app exits right after handing the apk to the installer.
        App.getInstance().exitApp();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, IntentConfig.InstallPermissionSettingCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Completes the Moments tab click that required sign-in.
        if (requestCode == REQUEST_LOGIN_MOMENTS && resultCode == RESULT_OK) {
            replaceView(VIEW_MOMENTS);
        }
        // A non-null appFilePath means an install was asked for. The install is retried only if
        // the permission is now granted; otherwise a toast asks again.
        if (requestCode == IntentConfig.InstallPermissionSettingCode && appFilePath != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                ToastUtil.show(this, "请打开允许安装未知应用，以方便更新应用");
            }
        }
    }
}
