/*
 * Shows a read-only view of one job passed as "extra:info". initialize fills the title and
 * description, gathers permission group ids into selectidlist, parses the confidentiality level
 * and builds the member grid. Clicks then open the permission, level, performance and salary
 * screens with those values. When the extra is absent, the fields stay empty, level stays 0 and
 * jobId stays null.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职务查看 （个人）
 */
public class OAJobLookMineActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_title,et_content;
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    private TextView tv_auth, tv_level, tv_jixiao, tv_salary;
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    private PermissionJobListBean mEditData;
    /**
     * Stays 0 when the job's level is empty or "9"; otherwise it holds the parsed value.
     */
    private int level;
    private String jobId;
    /**
     * Ids from the ordinary, look and core groups in that order; duplicates across groups are
     * kept.
     */
    ArrayList<String> selectidlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_look_mine);
    }

    @Override
    protected void findView() {
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        mGridView = (ExpandGridView) findViewById(R.id.grid_view);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_jixiao = (TextView) findViewById(R.id.tv_jixiao);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_auth.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_jixiao.setOnClickListener(this);
        tv_salary.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mEditData = getIntent().getParcelableExtra("extra:info");
        // The adapter is attached before the data is read, so the grid has one even when the extra
        // is missing.
        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);
        if (mEditData != null) {
            // String concatenation turns the id into the string the performance and salary screens
            // receive.
            jobId = mEditData.getId() + "";
            et_title.setText(mEditData.getName());
            if (!TextUtils.isEmpty(mEditData.decription))
                et_content.setText(mEditData.decription);
            //专业权限
            if (!TextUtils.isEmpty(mEditData.all_group)) {
                // The permissions entry is marked selected and ids are collected only when
                // all_group is non-empty.
                tv_auth.setSelected(true);
                for (PermissionJobListBean.GroupBean bean : mEditData.getOrdinary_group()) {
                    selectidlist.add(bean.getId());
                }
                for (PermissionJobListBean.GroupBean bean : mEditData.getLook_group()) {
                    selectidlist.add(bean.getId());
                }
                for (PermissionJobListBean.GroupBean bean : mEditData.getCore_group()) {
                    selectidlist.add(bean.getId());
                }
            }
            // 设置机要等级
            if (!TextUtils.isEmpty(mEditData.level) && !mEditData.level.equals("9")) {
                // Integer.valueOf parses the stored string; "9" is skipped, leaving level at 0.
                level = Integer.valueOf(mEditData.level);
            }
            // 设置 sourcelist
            sourcelist = new ArrayList<>();
            // sourcelist was just replaced with a new list, and the adapter takes its own copy in
            // setdata, so the reassignment does not break the grid.
            if (mEditData.getMember_ids() != null && mEditData.getMember_ids().size() > 0) {
                for (PermissionJobListBean.MemberIdsBean bean : mEditData.getMember_ids()) {
                    OAMemberListBean oaMemberListBean = new OAMemberListBean();
                    oaMemberListBean.id = bean.getMember_id();
                    oaMemberListBean.name = bean.getMember_name();
                    oaMemberListBean.avatar = bean.getAvatar();
                    sourcelist.add(oaMemberListBean);
                }
            } else {
                // A job with no members hides the grid and shows the tvNone placeholder instead.
                mGridView.setVisibility(View.GONE);
                findViewById(R.id.tvNone).setVisibility(View.VISIBLE);
            }
            // Called even for an empty list, so the adapter's count becomes 0.
            mGridAdapter.setdata(sourcelist);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auth:
                Intent intent = new Intent(mContext, OAJobPermissionActivity.class);
                // Hands over the collected group ids, which are empty if all_group was empty.
                intent.putStringArrayListExtra("extra:info", selectidlist);
                startActivity(intent);

                break;
            case R.id.tv_level:
                // Passes the parsed level, or 0 when none was set.
                startActivity(new Intent(mContext, OAJobConfidentialActivity.class).putExtra("extra:type_id", level));
                break;
            case R.id.tv_jixiao:
                startActivity(new Intent(mContext, OAJobPerformanceLookActivity.class).putExtra("extra:id", jobId));
                break;
            case R.id.tv_salary:
                startActivity(new Intent(mContext, OAJobSalaryLookActivity.class).putExtra("extra:id", jobId));
                break;
        }
    }

    private class GridAdapter extends BaseAdapter {
        private List<OAMemberListBean> objects;
        Context context;

        public GridAdapter(Context context, List<OAMemberListBean> objects) {
            this.objects = objects;
            this.context = context;
        }

        public void setdata(List<OAMemberListBean> objects) {
            this.objects = new ArrayList<>();
            this.objects.addAll(objects);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Only member cells are shown, with no action cells; a null list gives 0.
            int count = (objects != null) ? (objects.size()) : 0;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            final ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            final TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            {
                OAMemberListBean member = objects.get(position);
                final String username = member.name;
                final String avatarurl = member.avatar;
                tv_username.setText(username);
                iv_avatar.setImageBitmap(null);
                OAImageLoader.displayImage(avatarurl, iv_avatar);
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

}
