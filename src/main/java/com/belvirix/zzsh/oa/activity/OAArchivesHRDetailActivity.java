/*
 * Shows one employee's HR archive and acts as a launcher for screens filtered to that employee.
 * startAct puts a list bean into the intent, and initialize reads it back to build the title and
 * fill the name and state rows at once. initialize then asks OAArchiveHRInfoBiz for more data. Its
 * success callback stores the name and avatar in SPUtils, loads the avatar, and fills the level,
 * phone and education rows. findView must run before initialize, because initialize writes into
 * the views that findView looks up. Taps on the twelve-cell grid are routed by position in
 * onItemClick.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.ArchivesGVAdapter;
import com.belvirix.zzsh.oa.bean.GetJobStatusListBean;
import com.belvirix.zzsh.oa.bean.OAArchiveHRInfoBean;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;
import com.belvirix.zzsh.oa.biz.OAArchiveHRInfoBiz;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.CommunicationGridView;

import java.util.Arrays;
import java.util.List;

/**
 * 人事档案 - H R详情
 */
public class OAArchivesHRDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The bean travels as a Serializable extra under "extra:bean", the same key initialize reads
     * it back from.
     */
    public static void startAct(Context context, GetJobStatusListBean.ListBean bean) {
        Intent intent = new Intent(context, OAArchivesHRDetailActivity.class);
        intent.putExtra("extra:bean", bean);
        context.startActivity(intent);
    }

    private CommunicationGridView gvTab;
    private ImageView iv;
    private ArchivesGVAdapter adapter;
    private TextView tv_name;
    private TextView tv_zhiwei;
    private TextView tv_state;
    private TextView tv_level;//机要等级
    private TextView tv_tel;
    private TextView tv_xueli;
    private GetJobStatusListBean.ListBean listBean;
    /**
     * Grid labels, kept in the same order as mTabRes. The grid position that onItemClick receives
     * is an index into both lists, so reordering either list changes which screen a cell opens.
     */
    private List<String> datas = Arrays.asList("会议", "投票", "签到", "审批", "联络", "任务", "日志", "客户", "招聘", "采购", "绩效", "薪资");
    /**
     * Grid icons, one for each label in datas. Both lists must stay the same length and order.
     */
    private List<Integer> mTabRes = Arrays.asList(R.drawable.ic_hr_huiyi, R.drawable.ic_hr_toupiao, R.drawable.ic_hr_qiandao, R.drawable.ic_hr_shenpi
            , R.drawable.ic_hr_lianluo, R.drawable.ic_hr_renwu, R.drawable.ic_hr_rizhi, R.drawable.ic_hr_kehu
            , R.drawable.ic_hr_zhaopin, R.drawable.ic_hr_caigou, R.drawable.ic_hr_jixiao, R.drawable.ic_hr_xinzi);
    private OAArchiveHRInfoBiz oaArchiveHRInfoBiz;
    /**
     * Copied from the bean in initialize and passed to every screen the grid opens.
     */
    private String member_id = "";
    private String name = "";
    /**
     * Level letters. The digit that leads the server's levels string is a 1-based index into this
     * list, so 1 maps to S and 5 maps to D.
     */
    private List<String> items = Arrays.asList("S", "A", "B", "C", "D");

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archives_hr_detail);
    }

    @Override
    protected void findView() {
        gvTab = (CommunicationGridView) findViewById(R.id.gvTab);
        adapter = new ArchivesGVAdapter(mContext, datas, mTabRes, R.layout.item_oa_archives_hr);
        gvTab.setAdapter(adapter);
        gvTab.setOnItemClickListener(this);
        iv = (ImageView) findViewById(R.id.iv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_xueli = (TextView) findViewById(R.id.tv_xueli);
    }

    /**
     * Puts appendNum spaces between each pair of characters, with none after the last one. For
     * example, "ABC" with 1 gives "A B C", and with 3 gives "A   B   C". Null or empty text gives
     * "".
     */
    private String appendText(String text, int appendNum) {
        if (TextUtils.isEmpty(text))
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the separator once, so the loop below can reuse it between characters.
        for (int i = 0; i < appendNum; i++) {
            stringBuilder.append(" ");
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            // Skipping the separator after the final character keeps the text free of trailing
            // spaces.
            if (i + 1 < text.length()) {
                builder.append(stringBuilder);
            }
        }
        return builder.toString();
    }

    @Override
    protected void initialize() {
        listBean = (GetJobStatusListBean.ListBean) getIntent().getSerializableExtra("extra:bean");
        member_id = listBean.getMember_id();
        name = listBean.getName();
        String title;
        String state;
        // A status of "1" gives the in-service title and state text. Any other value gives the
        // departed wording.
        if (listBean.getStatus().equals("1")) {
            title = name + "（在职）";
            state = "任职";
        } else {
            title = name + "（离职）";
            state = "曾任";
        }
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title)
                .setTitleLineVisible(false).build();
        // Name and state are shown from the bean right away, while the remaining rows wait for the
        // network callback.
        tv_name.setText(appendText(name, 3));
        tv_state.setText(appendText(state, 1));
        oaArchiveHRInfoBiz = new OAArchiveHRInfoBiz(new OAArchiveHRInfoBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAArchiveHRInfoBean oaArchiveHRInfoBean) {
                // Saves the fetched name and avatar in shared preferences under fixed keys, so
                // they can be read back by those keys outside this screen.
                SPUtils.put(mContext, "archive_hr_name", oaArchiveHRInfoBean.getName());
                SPUtils.put(mContext, "archive_hr_avatar", oaArchiveHRInfoBean.getAvatar());
                GlideLoadUtils.LoadCircleNobordImage(mContext, oaArchiveHRInfoBean.getAvatar(), iv, R.drawable.com_default_head_ic);
                String levelText;
                String phoneText;
                String eduText;
                int p = 0;
                // Only the first character of levels is parsed. A string starting with "2" gives p
                // = 2 and the text for level B. A leading "0" fails the p > 0 test and falls
                // through to the no-level text.
                if (!TextUtils.isEmpty(oaArchiveHRInfoBean.getLevels()) && (p = Integer.valueOf(oaArchiveHRInfoBean.getLevels().substring(0, 1))) > 0) {
                    levelText = "机要等级 " + items.get(p - 1) + "级";
                } else {
                    levelText = "机要等级 暂无";
                }
                // When a phone number is present it is shown without a label. The label appears
                // only in the fallback text.
                if (!TextUtils.isEmpty(oaArchiveHRInfoBean.getPhone())) {
                    phoneText = oaArchiveHRInfoBean.getPhone();
                } else {
                    phoneText = "电话 暂无";
                }
                if (!TextUtils.isEmpty(oaArchiveHRInfoBean.getEdu_name())) {
                    eduText = oaArchiveHRInfoBean.getEdu_name();
                } else {
                    eduText = "学历 暂无";
                }
                tv_level.setText(appendText(levelText, 1));
                tv_tel.setText(appendText(phoneText, 1));
                tv_xueli.setText(appendText(eduText, 1));
            }

            @Override
            public void onFailure(String message, int errorCode) {

            }
        });
        // The request sends the bean's status along with member_id.
        oaArchiveHRInfoBiz.request(listBean.getStatus(), listBean.getMember_id());
    }

    @Override
    public void onClick(View v) {
        // left_iv is the back image that TitleBuilder wires to this listener in initialize.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 2, 3, 5, 7 and 8 go to OAArchivesHRTypeActivity, which uses the same number
        // to choose its fragment. The other positions open their own screens or show a toast.
        switch (position) {
            case 0:
                //会议
                OAArchivesHRTypeActivity.startAct(mContext, name + "的会议", position, member_id);
                break;
            case 1:
                //投票
                Intent intent1 = new Intent(mContext, OAVoteActivity.class);
                intent1.putExtra("HIDE", true);
                intent1.putExtra("extra:member_id", member_id);
                intent1.putExtra("extra:member_name", name + "的投票");
                startActivity(intent1);
                break;
            case 2:
                //签到
                OAArchivesHRTypeActivity.startAct(mContext, name + "的签到", position, member_id);
                break;
            case 3:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的审批", position, member_id);
                break;
            case 4:
                //联络
                Intent intent2 = new Intent(mContext, ReportActivity.class);
                intent2.putExtra("extra:member_id", member_id);
                intent2.putExtra("extra:member_name", name + "的联络");
                startActivity(intent2);
                break;
            case 5:
                //任务
                OAArchivesHRTypeActivity.startAct(mContext, name + "的任务", position, member_id);
                break;
            case 6:
                //日志
                Intent intent = new Intent(mContext, OALogDetailActivity.class);
                OALogIndexBean logIndexBean = new OALogIndexBean();
                // member_id must hold a decimal integer here, because Integer.valueOf throws
                // NumberFormatException on anything else.
                logIndexBean.member_id = Integer.valueOf(member_id);
                logIndexBean.member_name = name;
                intent.putExtra("extra:log_people_info", logIndexBean);
                intent.putExtra("extra:name", true);
                startActivity(intent);
                break;
            case 7:
                //客户
                OAArchivesHRTypeActivity.startAct(mContext, name + "的客户", position, member_id);
                break;
            case 8:
                //招聘
                OAArchivesHRTypeActivity.startAct(mContext, name + "的招聘", position, member_id);
                break;
            // The last three cells open nothing and only show a not-yet-available toast.
            case 9:
            case 10:
            case 11:
                ToastUtil.show(mContext, "暂未开放");
                break;
        }
    }
}
