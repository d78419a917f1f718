/*
 * Adds an entry to one of three customer option lists (source, intention or category), or renames
 * an existing entry. Intent extras choose the list (fromtype) and the mode (isedit), and for edits
 * they also give the entry id and current name. initialize builds one add helper and one edit
 * helper for each list. On confirm, the typed name is checked and sent through the helper that
 * matches the mode and list, and isrequest blocks further sends until a response comes back. A
 * success sets RESULT_OK and closes the screen; a failure shows the error message and allows
 * another try.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.belvirix.zzsh.oa.newcrm.biz.AddNewCRMCustomerCategoryBiz;
import com.belvirix.zzsh.oa.newcrm.biz.AddNewCRMCustomerIntentionBiz;
import com.belvirix.zzsh.oa.newcrm.biz.AddNewCRMCustomerSourceBiz;
import com.belvirix.zzsh.oa.newcrm.biz.EditNewCRMCustomerCategoryBiz;
import com.belvirix.zzsh.oa.newcrm.biz.EditNewCRMCustomerIntentionBiz;
import com.belvirix.zzsh.oa.newcrm.biz.EditNewCRMCustomerSourceBiz;
import com.belvirix.zzsh.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 新的CRM-添加修改类别
 */
public class OANewCRMAddCheckTypeActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mCommentEt;
    /**
     * Filled from the extra:list parcelable list when that extra is present and not empty,
     * otherwise left empty.
     */
    private ArrayList<OANewCrmSelectTypeBean> mData;

    private boolean isedit;//true为编辑，false为添加
    private String mEditID;
    private String mEditName;

    private int fromtype = 0;//来自哪 0-客户来源 1-客户意向 2-客户类别

    private AddNewCRMCustomerSourceBiz mAddSourceBiz;
    private EditNewCRMCustomerSourceBiz mEditSourceBiz;

    /**
     * Set when a request is sent and cleared in every success and failure callback, so extra taps
     * on confirm while a request is pending send nothing.
     */
    private boolean isrequest = false;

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
        // fromtype defaults to 0 (source) and isedit defaults to false (add) when the extras are
        // absent.
        fromtype = getIntent().getIntExtra("extra:from_where", 0);
        mData = new ArrayList<>();

        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mEditID = getIntent().getStringExtra("extra:id");
        mEditName = getIntent().getStringExtra("extra:name");

        // Only the title differs between the two modes; the same layout and confirm button serve
        // both.
        if (isedit) {
            ((TextView) findViewById(R.id.title_tv)).setText("编辑类别");
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText("添加类别");
        }

        // A name passed in fills the field, so an edit starts from the entry's current value.
        if (!TextUtils.isEmpty(mEditName)) {
            mCommentEt.setText(mEditName);
        }

        ArrayList<OANewCrmSelectTypeBean> tmp = getIntent().getParcelableArrayListExtra("extra:list");

        if (!CollectionUtil.isEmpty(tmp)) {
            mData.addAll(tmp);
        }

        // All six listeners below share one pattern. Each clears isrequest first; success shows a
        // toast, returns RESULT_OK so the caller knows its list changed, and closes the screen,
        // while failure shows the server message and keeps the screen open.
        mAddSourceBiz = new AddNewCRMCustomerSourceBiz(new AddNewCRMCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(String tmp) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "增加成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, errmsg);
            }

        });
        mAddIntentionBiz = new AddNewCRMCustomerIntentionBiz(new AddNewCRMCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(String tmp) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "增加成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, errmsg);
            }

        });
        mAddCategoryBiz = new AddNewCRMCustomerCategoryBiz(new AddNewCRMCustomerCategoryBiz.OnListener() {
            @Override
            public void onSuccess(String tmp) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "增加成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, errmsg);
            }

        });

        mEditSourceBiz = new EditNewCRMCustomerSourceBiz(new EditNewCRMCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(String tmp) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "编辑成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, errmsg);
            }

        });
        mEditIntentionBiz = new EditNewCRMCustomerIntentionBiz(new EditNewCRMCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(String tmp) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "编辑成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, errmsg);
            }

        });
        mEditCategoryBiz = new EditNewCRMCustomerCategoryBiz(new EditNewCRMCustomerCategoryBiz.OnListener() {
            @Override
            public void onSuccess(String tmp) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "编辑成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                isrequest = false;
                ToastUtil.show(OANewCRMAddCheckTypeActivity.this, errmsg);
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // The name is trimmed for the checks below, so a name made only of spaces counts
                // as empty.
                String text = mCommentEt.getText().toString().trim();

                // Login is checked before the name, so a logged-out user is sent to the login
                // screen even when the field is empty.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }

                if ("".equals(text)) {
                    ToastUtil.show(this, "请填写类型！");
                    return;
                }

                // containsEmoji flags any char outside the accepted ranges, not only emoji.
                if (containsEmoji(text)) {
                    ToastUtil.show(this, "内容不能包含表情");
                    return;
                }
                if (isedit) {

                    // Within each mode, fromtype picks the list: 0 is source, 1 is intention and 2
                    // is category, as noted on the field. Edits also send mEditID.
                    if (!isrequest) {
                        isrequest = true;
                        if (fromtype == 0) {
                            mEditSourceBiz.request(mCommentEt.getText().toString(), mEditID);
                        } else if (fromtype == 1) {
                            mEditIntentionBiz.request(mCommentEt.getText().toString(), mEditID);
                        } else if (fromtype == 2) {
                            mEditCategoryBiz.request(mCommentEt.getText().toString(), mEditID);
                        }
                    }
                } else {
                    if (!isrequest) {
                        isrequest = true;
                        if (fromtype == 0) {
                            mAddSourceBiz.request(mCommentEt.getText().toString());
                        } else if (fromtype == 1) {
                            mAddIntentionBiz.request(mCommentEt.getText().toString());
                        } else if (fromtype == 2) {
                            mAddCategoryBiz.request(mCommentEt.getText().toString());
                        }
                    }
                }

                break;
        }
    }

    /**
     * Checks each UTF-16 char in turn and returns true at the first one isEmojiCharacter does not
     * accept. An empty string returns false.
     */
    private boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the null char, tab, line feed, carriage return and the ranges 0x20–0xD7FF and
     * 0xE000–0xFFFD. A Java char is 16 bits, so characters above 0xFFFF arrive as surrogate halves
     * in 0xD800–0xDFFF, which none of these ranges cover; any such character, most emoji among
     * them, is rejected. Other control chars such as 0x1B, and the values 0xFFFE and 0xFFFF, are
     * rejected too.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * Helpers for the intention and category lists, built in initialize together with the source
     * helpers.
     */
    private AddNewCRMCustomerIntentionBiz mAddIntentionBiz;
    private AddNewCRMCustomerCategoryBiz mAddCategoryBiz;

    private EditNewCRMCustomerIntentionBiz mEditIntentionBiz;
    private EditNewCRMCustomerCategoryBiz mEditCategoryBiz;
}
