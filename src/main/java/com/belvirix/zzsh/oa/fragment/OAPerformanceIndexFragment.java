/*
 * Shows a monthly performance home screen with three summary figures and a company ranking list
 * for one year and month, loaded through PerformanceIndexBiz. initialize uses the views that
 * findView binds. It sets the period to the previous month, builds the list adapter and sends the
 * first request. Picking a month in the picker sends a new request for that period. Each
 * successful result refills the shared taskList behind the adapter. Click handlers read the
 * confidentiality level and leader flag from SPUtils to decide whether detail screens may open,
 * unless the "extra:permission" argument is true.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAPerformanceAverageActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceHistoryTopActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceMemberActivity;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;
import com.belvirix.zzsh.oa.biz.PerformanceIndexBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.NewTimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnNewDateSetListener;
import com.belvirix.zzsh.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 绩效首页
 */
public class OAPerformanceIndexFragment extends BaseFragment implements View.OnClickListener, OnNewDateSetListener {

    private RecyclerView rv;
    private TextView tv_count;
    private TextView tvLook;
    private TextView tvOnGoing;
    private TextView tvFinish;
    private TextView tv_rank;
    private TextView tv_rank_des;
    private View empty_view;
    private TextView empty_text;

    /**
     * When true, every confidentiality check in the item click and the two summary clicks is
     * skipped. It is read once in initialize and stays false when the fragment has no arguments.
     */
    private boolean permission;

    /**
     * The same list instance is handed to the adapter, so it is only changed in place. Item clicks
     * index into it by adapter position.
     */
    private List<PerformanceIndexBean.CompanyRankingBean> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;

