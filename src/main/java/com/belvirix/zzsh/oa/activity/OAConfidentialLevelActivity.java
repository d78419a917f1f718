/*
 * Shows five confidential level buttons, S to D, and opens the detail screen for the one tapped.
 * onClick maps each button to a position from 0 to 4 and a label, and startAct passes both as
 * extras; the back text closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 等级列表
 */

public class OAConfidentialLevelActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_confidential_leve);
        new TitleBuilder(this)
                .setTitleText("机要等级")
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {

        findViewById(R.id.ivLevelS).setOnClickListener(this);
        findViewById(R.id.ivLevelA).setOnClickListener(this);
        findViewById(R.id.ivLevelB).setOnClickListener(this);
        findViewById(R.id.ivLevelC).setOnClickListener(this);
        findViewById(R.id.ivLevelD).setOnClickListener(this);

        TextView view = (TextView) findViewById(R.id.tv_des);
        SpannableString spannableString = new SpannableString(view.getText().toString());
        // Colours the last nine characters of the description red; the text must be at least nine
        // characters long, or the span start goes negative and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),spannableString.length()-9,spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);

    }

    @Override
    protected void initialize() {

    }

    /**
     * Opens the detail screen without waiting for a result, leaving this screen on the back stack.
     */
    private void startAct(int level, String levelName) {
        Intent intent = new Intent(mContext, OAConfidentialLevelDetailActivity.class);
        intent.putExtra("LEVEL_POS", level);//0到4 S到D
        intent.putExtra("LEVEL_NAME", levelName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.ivLevelS:
                startAct(0, "S级");
                break;
            case R.id.ivLevelA:
                startAct(1, "A级");
                break;
            case R.id.ivLevelB:
                startAct(2, "B级");
                break;
            case R.id.ivLevelC:
                startAct(3, "C级");
                break;
            case R.id.ivLevelD:
                startAct(4, "D级");
                break;
            default:

                break;
        }
    }

    /**
     * Only hands off to the base class; this screen starts nothing for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
