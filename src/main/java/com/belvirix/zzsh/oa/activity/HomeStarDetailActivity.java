/*
 * Shows one constellation's fortune, passed in as a parcelable under "extra:info", in three views
 * chosen by tapping titles: today, tomorrow and this week. Each tap stores the choice in selectpos
 * and calls updataview. updataview switches between the day layout and the week layout, colours
 * the active title blue and fills the visible layout from the matching part of the bean. The day
 * views turn percentage strings into progress values; the week view shows an empty placeholder
 * when the week data is missing or not marked successful.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.HomeStarBean;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

/** 
 * 类描述: 今日运势 - 星座运势
 */
public class HomeStarDetailActivity extends BaseActivity implements View.OnClickListener {

    // 今日，明日，本周
    private LinearLayout mdayll, mweekll;

    /**
     * These are the title tabs; their click handlers set selectpos and redraw from the stored
     * bean.
     */
    private TextView mtodaytv, mtomorrowtv, mweektv;

    // 综合。健康，爱情，事业，钱财的进度和数量

    private ProgressBar mzonghepb, mhealthpb, mlovepb, mworkpb, mwealthpb;

    /**
     * The labels beside the bars show the raw percentage text, while the bars get the same value
     * with the percent sign removed.
     */
    private TextView mzonghenumtv, mhealthnumtv, mlovenumtv, mworknumtv, mwealthnumtv;

    // 幸运颜色，数字，速配星座
    private TextView mcolortv, mnumbertv, mstarstv;

    private TextView mdescriptiontv;

    // 周运势

    private ImageView mstarsiv;

    private TextView  mstarnametv, mstartimetv, mweeknumtv, mhealthdesctv, mjobdesctv,
            mlovedesctv, mwealthdesctv, mworkdesctv;

    /**
     * This is the bean received through the intent; every tab switch redraws from it without
     * another request.
     */
    private HomeStarBean mcurrentStarBean;

    // 今日、明日、本周
    private int selectpos = 0;

    private OAEmptyView mEmptyView;

    /**
     * Twelve icons indexed by constellation id minus one, so ids must run from 1 to 12: id 1 picks
     * the first entry and id 12 the last.
     */
    public int[] imgres = {
        R.drawable.home_yang_1, R.drawable.home_niu_3, R.drawable.home_zi_9,
        R.drawable.home_ju_4, R.drawable.home_shi_7, R.drawable.home_chu_2,
        R.drawable.home_ping_11, R.drawable.home_xie_12, R.drawable.home_she_6,
        R.drawable.home_mo_5, R.drawable.home_shui_10, R.drawable.home_shuang_8

    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_home_star_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("运势详情").build();
    }

