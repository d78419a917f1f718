/*
 * Lists the company's positions in a RecyclerView and opens AddPermissionOfficeActivity either to
 * edit a tapped position or to add a new one. GetOfficePermissionListBiz loads the list for the
 * company id stored in DaoSharedPreferences and hands it to the adapter through its listener. The
 * request is sent from initialize and again from onResume, so returning from the add or edit
 * screen reloads the list. The isowner flag guards both the edit and add paths.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAOfficePermissionAdapter;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.biz.GetOfficePermissionListBiz;
import com.belvirix.zzsh.oa.widget.RecycleViewDivider;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/***
 *   职位管理
 */
public class OAOfficePermissionActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Passed unchanged as "extra:permission" to the add or edit screen.
     */
    private boolean isPermission = true;
    /**
     * Checked before both the edit and add actions. When false, a toast is shown instead of
     * opening the screen.
     */
    private boolean isowner = true;

    private RecyclerView mRecyclerView;
    private LinearLayout maddll;
    private OAOfficePermissionAdapter mOfficePermissionAdapter;

    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.fragment_oa_office_permission);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("职位管理")
                .build();
        maddll= (LinearLayout) findViewById(R.id.add_new_office_ll);
        mRecyclerView = (RecyclerView) findViewById(R.id.all_office_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager); //这里用线性显示 类似于listview
        // Adds a divider between the vertical rows using the app background colour.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));

        mOfficePermissionAdapter = new OAOfficePermissionAdapter(this);
        mOfficePermissionAdapter.setItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                if(isowner) {
                    //添加修改
                    Intent i = new Intent(OAOfficePermissionActivity.this, AddPermissionOfficeActivity.class);
                    i.putExtra("extra:permission", isPermission);
                    // is_edit true together with the tapped item under "extra:info" tells the add
                    // screen to edit an existing position.
                    i.putExtra("extra:is_edit", true);
                    // The cast assumes the adapter hands back PermissionJobListBean items as click
                    // data.
                    i.putExtra("extra:info", (PermissionJobListBean) data);
                    startActivity(i);
                }else{
                    ToastUtil.show(OAOfficePermissionActivity.this, "您的权限不足");
                }
            }

            @Override
            public void onLongClick(View v, int position, Object data) {

            }
        });
        mRecyclerView.setAdapter(mOfficePermissionAdapter);


        maddll.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz ( new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> list) {

                mOfficePermissionAdapter.setData(list);

            }

            @Override
            public void onFail(String message, int errorCode) {
                // On failure only a toast is shown, and the adapter keeps whatever data it already
                // holds.
                ToastUtil.show(OAOfficePermissionActivity.this, message );
            }
        });

       // The list is scoped to the company id stored in preferences.
       mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_tv) {
            finish();
        } else if (i == R.id.add_new_office_ll) {
            if(isowner) {
                //添加
                Intent mIntent = new Intent(this, AddPermissionOfficeActivity.class);
                mIntent.putExtra("extra:permission", isPermission);
                // is_edit false with no "extra:info" opens the same screen for creating a
                // position.
                mIntent.putExtra("extra:is_edit", false);
                startActivity(mIntent);
            }else{
                ToastUtil.show(this, "您的权限不足");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume so that changes saved in AddPermissionOfficeActivity show up on
        // return. It relies on initialize having created mGetOfficePermissionListBiz first.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());

    }
}
