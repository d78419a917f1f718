/*
 * Shows a full-screen comment or reply input box with an emoji pager, then sends the typed text to
 * one of many request helpers picked by an integer module type from the launching Intent. findView
 * reads the Intent extras and wires the views. initialize, which depends on the views and fields
 * findView sets, builds the emoji pages and one callback-bearing helper per module. onClick
 * dispatches on fromtype when send is tapped, and a nonzero comment ID switches most modules into
 * reply mode. The isrequest flag is set before a request and cleared by every helper callback, so
 * repeated taps are ignored while a request is outstanding.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusMessage;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.AddMomentReplyBiz;
import com.belvirix.zzsh.biz.SendCameraReplyBiz;
import com.belvirix.zzsh.biz.SendDiscoverReplyBiz;
import com.belvirix.zzsh.oa.adapter.ExpressionAdapter;
import com.belvirix.zzsh.oa.adapter.ExpressionPagerAdapter;
import com.belvirix.zzsh.oa.biz.ApproveSendTrackBiz;
import com.belvirix.zzsh.oa.biz.CommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.CrmAddOrReplyBusinessBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentReplyBiz;
import com.belvirix.zzsh.oa.biz.OAArchiveCommentBiz;
import com.belvirix.zzsh.oa.biz.OAEventCommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.OAFinanceReportCommentReplyBiz;
import com.belvirix.zzsh.oa.biz.OALogDetailReplyCommentBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingCommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.OAReportCommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.OAReprotReplyReleaseBiz;
import com.belvirix.zzsh.oa.biz.TaskCommentReplyReleaseBiz;
import com.belvirix.zzsh.oa.hr.biz.SendResumeTrackBiz;
import com.belvirix.zzsh.oa.purchase.biz.SendPurchaseReplyBiz;
import com.belvirix.zzsh.oa.util.SmileUtils;
import com.belvirix.zzsh.oa.widget.ExpandGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论页面
 */
