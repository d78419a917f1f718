/*
 * Adds a named goods category to a warehouse, or renames one when extra:is_edit is true.
 * initialize reads the warehouse id, edit flag, category id and old name, and sets the title and
 * input from them. Tapping the confirm view sends one add or edit request. Both callbacks route to
 * done or fail, and those two methods clear the in-flight flag. done returns RESULT_OK and closes
 * the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.WareHouseAddGoodsTypeBiz;
import com.belvirix.zzsh.oa.biz.WareHouseEditGoodsTypeBiz;
import com.belvirix.zzsh.widget.ClearEditText;

/**
 * 添加物品分类到 extra:warehouse_id 的仓库；extra:is_edit 为 true 时改名 extra:id 的分类(原名 extra:name)。
 * 成功后返回 RESULT_OK
 */
public class OAWareHouseAddGoodsCheckTypeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mCommentEt;
    private String mDepotId;
    /**
     * Chooses the edit request, which needs mEditID, over the add request.
     */
    private boolean isedit;
    /**
     * Id of the category being renamed; only used when isedit is true.
     */
    private String mEditID;
    /*** 请求中不再重复提交 */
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
        mDepotId = getIntent().getStringExtra("extra:warehouse_id");
        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mEditID = getIntent().getStringExtra("extra:id");
        String name = getIntent().getStringExtra("extra:name");
        ((TextView) findViewById(R.id.title_tv)).setText(isedit ? "编辑分类" : "添加分类");
        ((TextView) findViewById(R.id.sure_tv)).setText("确定");
        mCommentEt.setHint("请输入分类名称");
        // Pre-fills the old name when editing; an empty or absent name leaves the hint visible.
        if (!TextUtils.isEmpty(name)) {
            mCommentEt.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps on anything but the confirm view, and any tap while a request is still
        // running.
        if (v.getId() != R.id.sure_tv || isrequest) return;
        String name = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写分类名称！");
            return;
        }
        // Set before either request so that a second tap during the call is ignored.
        isrequest = true;
        if (isedit) {
            new WareHouseEditGoodsTypeBiz(new WareHouseEditGoodsTypeBiz.OnListener() {
                @Override
                public void onSuccess(String result) {
                    done("编辑成功~");
                }

                @Override
                public void onFail(String message, int code) {
                    fail(message);
                }
            }).request(mDepotId, mEditID, name);
        } else {
            new WareHouseAddGoodsTypeBiz(new WareHouseAddGoodsTypeBiz.OnListener() {
                @Override
                public void onSuccess(String result) {
                    done("增加成功~");
                }

                @Override
                public void onFail(String message, int code) {
                    fail(message);
                }
            }).request(mDepotId, name);
        }
    }

    /**
     * Clears the flag, shows the tip and closes with RESULT_OK, so the caller can reload its
     * categories.
     */
    private void done(String tip) {
        isrequest = false;
        ToastUtil.show(this, tip);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Clears the flag so the user can retry, and falls back to a generic message when the server
     * gives none.
     */
    private void fail(String message) {
        isrequest = false;
        ToastUtil.show(this, TextUtils.isEmpty(message) ? "保存失败" : message);
    }
}
