/*
 * Shows task statistics for a chosen granularity (year, quarter or month) and year. The page has a
 * summary count with a title, a stacked bar chart and a top-three leaderboard. findView wires the
 * views and listeners, then initialize creates GetTaskStatisticalInfoBiz and requests monthly data
 * for the current year. Each successful response goes to updataview, which fills the leaderboard,
 * picks one entry for the summary and hands the full list to the chart. The type dialog and the
 * year picker update mSelecttype and mSelectyear and request again. Taps on a chart bar, a
 * leaderboard row or the leaderboard header show details or open other screens.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskStatisticalBean;
import com.belvirix.zzsh.oa.biz.GetTaskStatisticalInfoBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.belvirix.zzsh.oa.newcrm.xclchartview.OATaskStatisticalStackBarChartView;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务统计页面
 */

public class OATaskStatisticalActivity extends BaseFragmentActivity implements View.OnClickListener {
    //选择
    private TextView mChoiceTypetv;
    //二区选择
    private TextView mSecondChoiceTypetv;
    //选择标题信息
    private TextView mChoiceTitletv;
    //选择结果
    private TextView mChoiceResulttv;

    /**
     * Granularity code sent with each request: 1 is by year, 2 by quarter, 3 by month, matching
     * the dialog's option order plus one.
     */
    private int mSelecttype = 1;
    /**
     * Year sent with each request, as a four-digit string from the "yyyy" format. Set in
     * initialize and replaced by the year picker.
     */
    private String mSelectyear = "";
    private LinearLayout buttomLayout;
    private GetTaskStatisticalInfoBiz mGetTaskStatisticalInfoBiz;
    private OATaskStatisticalStackBarChartView mStackview;
    private OATaskStatisticalBean totalBean;