public class CommentInputActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys that callers use to launch this screen. EXTRA_LOG_ID carries the ID of the
	 * item being commented on, whichever module fromtype selects.
	 */
	public static final String EXTRA_LOG_ID = "log_id";
	public static final String EXTRA_COMMENT_ID = "comment_id";
	public static final String EXTRA_COMMENT_NAME = "comment_name";
	public static final String EXTRA_TYPE_APPROVE_ID = "approve_id";
	public static final String EXTRA_TYPE_LEA = "lea";
	public static final String EXTRA_TYPE_COMPANYID = "companyId";
	public static final String EXTRA_TYPE_ISREC = "isrec";
	/**
	 * Module selector, read into fromtype; onClick handles the values 1 through 16, and anything
	 * else sends nothing.
	 */
	public static final String EXTRA_TYPE = "type";//所属模块
	public static final String EXTRA_DEVICE = "mDeviceInfo";
	public static final String EXTRA_COMMENT_MEMBER_ID = "comment_member_id";
	/**
	 * Character limit for the input; a missing extra gives -1, and any value of zero or less turns
	 * the limit off, because the watcher only acts when maxnum > 0.
	 */
	public static final String EXTRA_MAX_NUM = "comment_max_num";//最大字数

	private EditText commentContent;
	private ImageView emileBtn;

	private LinearLayout emojiIconContainer;
	private ViewPager expressionViewpager;
	private TextView sendCommentBtn;
	private SendCameraReplyBiz mSendCameraReplyBiz;
	private AddMomentReplyBiz mAddMomentReplyBiz;
	private ApproveSendTrackBiz mSendBiz;

	/**
	 * Read only by the approval follow-up success path, where it chooses between opening the track
	 * list and just returning RESULT_OK.
	 */
	private boolean approve_lea = false;

	//用来存储图标引用地址的链表
	private List<String> reslist;
	private OALogDetailReplyCommentBiz mLogcommentReleaseBiz;
	private OAMeetingCommentReleaseBiz mMeetingCommentReleaseBiz;
	private OAEventCommentReleaseBiz mEventCommentReleaseBiz;
	private OAAnnouncementCommentReplyBiz mAnnouncementCommentReplyBiz;

	private InputMethodManager manager;
	/**
	 * Tracks whether the emoji panel is shown; only the emoji button toggles it.
	 */
	private boolean isShowEmileLay = false;

	//表情总个数
	private int smileNum = 142;
	//每页表情个数
	private int pageSmileNum = 20;

	//传过来的评论ID、logID
	private int commentId;//评论ID
	/**
	 * Sent instead of logId as the target of a type 9 direct comment.
	 */
	private String device;//拍照
	/**
	 * Reply target member in approval follow-up replies, and the third argument of archive
	 * comments.
	 */
	private String memberid;
	/**
	 * Defaults to 0 when the extra is absent, and is sent as a decimal string in most requests.
	 */
	private int logId;//评论日志ID
	private String commentName;

	/**
	 * Set just before a helper request and reset in that helper's success and failure callbacks;
	 * it blocks a second send while one is pending.
	 */
	private boolean isrequest = false;
	private SendDiscoverReplyBiz mSendDiscoverReplyBiz;
	private int maxnum = -1;//评论最大字数

	/**
	 * 0:非法
	 * 1:审批跟进
	 */
	private int fromtype;
	/**
	 * Forwarded unchanged to the approval track list screen; it stays 0 unless the extra is
	 * present.
	 */
	private int is_recycle_bin = 0;

	private TaskCommentReplyReleaseBiz mTaskCommentReplyReleaseBiz;
	private OAReprotReplyReleaseBiz mOAReprotReplyReleaseBiz;
	private OAFinanceReportCommentReplyBiz mFinanceCommentReplyBiz;

	private CommentReleaseBiz mCommentReleaseBiz;
	private SendResumeTrackBiz mHRSendBiz;
	private CrmAddOrReplyBusinessBiz mCrmAddOrReplyBusinessBiz;

	private SendPurchaseReplyBiz mSendPurchaseReplyBiz;

	private OAReportCommentReleaseBiz mOaReportCommentReleaseBiz;
	private OAArchiveCommentBiz oaArchiveCommentBiz;
	/**
	 * Empty unless the Intent carries EXTRA_TYPE_COMPANYID; it is forwarded only to the approval
	 * track list.
	 */
	private String companyId = "";
	private String approve_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		// The window is stretched to match the parent in both directions after the content view is
		// set.
		setContentView(R.layout.activity_comment_input);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void findView() {
		// The int extras default to 0, so an Intent without a comment ID is treated as a new
		// comment rather than a reply.
		logId = getIntent().getIntExtra(EXTRA_LOG_ID, 0);
		commentId = getIntent().getIntExtra(EXTRA_COMMENT_ID, 0);
		commentName = getIntent().getStringExtra(EXTRA_COMMENT_NAME);
		device = getIntent().getStringExtra(EXTRA_DEVICE);
		fromtype = getIntent().getIntExtra(EXTRA_TYPE, 0);
		// The hasExtra guards keep the field initialisers (false, empty strings, 0) when the
		// caller omits these extras.
		if (getIntent().hasExtra(EXTRA_TYPE_LEA)) {
			approve_lea = getIntent().getBooleanExtra(EXTRA_TYPE_LEA, false);
		}

		if (getIntent().hasExtra(EXTRA_TYPE_APPROVE_ID)) {
			approve_id = getIntent().getStringExtra(EXTRA_TYPE_APPROVE_ID);
		}
		if (getIntent().hasExtra(EXTRA_TYPE_COMPANYID)) {
			companyId = getIntent().getStringExtra(EXTRA_TYPE_COMPANYID);
		}
		if (getIntent().hasExtra(EXTRA_TYPE_ISREC)) {
			is_recycle_bin = getIntent().getIntExtra(EXTRA_TYPE_ISREC, 0);
		}
		memberid = getIntent().getStringExtra(EXTRA_COMMENT_MEMBER_ID);
		maxnum = getIntent().getIntExtra(EXTRA_MAX_NUM, -1);

		manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		commentContent = (EditText) findViewById(R.id.commentContent);
		emileBtn = (ImageView) findViewById(R.id.emileBtn);
		emileBtn.setOnClickListener(this);
		sendCommentBtn = (TextView) findViewById(R.id.sendCommentBtn);
		sendCommentBtn.setOnClickListener(this);

		expressionViewpager = (ViewPager) findViewById(R.id.vPager);

		emojiIconContainer = (LinearLayout) findViewById(R.id.ll_face_container);

		// Tapping the blank area closes the screen with no result, as onClick shows.
		findViewById(R.id.blankLay).setOnClickListener(this);
		commentContent.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Truncation trace: with maxnum 10, pasting 3 extra characters gives length 13
				// with the cursor at 13. The text is cut to the first 10 characters and the cursor
				// is clamped to 10. The setText call re-enters this watcher, but the new length
				// equals maxnum, so it does not truncate again.
				if (maxnum > 0) {
					Editable editable = commentContent.getText();

					int len = editable.length();

					if (len > maxnum) {
						int selEndIndex = Selection.getSelectionEnd(editable);
						String str = editable.toString();
						//截取新字符串
						CharSequence newStr = editable.subSequence(0, maxnum);
						commentContent.setText(newStr);
						// The text is read again because setText replaces the buffer, and the old
						// Editable no longer belongs to the field.
						editable = commentContent.getText();

						//新字符串的长度
						int newLen = editable.length();
						//旧光标位置超过字符串长度
						if (selEndIndex > newLen) {
							selEndIndex = editable.length();
						}
						//设置新光标所在的位置
						Selection.setSelection(editable, selEndIndex);
					}
				}
			}
		});


		// Runs last, after every view is found, so focus and the keyboard request land on the
		// wired input.
		showSoftInputFromWindow(commentContent);
	}

	/**
	 * 得到表情图标
	 */
	public List<String> getExpressionRes(int getSum) {
		// Builds the names "ee_1" up to "ee_" plus getSum, in order, so index k holds the name for
		// k+1. A getSum of zero or less returns an empty list. Each name is later looked up as a
		// field of SmileUtils.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			int resID = x;
			String filename = "ee_" + resID;
			reslist.add(filename);
		}
		return reslist;
	}

	@Override
	protected void initialize() {
		// A direct comment gets a module hint; type 16 hides the emoji button because its text is
		// returned as a link, not posted. A reply hint names the person being answered.
		if (commentId == 0) { //说明是直接输入，而不是回复时输入
			if (fromtype == 16) {
				commentContent.setHint(R.string.oa_link_comment_hint);
				emileBtn.setVisibility(View.INVISIBLE);
			} else {
				commentContent.setHint(R.string.oa_log_comment_hint);
				emileBtn.setVisibility(View.VISIBLE);
			}
		} else { //说明是回复时输入
			commentContent.setHint("回复" + commentName + "...");
		}

		mLogcommentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				OALogDetailItemActivity.isRefresh = true;
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				isrequest = false;
			}
		});

		// reslist must be filled before the pages are built, because getGridChildView slices it.
		reslist = getExpressionRes(smileNum);

		List<View> lv = new ArrayList<View>();
		// With 142 icons and 20 per page, 142 / 20 + 1 gives 8 pages: pages 0 to 6 hold 20 icons
		// each and page 7 holds the last 2. Integer division drops the remainder, and the + 1 adds
		// the partial page.
		for (int i = 0; i < smileNum / pageSmileNum + 1; i++) {
			lv.add(getGridChildView(i));
		}

		ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter(lv);
		expressionViewpager.setAdapter(pagerAdapter);
		// This is the log helper that send uses. Its success marks the log detail screen for
		// refresh through a static flag instead of a result code, and its failure shows the server
		// message.
		mLogcommentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				OALogDetailItemActivity.isRefresh = true;
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				ToastUtil.show(CommentInputActivity.this, msg);
				isrequest = false;
			}
		});

		// This and each helper below follow the same pattern: clear isrequest, return RESULT_OK
		// and close on success, and on failure show the message while staying open so the text can
		// be sent again.
		mMeetingCommentReleaseBiz = new OAMeetingCommentReleaseBiz(new OAMeetingCommentReleaseBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);


			}
		});
		mEventCommentReleaseBiz = new OAEventCommentReleaseBiz(new OAEventCommentReleaseBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});
		mAnnouncementCommentReplyBiz = new OAAnnouncementCommentReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});
		// Approval follow-up: on success with approve_lea set, it opens the track list with the
		// approval ID, recycle-bin flag and company ID, and posts a refresh message on the default
		// EventBus. It finishes without setting a result in that case.
		mSendBiz = new ApproveSendTrackBiz(new ApproveSendTrackBiz.Callback() {
			@Override
			public void onSuccess() {
				isrequest = false;
				if (approve_lea) {
					Intent intent = new Intent(CommentInputActivity.this, ApproveDetailTrackListActivity.class);
					intent.putExtra("approve_id", approve_id);
					intent.putExtra("extra:is_recycle_bin", is_recycle_bin);
					intent.putExtra(EXTRA_TYPE_COMPANYID, companyId);
					startActivity(intent);
					EventBus.getDefault().post(new EventBusMessage("detailsnew","刷新数据"));
				} else {
					setResult(RESULT_OK);
				}

				finish();
			}

			@Override
			public void onFailure(String msg, int code) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});
		mOAReprotReplyReleaseBiz = new OAReprotReplyReleaseBiz(new OAReprotReplyReleaseBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				ToastUtil.show(CommentInputActivity.this, msg);
				isrequest = false;
			}
		});

		mOaReportCommentReleaseBiz = new OAReportCommentReleaseBiz(new OAReportCommentReleaseBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				ToastUtil.show(CommentInputActivity.this, msg);
				isrequest = false;
			}
		});

		mTaskCommentReplyReleaseBiz = new TaskCommentReplyReleaseBiz(new TaskCommentReplyReleaseBiz.OnCallbackListener() {
			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});

		// Used for direct task comments (type 3); task replies go through
		// mTaskCommentReplyReleaseBiz.
		mCommentReleaseBiz = new CommentReleaseBiz(new CommentReleaseBiz.OnCallbackListener() {
			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String desc, int code) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, desc);
			}
		});

		// Camera comments: direct comments target the device string, and replies target logId.
		mSendCameraReplyBiz = new SendCameraReplyBiz(new SendCameraReplyBiz.OnReplyListener() {
			@Override
			public void onReplySuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onReplyFail(String desc, int code) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, desc);
			}
		});

		mAddMomentReplyBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddMomentCallBackListener() {

			@Override
			public void onAddSuccess(String msg) {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onAddFail(String msg, int statusCode) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});

		// Used for type 10 whether or not commentId is set; the request always carries the comment
		// ID string.
		mCrmAddOrReplyBusinessBiz = new CrmAddOrReplyBusinessBiz(new CrmAddOrReplyBusinessBiz.OnListener() {
			@Override
			public void onSuccess(String data) {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String msg, int status) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});

		mFinanceCommentReplyBiz = new OAFinanceReportCommentReplyBiz(new OAFinanceReportCommentReplyBiz.OnCallbackListener() {

			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int statusCode) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});

		mHRSendBiz = new SendResumeTrackBiz(new SendResumeTrackBiz.Callback() {
			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int code) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});

		mSendDiscoverReplyBiz = new SendDiscoverReplyBiz(new SendDiscoverReplyBiz.Callback() {
			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int code) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});


		mSendPurchaseReplyBiz = new SendPurchaseReplyBiz(new SendPurchaseReplyBiz.Callback() {
			@Override
			public void onSuccess() {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int code) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});

		oaArchiveCommentBiz = new OAArchiveCommentBiz(new OAArchiveCommentBiz.OnCallbackListener() {
			@Override
			public void onSuccess(String data) {
				isrequest = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg, int status) {
				isrequest = false;
				ToastUtil.show(CommentInputActivity.this, msg);
			}
		});
	}

	/**
	 * 生成第i页的表情GridView，末尾附带删除键
	 */
	private View getGridChildView(int i) {
		// Each page inflates its own grid, so the pager holds separate views that share one
		// reslist.
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);

		List<String> list = new ArrayList<String>();
		// Only the final page, where i equals 7 for 142 icons, takes the uneven tail 140 to 142.
		// Every other page takes exactly pageSmileNum names starting at i * 20.
		if (i == (smileNum / pageSmileNum)) {
			list.addAll(reslist.subList(i * pageSmileNum, smileNum));
		} else {
			list.addAll(reslist.subList(i * pageSmileNum, (i * pageSmileNum + pageSmileNum)));
		}

		//添加删除图标
		list.add("delete_expression");

		// The adapter receives the page names plus the trailing delete entry, so a full page shows
		// 21 cells.
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
		gv.setAdapter(expressionAdapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name comes from the adapter, so the position maps straight back to this
				// page's list, delete entry included.
				String filename = (String) expressionAdapter.getItem(position);
				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class clz = Class.forName("com.belvirix.zzsh.oa.util.SmileUtils");
						Field field = clz.getField(filename);
						commentContent.append(SmileUtils.getSmiledText(CommentInputActivity.this, (String) field.get(null)));
					} else
					//删除文字或者表情
					if (!TextUtils.isEmpty(commentContent.getText())) {

						// Delete trace: for text "hi[abc]" with the cursor at 7, the prefix is the
						// whole string and the last '[' is at 2. If
						// SmileUtils.containsKey("[abc]") holds, characters 2 to 7 go as one
						// token; otherwise only the character before the cursor goes.
						int selectionStart = commentContent.getSelectionStart();// 获取光标的位置
						// With the cursor at 0 there is nothing before it, so delete does nothing.
						if (selectionStart > 0) {
							String body = commentContent.getText().toString();
							String tempStr = body.substring(0, selectionStart);
							int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
							if (i != -1) {
								CharSequence cs = tempStr.substring(i, selectionStart);
								if (SmileUtils.containsKey(cs.toString()))
									commentContent.getEditableText().delete(i, selectionStart);
								else {
									commentContent.getEditableText().delete(selectionStart - 1, selectionStart);
								}
							} else {
								// With no '[' before the cursor, one plain character is removed.
								commentContent.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}

				} catch (Exception e) {
				}
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by ID; only the three IDs registered in findView reach here.
		switch (v.getId()) {
			case R.id.blankLay:
				finish();
				break;
			case R.id.emileBtn:
				// Opening the panel hides the keyboard first so the two do not stack. Closing the
				// panel does not bring the keyboard back.
				if (isShowEmileLay) {
					isShowEmileLay = false;
				} else {
					isShowEmileLay = true;
				}
				if (isShowEmileLay) {
					hideKeyboard();
					emojiIconContainer.setVisibility(View.VISIBLE);
				} else {
					emojiIconContainer.setVisibility(View.GONE);
				}

				break;
			case R.id.sendCommentBtn:

				// Empty text is rejected before the in-flight check, so it shows a toast even
				// while a request is pending.
				if (TextUtils.isEmpty(commentContent.getText().toString())) {
					ToastUtil.show(this, "请输入内容");
					return;
				}
				// Ignores taps while a helper request is outstanding; only that helper's callbacks
				// reset the flag.
				if (isrequest) {
					return;
				}
				//请求不同业务接口
				if (fromtype == 0) {

				} else
				//1:审批跟进评论
				if (fromtype == 1) {
					isrequest = true;
					// A direct follow-up sends empty member and comment IDs. A reply sends the
					// passed member ID and the comment ID as strings.
					if (commentId == 0) {  //说明是直接输入，而不是回复时输入
						mSendBiz.request(commentContent
										.getText().toString(), logId + "", "",
								"");
					} else {
						mSendBiz.request(commentContent
										.getText().toString(), logId + "",
								memberid,
								commentId + "");
					}
				} else
				//2:评论报告
				if (fromtype == 2) {
					isrequest = true;
					// Reports use separate helpers: a direct comment targets logId, and a reply
					// sends only the comment ID.
					if (commentId == 0) { //说明是直接输入，而不是回复时输入
						mOaReportCommentReleaseBiz.request(logId + "", commentContent.getText().toString());
					} else {
						mOAReprotReplyReleaseBiz.request(commentId + "", commentContent.getText().toString());
					}
				} else
				//3:评论任务
				if (fromtype == 3) {
					isrequest = true;
					if (commentId == 0) {//说明是直接输入，而不是回复时输入
						// Both task paths pass the same fixed first argument; a reply also sends
						// the task's logId alongside the comment ID.
						mCommentReleaseBiz.request("405", logId + "", commentContent.getText().toString());
					} else {

						mTaskCommentReplyReleaseBiz.request("405", commentId + "", logId + "", commentContent.getText().toString());
					}
				} else
				//4:会议评论
				if (fromtype == 4) {
					isrequest = true;
					if (commentId == 0) {  //说明是直接输入，而不是回复时输入
						// Meetings, moments, events and announcements share a form: a direct
						// comment passes null as the third argument, and a reply passes the
						// comment ID string.
						mMeetingCommentReleaseBiz.request(logId + "", commentContent.getText().toString(), null);

					} else {
						mMeetingCommentReleaseBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
					}
				} else
				//5:日志评论
				if (fromtype == 5) {
					isrequest = true;
					// Logs use two methods of one helper: request for a direct comment on logId,
					// replyRequest for a reply by comment ID.
					if (commentId == 0) {
						mLogcommentReleaseBiz.request(logId + "", commentContent.getText().toString());
					} else {
						mLogcommentReleaseBiz.replyRequest(commentId + "", commentContent.getText().toString());
					}
				} else
				//6:添加微动态评论
				if (fromtype == 6) {
					isrequest = true;
					if (commentId == 0) {  //说明是直接输入，而不是回复时输入
						mAddMomentReplyBiz.request(logId + "", commentContent.getText().toString(), null);

					} else {
						mAddMomentReplyBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
					}
				} else
				//7:事件评论
				if (fromtype == 7) {
					isrequest = true;
					if (commentId == 0) {  //说明是直接输入，而不是回复时输入
						mEventCommentReleaseBiz.request(logId + "", commentContent.getText().toString(), null);

					} else {
						mEventCommentReleaseBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
					}
				} else
				//8:公告评论
				if (fromtype == 8) {
					isrequest = true;
					if (commentId == 0) {  //说明是直接输入，而不是回复时输入
						mAnnouncementCommentReplyBiz.request(logId + "", commentContent.getText().toString(), null);

					} else {
						mAnnouncementCommentReplyBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
					}
				} else
				//9:拍照评论
				if (fromtype == 9) {
					isrequest = true;
					if (commentId == 0) {  //说明是直接输入，而不是回复时输入
						// A direct camera comment targets the device string, not logId.
						mSendCameraReplyBiz.request(device, commentContent.getText().toString(), null);
					} else {
						mSendCameraReplyBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
					}
				} else
				//10:添加商机、回复商机
				if (fromtype == 10) {
					isrequest = true;
					// Types 10, 11, 12 and 14 do not branch on commentId, so a direct comment
					// sends the string "0".
					mCrmAddOrReplyBusinessBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
				} else
				//11:财务报表评论
				if (fromtype == 11) {
					isrequest = true;
					mFinanceCommentReplyBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
				} else if (fromtype == 12) {
					//12:回复简历跟进评论
					isrequest = true;
					mHRSendBiz.request(commentContent.getText().toString(), logId + "", commentId + "");
				} else
				//13:资讯评论
				if (fromtype == 13) {
					isrequest = true;
					// Sends only the text; no ID from the Intent goes into this request.
					mSendDiscoverReplyBiz.request(commentContent.getText().toString());
				} else
				//14:采购单评论
				if (fromtype == 14) {
					isrequest = true;
					mSendPurchaseReplyBiz.request(logId + "", commentContent.getText().toString(), commentId + "");
				} else
				//15:回复归档评论
				if (fromtype == 15) {
					isrequest = true;
					// Archive comments pass memberid as the third argument instead of commentId.
					oaArchiveCommentBiz.requestAdd(logId + "", commentContent.getText().toString(), memberid + "");
				} else
				//16:链接新增
				if (fromtype == 16) {
					if (TextUtils.isEmpty(commentContent.getText().toString())) {
						ToastUtil.show(this, "请输入链接");
						return;
					}

					// Type 16 makes no request and leaves isrequest untouched. It returns the text
					// under the "link" extra with RESULT_OK and closes.
					Intent data = new Intent();
					data.putExtra("link", commentContent.getText().toString());
					setResult(RESULT_OK, data);
					finish();

				}
				break;
			default:
				break;
		}
	}


	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// The keyboard is left alone when the window's soft input mode equals
		// SOFT_INPUT_STATE_HIDDEN. The focus check is needed because getWindowToken is called on
		// the focused view, and HIDE_NOT_ALWAYS is the flag passed.
		if ((getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * @param et 输入框
	 *           强制显示键盘
	 */
	public void showSoftInputFromWindow(EditText et) {
		// Makes the field focusable in touch mode before requesting focus, then sets
		// SOFT_INPUT_STATE_ALWAYS_VISIBLE so the keyboard shows when the window gains focus.
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
