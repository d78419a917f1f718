/*
 * Roster home screen built around a three-page ViewPager: one OARosterZYFragment and two
 * OARosterGBFragment instances created with 2 and 3. Shortcut rows for adding people, adding
 * departments and the entry list are gated by a permission flag taken from the launching intent. A
 * badge shows a count fetched by GetRosterNewPeopleMessageTagBiz. selPos records the visible page,
 * so that coming back to the screen after onStop reloads the badge and only that page. The
 * permission and origin extras are passed on to the screens this one opens.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.belvirix.zzsh.oa.fragment.OARosterGBFragment;
import com.belvirix.zzsh.oa.fragment.OARosterZYFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OARosterNewActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private OARosterZYFragment oaRosterZYFragment;
    private OARosterGBFragment mDailyFragment;
    private OARosterGBFragment mWeeklyFragment;
    private SlidePagerCommon mSlidePagerCommon;

    private ViewPager mViewPage;
    private TextView mNewPeopleTag;

    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;

    /**
     * Defaults to false, so a launch without the extra leaves the three gated rows showing only
     * the permission toast.
     */
    private boolean mPermission = false;

    /**
     * Forwarded unchanged as "extra:from_where" to the search, contact list and new-people
     * screens.
     */
    private String fromtype;   //从哪儿进来
    //tab栏
    private TextView tv_zy;
    private TextView tv_gb;
    private TextView tv_fk;

    /**
     * Starts at 0, matching the first page, and is updated in onPageSelected; onResume reads it to
     * pick which fragment to reload.
     */
    private int selPos ;//记录tab栏的位置
    /**
     * Both colours are resolved once in initialize, before any page can be selected.
     */
    private int selCl ;
    private int unselCl ;

    private int mUnreadnum;
    /**
     * Set in onStop and cleared in onResume, so the first onResume after creation reloads nothing;
     * only a return after the screen was stopped triggers a reload.
     */
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_roster_new);
    }

    @Override
    protected void findView() {
        mNewPeopleTag = (TextView) findViewById(R.id.roster_new_people_tag);
        findViewById(R.id.add_people_ll).setOnClickListener(this);
        findViewById(R.id.add_department_ll).setOnClickListener(this);
        findViewById(R.id.entry_people_ll).setOnClickListener(this);
        findViewById(R.id.llChatGroup).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        tv_zy = (TextView) findViewById(R.id.tv_zy);
        tv_gb = (TextView) findViewById(R.id.tv_gb);
        tv_fk = (TextView) findViewById(R.id.tv_fk);
    }

    @Override
    protected void initialize() {
        selCl=ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl=ContextCompat.getColor(mContext, R.color.commo_text_color);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("名册")
                .build();
        Intent intent = getIntent();
        // Both extras are read only when an intent exists; otherwise mPermission stays false and
        // fromtype stays null.
        if (intent != null){
            mPermission = intent.getBooleanExtra("extra:permission", false);
            fromtype = intent.getStringExtra("extra:from_where");
        }

        oaRosterZYFragment = OARosterZYFragment.newInstance(mPermission);

        mDailyFragment = OARosterGBFragment.newInstance(2,mPermission);
        mWeeklyFragment = OARosterGBFragment.newInstance(3,mPermission);

        mSlidePagerCommon = new SlidePagerCommon(mContext);
        // The radio ids and cursor targets are listed in the same order as the fragments passed to
        // buildViewPager below.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb, R.id.week_rb,R.id.month_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl),
                findViewById(R.id.week_rl),
                findViewById(R.id.month_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, oaRosterZYFragment, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        mMessageTagBiz=new GetRosterNewPeopleMessageTagBiz(new GetRosterNewPeopleMessageTagBiz.Callback() {
            @Override
            public void onSuccess(String data) {
                // Empty data leaves the badge as it was. For example, "3" shows the badge with
                // "3", while "0" or a negative count hides it.
                if (!TextUtils.isEmpty(data)) {
                    mUnreadnum=Integer.valueOf(data);
                    if (mUnreadnum > 0) {
                        mNewPeopleTag.setText("" + mUnreadnum);
                        mNewPeopleTag.setVisibility(View.VISIBLE);
                    } else {
                        mNewPeopleTag.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorNo) {
                ToastUtil.show(OARosterNewActivity.this,message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent1;
        switch (v.getId()) {
            case R.id.left_tv://返回
                finish();
                break;
            case R.id.llChatGroup://群聊
                intent1 = new Intent(this, SelectOAMembersActivity.class);
                intent1.putExtra("isAdd", true);
                intent1.putExtra("from",1);
                startActivity(intent1);
                break;
            case R.id.tvSearch:
                intent1 = new Intent(this, SearchNewRosterActivity.class);
                intent1.putExtra("extra:from_where",fromtype);
                intent1.putExtra("extra:permission", mPermission);
                startActivity(intent1);
                break;
            case R.id.add_people_ll:      //新建员工
                // Without permission the row only shows a toast and launches nothing.
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:from_where", fromtype);
                    bundle.putBoolean("extra:company_id", true);
                    startActivityForResult(ContactsListActivity.class, bundle, 263);
                }
                break;
            case R.id.add_department_ll:  //新建部门
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                }else {
                    Intent intent = new Intent(OARosterNewActivity.this, AddDepartmentActivity.class);
                    intent.putExtra("extra:parent_id", 0);
                    startActivityForResult(intent,2000);
                }
                break;
            case R.id.entry_people_ll: //新人名单
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                }else {
                    Intent intent = new Intent(OARosterNewActivity.this, OANewPeopleListActivity.class);
                    intent.putExtra("extra:permission", mPermission);
                    intent.putExtra("extra:from_where",fromtype);
                    startActivityForResult(intent,296);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ispause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: after a stop with selPos 1, this requests the badge and reloads only
        // mDailyFragment.
        if (ispause){
            ispause = false;
            mMessageTagBiz.request();
            if (selPos == 0) {
                oaRosterZYFragment.request();
            } else if (selPos == 1) {
                mDailyFragment.request();
            } else {
                mWeeklyFragment.request();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        selPos =pos;
        if (pos==0) {
            tv_zy.setTextColor(selCl);
            tv_gb.setTextColor(unselCl);
            tv_fk.setTextColor(unselCl);
            oaRosterZYFragment.request();
        } else if (pos == 1) {
            tv_zy.setTextColor(unselCl);
            tv_gb.setTextColor(selCl);
            tv_fk.setTextColor(unselCl);
            mDailyFragment.request();
        } else {
            tv_zy.setTextColor(unselCl);
            tv_gb.setTextColor(unselCl);
            tv_fk.setTextColor(selCl);
            mWeeklyFragment.request();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // onActivityResult runs before onResume, so clearing the flag here makes the following
        // onResume skip its reload. After request 2000 only the badge is refreshed, while OK
        // results for 263 and 296 still reach the onResume reload.
        if (requestCode == 2000){
            ispause = false;
            mMessageTagBiz.request();
        }
    }
}