    private UnScrollGridView lateGv;//排行榜gv
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;//排行榜adapter

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag)
    {
        requestWindowFeature(1);
        setContentView(R.layout.activity_oa_task_statistical);
    }

    @Override
    protected void findView()
    {

        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter<>(mContext);
        lateGv.setAdapter(mLeaderboardAdapter);

        mChoiceTypetv = (TextView)findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView)findViewById(R.id.total_select_choice_type);
        mChoiceTitletv =(TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv =(TextView) findViewById(R.id.total_select_choice_result_tv);
        //条件选择的Listener
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        //跳转排行榜的Listener
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);

        mStackview = (OATaskStatisticalStackBarChartView)findViewById(R.id.stack_barchart);

        buttomLayout = (LinearLayout)findViewById(R.id.buttomLayout);
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens member details only when OATaskStatisticalIndexActivity reports ownership
                // and the tapped row has a non-empty member id. Rows without an id do nothing.
                if (OATaskStatisticalIndexActivity.isIsowner() && !TextUtils.isEmpty(((OATaskStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())) {
                    Intent intent = new Intent(mContext, OATaskCheckMemberPassAcitivity.class);
                    intent.putExtra("extra:type_id", OATaskStatisticalIndexActivity.institutiontype);
                    intent.putExtra("extra:id", ((OATaskStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());
                    intent.putExtra("extra:info", ((OATaskStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_name());
                    startActivity(intent);
                }
            }
        });
        // buttomLayout and topView both reach onClick, where their ids close the page.
        setViewsOnClick(this, buttomLayout, findViewById(R.id.topView));
    }

    @Override
    protected void initialize() {

        // On success the bean is stored and the whole page is redrawn. On failure only a toast
        // with the server message is shown, and the current views stay as they are.
        mGetTaskStatisticalInfoBiz = new GetTaskStatisticalInfoBiz(new GetTaskStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OATaskStatisticalBean bean) {
                totalBean = bean;
                updataview(bean);

            }
            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });

        // initialize reads mChoiceTypetv, so it relies on findView having already run. The default
        // is month granularity (3), in line with the "按月" label, and the current device year.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mGetTaskStatisticalInfoBiz.request(mSelecttype,mSelectyear);

    }

    private void updataview(OATaskStatisticalBean bean) {

        //先给排行榜填充数据
        List<OATaskStatisticalBean.RankListBean> templist = new ArrayList<>();
        // The leaderboard always receives exactly three rows. For example, 1 ranked member gives
        // that row plus 2 blank beans, and 5 members give only the first 3.
        if (bean.getRank_list().size() < 3) {
            templist.addAll(bean.getRank_list());
            for (int i = 0; i < 3 - bean.getRank_list().size(); i++) {
                templist.add(new OATaskStatisticalBean.RankListBean());
            }
        } else {
            for (int i = 0; i < bean.getRank_list().size(); i++) {
                if (i < 3) {
                    templist.add(bean.getRank_list().get(i));
                }
            }
        }
        mLeaderboardAdapter.setDataSource(templist);

        // The current year and month come from the device clock, not from the response.
        String years = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        String monthstr = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        int quarter = 0;
        // Parsing drops the leading zero, so a month of "05" becomes 5 and is compared with
        // month_id as "5".
        int dayquarterpiont = Integer.parseInt(monthstr);
        // The month maps to a quarter. For example, 5 is ≤6 and gives quarter 2, 8 falls through
        // to quarter 3, and 10 is >9 and gives quarter 4.
        if (Integer.valueOf(monthstr) <= 3) {
            quarter = 1;
        } else if (Integer.valueOf(monthstr) <= 6) {
            quarter = 2;
        } else if (Integer.valueOf(monthstr) > 9) {
            quarter = 4;
        } else {
            quarter = 3;
        }
        //定义一个boolean值是为了显示summary用的
        boolean ishavegettoday = false;
        // Each entry of the current year is checked in three ways: a month equal to the current
        // month, a quarter equal to the current quarter, or a yearly entry with neither. A later
        // match overwrites the texts from an earlier one, so the last matching entry wins.
        if (bean != null && bean.getTask_total_list() != null && bean.getTask_total_list().size() > 0) {
            for (OATaskStatisticalBean.TaskTotalListBean everylistbean : bean.getTask_total_list()) {
                // Any entry of the current year sets the flag, even one matching no branch. In
                // that case the summary keeps whatever text it had.
                if (everylistbean.getYear_id().equals(years)) {
                    if (!TextUtils.isEmpty(everylistbean.getMonth_id()) && everylistbean.getMonth_id().equals(dayquarterpiont + "")) {
                        //获取到自己当前要显示的数据，然后填充
                        StringBuilder time = new StringBuilder();
                        time.append(everylistbean.getYear_id())
                                .append("年");
                        if (!TextUtils.isEmpty(everylistbean.getMonth_id())) {
                            time.append(everylistbean.getMonth_id()).append("月");//如果按月
                        }
                        StringBuilder titlenamestr = time.append(",总任务数");
                        //先填充数字
                        mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                        mChoiceTitletv.setText(titlenamestr.toString());//再填充标题
                    } else if (!TextUtils.isEmpty(everylistbean.getQuarter_id()) && everylistbean.getQuarter_id().equals(quarter + "")) {
                        StringBuilder time = new StringBuilder();
                        time.append(everylistbean.getYear_id())
                                .append("年");
                        if (!TextUtils.isEmpty(everylistbean.getQuarter_id())) {
                            time.append("第" + everylistbean.getQuarter_id()).append("季度");//如果按季度
                        }
                        StringBuilder titlenamestr = time.append(",总任务数");
                        //先填充数字
                        mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                        mChoiceTitletv.setText(titlenamestr.toString());//再填充标题

                    } else if (TextUtils.isEmpty(everylistbean.getMonth_id()) && TextUtils.isEmpty(everylistbean.getQuarter_id())) {

                        String time = everylistbean.getYear_id();
                        StringBuilder titlenamestr = new StringBuilder();
                        titlenamestr.append(time)
                                .append("年,总任务数");
                        //先填充数字
                        mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                        mChoiceTitletv.setText(titlenamestr.toString());//再填充标题
                    }
                    //当前年份已有数据
                    ishavegettoday = true;
                }
            }
        }

        // When no entry is from the current year, the first entry fills the summary using the same
        // three checks. If none of them fits, the count and year are still shown with an empty
        // title.
        if (!ishavegettoday) { //没有获取到，取第一条数据
            if (bean != null && bean.getTask_total_list() != null && bean.getTask_total_list().size() > 0) {
                OATaskStatisticalBean.TaskTotalListBean everylistbean = bean.getTask_total_list().get(0);
                if (!TextUtils.isEmpty(everylistbean.getMonth_id()) && everylistbean.getMonth_id().equals(dayquarterpiont + "")) {
                    StringBuilder time = new StringBuilder();
                    time.append(everylistbean.getYear_id())
                            .append("年");
                    if (!TextUtils.isEmpty(everylistbean.getMonth_id())) {
                        time.append(everylistbean.getMonth_id()).append("月");//如果按月
                    }
                    StringBuilder titlenamestr = time.append(",总任务数");
                    //先填充数字
                    mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                    mChoiceTitletv.setText(titlenamestr.toString());//再填充标题
                } else if (!TextUtils.isEmpty(everylistbean.getQuarter_id()) && everylistbean.getQuarter_id().equals(quarter + "")) {
                    StringBuilder time = new StringBuilder();
                    time.append(everylistbean.getYear_id())
                            .append("年");
                    if (!TextUtils.isEmpty(everylistbean.getQuarter_id())) {
                        time.append("第" + everylistbean.getQuarter_id()).append("季度");//如果按季度
                    }
                    StringBuilder titlenamestr = time.append(",总任务数");
                    //先填充数字
                    mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                    mChoiceTitletv.setText(titlenamestr.toString());//再填充标题

                } else if (TextUtils.isEmpty(everylistbean.getMonth_id()) && TextUtils.isEmpty(everylistbean.getQuarter_id())) {

                    String time = everylistbean.getYear_id();
                    StringBuilder titlenamestr = new StringBuilder();
                    titlenamestr.append(time)
                            .append("年,总任务数");
                    //先填充数字
                    mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                    mChoiceTitletv.setText(titlenamestr.toString());//再填充标题
                } else {
                    mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(everylistbean.getYear_id());
                    mChoiceTitletv.setText("");
                }

            } else {

                // With no entries at all, the summary reads zero and the year label and title are
                // cleared.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");

            }

        }

        // The chart gets the whole list with the current type, and a bar's position indexes that
        // same list in the callback below.
        mStackview.setData(bean.getTask_total_list(),mSelecttype);
        //点击柱状图时显示对应数据
        mStackview.setmChartViewonClickCallback(new OATaskStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int position) {

                // The bar title adds a quarter part and a month part only when each field is
                // non-empty. For example, year "2", quarter "3" and an empty month give
                // "2年第3季度,总任务数". The year label is not updated here.
                OATaskStatisticalBean.TaskTotalListBean everylistbean = bean.getTask_total_list().get(position);
                StringBuilder time = new StringBuilder();
                time.append(everylistbean.getYear_id())
                        .append("年");
                if (!TextUtils.isEmpty(everylistbean.getQuarter_id())) {
                    time.append("第" + everylistbean.getQuarter_id()).append("季度");//如果按季度
                }
                if (!TextUtils.isEmpty(everylistbean.getMonth_id())) {
                    time.append(everylistbean.getMonth_id()).append("月");//如果按月
                }
                StringBuilder titlenamestr = time.append(",总任务数");


                //先填充数字
                mChoiceResulttv.setText(everylistbean.getCount_num() + "个");
                mChoiceTitletv.setText(titlenamestr.toString());//再填充标题
            }
        });

    }
    /**
     * 按条件选择
     */
    private void showchoiceDialog() {
        // The option order fixes the codes: position 0, 1 and 2 become types 1, 2 and 3.
        final ArrayList<String> itemlist = new ArrayList<String>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");
        AppUtil.hideSoftInput(mContext);
        Util.alertBottomWheelCustomOption(mContext, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                mChoiceTypetv.setText(itemlist.get(position));
                mSelecttype = position+1;//加一是按照类型为1，2，3来区分/
                // By year, the year label is hidden and cleared, but mSelectyear keeps its value
                // and is still sent with the request.
                if(mSelecttype==1){//按年就不能选择时间了
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mGetTaskStatisticalInfoBiz.request(mSelecttype,mSelectyear);
                }else{//按月和季度就能选择，拿当前的年请求,如果选择过年在选择按月或者季度，就请求刚才选择的还年
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    // A request is sent only when a year is known. initialize always sets one, so
                    // the else branch runs only if mSelectyear has become empty.
                    if(!TextUtils.isEmpty(mSelectyear)){
                        mGetTaskStatisticalInfoBiz.request(mSelecttype,mSelectyear);
                    }else{
                        mSecondChoiceTypetv.setText("");
                    }
                }
            }
        }, 0);
    }

    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(mContext);
        // The picker offers years only, and its result is formatted as "yyyy" before it is stored
        // and requested.
        Util.alertTimerPicker(mContext, TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                mSelectyear = time;
                //本方法是需要选择刚点击的时间数据，类型就是默认的按月类型就是3，如果按季度就是2，那就是2
                mGetTaskStatisticalInfoBiz.request(mSelecttype,mSelectyear);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // left_iv, buttomLayout and topView all close the page, and the other two ids open
        // dialogs.
        switch (v.getId()){
            case R.id.left_iv://关闭当前
            case R.id.buttomLayout:
            case R.id.topView:
                finish();
                break;
                //更多排行榜//
            case R.id.leaderboard_rl:
            {
                //跳转到排行榜//
                Intent intent = new Intent (mContext, OANewCRMLeaderboardListActivity.class);
                // The leaderboard list is opened with IS_NEW set to true and a from_where value of
                // 2.
                intent.putExtra("IS_NEW",true);
                intent.putExtra("extra:from_where", 2);
                startActivity(intent);
                break;
            }
            case R.id.total_choice_type_tv:
                //条件选择//
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type:
                //二区条件选择//
                showBrithdayDialog();
                break;
        }
    }
}