    private NewTimePickerDialog mTimePickerDialog;
    /**
     * The level, department string and leader flag are read again from SPUtils on each click, so a
     * change in stored values applies on the next tap.
     */
    private int confidential_level;
    private String department_id;
    /**
     * year and month hold the period currently shown, split from a "yyyy-MM" string, so month
     * keeps its two-digit form with a leading zero.
     */
    private String year;
    private String month;
    private boolean depLeader;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                String extraData) {
        return inflater.inflate(R.layout.fragment_performance_index, container, false);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvLook = (TextView) findViewById(R.id.tvLook);
        tvOnGoing = (TextView) findViewById(R.id.tvOnGoing);
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_rank_des = (TextView) findViewById(R.id.tv_rank_des);
        empty_text = (TextView) findViewById(R.id.empty_text);

        tvLook.setOnClickListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvOnGoing.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            permission = getArguments().getBoolean("extra:permission", false);
        }
        TextPaint paint1 = tvLook.getPaint();
        // setFlags replaces the paint's flags as a whole, so the month label keeps only underline
        // and anti-aliasing, styling it as a tappable link.
        paint1.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTimePickerDialog = new NewTimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();
        // Taking 1000 ms off the first instant of the current month lands in the last second of
        // the previous month, so formatting yields last month. In January this correctly gives
        // December of the previous year.
        String time = OATimeUtils.getTime(getFirstDayByMonth() - 1000, "yyyy-MM");
        tvLook.setText(time + "月绩效");
        // Index 0 of the "yyyy-MM" split is the year and index 1 the month.
        year = time.split("-")[0];
        month = time.split("-")[1];
        tv_rank.setText(year + "年" + month + "月绩效排行榜");
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PerformanceIndexBean.CompanyRankingBean>(getActivity(), R.layout.item_performance_index, taskList) {
            @Override
            protected void convert(ViewHolder holder, PerformanceIndexBean.CompanyRankingBean bean, int position) {
                // The avatar is center-cropped before the rounded-corner transform is applied. The
                // default head image serves as both placeholder and error image.
                Glide.with(mContext).load(bean.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_name, bean.name + "(" + bean.department_name + ")");
                holder.setText(R.id.tv_no, "No." + bean.company_ranking);
                holder.setText(R.id.tv_score, bean.count_score+ "分");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Without the permission argument, level 3 requires that the row's department_id
                // appear as a whole ID in the user's stored department string. Level 0 or any
                // level above 3 also requires the user to be a department leader plus that same
                // department match. Any other level, such as 1 or 2, opens the member screen
                // directly.
                if (!permission) {
                    confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                    department_id = (String) SPUtils.get(getActivity(), "department_id", ""); //用户属于哪些部门
                    //true如果当前用户担任部门领导职务,false如果没有担任部门领导
                    depLeader = (boolean) SPUtils.get(getActivity(), "department_leader", false);
                    // At level 3, the row must carry a department_id, and the user's stored
                    // department string must list it as a whole ID.
                    if (confidential_level == 3) {
                        if (TextUtils.isEmpty(taskList.get(position).department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        } else {
                            if (TextUtils.isEmpty(department_id)) {
                                ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                return;
                            } else {
                                if (!listsDepartment(department_id, taskList.get(position).department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                            }
                        }
                    } else if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                        if (TextUtils.isEmpty(taskList.get(position).department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        } else {
                            if (!listsDepartment(department_id, taskList.get(position).department_id)) {
                                ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                return;
                            }
                        }
                    }
                }
                // The row's member_id identifies the member on the detail screen, and the row's
                // name becomes its title.
                Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                intent.putExtra("extra:member_id",taskList.get(position).member_id);
                intent.putExtra("extra:title",taskList.get(position).name);
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getTaskIndexBiz = new PerformanceIndexBiz(new PerformanceIndexBiz.OnListener() {
            @Override
            public void onSuccess(PerformanceIndexBean bean) {
                // The three summary values are refreshed first, whether or not the month has a
                // performance setup.
                updateTop(bean.average, bean.mouths_average, bean.history_top);
                // A null mouth_set means the month has no performance setup. The heading drops the
                // full-marks suffix, the list is hidden and the empty view shows a setup hint.
                if (bean.mouth_set == null) {
                    tv_rank.setText(year + "年" + month + "月绩效排行榜");
                    tv_rank_des.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                    empty_text.setText("暂无绩效排行榜\n若尚未进行绩效管理，请拥有权限的用户前往\n绩效管理进行设置");
                } else {
                    tv_rank.setText(year + "年" + month + "月绩效排行榜（满分" + bean.mouth_set.full_marks + "分）");
                    tv_rank_des.setVisibility(View.VISIBLE);
                    // clear plus addAll keep the adapter's list instance, and notifyDataSetChanged
                    // makes it redraw the new rows.
                    taskList.clear();
                    taskList.addAll(bean.company_ranking);
                    adapter.notifyDataSetChanged();
                    // If the month is set up but the ranking list is empty, the "being calculated"
                    // message is shown instead of an empty list.
                    if (bean.company_ranking.size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                        empty_text.setText("绩效排行榜正在统计中~");
                    }
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // Concatenating with "" makes a null error message show as the text "null" rather
                // than passing null to the toast.
                ToastUtil.show(getActivity(), error + "");
            }
        });
        // The first load uses the previous month derived above. Later loads come from onDateSet.
        getTaskIndexBiz.request(year, month, 0, 5);
    }

    /**
     * Checks that id appears in ids as a whole token. The lookarounds reject a letter, digit,
     * underscore or hyphen on either side, and Pattern.quote makes any regex characters in id
     * literal. Example: with ids "12,345", id "34" fails because it is preceded by "3", while id
     * "345" matches after the comma.
     */
    private boolean listsDepartment(String ids, String id) {
        return Pattern.compile("(?<![0-9A-Za-z_-])" + Pattern.quote(id) + "(?![0-9A-Za-z_-])")
                .matcher(ids).find();
    }

    private void updateTop(String average, String mouthsAverage, String historyTop) {
        if (TextUtils.isEmpty(average)) {
            tv_count.setText("—");
        } else {
            // The suffix "（分）" is exactly three characters, so the span from length minus 3 to
            // length covers only it. For "85" the content is "85（分）" (length 5), and the span
            // covers indexes 2 to 5. The suffix is drawn at font_size_normal while the number
            // keeps the view's own size.
            String content = average + "（分）";
            SpannableString ss = new SpannableString(content);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));//用于修改字体大小的
            ss.setSpan(absoluteSizeSpan, content.length() - 3, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_count.setText(ss);
        }
        if (TextUtils.isEmpty(mouthsAverage)) {
            // An empty value is shown as a dash, with the label on the second line.
            tvOnGoing.setText("—" + "\n" + "平均绩效");
        } else {
            tvOnGoing.setText(mouthsAverage + "\n" + "平均绩效");
        }
        if (TextUtils.isEmpty(historyTop)) {
            tvFinish.setText("—" + "\n" + "历史最高得分");
        } else {
            tvFinish.setText(historyTop + "\n" + "历史最高得分");
        }
    }

    //获取本月1号的时间
    private long getFirstDayByMonth() {
        // Returns epoch milliseconds for midnight on the 1st of the current month in the device's
        // default time zone. It sets the default period and is the upper limit checked in
        // onDateSet.
        Calendar calendar = Calendar.getInstance();//获得当前日期对象
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        calendar.set(Calendar.HOUR_OF_DAY, 0);//将小时至0
        calendar.set(Calendar.MINUTE, 0);//将分钟至0
        calendar.set(Calendar.SECOND, 0);//将秒至0
        calendar.set(Calendar.MILLISECOND, 0);//将毫秒至0
        return calendar.getTime().getTime();
    }

    @Override
    public void onDateSet(NewTimePickerDialog timePickerView, long millseconds) {
        // tvLook was disabled when the picker opened, which stops a second picker from showing. It
        // is re-enabled here before the date is checked.
        tvLook.setEnabled(true);
        // Any time at or after the start of the current month is rejected, so only months before
        // this one can be loaded. In that case the period and list stay unchanged.
        if (millseconds >= getFirstDayByMonth()) {
            ToastUtil.show(getActivity(), "请选择当月以前的日期！");
        } else {
            String time = OATimeUtils.getTime(millseconds, "yyyy-MM");
            tvLook.setText(time + "月绩效");
            year = time.split("-")[0];
            month = time.split("-")[1];
            // year and month are updated before the request, so the ranking heading built in
            // onSuccess names the newly picked month.
            getTaskIndexBiz.request(year, month, 0, 5);
        }
    }

    @Override
    public void onDateDismiss() {
        // Closing the picker without choosing a date also re-enables the month label.
        tvLook.setEnabled(true);
    }

    /**
     * Created in initialize and reused by onDateSet for each new month. The month label has to be
     * tapped to open the picker, and the picker itself is built in initialize.
     */
    private PerformanceIndexBiz getTaskIndexBiz;

    @Override
    public void onClick(View view) {
        confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
        //true如果当前用户担任部门领导职务,false如果没有担任部门领导
        depLeader = (boolean) SPUtils.get(getActivity(), "department_leader", false);
        switch (view.getId()) {
            case R.id.tvLook:
                // Stays disabled until onDateSet or onDateDismiss re-enables it.
                tvLook.setEnabled(false);
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
            //绩效平均值
            case R.id.tvOnGoing:
                // The average screen applies only the leader check, for level 0 or above 3. Level
                // 3 and other levels pass without any department match.
                if (!permission) {
                    if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                    }
                }
                getActivity().startActivity(new Intent(getActivity(), OAPerformanceAverageActivity.class));
                break;
            //历史最高分
            case R.id.tvFinish:
                // The history-top screen uses the same rule as the average screen.
                if (!permission) {
                    if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                    }
                }
                getActivity().startActivity(new Intent(getActivity(), OAPerformanceHistoryTopActivity.class));
                break;
            case R.id.left_img_btn:
                // The back button closes the host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
}
