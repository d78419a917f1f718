/*
 * Collects a title, body, department signature, optional receivers, pictures and attachments, and
 * submits them as a new announcement. initialize reads the institution type first, because the
 * receiver fragment's arguments carry it, then adds the picture, attachment and receiver fragments
 * and asks the server for a default department name. publish validates the text fields in order
 * and joins the selected receiver ids. It then sends at once or, when no receiver is chosen, first
 * asks the user to confirm sending to all members. A successful submission returns RESULT_OK and
 * closes the screen, which the announcement list takes as a cue to reload.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnouncementDetailsBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.GetDepartmentNameBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementReleaseBiz;
import com.belvirix.zzsh.oa.fragment.OAAddAvatarFragment;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 发布公告
 */
public class AnnouncementReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAAnnouncementReleaseBiz.OnCallbackListener {


    /**
     * 标题的编辑框
     */
    private EditText mEtTitle;

    /**
     * 内容的编辑框
     */
    private EditText mEtContent;

    /**
     * 收件人Fragment
     */
    private ArrayList<OAAddAvatarFragment> mFragments;

    /**
     * 图片Fragment
     */
    private UploadPictureFragment mPictureFragment;

    /**
     * 附件Fragment
     */
    private UploadAnnexFragment mAnnexFragment;

    /**
     * 发布公告
     */
    private OAAnnouncementReleaseBiz mReleaseBiz;

    /**
     * 发布
     */
    private TextView mSubmittv;


    /**
     * Department signature, prefilled from the server response; publish requires it to be
     * non-empty.
     */
    private EditText etDepartmentName;


    /**
     * Holds department_sign, or company_name when the sign is empty, and is written only by the
     * lookup callback.
     */
    private String departmentStr;//存放从接口拿到部门信息
    /**
     * 接口参数，机构类型,默认为3
     */
    private int institutiontype = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_announcement_release_activity);

        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新建公告")
                .build();


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 328 is the request code matched for the camera result: on grant the picture fragment is
        // asked to take the photo, otherwise the user is told to enable the permission.
        if (requestCode == 328) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null)
                    mPictureFragment.takePhoto();
            } else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        etDepartmentName = (EditText) findViewById(R.id.etDepartmentName);
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // This is read before addFragment runs, whose arguments include the value; the default of
        // 3 matches the list screen's default.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);

        // 新建公告的图片
        mPictureFragment = UploadPictureFragment.newInstance();

        FragmentTransaction pictureTransaction = getSupportFragmentManager().beginTransaction();
        pictureTransaction.add(R.id.announcement_add_picture, mPictureFragment);
        pictureTransaction.commit();
        // Pictures chosen for an announcement are not cropped.
        mPictureFragment.setmIsToCrop(false);

        // 新建公告的附件
        mAnnexFragment = UploadAnnexFragment.newInstance();

        FragmentTransaction fileTransaction = getSupportFragmentManager().beginTransaction();
        fileTransaction.add(R.id.announcement_add_annex, mAnnexFragment);
        fileTransaction.commit();

        // 收件人
        mFragments = new ArrayList<>();
        // Receivers occupy index 0 of mFragments, the index publish passes to getID; single
        // selection is off, so several receivers can be chosen.
        addFragment(0, R.id.range_receiver, R.string.receiver, false);

        mReleaseBiz = new OAAnnouncementReleaseBiz(this);


        new GetDepartmentNameBiz(new GetDepartmentNameBiz.OnListener() {
            @Override
            public void onSuccess(OAAnnouncementDetailsBean result) {
                // Falls back to the company name when the department sign is empty; a failed
                // lookup leaves the field blank, and publish then requires it to be filled in by
                // hand.
                departmentStr = TextUtils.isEmpty(result.department_sign) ? result.company_name : result.department_sign;
                etDepartmentName.setText(departmentStr);
            }

            @Override
            public void onFail(String error, int code) {
            }
        }).request("");
    }

    /**
     * 添加Fragment
     *
     * @param position 添加到ArrayList中的位置
     * @param layoutId 显示在哪儿的Id
     * @param titleId  联系人Fragment的标题
     * @param radio    是否单选
     */
    private void addFragment(int position, int layoutId, int titleId, boolean radio) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", getString(titleId));
        bundle.putBoolean("extra:radio", radio);
        bundle.putBoolean("extra:is_self", false);
        bundle.putInt("extra:type_id", institutiontype);
        // The new fragment is appended, so position must equal the list's current size for
        // get(position) to return it; for example, the first call uses 0 on an empty list.
        mFragments.add(OAAddAvatarFragment.newInstance(bundle));
        transaction.add(layoutId, mFragments.get(position));
        transaction.commit();
    }

    /**
     * 获取IDs
     *
     * @param position 收件人Fragment的位置
     * @return 以逗号分隔的ID,没有选择时为null
     */
    private String getID(int position) {
        ArrayList<OAMemberListBean> list = mFragments.get(position).getList();
        if (list == null || list.size() == 0) return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).id);
            sb.append(",");
        }
        sb.substring(0, sb.length() - 1);
        // Each id is followed by a comma, and the last character is then cut off. Example: ids a
        // and b build "a,b," and the method returns "a,b"; an empty or null selection returns null
        // instead.
        return sb.toString().trim().substring(0, sb.length() - 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:// 返回
                finish();
                break;
            case R.id.submit_tv:// 发布
                publish();
                break;
        }
    }


    /**
     * 发布公告
     */
    private void publish() {
        final String title = mEtTitle.getText().toString().trim();
        // The checks run title, content, then department, and stop at the first empty one with a
        // toast.
        if (TextUtils.isEmpty(title)) {
            com.app.library.utils.ToastUtil.show(this, R.string.please_enter_a_title);
            return;
        }

        final String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            com.app.library.utils.ToastUtil.show(this, R.string.please_enter_the_content);
            return;

        }
        final String etDepartmentStr = etDepartmentName.getText().toString().trim();

        if (TextUtils.isEmpty(etDepartmentStr)) {
            com.app.library.utils.ToastUtil.show(this, "请填写部门署名");
            return;

        }

        // This is null when no receiver is picked, which leads to the confirmation branch below.
        final String receive_ids = getID(0);

        final ArrayList picIds = mPictureFragment.getList();

        final ArrayList annexIds = mAnnexFragment.getList();

        // With no receivers the request is sent only after confirmation, with receive_ids still
        // null; the third argument is null on both paths.
        if (TextUtils.isEmpty(receive_ids)) {
            new CustomDialog.Builder(this).setTitle("确认发布").setMessage("您还未选择接收人，系统将发送给全部成员，是否继续").setPositiveButton(R.string
                    .publish, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mReleaseBiz.request(title, content, null, receive_ids, picIds, annexIds,etDepartmentStr);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            return;
        }

        mReleaseBiz.request(title, content, null, receive_ids, picIds, annexIds,etDepartmentStr);
    }

    @Override
    public void onSuccess() {
        com.app.library.utils.ToastUtil.show(this, "发布成功");
        // RESULT_OK makes the announcement list, which opened this screen with code 256, reload
        // from page one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int code) {
        // The empty-string prefix turns a null error into the text "null" instead of passing null
        // to the toast.
        com.app.library.utils.ToastUtil.show(this, "" + error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
