/*
 * Shows one text field for adding a purchase check type or, when launched with extra:is_edit set,
 * renaming the one identified by extra:id. initialize reads the extras, sets the title and the
 * prefilled text, and builds one business object per mode. Tapping the confirm view validates the
 * text and hands it to the object for the current mode. Both result listeners clear the in-flight
 * flag; on success they return RESULT_OK and close the screen, and on failure they show the error
 * and keep the screen open.
 */
package com.belvirix.zzsh.oa.purchase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.belvirix.zzsh.oa.purchase.biz.AddPurchasechecktypeBiz;
import com.belvirix.zzsh.oa.purchase.biz.EditPurchaseCheckTypeBiz;
import com.belvirix.zzsh.widget.ClearEditText;

import java.util.ArrayList;

public class OAPurchaseAddCheckTypeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mCommentEt;
    private ArrayList<OANewCrmSelectTypeBean> mData;
    private AddPurchasechecktypeBiz mAddPurchasechecktypeBiz;
    /**
     * Blocks a second request while one is pending: it is set just before each request and cleared
     * only inside the success and failure callbacks.
     */
    private boolean isrequest=false;

    private EditPurchaseCheckTypeBiz mEditPurchaseCheckTypeBiz;

    private boolean isedit;
    private String mEditName;
    private String mEditID;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_warehouse_add_goods_check_type);
    }
    @Override
    protected void findView() {
        mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }


    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        // Defaults to false, so launching without the extra opens the screen in add mode.
        isedit=getIntent().getBooleanExtra("extra:is_edit",false);
        mEditID=getIntent().getStringExtra("extra:id");
        mEditName=getIntent().getStringExtra("extra:name");

        if(isedit){
            ((TextView)findViewById(R.id.title_tv)).setText("编辑类别");
        }else{
            ((TextView)findViewById(R.id.title_tv)).setText("添加类别");
        }

        // TextUtils.isEmpty covers both a missing extra (null) and an empty name. mCommentEt must
        // already be set by findView at this point.
        if(!TextUtils.isEmpty(mEditName)){
            mCommentEt.setText(mEditName);
        }

        mAddPurchasechecktypeBiz =new AddPurchasechecktypeBiz(new AddPurchasechecktypeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                isrequest =false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, "增加成功~");
                // Gives the launching activity RESULT_OK in onActivityResult before this screen
                // closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int code) {
                isrequest =false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, error);
            }
        });

        mEditPurchaseCheckTypeBiz=new EditPurchaseCheckTypeBiz(new EditPurchaseCheckTypeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                isrequest =false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, "编辑成功~");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int code) {
                isrequest =false;
                ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, error);
            }
        });



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // The trimmed text is used only for validation; both requests below send the raw
                // field text, including any surrounding spaces.
                String comment = mCommentEt.getText().toString().trim();
                // The login check runs first, so a logged-out user goes to LoginActivity even when
                // the field is empty, and nothing is submitted.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                } else if (comment.equals("")) {
                    ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, "请填写类型！");
                } else if (containsEmoji(comment)) {
                    ToastUtil.show(OAPurchaseAddCheckTypeActivity.this, "内容不能包含表情");
                } else {


                    if(isedit){
                        if (!isrequest) {
                            isrequest=true;
                            mEditPurchaseCheckTypeBiz.request(mCommentEt.getText().toString(),mEditID);
                        }
                    }else{
                        if (!isrequest) {
                            isrequest=true;
                            mAddPurchasechecktypeBiz.request(mCommentEt.getText().toString());
                        }
                    }






                }
                break;
        }
    }

    /**
     * 检测是否含有表情字符的方法
     */
    private boolean containsEmoji(String content) {
        // Returns true at the first char outside the allowed set; an empty string returns false.
        // Java stores any code point above U+FFFF as two surrogate chars in 0xD800–0xDFFF, so
        // every such character is flagged, as are control characters below 0x20 other than tab,
        // line feed and carriage return.
        int len = content.length();
        for (int i = 0; i < len; i++) {
            if (!isEmojiCharacter(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    // Returns true for characters that are allowed, i.e. not part of an emoji
    private boolean isEmojiCharacter(char codePoint) {
        // Because a char holds at most 0xFFFF, only the first three ranges can match here. For
        // example, 'A' (0x41) passes the second range, while 0xD83D falls in the gap between
        // 0xD7FF and 0xE000 and is rejected, as are 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