    @Override
    protected void findView() {
        // 今日，明日，本周

        mdayll = (LinearLayout)findViewById(R.id.today_or_tomorrow_ll);
        mweekll = (LinearLayout)findViewById(R.id.week_ll);

        mtodaytv = (TextView)findViewById(R.id.today_title_tv);
        mtomorrowtv = (TextView)findViewById(R.id.tomorrow_title_tv);
        mweektv = (TextView)findViewById(R.id.week_title_tv);

        // 综合。健康，爱情，事业，钱财的进度和数量

        mzonghepb = (ProgressBar)findViewById(R.id.zonghe_progress);
        mhealthpb = (ProgressBar)findViewById(R.id.health_progress);
        mlovepb = (ProgressBar)findViewById(R.id.love_progress);
        mworkpb = (ProgressBar)findViewById(R.id.work_progress);
        mwealthpb = (ProgressBar)findViewById(R.id.caifu_progress);

        mzonghenumtv = (TextView)findViewById(R.id.zonghe_nums_tv);
        mhealthnumtv = (TextView)findViewById(R.id.health_nums_tv);
        mlovenumtv = (TextView)findViewById(R.id.love_nums_tv);
        mworknumtv = (TextView)findViewById(R.id.work_nums_tv);
        mwealthnumtv = (TextView)findViewById(R.id.wealth_nums_tv);

        // 幸运颜色，数字，速配星座
        mcolortv = (TextView)findViewById(R.id.color_tv);
        mnumbertv = (TextView)findViewById(R.id.number_tv);
        mstarstv = (TextView)findViewById(R.id.stars_tv);
        mdescriptiontv = (TextView)findViewById(R.id.description_tv);

        // 周运势
        mstarsiv = (ImageView)findViewById(R.id.week_stars_icon_iv);
        mstarnametv = (TextView)findViewById(R.id.week_stars_name_tv);
        mstartimetv = (TextView)findViewById(R.id.week_stars_time_tv);

        mweeknumtv = (TextView)findViewById(R.id.week_nums_tv);
        mhealthdesctv = (TextView)findViewById(R.id.week_health_desc_tv);
        mjobdesctv = (TextView)findViewById(R.id.week_job_desc_tv);
        mlovedesctv = (TextView)findViewById(R.id.week_love_desc_tv);
        mwealthdesctv = (TextView)findViewById(R.id.week_wealth_desc_tv);
        mworkdesctv = (TextView)findViewById(R.id.week_work_desc_tv);

        // 事件
        mtodaytv.setOnClickListener(this);
        mtomorrowtv.setOnClickListener(this);
        mweektv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // The empty view is created here and toggled in updataview. The day branches hide it, so
        // switching back from an empty week view clears the placeholder.
        mEmptyView = new OAEmptyView(this);
        // The first draw uses this extra directly with selectpos still 0, so it shows today's
        // data.
        mcurrentStarBean = getIntent().getParcelableExtra("extra:info");
        updataview(mcurrentStarBean);
    }

    private void updataview(HomeStarBean bean) {
        // 等于0，今日/1，明日/2,本周
        if (selectpos == 0) {
            mEmptyView.setVisible(false);
            mdayll.setVisibility(View.VISIBLE);
            mweekll.setVisibility(View.GONE);
            mtodaytv.setTextColor(getResources().getColor(R.color.blue_txt));
            mtomorrowtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mweektv.setTextColor(getResources().getColor(R.color.commo_text_color));
            // Only the branch for the selected tab fills its widgets, so views in the hidden
            // layout keep whatever they last showed.
            showTodayview(bean.getToday());

        } else if (selectpos == 1) {
            mEmptyView.setVisible(false);
            mdayll.setVisibility(View.VISIBLE);
            mweekll.setVisibility(View.GONE);
            mtomorrowtv.setTextColor(getResources().getColor(R.color.blue_txt));
            mtodaytv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mweektv.setTextColor(getResources().getColor(R.color.commo_text_color));
            showTomorrowview(bean.getTomorrow());
        } else {

            mweekll.setVisibility(View.VISIBLE);
            mdayll.setVisibility(View.GONE);
            mweektv.setTextColor(getResources().getColor(R.color.blue_txt));
            mtomorrowtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mtodaytv.setTextColor(getResources().getColor(R.color.commo_text_color));
            // The week data counts as usable only when it is present and its result code is the
            // string "200". Otherwise the week layout stays visible behind a placeholder saying
            // there is no weekly fortune.
            if (bean.getWeek() != null && bean.getWeek().getResultcode().equals("200")) {
                showweekview(bean.getWeek());
                mEmptyView.setVisible(false);
            } else {
                mEmptyView.setVisible(true).setFirstText("暂无本周运势")
                        .setImage(R.drawable.home_zanwuxiangqing);
            }

        }

    }

