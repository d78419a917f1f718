/*
 * Lets a user create or edit a performance scoring setup: a full mark, a base score, scores for
 * grades S through D, a notice switch and a grid of exempt members. When an id arrives in the
 * launching intent, initialize loads the existing setup through PerformanceSetBiz and fills the
 * form; otherwise the screen starts empty in insert mode. The grid adapter shows member avatars
 * followed by plus and minus tiles that launch member pickers. Their results come back through
 * onActivityResult and rewrite sourcelist. The confirm button checks that each score field is
 * filled, asks for confirmation in a dialog, then submits everything through the same biz object,
 * whose single listener uses isSubmit to tell a load from a submit.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.PerformManageDetailBean;
import com.belvirix.zzsh.oa.biz.PerformanceSetBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OAPerformanceSetActivity extends BaseActivity implements
        View.OnClickListener {
    private CheckBox add_performance_checkbox;
    private EditText et_manfen;
    private EditText et_jichu;
    private EditText et_s;
    private EditText et_a;
    private EditText et_b;
    private EditText et_c;
    private EditText et_d;
    /**
     * Exempt members currently chosen. The grid adapter only sees changes after setdata copies
     * this list, and the submit step joins its ids into the request.
     */
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    private GridAdapter mGridAdapter;
    private ExpandGridView mGridView;
    // 1 表示增加成员 2 表示删除成员
    private int addOrDel;
    private PerformanceSetBiz performanceSetBiz;
    private String set_id;
    private int type;  //1表示插入操作  2表示修改操作
    /**
     * Switches the shared success callback from load handling to submit handling; it is set to
     * true only in the confirm dialog's positive button.
     */
    private boolean isSubmit = false;
    private int notice_switch=1;//1 勾选  2 未勾选

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance_set);
    }


    @Override
    protected void findView() {
        add_performance_checkbox=(CheckBox)findViewById(R.id.add_performance_checkbox);
        et_manfen = (EditText) findViewById(R.id.et_manfen);
        et_jichu = (EditText) findViewById(R.id.et_jichu);
        et_s = (EditText) findViewById(R.id.et_s);
        et_a = (EditText) findViewById(R.id.et_a);
        et_b = (EditText) findViewById(R.id.et_b);
        et_c = (EditText) findViewById(R.id.et_c);
        et_d = (EditText) findViewById(R.id.et_d);
        mGridView = (ExpandGridView) findViewById(R.id.grid_view);
        // The adapter starts out holding the sourcelist reference itself, so the first layout
        // shows it directly; later updates go through setdata.
        mGridAdapter = new GridAdapter(OAPerformanceSetActivity.this,
                sourcelist);
        mGridView.setAdapter(mGridAdapter);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(OAPerformanceSetActivity.this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setTitleText("绩效设置").build();

        // An empty or missing id means a new setup. Whether it is present decides both the request
        // type and whether existing data is fetched below.
        set_id = getIntent().getStringExtra("extra:id");
        // One listener serves both the initial detail load and the final submission, so isSubmit
        // must be set before the submit request is sent.
        performanceSetBiz = new PerformanceSetBiz(new PerformanceSetBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // After a submission the server message is shown, RESULT_OK tells the caller
                // something changed, and the screen closes.
                if (isSubmit) {
                    ToastUtil.show(mContext, data);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // parse returns null for malformed JSON, and in that case the fields are left
                    // as they are.
                    PerformManageDetailBean response = parse(data, PerformManageDetailBean.class);
                    if (response == null) {
                        return;
                    }
                    et_manfen.setText(response.full_marks);
                    et_jichu.setText(response.base_score);
                    et_s.setText(response.s_score);
                    et_a.setText(response.a_score);
                    et_b.setText(response.b_score);
                    et_c.setText(response.c_score);
                    et_d.setText(response.d_score);

                    // With no exempt members in the response, the current grid contents are kept
                    // unchanged.
                    if (response.exempt_member_info.size() > 0) {
                        sourcelist.clear();//成员人数不为零时，需要先清空数据集合，否则数据会重复
                        for (PerformManageDetailBean.ExemptMemberInfoBean bean : response.exempt_member_info) {
                            OAMemberListBean memberListBean = new OAMemberListBean();
                            memberListBean.id = bean.member_id;
                            memberListBean.name = bean.name;
                            memberListBean.avatar = bean.avatar;
                            sourcelist.add(memberListBean);
                        }
                        mGridAdapter.setdata(sourcelist);
                    }
                    // 1 means checked and any other value unchecks the box, matching the 1/2
                    // encoding sent on submit.
                    if (response.notice_switch==1){
                        add_performance_checkbox.setChecked(true);
                    }else {
                        add_performance_checkbox.setChecked(false);
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });


        if (TextUtils.isEmpty(set_id)) { //新增设置
            type = 1;

        } else {  //修改已有设置
            type = 2;
            // Only edit mode fetches. The response arrives in onSuccess with isSubmit still false,
            // so it fills the form instead of closing the screen.
            performanceSetBiz.getData(set_id);
        }

    }


    /**
     * Deserializes the JSON text with Gson and logs syntax errors instead of throwing them. In
     * that case it returns null, so callers must check the result.
     */
    protected <T> T parse(String data, Class<T> clazz) {
        T object = null;
        try {
            object = (T) new Gson().fromJson(data, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.error(clazz, e.getMessage());
        }
        return object;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker launches use request code 276, so addOrDel, set by whichever tile was
        // tapped, decides how the returned list is applied.
        if (resultCode == RESULT_OK) {
            if (requestCode == 276) {
                ArrayList<OAMemberListBean> list = data
                        .getParcelableArrayListExtra("extra:list");
                // After the removal picker the returned list replaces the selection outright; for
                // example, holding A, B, C and getting back A, C leaves A, C.
                if (addOrDel == 2) {
                    sourcelist.clear();
                    sourcelist.addAll(list);
                } else if (addOrDel == 1) {
                    // After the add picker, returned members are appended unless contains, which
                    // uses the bean's equals, already finds them, so picking an existing member
                    // again does not duplicate it.
                    for (OAMemberListBean oaMemberListBean : list) {
                        if (!sourcelist.contains(oaMemberListBean)) {
                            sourcelist.add(oaMemberListBean);
                        }
                    }
                }
                // The adapter holds its own copy after setdata, so this call is what makes the
                // grid show the edits.
                mGridAdapter.setdata(sourcelist);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:

                // Fields are checked in display order, and the first empty one stops the submit
                // with a toast. Only emptiness is checked; the text is sent exactly as typed.
                if (TextUtils.isEmpty(et_manfen.getText().toString())) {
                    ToastUtil.show(mContext, "请输入绩效满分");
                    return;
                }

                if (TextUtils.isEmpty(et_jichu.getText().toString())) {
                    ToastUtil.show(mContext, "请输入绩效基础分");
                    return;
                }

                if (TextUtils.isEmpty(et_s.getText().toString())) {
                    ToastUtil.show(mContext, "请输入S级得分");
                    return;
                }
                if (TextUtils.isEmpty(et_a.getText().toString())) {
                    ToastUtil.show(mContext, "请输入A级得分");
                    return;
                }
                if (TextUtils.isEmpty(et_b.getText().toString())) {
                    ToastUtil.show(mContext, "请输入B级得分");
                    return;
                }
                if (TextUtils.isEmpty(et_c.getText().toString())) {
                    ToastUtil.show(mContext, "请输入C级得分");
                    return;
                }
                if (TextUtils.isEmpty(et_d.getText().toString())) {
                    ToastUtil.show(mContext, "请输入D级得分");
                    return;
                }
                // The checkbox state is encoded as 1 for checked and 2 for unchecked for the
                // request.
                if (add_performance_checkbox.isChecked()){
                    notice_switch=1;
                }else{
                    notice_switch=2;
                }

                // Submission happens only from the positive button; cancelling just dismisses the
                // dialog and leaves isSubmit false.
                new CustomDialog.Builder(this).setMessage("绩效满分得分与免绩效成员的\n修改将于下个月生效！\n是否确认提交此次修改？").setPositiveButton
                        ("确定", new
                        DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // Must come before the request so the shared onSuccess takes the
                                // submit branch.
                                isSubmit = true;

                                //整理传参
                                String exempt_member_id = "";
                                // Each id is followed by a comma, so ids 3 and 7 give "3,7,"
                                // before trimming; an empty selection yields an empty string.
                                for (OAMemberListBean memberID : sourcelist) {
                                    exempt_member_id += memberID.id + ",";
                                }

                                if (!TextUtils.isEmpty(exempt_member_id)) { //去掉最后面的 , 号
                                    exempt_member_id = exempt_member_id.substring(0, exempt_member_id.length() - 1);
                                }
                                // type tells the server whether this inserts a new setup or
                                // modifies the one loaded from set_id.
                                performanceSetBiz.request(et_manfen.getText().toString(), et_jichu.getText()
                                        .toString(), et_s.getText().toString(), et_a.getText().toString(), et_b
                                        .getText().toString(), et_c.getText().toString(), et_d.getText().toString()
                                        , type, exempt_member_id,notice_switch);
                            }
                        }).setNegativeButton("取消", new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;

        }
    }

    /**
     * Grid of exempt members with two extra trailing tiles: a plus tile at position getCount()-2
     * and a minus tile at getCount()-1.
     */
    private class GridAdapter extends BaseAdapter {

        private List<OAMemberListBean> objects;
        Context context;

        public GridAdapter(Context context, List<OAMemberListBean> list) {
            this.objects = list;
            this.context = context;
        }

        /**
         * Copies the given list into a new one, so later edits to the caller's list are not seen
         * until the next setdata call.
         */
        public void setdata(List<OAMemberListBean> list2) {
            objects = new ArrayList<OAMemberListBean>();
            objects.addAll(list2);
            notifyDataSetChanged();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup
                parent) {
            // A fresh view is inflated for every position and convertView is not reused, so each
            // tile's listeners and visibility are set from scratch.
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_oa_attention_people, null);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id
                    .iv_avatar);
            TextView tvName = (TextView) convertView.findViewById(R.id
                    .tv_username);
            ImageView mBadge_delete = (ImageView) convertView.findViewById(R.id
                    .badge_delete);
            // The minus tile is hidden when there are no members. For example, with no members
            // getCount is 2, position 0 is the plus tile and position 1 is this hidden minus tile.
            if (position == getCount() - 1) { //  - 号
                tvName.setText("");
                mBadge_delete.setVisibility(View.GONE);
                ImageView ivPublishAvatar = (ImageView) convertView.findViewById(R
                        .id.iv_avatar);
                ivPublishAvatar.setImageBitmap(null);
                ivPublishAvatar
                        .setImageResource(R.drawable.oa_icon_minus);
                if (objects.size() <= 0) {
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }

                // Sends the whole current selection to the member list screen and marks the result
                // as a replacement by setting addOrDel to 2.
                ivPublishAvatar.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除某一个人
                        addOrDel = 2;
                        Intent intent = new Intent(context,
                                OAConfidentialMemberListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("extra:list",
                                sourcelist);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 276);
                    }
                });
            } else if (position == getCount() - 2) {// +号
                ImageView ivPublishAvatar = (ImageView) convertView.findViewById(R
                        .id.iv_avatar);
                tvName.setText("");
                mBadge_delete.setVisibility(View.GONE);
                ivPublishAvatar.setImageBitmap(null);
                ivPublishAvatar
                        .setImageResource(R.drawable.oa_icon_plus);
                convertView.setVisibility(View.VISIBLE);
                // Opens the member selector in add mode with extra:is_self false; its result is
                // merged into the selection rather than replacing it.
                ivPublishAvatar.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 加人
                        addOrDel = 1;
                        Intent intent = new Intent(mContext,
                                SelectOAMembersActivity.class);
                        intent.putExtra("isAdd", true);
                        intent.putExtra("extra:is_self", false);
                        startActivityForResult(intent, 276);
                    }
                });
            } else {
                // 头像等信息
                OAMemberListBean oaMemberListBean = objects.get(position);
                String name = oaMemberListBean.name;
                String avatar = oaMemberListBean.avatar;
                tvName.setText(name);
                ivAvatar.setImageBitmap(null);
                OAImageLoader.displayImage(avatar, ivAvatar);

                // Member tiles keep the delete badge INVISIBLE, so it still takes space, unlike
                // the GONE badge on the plus and minus tiles. Removal goes through the minus tile
                // instead.
                convertView.findViewById(R.id.badge_delete).setVisibility
                        (View.INVISIBLE);
            }
            return convertView;
        }


        @Override
        public int getCount() {
            // Always two more than the member count, for the plus and minus tiles; for example, 3
            // members give 5 positions: 0 to 2 are avatars, 3 is plus, 4 is minus.
            return objects != null ? objects.size() + 2 : 2;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
