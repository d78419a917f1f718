/*
 * Collects a text comment and a star rating for one order and submits them through CommentBiz. The
 * order id comes from the launching intent. On submit the text is checked and the rating is turned
 * into a whole score sent as a string. The success callback closes the screen with RESULT_OK,
 * while a failure only shows the server message.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.CommentBiz;

/**
 * 订单评价: words and a one-to-five flower score for the order in extra:order_id
 * (index.php?act=comment&op=comment_add); RESULT_OK after the comment is saved.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private EditText mCommentEt;
    private RatingBar mScoreRb;
    private String mOrderId;
    private CommentBiz mCommentBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.comment_title_tv)).setText("评价");
        TextView sendTv = (TextView) findViewById(R.id.comment_right_tv);
        sendTv.setText("提交");
        sendTv.setOnClickListener(this);
        findViewById(R.id.comment_back_tv).setOnClickListener(this);
        mCommentEt = (EditText) findViewById(R.id.comment_content_et);
        mScoreRb = (RatingBar) findViewById(R.id.comment_score_rb);
    }

    @Override
    protected void initialize() {
        // This is null if the caller left the extra out; it is passed to the request unchanged.
        mOrderId = getIntent().getStringExtra("extra:order_id");
        mCommentBiz = new CommentBiz(new CommentBiz.OnCommentListener() {
            @Override
            public void onCommentSuccess(String response) {
                dismissProgressDialog();
                ToastUtil.show(CommentActivity.this, "评价成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCommentFail(String result, int code) {
                dismissProgressDialog();
                ToastUtil.show(CommentActivity.this, result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_tv:
                finish();
                break;
            case R.id.comment_right_tv:
                String comment = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(this, "请输入评价内容");
                    return;
                }
                // Rounds the rating to the nearest whole number and raises 0 to 1: 3.5 becomes 4,
                // 2.4 becomes 2, and an untouched bar at 0 is sent as 1.
                int score = Math.max(1, Math.round(mScoreRb.getRating()));
                // The dialog stays up until one of the two CommentBiz callbacks dismisses it.
                showLoadingProgressDialog();
                mCommentBiz.request(mOrderId, comment, String.valueOf(score));
                break;
            default:
                break;
        }
    }
}
