/*
 * Offers three ways to start a task of the type received from the previous screen: a blank form,
 * or OATaskFromLibraryActivity with source id 1 or 2. Each choice starts the next screen and then
 * finishes this one, so going back from there skips this chooser.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 创建任务前类型
 */
public class OATaskReleaseTypeActivity extends BaseActivity implements View.OnClickListener{

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_release_type);
    }

    @Override
    protected void findView() {
        setViewsOnClick(this, findViewById(R.id.tvNew),findViewById(R.id.tvTask),findViewById(R.id.tvRecover));
    }

    @Override
    protected void initialize() {
        // The value defaults to 0 when the extra is missing and is passed on unchanged to every
        // target screen.
        type = getIntent().getIntExtra("extra:type_id",0);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("请选择").build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvNew://全新创建
                startActivity(new Intent(mContext, OATaskReleaseNewActivity.class).putExtra("extra:type_id",type));
                finish();
                break;
            case R.id.tvTask://从任务库创建 1
                // Both library options open the same activity and differ only in "extra:id", which
                // is 1 here and 2 below.
                Intent intent = new Intent(mContext,OATaskFromLibraryActivity.class);
                intent.putExtra("extra:id",1);
                intent.putExtra("extra:type_id",type);
                startActivity(intent);
                finish();
                break;
            case R.id.tvRecover://从我项目模板创建 2
                Intent i=new Intent(mContext,OATaskFromLibraryActivity.class);
                i.putExtra("extra:id",2);
                i.putExtra("extra:type_id", type);
                startActivity(i);
                finish();
                break;
        }
    }
}
