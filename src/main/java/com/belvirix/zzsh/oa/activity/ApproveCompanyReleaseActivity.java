/*
 * Collects and submits one approval request on a single screen, in one of three layouts chosen by
 * approve_id: "1" for leave, "2" for an outing or business trip, and any other value for a general
 * approval. initialize reads the launch extras and sets labels and visibility. The user then picks
 * start and end times through one shared time picker, picks approvers through member picker
 * screens whose results return to onActivityResult, and may pick a level from a wheel. On submit,
 * onClick checks the fields in order and builds a JSON array of single-key objects with numeric
 * keys. It joins the approver ids and hands everything to OAApproveCompanySubmitBiz.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAApproveAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAApproveFormDetailsBean;
import com.belvirix.zzsh.oa.bean.OAApproveFormListBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAApproveCompanySubmitBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.shop.activity.MyShopManageSelectMemberActivity;
import com.belvirix.zzsh.shop.bean.ShopUserMember;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.KeyboardUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveCompanyReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    private TextView tvType, tvTypeValue;
    private TextView tvApproveLevel, tvApproveLevelValue;
    private TextView tvStartTime, tvStartTimeValue;
    private TextView tvEndTime, tvEndTimeValue;
    private TextView tvDay;
    private EditText etDayValue, etContent;
    /**
     * Set from the passed bean's id in initialize. It picks both the layout and the JSON keys used
     * on submit, and is sent as the request's form id.
     */
    private String approve_id;
    private OAApproveFormDetailsBean.Components mhidecomponents = new OAApproveFormDetailsBean.Components();

    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    private ArrayList<OAApproveFormDetailsBean.Components> mList = null;
    /**
     * One dialog serves both time fields. The tag given to show() ("start" or "end") is what
     * onDateSet reads to decide which value to fill.
     */
    private OATimePickerDialog mTimePickerDialog;
    private RecyclerView mGridCheck;
    /**
     * Approvers picked so far. Both picker results append to it, the adapter's remove callback
     * deletes from it, and submit joins the ids. The adapter is always handed this same list
     * through setData.
     */
    private ArrayList<OAMemberListBean> mCheckList = null;
    private OAApproveAvatarAdapter mCheckAdapter;
    private String title;
    private boolean isrequest = false;
    /**
     * Strings formatted as "yyyy-MM-dd HH:mm" by onDateSet. They stay null until picked, and
     * submit treats null as not chosen.
     */
    private String timeStart, timeEnd;
    private EditText etTypeValue;
    /**
     * Defaults to 3 and is overwritten from "extra:type_id". Only the value 2 sends approver
     * picking to the shop member screen (request 305); every other value uses
     * SelectOAMembersActivity (request 288).
     */
    private int institutiontype = 3;
    /**
     * From "extra:key". When present it replaces the bean's name as the title, and the general
     * form then shows the name as fixed text instead of an editable field.
     */
    private String typename = null;
    /**
     * Sent as-is with the request. It stays "" unless the form is "2" with a title containing 外出,
     * which sets "1"; the track switch then flips it between "1" and "2".
     */
    private String show_record = "";
    /**
     * 0 means no level; 1 to 5 map to the S to D images in setLevelImg. Only the general form
     * refuses to submit while it is 0.
     */
    private int level; //用来获取传递过来的等级, 用来判断是不是审判是否有值
    private LinearLayout llTime;
    private ImageView ivLevel;
    /**
     * Filled in initialize with five labels. Their order must match setLevelImg, because a wheel
     * index i becomes level i + 1.
     */
    private ArrayList<String> levelList = new ArrayList<>();
    private RelativeLayout rlType;
    private TextView tvRecord;
    private RelativeLayout rl_switch_chattotop;
    private ImageView ivOutTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_approve_company_release_activity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 328 is handled as the camera permission result. A grant retries takePhoto
        // on the picture fragment; anything else shows a toast. The length check also covers an
        // interrupted request, where Android delivers an empty results array.
        switch (requestCode) {
            case 328:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPictureFragment != null) {
                        mPictureFragment.takePhoto(); // 拍照
                    }
                } else {
                    ToastUtil.showTosat(this,"您暂无拍照权限，请开启拍照权限！");
                }
                break;

            default:
                break;
        }
    }
    /**
     * Looks up and wires every view that initialize later configures, so it has to run before
     * initialize. It also attaches the two upload fragments and the approver grid.
     */
    @Override
    protected void findView() {
        tvType = (TextView) findViewById(R.id.tvType);
        tvTypeValue = (TextView) findViewById(R.id.tvTypeValue);
        tvApproveLevel = (TextView) findViewById(R.id.tvApproveLevel);
        tvApproveLevelValue = (TextView) findViewById(R.id.tv_approve_level_value);
        tvApproveLevelValue.setOnClickListener(this);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvDay = (TextView) findViewById(R.id.tvDay);
        etDayValue = (EditText) findViewById(R.id.etDayValue);
        etContent = (EditText) findViewById(R.id.etContent);
        etTypeValue = (EditText) findViewById(R.id.etTypeValue);
        llTime = (LinearLayout) findViewById(R.id.llTime);
        ivLevel = (ImageView) findViewById(R.id.iv_level);
        rlType = (RelativeLayout) findViewById(R.id.rlType);
        tvRecord = (TextView) findViewById(R.id.tvRecord);
        rl_switch_chattotop = (RelativeLayout) findViewById(R.id.rl_switch_chattotop);
        ivOutTrack = (ImageView) findViewById(R.id.iv_out_track);
        ivOutTrack.setOnClickListener(this);
        findViewById(R.id.approve_btn_submit).setOnClickListener(this);
        tvStartTimeValue = (TextView) findViewById(R.id.tvStartTimeValue);
        tvStartTimeValue.setOnClickListener(this);

        tvEndTimeValue = (TextView) findViewById(R.id.tvEndTimeValue);
        tvEndTimeValue.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // The picture and annex fragments are added into their layout containers here. onClick
        // later reads their lists when it builds the pictures and attachments entries.
        mFragmentManager.beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
        mPictureFragment.setmIsToCrop(false);
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();

        // Type.ALL picker whose callback is this activity. Each selection arrives in onDateSet as
        // epoch milliseconds.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();

        mGridCheck = (RecyclerView) findViewById(R.id.approve_check_grid);
        mCheckList = new ArrayList<>();
        // Four-column grid with vertical scrolling turned off, so the approver avatars never
        // scroll on their own inside the page.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mGridCheck.setLayoutManager(layoutManager);
        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                // Approvers are picked in one of two ways depending on institutiontype. Each
                // launch passes the current picks so the picker can see them, and the result comes
                // back under request code 305 or 288.
                if (institutiontype == 2){
                    // Copies each current approver's id, avatar and name into a ShopUserMember.
                    // The cast to ArrayList below succeeds because extraList is created as an
                    // ArrayList.
                    List<ShopUserMember> extraList = new ArrayList<>();
                    for (int i = 0; i < mCheckList.size(); i++) {
                        ShopUserMember bean = new ShopUserMember();
                        bean.setMember_id(mCheckList.get(i).id);
                        bean.setAvatar(mCheckList.get(i).avatar);
                        bean.setName(mCheckList.get(i).name);
                        extraList.add(bean);
                    }
                    Bundle extras = new Bundle();
                    extras.putParcelableArrayList("extra:list",
                            (ArrayList<? extends Parcelable>) extraList);
                    extras.putBoolean("extra:is_check", true);
                    extras.putBoolean("extra:is_self", false);
                    startActivityForResult(MyShopManageSelectMemberActivity.class,
                            extras, 305);
                }else {
                    // Only non-empty ids go into "otherMemberList". The adapter's full current
                    // data is also passed as "extra:list", and IS_SINGLE is set to true.
                    List<String> otherMemberList = new ArrayList<>();
                    for (OAMemberListBean bean : mCheckList) {
                        if (!TextUtils.isEmpty(bean.id)) {
                            otherMemberList.add(bean.id);
                        }
                    }
                    Intent intent = new Intent(ApproveCompanyReleaseActivity.this, SelectOAMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("extra:is_self", false);
                    intent.putExtra(IntentConfig.IS_SINGLE, true);
                    intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMemberList);
                    intent.putParcelableArrayListExtra("extra:list", mCheckAdapter.getmDatas());
                    startActivityForResult(intent, 288);
                }
            }

            @Override
            public void onRemoveData(int position) {
                mCheckList.remove(position);
                mCheckAdapter.setData(mCheckList);
            }
        }, this);
        mGridCheck.setAdapter(mCheckAdapter);
        // Binds the adapter to the still-empty list, so the grid starts out tied to the list that
        // later edits change.
        mCheckAdapter.setData(mCheckList);

    }

    @Override
    protected void initialize() {
        // Without extras, a bean or a non-empty bean id, this returns early. The title bar, layout
        // choice and levelList are then never set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null){
            return;
        }

        institutiontype = bundle.getInt("extra:type_id", 3);
        level = bundle.getInt("extra:approve_level", 0);
        typename = bundle.getString("extra:key");
        OAApproveFormListBean.Data bean = bundle.getParcelable("extra:bean");
        if (bean == null){
            return;
        }
        approve_id = bean.id;
        if (TextUtils.isEmpty(approve_id)) {
            return;
        }
        //获取传递过来的审批名称和等级
        title = TextUtils.isEmpty(typename) ? bean.name:typename;
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
        // Shows the level passed in "extra:approve_level" before the layout is chosen, so a preset
        // level appears as its grade image.
        setLevelImg(level);

        // Leave form: the type row shows the title as fixed text, and the track switch and record
        // label are hidden.
        if (approve_id.equals("1")){
            llTime.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.VISIBLE);
            etTypeValue.setVisibility(View.GONE);
            tvTypeValue.setVisibility(View.VISIBLE);
            tvType.setText("请假类型");
            tvTypeValue.setText(title);
            tvDay.setText("请假天数（天）");
            etContent.setHint("请假事由（必填）");
            rl_switch_chattotop.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
        }else if (approve_id.equals("2")){
            llTime.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.GONE);
            if (title.contains("外出")){
                rl_switch_chattotop.setVisibility(View.VISIBLE);
                tvRecord.setVisibility(View.VISIBLE);
                tvDay.setText("外出时间（小时）");
                etContent.setHint("外出事由（必填）");
                show_record = "1";
            }else {
                rl_switch_chattotop.setVisibility(View.GONE);
                tvRecord.setVisibility(View.GONE);
                tvDay.setText("出差天数（天）");
                etContent.setHint("出差事由（必填）");
            }
        }else {
            llTime.setVisibility(View.GONE);
            rlType.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(typename)){
                etTypeValue.setVisibility(View.VISIBLE);
                tvTypeValue.setVisibility(View.GONE);
            }else {
                etTypeValue.setVisibility(View.GONE);
                tvTypeValue.setVisibility(View.VISIBLE);
            }
            tvType.setText("审批名称");
            tvTypeValue.setText(title);
            tvDay.setText("请假天数（天）");
            etContent.setHint("请输入审批内容（必填）");
            ivLevel.setOnClickListener(this);
        }
        levelList.add("S");//添加审核等级的数据
        levelList.add("A");
        levelList.add("B");
        levelList.add("C");
        levelList.add("D");
    }

    /**
     * 设置 审批等级的图标
     * @param level
     */
    private void setLevelImg(int level) {
        // Levels outside 1 to 5, including the default 0, hide the image and show the prompt text
        // instead.
        if (level == 1) {
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_s);
        }else if (level == 2) {
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_a);
        }else if (level == 3){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_b);
        }else if (level == 4){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_c);
        }else if (level == 5){
            ivLevel.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setVisibility(View.GONE);
            ivLevel.setImageResource(R.drawable.grade_d);
        }else {
            ivLevel.setVisibility(View.GONE);
            tvApproveLevelValue.setVisibility(View.VISIBLE);
            tvApproveLevelValue.setText("请选择审批等级");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the approver list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 288:
                // The returned list is appended, not swapped in, so earlier picks stay in the
                // grid.
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                if (list == null) {
                    return;
                }
                mCheckList.addAll(list);
                mCheckAdapter.setData(mCheckList);
                break;
            case 305:
                // The shop member picker (single choice) returns the picked member under "extra:bean".
                ShopUserMember shop = data.getParcelableExtra("extra:bean");
                // Converts the shop member into the same bean type used by the other route, so
                // mCheckList holds one kind of element.
                OAMemberListBean bean = new OAMemberListBean();
                bean.id = shop.member_id;
                bean.name = shop.name;
                bean.avatar = shop.avatar;
                mCheckList.add(bean);
                mCheckAdapter.setData(mCheckList);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tags "start" and "end" are what onDateSet compares to route the picked time.
            case R.id.tvStartTimeValue:
                mTimePickerDialog.show(mFragmentManager, "start");
                break;
            case R.id.tvEndTimeValue:
                mTimePickerDialog.show(mFragmentManager, "end");
                break;
            case R.id.approve_btn_submit://提交审批
                // Fields are checked while the array is being built. The first one missing shows a
                // toast and returns before anything is sent. Each field becomes its own single-key
                // object. Example: a leave request with a type, both times, days and text but no
                // attachments gives seven objects with keys 442, 443, 444, 445 and 446, then 447
                // with [] and 698 with []. The type entry is skipped when its text is empty, while
                // the picture and attachment entries are always added, even when empty.
                try {
                    JSONArray array = new JSONArray();
                    if (approve_id.equals("1")){//请假
                        if (!TextUtils.isEmpty(tvTypeValue.getText().toString())){
                            JSONObject typeObj = new JSONObject();
                            JSONArray typeArray = new JSONArray();
                            typeArray.put(tvTypeValue.getText().toString());
                            typeObj.put("442", typeArray);
                            array.put(typeObj);
                        }
                        if (TextUtils.isEmpty(timeStart)){
                            com.app.library.utils.ToastUtil.show(this, "请选择开始时间");
                            return;
                        }
                        JSONObject startObj = new JSONObject();
                        startObj.put("443", timeStart);
                        array.put(startObj);

                        if (TextUtils.isEmpty(timeEnd)){
                            com.app.library.utils.ToastUtil.show(this, "请选择结束时间");
                            return;
                        }
                        JSONObject endObj = new JSONObject();
                        endObj.put("444", timeEnd);
                        array.put(endObj);

                        if (TextUtils.isEmpty(etDayValue.getText().toString())) {
                            com.app.library.utils.ToastUtil.show(this, "请输入请假天数");
                            return;
                        }
                        JSONObject daysObj = new JSONObject();
                        daysObj.put("445", etDayValue.getText().toString());
                        array.put(daysObj);

                        if (TextUtils.isEmpty(etContent.getText().toString())) {
                            com.app.library.utils.ToastUtil.show(this, "请输入审批内容");
                            return;
                        }
                        JSONObject contentObj = new JSONObject();
                        contentObj.put("446", etContent.getText().toString());
                        array.put(contentObj);

                        JSONArray picArray = new JSONArray();
                        for (String path : mPictureFragment.getList()) {
                            picArray.put(path);
                        }
                        JSONObject picObj = new JSONObject();
                        picObj.put("447", picArray);
                        array.put(picObj);

                        JSONArray fjArray = new JSONArray();
                        for (OAAnnexBean i : mAnnexFragment.getList()) {
                            JSONObject obj = new JSONObject();
                            obj.put("name", i.name);
                            obj.put("url", i.url);
                            fjArray.put(obj);
                        }
                        JSONObject fj = new JSONObject();
                        fj.put("698", fjArray);
                        array.put(fj);
                    }else if (approve_id.equals("2")){//外出或出差
                        if (TextUtils.isEmpty(timeStart)){
                            com.app.library.utils.ToastUtil.show(this, "请选择开始时间");
                            return;
                        }
                        JSONObject startObj = new JSONObject();
                        startObj.put("448", timeStart);
                        array.put(startObj);

                        if (TextUtils.isEmpty(timeEnd)){
                            com.app.library.utils.ToastUtil.show(this, "请选择结束时间");
                            return;
                        }
                        JSONObject endObj = new JSONObject();
                        endObj.put("449", timeEnd);
                        array.put(endObj);

                        if (TextUtils.isEmpty(etDayValue.getText().toString())) {
                            com.app.library.utils.ToastUtil.show(this, "请输入请假天数");
                            return;
                        }
                        JSONObject daysObj = new JSONObject();
                        daysObj.put("450", etDayValue.getText().toString());
                        array.put(daysObj);

                        if (TextUtils.isEmpty(etContent.getText().toString())){
                            com.app.library.utils.ToastUtil.show(this, "请输入审批内容");
                            return;
                        }
                        JSONObject contentObj = new JSONObject();
                        contentObj.put("451", etContent.getText().toString());
                        array.put(contentObj);

                        JSONArray picArray = new JSONArray();
                        for (String path : mPictureFragment.getList()) {
                            picArray.put(path);
                        }
                        JSONObject picObj = new JSONObject();
                        picObj.put("452", picArray);
                        array.put(picObj);

                        JSONArray fjArray = new JSONArray();
                        for (OAAnnexBean i : mAnnexFragment.getList()) {
                            JSONObject obj = new JSONObject();
                            obj.put("name", i.name);
                            obj.put("url", i.url);
                            fjArray.put(obj);
                        }
                        JSONObject fj = new JSONObject();
                        fj.put("701", fjArray);
                        array.put(fj);
                    }else {
                        if (TextUtils.isEmpty(typename)) {
                            if (TextUtils.isEmpty(etTypeValue.getText().toString())){
                                com.app.library.utils.ToastUtil.show(this, "请输入审批名称");
                                return;
                            }
                            JSONObject nameObj = new JSONObject();
                            nameObj.put("693", etTypeValue.getText().toString());
                            array.put(nameObj);
                        }else {
                            JSONObject nameObj = new JSONObject();
                            nameObj.put("693", tvTypeValue.getText().toString());
                            array.put(nameObj);
                        }

                        if (level == 0){
                            com.app.library.utils.ToastUtil.show(this, "请输入审批等级");
                            return;
                        }

                        if (TextUtils.isEmpty(etContent.getText().toString())) {
                            com.app.library.utils.ToastUtil.show(this, "请输入审批内容");
                            return;
                        }
                        JSONObject contentObj = new JSONObject();
                        contentObj.put("694", etContent.getText().toString());
                        array.put(contentObj);
                        JSONArray picArray = new JSONArray();
                        for (String path : mPictureFragment.getList()) {
                            picArray.put(path);
                        }
                        JSONObject picObj = new JSONObject();
                        picObj.put("695", picArray);
                        array.put(picObj);
                        JSONArray fjArray = new JSONArray();
                        for (OAAnnexBean i : mAnnexFragment.getList()) {
                            JSONObject obj = new JSONObject();
                            obj.put("name", i.name);
                            obj.put("url", i.url);
                            fjArray.put(obj);
                        }
                        JSONObject fj = new JSONObject();
                        fj.put("696", fjArray);
                        array.put(fj);
                    }
                    // Checked after the form fields for every form, so a missing field is reported
                    // before a missing approver.
                    if (mCheckList == null || mCheckList.size() == 0) {
                        com.app.library.utils.ToastUtil.show(this, "请选择审批人");
                        return;
                    }
                    // Joins the ids with a trailing comma, which the substring then removes.
                    // Example: ids "12" and "34" give "12,34," and then "12,34".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mCheckList.size(); i++) {
                        sb.append(mCheckList.get(i).id).append(",");
                    }
                    String userId = sb.toString().trim().substring(0, sb.length() - 1);
                    if(TextUtils.isEmpty(userId)) {
                        com.app.library.utils.ToastUtil.show(this, "请选择审批人");
                        return;
                    }
                    //点击提交的接口
                    OAApproveCompanySubmitBiz biz = new OAApproveCompanySubmitBiz(new OAApproveCompanySubmitBiz.OnCallbackListener() {
                        @Override
                        public void onSuccess() {
                            com.app.library.utils.ToastUtil.show(ApproveCompanyReleaseActivity.this, "提交成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(String msg, int errorNo) {
                            com.app.library.utils.ToastUtil.show(ApproveCompanyReleaseActivity.this, msg);
                        }
                    });
                    // Sends the form id, the field array, the joined approver ids, the current
                    // level and show_record.
                    biz.request("", approve_id, array, userId, level, show_record, 0,0);

                } catch (JSONException e) {
                }
                break;
            case R.id.iv_level: //设置审批等级
            case R.id.tv_approve_level_value:
                // Both the grade image and the prompt text open the same level wheel, after the
                // soft keyboard is hidden.
                KeyboardUtil.hideKeyboard(this);
                Util.alertBottomWheelCustomOption(mContext, "请选择审批等级", levelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Turns the wheel index into a level. Example: picking "C" at index 3
                        // gives level 4 and the grade_c image.
                        level = postion + 1;
                        setLevelImg(level);
                    }
                }, 0);
                break;
            case R.id.iv_out_track:
                // Turning tracking off needs a confirm dialog, which sets "2" and the closed icon.
                // Any value other than "1", including the initial "", counts as off, so a tap
                // turns it on at once.
                if (show_record.equals("1")){
                    new CustomDialog.Builder(this).setTitle("确认关闭").setMessage("关闭后，外出签到将不显示轨迹，是否确认关闭？")
                            .setPositiveButton(com.belvirix.zzsh.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ivOutTrack.setImageResource(R.drawable.switch_close_ic);
                                    show_record = "2";
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(com.belvirix.zzsh.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }else {
                    ivOutTrack.setImageResource(R.drawable.switch_open_ic);
                    show_record = "1";
                }
                break;
            // The title bar's back text was given this listener in initialize and just closes the
            // screen without a result.
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // Any tag other than "start" fills the end time. Both values use the same format that
        // submit sends as-is.
        if ("start".equals(timePickerView.getTag())) {
            timeStart = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
            tvStartTimeValue.setText(timeStart);
        } else {
            timeEnd = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
            tvEndTimeValue.setText(timeEnd);
        }
    }
}
