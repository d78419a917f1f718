/*
 * Looks up another user by mobile number and, when found, opens their personal page. The number
 * must be non-empty, a valid mobile number and not the user's own before SearchMemberBiz is
 * called. bAddFriendBtn blocks a second request until the first one answers, and isJump lets one
 * result open only one page until the screen resumes.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.SearchMemberBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.ClearEditText;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 添加新的朋友
 */
public class CommunicationAddFriendActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText mEditText;
	/** 是否点击按钮 */
	private boolean bAddFriendBtn = true;
	
	/**
	 * Its listener reads the result code: "0" gives a not-found toast, "1" opens the page and "2"
	 * says the person is already a friend.
	 */
	private SearchMemberBiz mSearchBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.communication_add_friend_activity);
	}
	
	@Override
	protected void findView() {
		findViewById(R.id.add_tv).setOnClickListener(this);

		mEditText = (ClearEditText) findViewById(R.id.num_cet);
	}

	@Override
	protected void initialize() {
		TitleBuilder titlebuilder = new TitleBuilder(this);
		titlebuilder.setTitleText("添加新朋友").setLeftImage(R.drawable.nearby_back_ic)
				.setLeftOnClickListener(this).build();

		mSearchBiz=new SearchMemberBiz(new SearchMemberBiz.OnSearchListener() {
			
			@Override
			public void onSearchSuccess(UserInfo userInfo) {
				// Any reply, success or failure, re-enables the add button.
				bAddFriendBtn=true;
				if (userInfo != null) {
					if(userInfo.code.equals("0")){
						ToastUtil.show(CommunicationAddFriendActivity.this, "未找到联系人");
					}else if(userInfo.code.equals("1")){
						//跳转界面
						if(isJump){
							// Cleared before starting the page, so a second "1" result before
							// onResume does not open another one.
							isJump=false;
							Intent intent=new Intent(mContext,PersonalMainPageAcivity.class);
							intent.putExtra(IntentConfig.MEMBER_ID, userInfo.member_id);
							mContext.startActivity(intent);
						}
						
					}else if(userInfo.code.equals("2")){
						ToastUtil.show(CommunicationAddFriendActivity.this, "此人已在你的好友列表中");
					}
				}
			}
			
			@Override
			public void onSearchFail(String errorMsg, int status) {
				bAddFriendBtn=true;
				ToastUtil.show(CommunicationAddFriendActivity.this, errorMsg);
				
			}
		});
		
	}

	
	/**
	 * Reset to true in onResume, so each return to this screen allows one more jump.
	 */
	private boolean isJump=true;
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		isJump=true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.add_tv:
			// Leading and trailing spaces are trimmed, so input of only spaces counts as empty.
			String content = mEditText.getText().toString().trim();
			if (content.equals("")) {
				ToastUtil.show(CommunicationAddFriendActivity.this, "请输入需要添加的手机号码");
				return;
			}
			boolean mobile = CommonUtil.isMobile(content);
			if(!mobile){
				ToastUtil.show(this,getString(R.string.phone_wrong_warn));
				return;
			}
			//自己不能添加自己
			if(content.equals(DaoSharedPreferences.getInstance().getUserInfo().mobile)){
				ToastUtil.show(this, "不能添加自己到“通讯录”");
				return;
			}
			// Taps while a search is in flight are ignored; the listener sets the flag back when
			// the reply comes.
			if(bAddFriendBtn){
				bAddFriendBtn=false;
				//联网请求查找数据
				mSearchBiz.request(content);
			}
				
			
			break;
		case R.id.left_iv:
			finish();
			break;
		default:
			break;
		}

	}

}
