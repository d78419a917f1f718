/*
 * Shows the archives home screen: a grid of archive categories trimmed by the user's stored
 * confidential level, the archive count, and the newest change-log entry, plus buttons for search,
 * creating an archive and the full change log. findView first trims the category labels and icons
 * together, then builds a three-column, non-scrolling grid whose taps open the personal, level or
 * HR screens. initialize reads permission flags from preferences and requests the index data once.
 * It requests the data again whenever an archive refresh event reports an add, change or delete.
 * The department-leader flag comes from that response and, together with the stored flags, decides
 * whether the new-archive button is allowed.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.ArchivesGVNewAdapter;
import com.belvirix.zzsh.oa.bean.OAArchiveIndexBean;
import com.belvirix.zzsh.oa.biz.OAArchiveIndexBiz;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TimeUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAArchivesActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Labels for the seven categories in fixed order; each index lines up with mTabRes, and
     * initAdapterData removes entries from both lists at the same positions so each label keeps
     * its icon.
     */
    private List<String> datas = new ArrayList<String>() {
        {
            add("个人档案");
            add("S级档案");
            add("A级档案");
            add("B级档案");
            add("C级档案");
            add("D级档案");
            add("人事档案");
        }
    };

    private TextView tv_count;
    private RecyclerView gvTab;
    private ArchivesGVNewAdapter adapter;//档案分类
    /**
     * Icons parallel to datas, one per label at the same index.
     */
    private List<Integer> mTabRes = new ArrayList<Integer>() {
        {
            add(R.drawable.ic_archives_person);
            add(R.drawable.ic_archives_level_s);
            add(R.drawable.ic_archives_level_a);
            add(R.drawable.ic_archives_level_b);
            add(R.drawable.ic_archives_level_c);
            add(R.drawable.ic_archives_level_d);
            add(R.drawable.ic_archives_renshi);
        }
    };

    private TextView tv_time, tv_detail, tv_name, tv_more;
    private ImageView iv_head;

    /**
     * The first three are read from preferences in initialize; depLeader stays false until the
     * index request succeeds.
     */
    private boolean manager34, originator, superManager, depLeader;
    private int level = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archives);
        applyKitKatTranslucency();
    }


    /**
     * On KitKat and later, makes the status bar translucent and tints it with the title background
     * drawable; older versions keep the default bar.
     */
    private void applyKitKatTranslucency() {
        // KitKat translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.bg_archives_title);//通知栏所需颜色
        }
    }

    /**
     * Sets or clears only the translucent-status bit, leaving the other window flags as they were,
     * then reapplies the attributes.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    protected void findView() {
        // Must run before the adapter is built, because the adapter takes the already trimmed
        // lists.
        initAdapterData();

        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_count);


        gvTab = (RecyclerView) findViewById(R.id.gvTab);
        // Three columns with vertical scrolling turned off, so the grid itself never scrolls.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gvTab.setLayoutManager(mGridLayoutManager);
        adapter = new ArchivesGVNewAdapter(mContext, mTabRes);
        adapter.addAll(datas);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String item) {
                // The tapped label is mapped back to the full seven-entry order: 0 personal, 1 to 5
                // the S to D levels, 6 HR.
                int index = "个人档案".equals(item) ? 0 : "人事档案".equals(item) ? 6 : "SABCD".indexOf(item.charAt(0)) + 1;
                if (index == 0) {//个人档案
                    startActivity(new Intent(mContext, OAArchivesPersonActivity.class));
                } else if (index > 0 & index < 6) {//other
                    // The label is taken from datas by position, which matches the trimmed list on
                    // screen; for example at level 4 the grid holds personal, C and D, and tapping
                    // C at position 1 gives index "SABCD".indexOf('C') + 1 = 4.
                    OAArchivesLevelActivity.startAct(mContext, datas.get(position), index);
                } else if (index == 6) {//人事档案
                    startActivity(new Intent(mContext, OAArchivesHRActivity.class));
                }
            }
        });
        gvTab.setAdapter(adapter);

        findViewById(R.id.search).setOnClickListener(this);


        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_more = (TextView) findViewById(R.id.tv_more);
        iv_head = (ImageView) findViewById(R.id.iv_head);

        LogHupa.eLogHupa("adapter.getSize() :" + adapter.getSize());
    }


    /**
     * Trims by the stored confidential level: 2 drops S; 3, 4 and 5 drop S up to the level just
     * above the user's and also HR, leaving personal plus B to D, C to D, or D alone; 0 keeps only
     * personal; 1 or any other value keeps all seven.
     */
    private void initAdapterData() {
        int level = (int) SPUtils.get(this, "confidential_level", 0);
        int size = datas.size();

        if (level == 2) {
            datas.remove(1);//S级档案
            mTabRes.remove(1);
        } else if (level == 3) {
            // Removes from the highest index down so the earlier indexes do not shift; for level 3
            // this removes index 2 (A) and then index 1 (S).
            for (int i = level - 1; i > 0; i--) {
                datas.remove(i);
                mTabRes.remove(i);
            }
            // HR is last at this point, so it is removed by the current size rather than by a
            // fixed index.
            datas.remove(datas.size() - 1);//人事档案
            mTabRes.remove(mTabRes.size() - 1);
        } else if (level == 4) {
            for (int i = level - 1; i > 0; i--) {
                datas.remove(i);
                mTabRes.remove(i);
            }
            datas.remove(datas.size() - 1);//人事档案
            mTabRes.remove(mTabRes.size() - 1);
        } else if (level == 5) {
            for (int i = level - 1; i > 0; i--) {
                datas.remove(i);
                mTabRes.remove(i);
            }
            datas.remove(datas.size() - 1);//人事档案
            mTabRes.remove(mTabRes.size() - 1);
        } else if (level == 0) {//仅限个人
            // Rebuilds both lists with the single personal entry instead of removing the other
            // six.
            datas.clear();
            datas.add("个人档案");
            mTabRes.clear();
            mTabRes.add(R.drawable.ic_archives_person);
        }
    }

    @Override
    protected void initialize() {
        // These stored flags decide, in onClick, whether the new-archive button is allowed.
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        level = (int) SPUtils.get(mContext, "confidential_level", 0);
        //部门主管权限判断[用户设置中是否部门主管]
        getIndexInfo();

        // Subscribed after getIndexInfo has assigned archiveIndexBiz, so the refresh callback can
        // reuse that request; any other event string is ignored.
        addSubscription(Event.REFRESH_ARCHIVE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (result.equals("MOD") || result.equals("DEL") || result.equals("ADD")) {//修改、删除或新增
                            archiveIndexBiz.request();
                        }
                    }
                }));


    }

    private OAArchiveIndexBiz archiveIndexBiz;

    /**
     * Builds the request with its callback and sends it once; the same object is sent again on
     * every refresh event.
     */
    private void getIndexInfo() {
        archiveIndexBiz = new OAArchiveIndexBiz(new OAArchiveIndexBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAArchiveIndexBean obj) {
                // Only a value of 1 marks a department leader; the result is also saved to
                // preferences under department_leader.
                if (obj.getDepartment_leader() == 1) {
                    depLeader = true;
                } else {
                    depLeader = false;
                }
                SPUtils.put(mContext, "department_leader", depLeader);


                // The unit suffix is three characters, so the span covers the last three; for a
                // count of 12 the text is 12（个） and the normal font size applies from index 2 to
                // 5.
                String str = obj.getArchive_count() + "（个）";
                SpannableString spanStr = new SpannableString(str);//档案数量
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));//设置单位文字的字体大小
                spanStr.setSpan(ass, str.length() - 3, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_count.setText(spanStr);

                //最新修改的记录
                List<OAArchiveIndexBean.ChangeLogBean> record = obj.getChange_log();
                // Only the newest entry, at index 0, is shown, and the more link gets its click
                // listener only when at least one entry exists; an empty log hides that link and
                // shows the no-record text instead.
                if (record.size() > 0) {
                    GlideLoadUtils.LoadCircleNobordImage(mContext, record.get(0).getAvatar(), iv_head, R.drawable.com_default_head_ic);
                    tv_name.setText(record.get(0).getMember_name());
                    tv_time.setText(TimeUtil.TimeStamp2Date(record.get(0).getTime(), "yyyy-MM-dd HH:mm"));
                    tv_detail.setText(record.get(0).getContent());
                    tv_more.setOnClickListener(OAArchivesActivity.this);
                } else {
                    findViewById(R.id.rl_more).setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                    findViewById(R.id.tv_norecord).setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(String result, int errorNo) {

            }
        });
        archiveIndexBiz.request();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                finish();
                break;

            case R.id.search:
                startActivity(new Intent(mContext, OAArchivesSearchActivity.class));
                break;


            case R.id.right_tv:
                // Any one of the four flags allows creating an archive; because depLeader is
                // filled in by the index response, a department leader is refused until that
                // response has arrived.
                if (originator || superManager || manager34 || depLeader) {//发起人 || 超级权限
                    OAArchiveUploadActivity.startAct(mContext, 1);//新建档案判断是新建档案还是新建章节
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;


            case R.id.tv_more:
                startActivity(new Intent(mContext, OAArchiveRecordListActivity.class));
                break;

            default:
                break;
        }
    }


}
