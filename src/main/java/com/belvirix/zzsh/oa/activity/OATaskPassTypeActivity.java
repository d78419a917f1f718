/*
 * Shows four choices and returns the chosen one to the calling screen as the string extra
 * "extra:type_id" with RESULT_OK. Rows ll1 to ll4 map to "4", "3", "2" and "1". The title's back
 * image closes the screen without setting a result.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OATaskPassTypeActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_pass_type);
    }


    @Override
    protected void findView() {
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        // Registers this activity as the left button's click listener, so back clicks go to
        // onClick below.
        builder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("请选择").build();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The top row returns the highest value: ll1 gives "4" and ll4 gives "1".
        switch (v.getId()) {
            case R.id.ll1:
                intent.putExtra("extra:type_id", "4");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ll2:
                intent.putExtra("extra:type_id", "3");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ll3:
                intent.putExtra("extra:type_id", "2");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ll4:
                intent.putExtra("extra:type_id", "1");
                setResult(RESULT_OK,intent);
                finish();
                break;
            // No result is set here, so the caller receives Android's default RESULT_CANCELED.
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }

    }
}
