/*
 * A salary approval submission screen. It loads the approval setup for the previous month, then
 * shows its title, content text and checker avatars. When submit is tapped, it combines the edited
 * content, the picture paths and the annex entries from the two upload fragments into a JSON
 * array. It sends that array with the setup's originator and checker ids to the company approval
 * submit request. manageNewBean is the shared state between loading and submitting, so a submit is
 * refused until the load has succeeded.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAApproveAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.SalaryManageNewBean;
import com.belvirix.zzsh.oa.biz.OAApproveCompanySubmitBiz;
import com.belvirix.zzsh.oa.biz.SalaryManageNewBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OASalaryCheckFlowActivity extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private TextView submitTv;
    private EditText contentEditText;
    private OAApproveAvatarAdapter mCheckAdapter;
    private RecyclerView mGridCheck;
    private OAApproveCompanySubmitBiz mSubmitBiz;
    /**
     * Null until the load callback stores the response; onClick reads its title, originator and
     * checker ids.
     */
    private SalaryManageNewBean manageNewBean;
    private SalaryManageNewBiz salaryManageNewBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_check_flow);
    }

    @Override
    protected void findView() {
        TextView tvTitle=(TextView) findViewById(R.id.title_tv);
        tvTitle.setText("薪资审批流程");
        mFragmentManager = getSupportFragmentManager();
        // 添加图片列表
        mPictureFragment = UploadPictureFragment.newInstance();
        // The picture and annex fragments fill their own containers; onClick later reads their
        // getList results to build the submission.
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();

        contentEditText=(EditText) findViewById(R.id.contentEditText);
        submitTv=(TextView) findViewById(R.id.right_tv);

        mGridCheck = (RecyclerView) findViewById(R.id.grid_check);
        // Four avatar columns, with vertical scrolling turned off for this grid.
        FullyGridLayoutManager noScrollgridlayoutManager2 = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mGridCheck.setLayoutManager(noScrollgridlayoutManager2);
        // The add and remove callbacks do nothing, and the not-edit flag is set on the adapter, so
        // the checker list only shows the loaded members.
        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
            }

            @Override
            public void onRemoveData(int position) {
            }
        }, this);
        mCheckAdapter.setNotEdit(true);
        mGridCheck.setAdapter(mCheckAdapter);

        setViewsOnClick(this, submitTv);
    }

    @Override
    protected void initialize() {
        // Created only once and then reused for later requests.
        if (salaryManageNewBiz==null){
            salaryManageNewBiz=new SalaryManageNewBiz(mSalaryManageNewCallback);
        }
        // Picks the previous month: in months 2 to 12 it asks for this year with getMonthStr(-1);
        // in month 1 the else branch asks for the year before, month "12". The empty third
        // argument is the member keyword.
        if (TimeUtil.getMonth() > 1) {
            salaryManageNewBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonthStr(-1), "");
        }else {
            salaryManageNewBiz.request(""+(TimeUtil.getYear()-1), "12", "");
        }
    }


    SalaryManageNewBiz.OnCallbackListener mSalaryManageNewCallback=new SalaryManageNewBiz.OnCallbackListener() {
        @Override
        public void onSuccess(SalaryManageNewBean item) {
            // Kept for onClick, which needs the setup's ids and title to submit.
            manageNewBean=item;
            initUI(item);
        }

        @Override
        public void onSuccess(List<SalaryManageNewBean.ListBean.MembersBean> members) {
            // This screen sends no keyword, so no member list is answered here.
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(OASalaryCheckFlowActivity.this,msg);
        }
    };

    /**
     * 设置控件
     * @param item
     */
    private void initUI(SalaryManageNewBean item){
        TextView tvTitle=(TextView) findViewById(R.id.title_tv);
        // Replaces the fixed title set in findView with the loaded approval title.
        tvTitle.setText(item.approveTitle);
        // The regex matches a literal backslash followed by n, turning those two characters into
        // real line breaks.
        contentEditText.setText(item.approveContent.replaceAll("\\\\n","\n"));

        // Raw cast: checkerMembers must be an ArrayList at runtime, or this line throws
        // ClassCastException.
        mCheckAdapter.setData((ArrayList) item.setInfo.checkerMembers);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.right_tv){
            String content = contentEditText.getText().toString();
            // An empty content field is rejected before the loaded-data check, each case with its
            // own toast.
            if(TextUtils.isEmpty(content)){
                com.belvirix.zzsh.utils.ToastUtil.show(this,"内容错误");
                return;
            }
            if (manageNewBean == null) {
                com.belvirix.zzsh.utils.ToastUtil.show(this,"数据未加载");
                return;
            }

            //内容列表
            JSONArray jsonArray=new JSONArray();
            JSONObject task = new JSONObject();
            JSONObject cc = new JSONObject();
            JSONObject picture = new JSONObject();
            JSONObject annex = new JSONObject();
            try {
                // Each part goes into its own single-key object under a fixed numeric key, and the
                // array order is title, content, pictures, annexes. The title comes from the
                // loaded setup, not from the screen.
                task.put("693", manageNewBean.approveTitle);
                cc.put("694", content);

                //图片
                JSONArray picArray = new JSONArray();
                for (String path : mPictureFragment.getList()) {
                    picArray.put(path);
                }
                picture.put("695", picArray);

                //附件
                JSONArray annexArray = new JSONArray();
                // Each annex is sent as an object holding its name and url.
                for (OAAnnexBean annexBean : mAnnexFragment.getList()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", annexBean.name);
                    jsonObject.put("url", annexBean.url);
                    annexArray.put(jsonObject);
                }
                annex.put("696",annexArray);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(task);
            jsonArray.put(cc);
            jsonArray.put(picture);
            jsonArray.put(annex);

            if (mSubmitBiz==null){
                mSubmitBiz=new OAApproveCompanySubmitBiz(mSubmitCallback);
            }
            // The originator and checker ids come from the loaded setup; the other arguments are
            // fixed values.
            mSubmitBiz.request("",manageNewBean.setInfo.originatorMember,jsonArray,manageNewBean.setInfo.checkerIds,2,"",0,0);
        }
    }

    OAApproveCompanySubmitBiz.OnCallbackListener mSubmitCallback=new OAApproveCompanySubmitBiz.OnCallbackListener() {
        @Override
        public void onSuccess() {
            ToastUtil.show(OASalaryCheckFlowActivity.this,"提交成功");
            // Only a successful submit closes the screen; a failure shows the message and keeps
            // the entered content, so the user can try again.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String msg, int code) {
            ToastUtil.show(OASalaryCheckFlowActivity.this,msg);
        }
    };
}
