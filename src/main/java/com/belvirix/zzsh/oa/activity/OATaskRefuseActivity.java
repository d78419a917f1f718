/*
 * Collects a reason for marking a task as failed and submits it as a status change. findView
 * builds the title bar and binds the submit button, and initialize reads the task id and creates
 * the status biz with its success and failure listener. submit checks the typed text, posts an
 * event and sends status "6" with the text. On success the screen posts UP_TASK_DETAIL and closes.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OATaskStatusBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

/**
 * 任务失败-填写失败原因
 */
public class OATaskRefuseActivity extends BaseActivity implements View.OnClickListener
{
	private TitleBuilder mTitleBuilder;
	private TextView reason_tips_tv;
	private EditText input_extension_et;
	private TextView submitTaskTv;
	private String mTaskId;
	private OATaskStatusBiz mTaskStatusBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag)
	{
		// Only the layout is set here; the views are looked up in findView.
		setContentView(R.layout.oa_task_refuse);
	}

	@Override
	protected void findView()
	{
		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		}).setTitleText("\u5ba1\u6838\u5931\u8d25").build();


		reason_tips_tv = (TextView) findViewById(R.id.reason_tips_tv);
		input_extension_et = (EditText) findViewById(R.id.input_extension_et);

		submitTaskTv = (TextView) findViewById(R.id.submitTaskTv);
		// This activity is the click handler, and onClick routes by view id.
		setViewsOnClick(this , submitTaskTv);
	}

	@Override
	protected void initialize()
	{
		// The task id arrives as a string extra and is null if the caller did not put one.
		mTaskId=getIntent().getStringExtra("extra:id"); //任务ID
		mTaskStatusBiz = new OATaskStatusBiz(new OATaskStatusBiz.OnModifyListener()
		{
			@Override
			public void onModifySuccess()
			{
				ToastUtil.show(OATaskRefuseActivity.this, "\u63d0\u4ea4\u6210\u529f");
				// Subscribers to UP_TASK_DETAIL can reload the task details before this screen
				// closes.
				EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
				OATaskRefuseActivity.this.finish();
			}

			// On failure the message is shown, and the screen stays open with the typed reason still in place.
			@Override
			public void onModifyFailure(String message, int flag)
			{
				ToastUtil.show(OATaskRefuseActivity.this, message);
			}
		});
	}

	private void submit()
	{
		String content = input_extension_et.getText().toString().trim();//结语
		// The text is trimmed before the check, so input of only spaces is rejected and nothing is
		// sent.
		if (StringUtils.isEmpty(content))
		{
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u7ed3\u8bed", Toast.LENGTH_SHORT).show();

			return;
		}

		// This event is posted before the request, so it fires even if the request later fails.
		EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
		// Status code "6" is sent with the reason as the content, and the last argument is null.
		mTaskStatusBiz.requestnew(mTaskId, "6", content,null);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.submitTaskTv:
			submit();

			break;
		default:
			break;
		}
	}
}
