/*
 * Shows one member's out-of-office record, which it fetches by the "ADDRESS" extra through
 * OAOutMemberRecordInfoBiz and then uses to fill the header views and a list of sign-in entries.
 * Each entry may carry an image grid, and tapping an image opens ImagePagerActivity at that image.
 * A MemberLevelBiz request started in findView runs alongside the record request and sets isLevel.
 * onClick reads isLevel, the originator extra and the stored infoBean to decide whether the
 * approval details may open. Taps made before the record arrives do nothing, because infoBean is
 * still null.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OutMemberDetailGVAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAOutMemberRecordInfoBiz;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.TitleBuilder;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OAOutMemberDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvStime;
    private TextView tvEtime;
    private TextView tvReason;
    private RecyclerView rv;
    /**
     * Null until the record request succeeds; each click branch checks it before use.
     */
    private OAOutMemberRecordInfoBean infoBean;
    /**
     * Taken from the intent extra; when true it alone is enough to open the approval details.
     */
    private boolean originator;
    /**
     * Stays false until the level request answers, so early taps on the record row go through the
     * per-id checks.
     */
    private boolean isLevel = false;

    @Override protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_out_member_detail);
    }

    @Override protected void findView() {
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvStime = (TextView) findViewById(R.id.tvStime);
        tvEtime = (TextView) findViewById(R.id.tvEtime);
        tvReason = (TextView) findViewById(R.id.tvReason);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        // The ll row opens the approval details, tvSend starts a private chat and tvLook opens the
        // map track.
        findViewById(R.id.ll).setOnClickListener(this);
        findViewById(R.id.tvSend).setOnClickListener(this);
        findViewById(R.id.tvLook).setOnClickListener(this);

        new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean levelBean) {
                // A level of "5" or an empty level means no blanket access; any other value, for
                // example "3", sets isLevel to true.
                if (levelBean.getLevels().equals("5") || TextUtils.isEmpty(levelBean.getLevels())){
                    isLevel = false;
                }else {
                    isLevel = true;
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        }).request();
    }

    @Override protected void initialize() {
        // The address extra is the key sent with the record request below.
        String address = getIntent().getStringExtra("ADDRESS");
        originator = getIntent().getBooleanExtra("originator", false);
        String name = getIntent().getStringExtra("extra:member_name");
        // The title is the passed member name followed by a fixed suffix.
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText(name + "的外出").build();
        new OAOutMemberRecordInfoBiz(new OAOutMemberRecordInfoBiz.OnCallbackListener() {
            @Override public void onSuccess(OAOutMemberRecordInfoBean infoBean) {
                // Stored even when record_data is null, so the approval and map clicks still work
                // then; the chat click also needs record_data.
                OAOutMemberDetailActivity.this.infoBean = infoBean;
                if (null != infoBean.record_data) {
                    OAOutMemberRecordInfoBean.RecordDataBean recordDataBean = infoBean.record_data;
                    //加载头像
                    GlideLoadUtils.LoadCircleNobordImage(mContext, recordDataBean.avatar,
                            ivHead, R.drawable.com_default_head_ic);
                    tvName.setText(recordDataBean.name);
                    // Start and end share one date and differ only in time; with month "3" and day
                    // "15" the date part reads "-03-15".
                    tvStime.setText("外出开始时间：" + recordDataBean.year + "-" + padTwoDigits(recordDataBean.mouth) + "-" + padTwoDigits(recordDataBean.day) + " " + recordDataBean.stime);
                    tvEtime.setText("外出结束时间：" + recordDataBean.year + "-" + padTwoDigits(recordDataBean.mouth) + "-" + padTwoDigits(recordDataBean.day) + " " + recordDataBean.etime);
                    tvReason.setText("外出事由：" + recordDataBean.remark);
                    //解析
                    if (TextUtils.isEmpty(recordDataBean.out_explain)) {
                        final List<OAOutMemberRecordInfoBean.OutExplain> dataList = new ArrayList<>();
                        Gson gson = new Gson();
                        OAOutMemberRecordInfoBean.OutExplain bean;

                        // Neither field is filled in this case, so the entry list is hidden.
                        if (TextUtils.isEmpty(recordDataBean.explain)) {
                            rv.setVisibility(View.GONE);
                        } else {
                            // Parsed as a single object and wrapped in a one-item list so that it
                            // uses the same adapter as the multi-entry path.
                            bean = gson.fromJson(recordDataBean.explain, OAOutMemberRecordInfoBean.OutExplain.class);
                            dataList.add(bean);
                            if (dataList.size() > 0) {
                                final CommonRecyclerViewAdapter<OAOutMemberRecordInfoBean.OutExplain> adapter = new
                                        CommonRecyclerViewAdapter<OAOutMemberRecordInfoBean.OutExplain>(mContext,
                                        R.layout.item_oa_out_member_detail, dataList) {
                                    @Override
                                    protected void convert(ViewHolder holder, final OAOutMemberRecordInfoBean.OutExplain explain, int position) {
                                        // newTime goes through TimeUtil into a full date-time
                                        // string, followed by the sign-in label.
                                        holder.setText(R.id.tvTime, TimeUtil.TimeStamp2Date(explain.newTime, "yyyy-MM-dd HH:mm:ss") + " 外出签到");
                                        holder.setText(R.id.tvAddr, "地址：" + explain.location.content);
                                        holder.setText(R.id.tvRemark, "备注：" + explain.remarks);
                                        final GridView gv = holder.getView(R.id.gv);
                                        // With no image list, binding stops here and leaves the
                                        // grid's visibility untouched.
                                        if (null == explain.img) {
                                            return;
                                        }
                                        if (explain.img.size() > 0) {
                                            gv.setVisibility(View.VISIBLE);
                                            OutMemberDetailGVAdapter adapter = new OutMemberDetailGVAdapter(mContext, explain.img);
                                            gv.setAdapter(adapter);
                                            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Gathers every image URL of this entry, so the
                                                    // pager can swipe across all of them while starting
                                                    // at the tapped one.
                                                    List<String> imgs = new ArrayList<>();

                                                    for (OAOutMemberRecordInfoBean.OutExplain.ImgBean imgBean : explain.img) {
                                                        imgs.add(imgBean.img);
                                                    }
                                                    String[] imageUrls = imgs.toArray(new String[imgs.size()]);
                                                    Intent intent = new Intent(OAOutMemberDetailActivity.this, ImagePagerActivity.class);
                                                    intent.putExtra("image_urls", imageUrls);
                                                    // The grid position tapped becomes the pager's start
                                                    // index; for example, the third image gives index 2.
                                                    intent.putExtra("image_index", position);
                                                    intent.putExtra("come_from", true);
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            gv.setVisibility(View.GONE);
                                        }
                                    }
                                };
                                rv.setAdapter(adapter);
                            } else {
                                rv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // out_explain holds a JSON array of entries, read through a TypeToken so
                        // that Gson builds typed OutExplain items.
                        List<OAOutMemberRecordInfoBean.OutExplain> dataList = parseList(recordDataBean.out_explain,
                                new TypeToken<List<OAOutMemberRecordInfoBean.OutExplain>>() {
                                }.getType());
                        // An empty array, or an array that could not be parsed, hides the list.
                        if (dataList.size() > 0) {
                            final CommonRecyclerViewAdapter<OAOutMemberRecordInfoBean.OutExplain> adapter = new
                                    CommonRecyclerViewAdapter<OAOutMemberRecordInfoBean.OutExplain>(mContext,
                                    R.layout.item_oa_out_member_detail, dataList) {
                                @Override
                                protected void convert(ViewHolder holder, final OAOutMemberRecordInfoBean.OutExplain explain, int position) {
                                    holder.setText(R.id.tvTime, TimeUtil.TimeStamp2Date(explain.newTime, "yyyy-MM-dd HH:mm:ss") + " 外出签到");
                                    holder.setText(R.id.tvAddr, "地址：" + explain.location.content);
                                    holder.setText(R.id.tvRemark, "备注：" + explain.remarks);
                                    final GridView gv = holder.getView(R.id.gv);
                                    if (null == explain.img) {
                                        return;
                                    }
                                    if (explain.img.size() > 0) {
                                        gv.setVisibility(View.VISIBLE);
                                        OutMemberDetailGVAdapter adapter = new OutMemberDetailGVAdapter(mContext, explain.img);
                                        gv.setAdapter(adapter);
                                        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                List<String> imgs = new ArrayList<>();

                                                for (OAOutMemberRecordInfoBean.OutExplain.ImgBean imgBean : explain.img) {
                                                    imgs.add(imgBean.img);
                                                }
                                                String[] imageUrls = imgs.toArray(new String[imgs.size()]);
                                                Intent intent = new Intent(OAOutMemberDetailActivity.this, ImagePagerActivity.class);
                                                intent.putExtra("image_urls", imageUrls);
                                                intent.putExtra("image_index", position);
                                                intent.putExtra("come_from", true);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        gv.setVisibility(View.GONE);
                                    }
                                }
                            };
                            rv.setAdapter(adapter);
                        } else {
                            rv.setVisibility(View.GONE);
                        }
                    }

                }
            }

            // A failed request leaves the views empty and infoBean null, so the click handlers do
            // nothing.
            @Override public void onFailure(String msg, int code) {

            }
        }).request(address);
    }

    /**
     * Returns Gson's result for the given type; if Gson throws, it returns the empty list created
     * first.
     */
    private <T> List<T> parseList(String jsonStr, Type type) {
        List<T> entityList = new ArrayList<T>();
        try {
            entityList = new Gson().fromJson(jsonStr, type);
        } catch (Exception e) {
            // unparsable JSON yields an empty list
        }
        return entityList;
    }

    /**
     * Zero-pads one-character values: "3" becomes "03", while "12" is returned unchanged.
     */
    private String padTwoDigits(String str) {
        return str.length() == 1 ? "0" + str : str;
    }

    /**
     * Matches id only as a whole token: a word character on either side blocks the match. For id
     * "12", "3,12,45" matches but "112,5" and "123" do not. Pattern.quote makes any regex
     * characters in the id literal.
     */
    private boolean containsId(String ids, String id) {
        return Pattern.compile("(?<!\\w)" + Pattern.quote(id) + "(?!\\w)").matcher(ids).find();
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            // The back text set up through TitleBuilder uses this listener.
            case R.id.left_tv:
                finish();
                break;
            case R.id.ll:
                // Without a blanket level, access needs one of these: the viewer is the record's
                // member, came in as originator, is listed in checker_ids, or is in a non-empty
                // notice_ids. Membership is a whole-id match within the id strings.
                if (null == infoBean) {
                    break;
                }
                // A blanket level skips every per-user check.
                if (!isLevel){
                    // The current user's member id, compared against the record's owner, checker
                    // list and notice list.
                    String myUid = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                    if (!myUid.equals(infoBean.member_id) &&
                            !originator &&!containsId(infoBean.checker_ids, myUid) && (TextUtils.isEmpty(infoBean.notice_ids) || !containsId(infoBean.notice_ids, myUid))){
                        ToastUtil.show(mContext,"您的权限不足");
                    }else {
                        Bundle args = new Bundle();
                        args.putString("extra:id", infoBean.id);
                        // Request code 256 identifies this launch in the result callback.
                        startActivityForResult(ApproveDetailsActivity.class, args, 256);
                    }
                    // The allowed case has already launched above, so the shared launch code below
                    // is reached only when isLevel is true.
                    return;
                }
                Bundle args = new Bundle();
                args.putString("extra:id", infoBean.id);
                startActivityForResult(ApproveDetailsActivity.class, args, 256);
                break;
            case R.id.tvLook:
                if (null == infoBean) {
                    break;
                }
                // show_record "1" means the member shares a track; the whole bean goes to the map
                // screen as an extra.
                if (infoBean.show_record.equals("1")){
                    Intent mapOutMemberIntent = new Intent(this, OAMapOutMemberActivity.class);
                    mapOutMemberIntent.putExtra("extra:info", infoBean);
                    startActivity(mapOutMemberIntent);
                }else {
                    ToastUtil.show(this,"此用户未打开外勤轨迹，无法查看");
                }
                break;
            case R.id.tvSend:
                // The chat needs the member id as its target and record_data for the display name.
                if (null != infoBean && null != infoBean.record_data && !TextUtils.isEmpty(infoBean.member_id)){
                    // NameShowUtil builds the chat title from the member's name and nickname.
                    String name = NameShowUtil.showOthersName(infoBean.record_data.name, infoBean.record_data.nickname);
                    RongIM.getInstance().startPrivateChat(mContext, infoBean.member_id, name);
                }
                break;
        }
    }
}
