/*
 * Creates a new job position in two steps on one screen. The first press of the add button checks
 * the title, joins the chosen member ids and sends a create request. On success it stores the
 * returned job id, sets set to true, hides the sv view and relabels the title and button. After
 * that, the auth, level, salary, performance and job-level entries open picker screens. Each OK
 * result marks its entry selected and stores its data. The second press sends everything through
 * requestEdit, or asks for confirmation when parts are unconfigured; a successful edit closes the
 * screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.OAJobPermissionSelectActivity2;
import com.belvirix.zzsh.activity.kotlin.SetJobLevelActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.JobLevelSalaryBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.AddOrEditOfficePermissionBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增职位
 */
public class OAJobAddActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Kept as a field so onSuccess can retitle the bar after the job is created.
     */
    private TitleBuilder titleBuilder;
    private EditText et_title;
    private EditText et_content;

    private GridAdapter mGridAdapter;
    private ExpandGridView mGridView;

    private TextView tv_auth;
    private TextView setJobLeverTv;
    private TextView tv_jixiao;
    private TextView tv_salary;
    private TextView tv_level;
    /**
     * Filled from the permission picker result (request 1) and null until then; the loops in
     * onClick and requestEdit check for null before reading.
     */
    private ArrayList<OAPermissionListBean> normallist;
    private ArrayList<OAPermissionListBean> readlist;
    private ArrayList<OAPermissionListBean> writelist;
    /**
     * Id returned by the create call, set only after the first request succeeds; then passed to
     * the salary and performance screens and to edit.
     */
    private String jobId;
    /**
     * Confidential level from request 2; stays 0 if never picked, and requestEdit still sends that
     * 0.
     */
    private int level;

    /**
     * False during the create step and true once create succeeds; it switches both the add button
     * and onSuccess between creating and editing.
     */
    private boolean set;

    /**
     * Members chosen through the grid; the adapter shares this list at first, and setdata later
     * gives the adapter its own copy.
     */
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    /**
     * Comma-joined member ids built in the create step and reused unchanged by requestEdit.
     */
    private String meberidstr;
    /**
     * Records which grid cell started request 276: 1 for add, whose result is merged, and 2 for
     * delete, whose result replaces the list.
     */
    private int addOrDel;
    /**
     * Job level rows travel to and from SetJobLevelActivity through the App object holder, not
     * through the intent.
     */
    private List<JobLevelSalaryBean> salaryBeans = new ArrayList<>();

    /**
     * Set while building the confirm dialog: true when permissions or level are configured, so an
     * edit request is still sent on confirm.
     */
    private boolean needReq = false;
    private AddOrEditOfficePermissionBiz mAddOrEditOfficePermissionBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_add);
    }

    @Override
    protected void findView() {
        mGridView = (ExpandGridView) findViewById(R.id.grid_view);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_auth = findViewById(R.id.tv_auth);
        tv_level = findViewById(R.id.tv_level);
        tv_jixiao = findViewById(R.id.tv_jixiao);
        tv_salary = findViewById(R.id.tv_salary);
        setJobLeverTv = findViewById(R.id.setJobLeverTv);
        tv_auth.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_jixiao.setOnClickListener(this);
        tv_salary.setOnClickListener(this);
        setJobLeverTv.setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("新增职位").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // mGridView comes from findView, so findView must have run before this.
        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);
        mAddOrEditOfficePermissionBiz = new AddOrEditOfficePermissionBiz(new AddOrEditOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // In edit mode a success means the configuration is saved, so the screen closes.
                if (set) {
                    finish();
                } else {
                    // If parsing fails, jobId keeps its old value (null after a first create)
                    // while the screen still switches to the configuration step.
                    try {
                        JSONObject json = new JSONObject(info);
                        jobId = json.getString("id");
                    } catch (JSONException e) {
                    }
                    set = true;
                    findViewById(R.id.sv).setVisibility(View.GONE);
                    titleBuilder.setTitleText("配置职位相关内容").build();
                    ((TextView)findViewById(R.id.btn_add)).setText("确认");
                }
                // Runs after both a create success and an edit success.
                sendBroadcast(88);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.setJobLeverTv:
                // The current rows are placed in the App holder before launch; onActivityResult
                // reads them back under request 5.
                Intent intent2 = new Intent(this, SetJobLevelActivity.class);
                App.getInstance().setObject(salaryBeans);
                startActivityForResult(intent2, 5);
                break;
            case R.id.tv_salary:
                startActivityForResult(new Intent(mContext, OAJobSalarySetActivity.class).putExtra("extra:id", jobId), 4);
                break;
            case R.id.tv_level:
                startActivityForResult(new Intent(mContext, OAJobConfidentialSetActivity.class).putExtra("extra:type_id", level), 2);
                break;
            case R.id.tv_jixiao:
                // Performance setup is blocked until the salary screen has returned OK, since
                // tv_salary's selected state is the only record of that.
                if (tv_salary.isSelected()) {
                    startActivityForResult(new Intent(mContext, OAJobPerformanceSetActivity.class).putExtra("extra:id", jobId), 3);
                } else {
                    ToastUtil.show(mContext, "请先配置职位薪资");
                }
                break;
            case R.id.tv_auth:
                Intent intent = new Intent(mContext, OAJobPermissionSelectActivity2.class);
                // Ids from all three permission lists are sent so the picker can show them as
                // already chosen; with none chosen the extra is left out.
                ArrayList<String> ids = new ArrayList<>();
                if (normallist != null && normallist.size() > 0) {
                    for (OAPermissionListBean b : normallist) {
                        ids.add(b.id);
                    }
                }
                if (readlist != null && readlist.size() > 0) {
                    for (OAPermissionListBean b : readlist) {
                        ids.add(b.id);
                    }
                }
                if (writelist != null && writelist.size() > 0) {
                    for (OAPermissionListBean b : writelist) {
                        ids.add(b.id);
                    }
                }
                if (ids.size() > 0) {
                    intent.putStringArrayListExtra("extra:info", ids);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_add:
                if (set) {
                    // With salary, auth and level all configured the edit is sent at once without
                    // asking; performance is not part of this check or of the dialog's list.
                    if (tv_salary.isSelected() && tv_auth.isSelected() && tv_level.isSelected()) {
                        requestEdit();
                        return;
                    }
                    // needReq ends true only if auth or level is configured; salary or job level
                    // alone does not lead to a request.
                    needReq = false;
                    // Each missing item is added with a trailing separator; with auth and salary
                    // missing this gives "专业权限、职位薪资、", trimmed below to "专业权限、职位薪资".
                    String content = "";
                    if (!tv_auth.isSelected()) {
                        content += "专业权限、";
                    } else {
                        needReq = true;
                    }

                    if (!tv_level.isSelected()) {
                        content += "机要等级、";
                    } else {
                        needReq = true;
                    }

                    if (!tv_salary.isSelected()) {
                        content += "职位薪资、";
                    }

                    if (!setJobLeverTv.isSelected()) {
                        content += "职位职级、";
                    }
                    if (!TextUtils.isEmpty(content)) {
                        content = content.substring(0, content.length() - 1);
                    }
                    new CustomDialog.Builder(mContext).setMessage("该职位尚未配置" + content + "，是否确认？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // With nothing worth sending, confirming just closes the screen
                            // without an edit request.
                            if (needReq) {
                                requestEdit();
                            } else {
                                OAJobAddActivity.this.finish();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    // An empty description is sent as "无"; the title is trimmed and must not be
                    // empty.
                    String content = et_content.getText().toString();
                    if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                        ToastUtil.show(mContext, "请输入职位名称");
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = "无";
                    }
                    // Members with ids 7 and 9 build "7,9," which is trimmed to "7,9"; with no
                    // members the string stays empty.
                    meberidstr = "";
                    for (OAMemberListBean m : sourcelist) {
                        meberidstr += m.id + ",";
                    }
                    if (!TextUtils.isEmpty(meberidstr)) {
                        meberidstr = meberidstr.substring(0, meberidstr.length() - 1);
                    }
                    mAddOrEditOfficePermissionBiz.request(et_title.getText().toString().trim(),content,meberidstr);
                }
                break;
        }
    }

    /**
     * Builds comma-joined permission id strings and sends the whole job through edit. allId lists
     * normal, then write, then read ids; e.g. normal [1,2], write [3] and no read give allId
     * "1,2,3", defaultId "1,2", writeId "3", readId "".
     */
    private void requestEdit() {
        String defaultId = "";
        String writeId = "";
        String readId = "";
        String allId = "";
        if (normallist != null && normallist.size() > 0) {
            for (OAPermissionListBean b : normallist) {
                allId += b.id + ",";
                defaultId += b.id + ",";
            }
        }
        if (writelist != null && writelist.size() > 0) {
            for (OAPermissionListBean b : writelist) {
                allId += b.id + ",";
                writeId += b.id + ",";
            }
        }
        if (readlist != null && readlist.size() > 0) {
            for (OAPermissionListBean b : readlist) {
                allId += b.id + ",";
                readId += b.id + ",";
            }
        }
        // The trailing comma is removed only when something was added, so an empty group is sent
        // as "".
        if (!TextUtils.isEmpty(allId)) {
            allId = allId.substring(0, allId.length() - 1);
        }
        if (!TextUtils.isEmpty(defaultId)) {
            defaultId = defaultId.substring(0, defaultId.length() - 1);
        }
        if (!TextUtils.isEmpty(writeId)) {
            writeId = writeId.substring(0, writeId.length() - 1);
        }
        if (!TextUtils.isEmpty(readId)) {
            readId = readId.substring(0, readId.length() - 1);
        }

        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            content = "无";
        }
        mAddOrEditOfficePermissionBiz.edit(jobId,et_title.getText().toString().trim(),content,meberidstr,allId,defaultId,writeId,readId,level,salaryBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers end here, so their entries stay unselected and stored data is
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 276:
                ArrayList<OAMemberListBean> result = data.getParcelableArrayListExtra("extra:list");
                // The delete screen returns the members to keep, so the list is replaced; the add
                // screen returns new picks, merged while skipping any the list already contains.
                if (addOrDel == 2) {
                    sourcelist.clear();
                    sourcelist.addAll(result);
                } else if (addOrDel == 1) {
                    for (OAMemberListBean p : result) {
                        if (!sourcelist.contains(p)) {
                            sourcelist.add(p);
                        }
                    }
                }
                // setdata copies into the adapter's own list and refreshes the grid.
                mGridAdapter.setdata(sourcelist);
                break;
            case 1:
                tv_auth.setSelected(true);
                normallist = data.getParcelableArrayListExtra("normal");
                readlist = data.getParcelableArrayListExtra("look");
                writelist = data.getParcelableArrayListExtra("write");
                break;
            case 2:
                tv_level.setSelected(true);
                // Falls back to 0 if the result carries no id.
                level = data.getIntExtra("extra:id", 0);
                break;
            case 3:
                tv_jixiao.setSelected(true);
                break;
            case 4:
                tv_salary.setSelected(true);
                break;
            case 5:
                // Rows come back through the App holder; the entry counts as configured only when
                // at least one row exists.
                salaryBeans = (List<JobLevelSalaryBean>) App.getInstance().getObject();
                setJobLeverTv.setSelected(salaryBeans.size() <= 0 ? false : true);
            default:
                break;
        }
    }

    /**
     * 适配器数据
     */
    private class GridAdapter extends BaseAdapter {
        Context context;
        private List<OAMemberListBean> objects;

        public GridAdapter(Context context, List<OAMemberListBean> objects) {
            this.objects = objects;
            this.context = context;
        }

        public void setdata(List<OAMemberListBean> source) {
            objects = new ArrayList<>();
            objects.addAll(source);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Two extra cells follow the members, add and then delete; e.g. 3 members give 5
            // cells: 0–2 members, 3 add, 4 delete.
            if (objects != null) {
                return 2 + objects.size();
            } else {
                return 2;
            }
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
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_avatar);
            final TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            ImageView badge_delete = (ImageView) view.findViewById(R.id.badge_delete);
            if (position == getCount() - 1) {
                tv_username.setText("删除");
                badge_delete.setVisibility(View.GONE);
                imageView.setImageBitmap(null);
                imageView.setImageResource(R.drawable.oa_icon_minus);
                // The delete cell is hidden while there are no members.
                if (objects.size() <= 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the member list with the current members; its result replaces
                        // sourcelist.
                        addOrDel = 2;
                        Intent intent;
                        intent = new Intent(context, OAConfidentialMemberListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("extra:list", sourcelist);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 276);
                    }
                });
            } else if (position == getCount() - 2) {
                imageView.setImageBitmap(null);
                tv_username.setText("添加");
                badge_delete.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.oa_icon_plus);
                view.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens member selection; its result is merged into sourcelist.
                        addOrDel = 1;
                        Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                        intent.putExtra("isAdd", true);
                        intent.putExtra("extra:is_self", true);
                        startActivityForResult(intent, 276);
                    }

                });
            } else {
                final OAMemberListBean bean = objects.get(position);
                final String name = bean.name;
                String url = bean.avatar;
                tv_username.setText(name);
                imageView.setImageBitmap(null);
                OAImageLoader.displayImage(url, imageView);
                // The per-member delete badge stays hidden; members are removed only through the
                // delete cell.
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