    private void showweekview(HomeStarBean.WeekBean bean) {
        // The icon comes from the constellation info of the whole bean, not from the week part,
        // using the id-minus-one index into imgres.
        mstarsiv.setImageResource(imgres[mcurrentStarBean.getCons_info().getId() - 1]);
        mstarnametv.setText("本周" + bean.getName() + "运势");
        mstartimetv.setText(bean.getDate());
        mweeknumtv.setText("第" + bean.getWeekth() + "周");
        // Each empty description falls back to the text 暂无, so a blank field never leaves an empty
        // line.
        mhealthdesctv.setText(TextUtils.isEmpty(bean.getHealth()) ? "暂无" : bean.getHealth());
        mjobdesctv.setText(TextUtils.isEmpty(bean.getJob()) ? "暂无" : bean.getJob());
        mlovedesctv.setText(TextUtils.isEmpty(bean.getLove()) ? "暂无" : bean.getLove());
        mwealthdesctv.setText(TextUtils.isEmpty(bean.getMoney()) ? "暂无" : bean.getMoney());
        mworkdesctv.setText(TextUtils.isEmpty(bean.getWork()) ? "暂无" : bean.getWork());
    }

    private void showTomorrowview(HomeStarBean.TomorrowBean bean) {

       
        // The percent sign is stripped before parsing: "85%" becomes "85" and sets the bar to 85.
        // Any other non-digit text would make Integer.valueOf throw NumberFormatException.
        String t = bean.getAll().replace("%", "");
        mzonghepb.setProgress(Integer.valueOf(t));
        String health = bean.getHealth().replace("%", "");
        mhealthpb.setProgress(Integer.valueOf(health));
        String love = bean.getLove().replace("%", "");
        mlovepb.setProgress(Integer.valueOf(love));
        String work = bean.getWork().replace("%", "");
        mworkpb.setProgress(Integer.valueOf(work));
        String monty = bean.getMoney().replace("%", "");
        mwealthpb.setProgress(Integer.valueOf(monty));
        // The labels keep the original text, so the bar is at 85 while the label reads "85%".
        mzonghenumtv.setText(bean.getAll());
        mhealthnumtv.setText(bean.getHealth());
        mlovenumtv.setText(bean.getLove());
        mworknumtv.setText(bean.getWork());
        mwealthnumtv.setText(bean.getMoney());

        mcolortv.setText(bean.getColor());
        // Joining with an empty string makes this a CharSequence; an int passed to setText would
        // be treated as a string resource id.
        mnumbertv.setText("" + bean.getNumber());
        mstarstv.setText(bean.getQFriend());
        mdescriptiontv.setText(bean.getSummary());

    }

    private void showTodayview(HomeStarBean.TodayBean bean) {

        // This is the same parsing as for tomorrow, read from the today part of the bean. Both day
        // views fill one shared layout, so the last one drawn is what shows.
        String t = bean.getAll().replace("%", "");
        mzonghepb.setProgress(Integer.valueOf(t));
        String health = bean.getHealth().replace("%", "");
        mhealthpb.setProgress(Integer.valueOf(health));
        String love = bean.getLove().replace("%", "");
        mlovepb.setProgress(Integer.valueOf(love));
        String work = bean.getWork().replace("%", "");
        mworkpb.setProgress(Integer.valueOf(work));
        String monty = bean.getMoney().replace("%", "");
        mwealthpb.setProgress(Integer.valueOf(monty));
        mzonghenumtv.setText(bean.getAll());
        mhealthnumtv.setText(bean.getHealth());
        mlovenumtv.setText(bean.getLove());
        mworknumtv.setText(bean.getWork());
        mwealthnumtv.setText(bean.getMoney());

        mcolortv.setText(bean.getColor());
        mnumbertv.setText("" + bean.getNumber());
        mstarstv.setText(bean.getQFriend());
        mdescriptiontv.setText(bean.getSummary());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.today_title_tv:
                // Each tab first records its index and then redraws only when a bean was received.
                // Without a bean, the tap changes selectpos but nothing on screen.
                selectpos = 0;
                if (mcurrentStarBean != null) {
                    updataview(mcurrentStarBean);
                }
                break;
            case R.id.tomorrow_title_tv:
                selectpos = 1;
                if (mcurrentStarBean != null) {
                    updataview(mcurrentStarBean);
                }
                break;
            case R.id.week_title_tv:
                selectpos = 2;
                if (mcurrentStarBean != null) {
                    updataview(mcurrentStarBean);
                }
                break;

            default:
                break;
        }

    }

}
