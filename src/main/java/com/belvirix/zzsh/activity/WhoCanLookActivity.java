/*
 * Lets the user choose who can see something: open (type 1), private (type 2) or partly visible
 * (type 3). Partly visible allows up to two of friends, fans and strangers to be ticked. Clicking
 * a row moves the tick icon, and the checkbox panel shows only for type 3. Clicking a checkbox
 * keeps type_part (codes 1, 2 and 3 joined by commas) and typePartStr (the matching display text)
 * in step with the boxes. The finish button returns all three values to the caller as the result
 * extras TYPE, TYPE_PART and TYPE_PARTSTR.
 */
package com.belvirix.zzsh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

public class WhoCanLookActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llPartiallyVisible;
    private CheckBox cbFriend,cbFans,cbStranger;
    private ImageView ivOpen,ivPrivate,ivPartiallyVisible;
    /**
     * The default of 1 matches the starting UI set in findView, where only the open tick is
     * visible.
     */
    private int type = 1;
    private String type_part = "";//部分可见多选类型
    /**
     * Display text matching type_part, for example "仅好友、粉丝可见" for "1,2". It is empty while nothing
     * is ticked.
     */
    private String typePartStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.acitivity_who_can_look);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("请选择可见范围")
                .build();
    }

    @Override
    protected void findView() {
        findViewById(R.id.rlOpen).setOnClickListener(this);
        findViewById(R.id.rlPrivate).setOnClickListener(this);
        findViewById(R.id.rlPartiallyVisible).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        llPartiallyVisible = (LinearLayout) findViewById(R.id.llPartiallyVisible);
        cbFriend = (CheckBox) findViewById(R.id.cbFriend);
        cbFans = (CheckBox) findViewById(R.id.cbFans);
        cbStranger = (CheckBox) findViewById(R.id.cbStranger);
        cbFriend.setOnClickListener(this);
        cbFans.setOnClickListener(this);
        cbStranger.setOnClickListener(this);
        ivOpen = (ImageView) findViewById(R.id.ivOpen);
        ivPrivate = (ImageView) findViewById(R.id.ivPrivate);
        ivPartiallyVisible = (ImageView) findViewById(R.id.ivPartiallyVisible);
        // Initial state for type 1: open tick shown, checkbox panel hidden.
        ivOpen.setVisibility(View.VISIBLE);
        ivPartiallyVisible.setVisibility(View.GONE);
        ivPrivate.setVisibility(View.GONE);
        llPartiallyVisible.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Switching rows changes only type and the icons. The checkboxes and both part strings
            // keep their values, so returning to type 3 shows the earlier ticks.
            case R.id.rlOpen:
                type = 1;
                ivOpen.setVisibility(View.VISIBLE);
                ivPartiallyVisible.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.GONE);
                llPartiallyVisible.setVisibility(View.GONE);
                break;
            case R.id.rlPrivate:
                type = 2;
                ivOpen.setVisibility(View.GONE);
                ivPartiallyVisible.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.VISIBLE);
                llPartiallyVisible.setVisibility(View.GONE);
                break;
            case R.id.rlPartiallyVisible:
                type = 3;
                ivOpen.setVisibility(View.GONE);
                ivPartiallyVisible.setVisibility(View.VISIBLE);
                ivPrivate.setVisibility(View.GONE);
                llPartiallyVisible.setVisibility(View.VISIBLE);
                break;
            // type_part and typePartStr are returned even when type is 1 or 2, holding whatever
            // was last ticked.
            case R.id.btn_finish:
                Intent intent = new Intent();
                intent.putExtra("TYPE",type);
                intent.putExtra("TYPE_PART",type_part);
                intent.putExtra("TYPE_PARTSTR",typePartStr);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.left_tv:
                finish();
                break;
            // The CheckBox has already toggled by the time onClick runs. If the click unticked the
            // box, the codes are rebuilt from all three boxes. Otherwise the branches read only
            // the other two boxes. If both of those are checked, this click is undone, so at most
            // two stay checked, and the codes are set to that pair.
            case R.id.cbFriend:
                if(!cbFriend.isChecked()){
                    setPartFromChecked();
                } else if(cbFans.isChecked() && cbStranger.isChecked()){
                    cbFriend.setChecked(false);
                    ToastUtil.show(this, "最多选择2个选项");
                    type_part = "2,3";
                    typePartStr = "仅粉丝、陌生人可见";
                } else if(!cbFans.isChecked() && !cbStranger.isChecked()){
                    type_part = "1";
                    typePartStr = "仅好友可见";
                } else {
                    if(cbFans.isChecked()){
                        type_part = "1,2";
                        typePartStr = "仅好友、粉丝可见";
                    } else {
                        type_part = "1,3";
                        typePartStr = "仅好友、陌生人可见";
                    }
                }
                break;
            case R.id.cbFans:
                // Same rules as the friend box, with fans as the box being clicked.
                if(!cbFans.isChecked()){
                    setPartFromChecked();
                } else if(cbFriend.isChecked() && cbStranger.isChecked()){
                    cbFans.setChecked(false);
                    ToastUtil.show(this, "最多选择2个选项");
                    type_part = "1,3";
                    typePartStr = "仅好友、陌生人可见";
                } else if(!cbFriend.isChecked() && !cbStranger.isChecked()){
                    type_part = "2";
                    typePartStr = "仅粉丝可见";
                } else {
                    if(cbFriend.isChecked()){
                        type_part = "1,2";
                        typePartStr = "仅好友、粉丝可见";
                    } else {
                        type_part = "2,3";
                        typePartStr = "仅粉丝、陌生人可见";
                    }
                }
                break;
            case R.id.cbStranger:
                // Same rules as the friend box, with strangers as the box being clicked.
                if(!cbStranger.isChecked()){
                    setPartFromChecked();
                } else if(cbFriend.isChecked() && cbFans.isChecked()){
                    cbStranger.setChecked(false);
                    ToastUtil.show(this, "最多选择2个选项");
                    type_part = "1,2";
                    typePartStr = "仅好友、粉丝可见";
                } else if(!cbFriend.isChecked() && !cbFans.isChecked()){
                    type_part = "3";
                    typePartStr = "仅陌生人可见";
                } else {
                    if(cbFriend.isChecked()){
                        type_part = "1,3";
                        typePartStr = "仅好友、陌生人可见";
                    } else {
                        type_part = "2,3";
                        typePartStr = "仅粉丝、陌生人可见";
                    }
                }
                break;

        }
    }

    /**
     * Rebuilds both strings in the fixed order friend, fan, stranger, putting a separator before
     * each entry, then drops the leading separator. For example, fans and strangers ticked give
     * ",2,3" → "2,3" and "、粉丝、陌生人" → "仅粉丝、陌生人可见". With nothing ticked, both strings stay empty.
     */
    private void setPartFromChecked() {
        type_part = "";
        typePartStr = "";
        if (cbFriend.isChecked()) { type_part += ",1"; typePartStr += "、好友"; }
        if (cbFans.isChecked()) { type_part += ",2"; typePartStr += "、粉丝"; }
        if (cbStranger.isChecked()) { type_part += ",3"; typePartStr += "、陌生人"; }
        if (!type_part.isEmpty()) {
            type_part = type_part.substring(1);
            typePartStr = "仅" + typePartStr.substring(1) + "可见";
        }
    }
}
