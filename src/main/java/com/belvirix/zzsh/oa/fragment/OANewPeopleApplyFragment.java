/*
 * Lists join applications page by page and lets a user with permission approve or reject each one.
 * A tap records the applicant and the action. Approval first opens a roster entry screen or a
 * department picker, whose result fills join_type and department_id before the reply status
 * request goes out. A successful reply always reloads page zero, and for action 1 it also adds the
 * member, which can then add them to a group and update camera user data. mPeopleBean, mCtrolType,
 * join_type and department_id carry state between these asynchronous steps.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.AddGroupMemberBiz;
import com.belvirix.zzsh.biz.GetCameraUserUpdataBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.biz.GroupNewPeopleBiz;
import com.belvirix.zzsh.group.biz.GroupNewPeopleReplyStatusBiz;
import com.belvirix.zzsh.group.entity.GroupNewPeopleBean;
import com.belvirix.zzsh.mine.activity.MinePackagerActivity;
import com.belvirix.zzsh.oa.activity.OARosterEnterActivity;
import com.belvirix.zzsh.oa.activity.SelectDepartmentActivity;
import com.belvirix.zzsh.oa.adapter.NewPeopleApplyAdapter;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.OAAddMemberBiz;
import com.belvirix.zzsh.oa.widget.RecycleViewDivider;
import com.belvirix.zzsh.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人申请
 */
