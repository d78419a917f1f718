/*
 * Builds a form screen from a server-provided template and collects approvers, reminder recipients
 * and photos for it. initialize reads the title and form id from the intent and sets up the title
 * bar. It then asks OAApproveFormDetailBiz for the form, hands the returned component list to the
 * list adapter, and fills the approver and reminder grids with sample names. The grid adapters
 * call back into onAddData to grow their lists, and the detail adapter calls onPhoto to open the
 * picture dialog. onActivityResult appends each cropped bitmap to the shared photo list, saves it
 * to a file and uploads it while a blocking dialog is shown.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.oa.adapter.OAApproveDetailAdapter;
import com.belvirix.zzsh.oa.adapter.OALeavelApproerAdapter;
import com.belvirix.zzsh.oa.bean.OAAddControlBean;
import com.belvirix.zzsh.oa.bean.OAApproveFormDetailBean;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.biz.OAApproveFormDetailBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.utils.TakePhotoUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAManageNewTemplateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALeavelApproerAdapter.onAddDataListener, OAApproveDetailAdapter.OnPhotoListener {
    private TitleBuilder mTitleBuilder;
    private RecyclerView mGridApprover;//审核人
    private ArrayList<String> mDatasApprover;
    private RecyclerView mGridPeople;//提醒人
    private ArrayList<String> mDatasPeople;
    private UnScrollListView mListView;
    private OAApproveDetailAdapter mDetailAdapter;
    /**
     * The same list instance is handed to the detail adapter in initUI, so it is cleared and
     * refilled in place rather than replaced; the adapter and this activity share it.
     */
    private List<OAAddControlBean> mControlList = new ArrayList<>();
    private OALeavelApproerAdapter mAdapterApprover;
    private OALeavelApproerAdapter mAdapterPeople;
    private ArrayList<Bitmap> mPhotoDatas;//用来存储照片
    private TakePhotoDialog mTakePhotoDialog;

    private OAApproveFormDetailBiz mApproveFormDetailBiz;
    private TextView mBtnSubmit;
    private String title;
    /**
     * Blocking upload dialog, created on first use by showCannotTouchDialog and then reused for
     * later uploads.
     */
    private Dialog dialog;
    private String approveId;
    private OAUploadPictureBiz mUploadPictureBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_manage_new_template);
    }

    @Override
    protected void findView() {
        mListView = (UnScrollListView) findViewById(R.id.new_template_lv);
        mGridApprover = (RecyclerView) findViewById(R.id.leave_grid_approver);
        mGridPeople = (RecyclerView) findViewById(R.id.leave_grid_people);
        mBtnSubmit = (TextView) findViewById(R.id.leave_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * initialize uses the views located in findView (the list, both grids), so findView has to
     * have run before it.
     */
    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Without extras, title and approveId stay null, so the title bar gets a null title and
        // the form request is issued with a null id.
        if (intent.getExtras() != null) {
            title = intent.getStringExtra("extra:title");
            approveId = intent.getStringExtra("extra:id");
        }
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title).build();
        // Creates both business objects; the form detail request is sent right away from inside
        // initBiz.
        initBiz();
        mDetailAdapter = new OAApproveDetailAdapter(this);
        mListView.setAdapter(mDetailAdapter);
        initApprover();
        initPeople();
        initPhoto();
    }

    /**
     * 初始化审核人
     */
    private void initApprover() {
        mDatasApprover = new ArrayList<>();
        // Five sample names alternate by parity: i = 0, 2 and 4 take the 主管 prefix and 1 and 3
        // take 人事, giving 主管0, 人事1, 主管2, 人事3, 主管4.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                mDatasApprover.add("主管" + i);
            } else {
                mDatasApprover.add("人事" + i);
            }
        }
        // Four columns for the approver grid; the reminder grid in initPeople uses six.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        mGridApprover.setLayoutManager(manager);
        mAdapterApprover = new OALeavelApproerAdapter(this, mDatasApprover);
        mAdapterApprover.setVisible(true);
        mGridApprover.setAdapter(mAdapterApprover);
    }

    /**
     * 初始化提醒人
     */
    private void initPeople() {
        mDatasPeople = new ArrayList<>();
        // Four sample reminder names, 人事0 through 人事3.
        for (int i = 0; i < 4; i++) {
            mDatasPeople.add("人事" + i);
        }
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6);
        mGridPeople.setLayoutManager(manager);
        mAdapterPeople = new OALeavelApproerAdapter(this, mDatasPeople);
        mAdapterPeople.setVisible(false);
        mGridPeople.setAdapter(mAdapterPeople);
    }

    /**
     * 初始化照片
     */
    private void initPhoto() {
        mTakePhotoDialog = new TakePhotoDialog(this);
        mPhotoDatas = new ArrayList<>();
    }

    private void initBiz() {
        mApproveFormDetailBiz = new OAApproveFormDetailBiz(new OAApproveFormDetailBiz.OnCallBackListener() {
            @Override
            public void onSuccess(OAApproveFormDetailBean info) {
                initUI(info);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                // On failure only a toast is shown; the component list keeps whatever it already
                // held.
                ToastUtil.show(OAManageNewTemplateActivity.this, msg);
            }
        });
        mApproveFormDetailBiz.request(approveId);
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> list) {

            }

            @Override
            public void onFailure(String msg, int errorNo) {

            }
        });
    }

    private void initUI(OAApproveFormDetailBean info) {
        // Clearing first makes a repeated successful response replace the shown components instead
        // of appending to them.
        if (!CollectionUtil.isEmpty(mControlList)) {
            mControlList.clear();
        }
        mControlList.addAll(info.components);
        mDetailAdapter.setDataSource(mControlList);
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAddData(boolean isApprover, int position) {
        if (isApprover) {
            mDatasApprover.add("添加" + position);
            mAdapterApprover.notifyDataSetChanged();
        } else {
            mDatasPeople.add("添加" + position);
            mAdapterPeople.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhoto(ArrayList<Bitmap> list) {
        // The picker dialog opens only while the list holds fewer than 8 bitmaps; a null list or 8
        // or more shows the limit toast instead.
        if (list != null && list.size() < 8) {
            mTakePhotoDialog.showDialog(false, null);
        } else {
            ToastUtil.show(this, "图片最多只能是8张");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or gallery, fall through and
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3://拍照返回
                    TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                    break;
                case 1://相册返回
                    TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    break;
                case TakePhotoUtil.REQUEST_CUT://裁剪返回
                    Bitmap tempBitmap = TakePhotoUtil.resultForCutPicture(data, null, 150);
                    // The cropped bitmap goes to the end of mPhotoDatas, and the limit check in
                    // onPhoto then runs on the grown list: with 6 photos held the new one makes 7
                    // and the picker reopens, while a new 8th photo ends with the limit toast
                    // instead.
                    addPhoto(mPhotoDatas.size(), tempBitmap);
                    // The same bitmap is written to a file named pic.png and that single path is
                    // uploaded as type "image".
                    String path = ImageUtil.saveBitmap(this, tempBitmap, 0, null, "pic.png", true);
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(path);
                    mUploadPictureBiz.request(pics, "image");
                    // The blocking dialog is raised after the upload has been started.
                    showCannotTouchDialog();
                    break;
            }
        }
    }

    /**
     * Appends the bitmap and passes the whole list to onPhoto, so the 8-photo limit is judged on
     * the list just grown.
     */
    private void addPhoto(int index, Bitmap bm) {
        mPhotoDatas.add(bm);
        onPhoto(mPhotoDatas);
    }

    /**
     * 显示不能操作的dialog
     */
    private void showCannotTouchDialog() {
        // Created once and reused; the isShowing check keeps a second upload from calling show on
        // a dialog that is already visible.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