public class OANewPeopleApplyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	private NewPeopleApplyAdapter mAdapter;
	private NewPeopleApplyAdapter.onClickCallBack mCallBack;
	private GroupNewPeopleBiz mGroupNewPeopleBiz;
	private List<GroupNewPeopleBean> mList;
	/**
	 * Applicant from the last tap; the reply, add-member, group and camera requests read it later,
	 * so a new tap before they finish replaces it.
	 */
	private GroupNewPeopleBean mPeopleBean;
	/**
	 * Page index for the next request. It resets to 0 for a full reload and increments only when a
	 * page returns items.
	 */
	private int mPage = 0;
	private boolean mRefreshType = true;// true整个刷新
	// false加载更多
	private TextView firstEv;
	private View mEmptyView;
	/**
	 * Comes from the "extra:permission" argument; while false, every item action only shows a
	 * toast.
	 */
	private boolean mPermission = false;
	private GroupNewPeopleReplyStatusBiz mReplyStatusiz;
	/**
	 * Action code from the callback's second argument. 2 rejects and any other value takes the
	 * approval path; only 1 also triggers the add-member request once the reply succeeds.
	 */
	private int mCtrolType;
	/**
	 * 1 after a department pick, or the returned "extra:id" (default 0) after roster entry; sent
	 * with the add-member request.
	 */
	private int join_type;
	private OAAddMemberBiz mAddMemberBiz;
	private String department_id;

	/**
	 * Comes from "extra:type_id" (default 0). It is sent with every list request and decides what
	 * approval opens: 1 opens roster entry, any other value opens department selection.
	 */
	private int from_type;

	private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
	/**
	 * When non-empty, a successful add-member also adds the person to this group, and the reload
	 * waits for that group add.
	 */
	private String mGroupid;
	private String mGroupName;
	private String fromtype = "1";


	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		View v = inflater.inflate(R.layout.fragment_oa_new_people_apply, container, false);
		return v;
	}
	@Override
	protected void findView() {


		mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.company_new_people_list_rv);
		// BOTH allows pull-down for a full reload and pull-up for the next page.
		mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
		mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(
				new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, R.color.app_background));
		mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
		mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
		mCallBack = new NewPeopleApplyAdapter.onClickCallBack() {
			@Override
			public void onclick(GroupNewPeopleBean bean, int position) {
				mPeopleBean = bean;
				mCtrolType = position;
				if (mPermission) {
					// Rejection needs no extra input, so the reply goes out at once; approval
					// sends its reply from onActivityResult after the picker returns.
					if (position == 2) {
						mReplyStatusiz.request(mPeopleBean.getCompany_id(), mCtrolType, mPeopleBean.getMember_id()); //拒绝
					}  else {
						if(from_type == 1){
							Intent in = new Intent(getActivity(), OARosterEnterActivity.class);
							in.putExtra("extra:name",mPeopleBean.getName());
							startActivityForResult(in,269);
						}else{
							Bundle bundle = new Bundle();
							bundle.putInt("extra:index", 2);
							startActivityForResult(SelectDepartmentActivity.class, bundle, 259);
						}
					}
				} else {
					ToastUtil.show(getActivity(), "您的权限不足");
				}

			}
		};
		mList = new ArrayList<>();
		mAdapter = new NewPeopleApplyAdapter(getActivity(), R.layout.group_new_people_item, mList);
		mAdapter.setCallback(mCallBack);
		mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
		mPullToRefreshRecyclerView.setOnRefreshListener(this);
		mEmptyView = findViewById(R.id.rlEmpty);
		firstEv = (TextView) findViewById(R.id.first_empty_text);
		firstEv.setText("暂无数据");
	}


	@Override
	protected void initialize() {

		// Without arguments, permission stays false, so every tap only toasts.
		if(getArguments()!=null) {
			mPermission = getArguments().getBoolean("extra:permission", false);
			from_type = getArguments().getInt("extra:type_id",0);
		}
		mGroupNewPeopleBiz = new GroupNewPeopleBiz(new GroupNewPeopleBiz.Callback() {
			@Override
			public void onSuccess(List<GroupNewPeopleBean> groupNewPeopleBeen) {
				// 刷新结束
				mPullToRefreshRecyclerView.onRefreshComplete();
				// Page 0 means a full reload, so old rows are cleared before the new ones are
				// added.
				if (mPage == 0 && mList != null) {
					mAdapter.clear();
				}

				// 请求成功
				if (groupNewPeopleBeen != null && groupNewPeopleBeen.size() > 0) {
					mEmptyView.setVisibility(View.GONE);
					// Advances only on a non-empty page. For example, the first load returns rows
					// at page 0, mPage becomes 1, and the next pull-up requests page 1.
					mPage++;
					mAdapter.setData(groupNewPeopleBeen, mRefreshType);
				} else {
					// An empty page after earlier data marks the end; an empty first page shows
					// the empty view instead.
					if (mPage > 0) {
						ToastUtil.show(getActivity(), "没有更多数据");
					} else {
						mEmptyView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(String message, int code) {
				// 刷新结束
				mPullToRefreshRecyclerView.onRefreshComplete();
				// The empty view is shown on any failure, even if rows from earlier pages are
				// still listed.
				mEmptyView.setVisibility(View.VISIBLE);
				ToastUtil.show(getActivity(), message);
			}
		});
		request();
		mReplyStatusiz = new GroupNewPeopleReplyStatusBiz(new GroupNewPeopleReplyStatusBiz.GroupPeopleReplyListener() {
			@Override
			public void onSuccess() {

				// Only action 1 adds the member, using the join_type and department_id stored by
				// onActivityResult; the reload below runs for every successful reply.
				if( mCtrolType == 1){
					mAddMemberBiz.request(mPeopleBean.getPhone(),mPeopleBean.getName(),department_id,join_type);
				}

				mPage = 0;
				mRefreshType = true;
				request();
			}

			@Override
			public void onFailure(String message, int code) {
				boolean isCreatePeople = App.getInstance().getCompanyCreater();
				// Only a member-limit failure with code 200 opens the dialog. The company creator
				// is offered the upgrade screen; everyone else is told to ask the creator.
				if (code == 200 && message.equals("人数已达到上限")){
					String message1 = "";
					if (isCreatePeople){
						message1 = "您的公司人数已满，是否前往升级成无限人数套餐？";
					} else {
						message1 = "您的公司人数已满，请提醒创始人，将免费套餐升级成无限人数套餐。";
					}
					new CustomDialog.Builder(getActivity())
							.setMessage(message1)
							.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											if (isCreatePeople){
												startIntent(MinePackagerActivity.class);
											} else {
												dialog.dismiss();
											}
										}
									}
							)
							.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.create().show();
				}else {
					ToastUtil.show(getActivity(), message);
				}
			}
		});
		mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
			@Override
			public void onSuccess() {
				//有群ID时把新成员加进群里
				if(!TextUtils.isEmpty(mGroupid)){
					// With a group id, the reload happens in the group add's success callback;
					// without one, it happens here.
					addMemberToGroup(mGroupid,mGroupName,mPeopleBean.getMember_id());
				}else{

				mPage = 0;
				mRefreshType = true;
				request();
				}
				//添加成员后更新摄像头用户信息
				mGetCameraUserUpdataBiz.request(mPeopleBean.getMember_id(), DaoSharedPreferences.getInstance().getCompanyId(),"",fromtype);
			}

			@Override
			public void onFailure(String message, int code) {
				ToastUtil.show(getActivity(), message);
			}
		});
		mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
			@Override
			public void onSuccess(String message) {

			}

			@Override
			public void onFail(String message, int code) {

			}
		});
	}


	/**
	 * Requests the page in mPage for the current from_type, so callers set mPage and mRefreshType
	 * first.
	 */
	private void request() {
		mGroupNewPeopleBiz.request(mPage, from_type);
	}

	/**
	 * Wraps the one member id in a single-element CommunicationUser list; only a successful add
	 * reloads the list.
	 */
	private void addMemberToGroup(String mGroupid, String mGroupName, String member_id) {

		//拉人
		AddGroupMemberBiz mAddGroupMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
			@Override
			public void onAddSuccess() {

				mPage = 0;
				mRefreshType = true;
				request();
			}

			@Override
			public void onAddFail(String msg, int error) {
			}
		});

		List<CommunicationUser> list = new ArrayList<>();
		CommunicationUser user = new CommunicationUser();
		user.setMember_id(member_id);
		list.add(user);
		mAddGroupMemberBiz.request(mGroupid,mGroupName,list);
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Page 0 makes onSuccess clear the adapter before adding the fresh rows.
		mRefreshType = true;
		mPage = 0;
		request();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		// mPage is left as is, so this asks for the page after the last non-empty one.
		mRefreshType = false;
		request();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker sends no reply, so the applicant stays unanswered.
		if (resultCode != Activity.RESULT_OK){
			return;
		}
		// 259 is the department picker, which gives join type 1 with the picked department's id.
		// 269 is roster entry, where the returned "extra:id" gives the join type and no department
		// is sent.
		if (requestCode == 259 ){
			join_type = 1;
			OADepartmentListBean mOADepartmentListBean = data.getParcelableExtra("extra:bean");
			department_id = mOADepartmentListBean.id;
			mReplyStatusiz.request(mPeopleBean.getCompany_id(), mCtrolType, mPeopleBean.getMember_id());


		} else if (requestCode == 269) {
			join_type = data.getIntExtra("extra:id",0);
			department_id = null;
			mReplyStatusiz.request(mPeopleBean.getCompany_id(), mCtrolType, mPeopleBean.getMember_id());

		}
	}
}
