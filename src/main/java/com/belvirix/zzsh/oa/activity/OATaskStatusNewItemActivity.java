/*
 * Shows the tasks of one status split by level into ViewPager pages, each an
 * OATaskStatusNewLevelFragment under a TabLayout strip. initialize reads the status, the isNotGet
 * flag and a preselected level from the intent, then turns the object held by App into a
 * TaskLevelCountBean. A GetTaskIndexBean gives six tabs (S to D plus 自建), or five tabs built from
 * the notLevel fields when isNotGet is set; an OAMyTaskStatusBean marks the screen as the user's
 * own tasks. onResetDataRefresh repeats a network request chosen by that ownership and the status,
 * and each success rebuilds the bean and calls toResetTabAdapter, which reuses the existing
 * fragments and tab views. Tab titles are a level name, a line break and that level's count.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.bean.OAMyTaskStatusBean;
import com.belvirix.zzsh.oa.bean.TaskLevelCountBean;
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.oa.biz.OAMyTaskStatusListBiz;
import com.belvirix.zzsh.oa.biz.OATaskDoneListBiz;
import com.belvirix.zzsh.oa.fragment.OATaskStatusNewLevelFragment;
import com.belvirix.zzsh.pageradapter.CanChangeTabLayoutPageAdapter;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OATaskStatusNewItemActivity extends BaseFragmentActivity {

	/**
	 * True only when the App object was an OAMyTaskStatusBean; together with status it picks the
	 * refresh request.
	 */
	private boolean isMineTask=false;
	private TextView titleTv;
	private TabLayout mTabLayout;
	private ViewPager mViewPage;
	private CanChangeTabLayoutPageAdapter adapter; 
	
	private OAMyTaskStatusListBiz  getListBiz;
	private OATaskDoneListBiz  mTaskListBiz;
	/**
	 * Task status from the intent, -1 if absent; 0, 1, 2 and 20 get titles, while
	 * onResetDataRefresh sends requests only for 0, 1 and 2.
	 */
	private int status=-1;
	/**
	 * Index of the tab selected on first display; 99 is mapped to 5, the 自建 tab.
	 */
	private int selectTaskLevel;
	private boolean isNotGet;
	/**
	 * One title per tab in tab order, cleared and refilled on each refresh.
	 */
	private ArrayList<String> titleList=new ArrayList<>();
	/**
	 * Filled only on the first setTabAdapter call; later calls reset the existing fragments by
	 * index.
	 */
	private List<Fragment> mFragments=new ArrayList<Fragment>();
	private OAMyTaskStatusBean mStasuBean;
	private GetTaskIndexBean mTaskBean;
	private TaskLevelCountBean mBean;
	
	private GetTaskIndexBiz  mIndexBiz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_oa_task_statu_item);
	}

	@Override
	protected void findView() {
		titleTv=(TextView) findViewById(R.id.tv_title);
		mTabLayout=(TabLayout) findViewById(R.id.TabLayout);
		mViewPage=(ViewPager) findViewById(R.id.view_pager);
		setViewsOnClick(this, findViewById(R.id.left_iv));
	}

	@Override
	protected void initialize() {
	
		status=getIntent().getIntExtra(IntentConfig.STATUS, -1);
		initData(App.getInstance().getObject());
		isNotGet=getIntent().getBooleanExtra(IntentConfig.IS_NOTGET, false);
		selectTaskLevel=getIntent().getIntExtra(IntentConfig.SELECT_TASK_LEVEL,0);
		// When isNotGet is set, setTabAdapter later overwrites whichever title is chosen here.
		if(status==0){
			titleTv.setText("悬赏中的任务");
		}else if(status==1){
			titleTv.setText("进行中的任务");
		}else if(status==2){
			titleTv.setText("已完成的任务");
		}else if(status==20){
			titleTv.setText("待审核");
		}
		setTabAdapter();
	}

	 /**
	  * The OAMyTaskStatusBean branch passes only the canLevel and mCanLevel fields, so its tabs
	  * are built from those. Any other type, including null, leaves isMineTask and mBean
	  * unchanged.
	  */
	 private void initData(Object object){
		if(object instanceof GetTaskIndexBean){
			isMineTask=false; 
			mTaskBean=(GetTaskIndexBean)object;
			mBean=new TaskLevelCountBean(mTaskBean.canLevelS, mTaskBean.canLevelA, 
					mTaskBean.canLevelB, mTaskBean.canLevelC, mTaskBean.canLevelD, mTaskBean.selfLevel, 
					mTaskBean.mCanLevelS, mTaskBean.mCanLevelA, mTaskBean.mCanLevelB, mTaskBean.mCanLevelC, mTaskBean.mCanLevelD, mTaskBean.mSelfLevelD,
					mTaskBean.notLevelS, mTaskBean.notLevelA, mTaskBean.notLevelB, mTaskBean.notLevelC, mTaskBean.notLevelD, 
					mTaskBean.mNotLevelS, mTaskBean.mNotLevelA, mTaskBean.mNotLevelB, mTaskBean.mNotLevelC, mTaskBean.mNotLevelD);
					
		}else if(object instanceof OAMyTaskStatusBean){
			isMineTask=true;
			mStasuBean=(OAMyTaskStatusBean)object;
			mBean=new TaskLevelCountBean(mStasuBean.canLevelS, mStasuBean.canLevelA, mStasuBean.canLevelB, mStasuBean.canLevelC, mStasuBean.canLevelD,
					 mStasuBean.mCanLevelS, mStasuBean.mCanLevelA, mStasuBean.mCanLevelB, mStasuBean.mCanLevelC, mStasuBean.mCanLevelD);
		}
	}
	/**
	 * Set by toResetTabAdapter and never cleared, so every setTabAdapter call after the first
	 * takes the refresh branch.
	 */
	boolean isRefresh=false;
	/**
	 * Title TextViews of the custom tab views, collected by setTabLayout in tab order and
	 * rewritten on refresh, since the adapter and tabs are not rebuilt.
	 */
	List<TextView> mTabTextView=new ArrayList<>();
		private void setTabAdapter(){
			if(isNotGet){
				titleTv.setText("被领完的任务");
				titleList.add("S级\n"+mBean.notLevelS);
				titleList.add("A级\n"+mBean.notLevelA);
				titleList.add("B级\n"+mBean.notLevelB);
				titleList.add("C级\n"+mBean.notLevelC);
				titleList.add("D级\n"+mBean.notLevelD);
				// Fragments are created only on the first pass. On refresh each keeps its position
				// and gets its level's new list through toResetAdapter, with indexes 0 to 4
				// mapping to S, A, B, C and D.
				if(mFragments.size()<=0){
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelS));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelA));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelB));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelC));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelD));
				}else{
					for (int i = 0; i < mFragments.size(); i++) {
						if(i==0){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mNotLevelS, OATaskStatusNewItemActivity.this);
						}else if(i==1){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mNotLevelA, OATaskStatusNewItemActivity.this);
						}else if(i==2){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mNotLevelB, OATaskStatusNewItemActivity.this);
						}else if(i==3){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mNotLevelC, OATaskStatusNewItemActivity.this);
						}else if(i==4){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mNotLevelD, OATaskStatusNewItemActivity.this);
						}
					}
				}
			}else{
				titleList.add("S级\n"+mBean.canLevelS);
				titleList.add("A级\n"+mBean.canLevelA);
				titleList.add("B级\n"+mBean.canLevelB);
				titleList.add("C级\n"+mBean.canLevelC);
				titleList.add("D级\n"+mBean.canLevelD);
				titleList.add("自建\n"+mBean.selfLevel);
				if(mFragments.size()<=0){
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelS));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelA));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelB));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelC));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelD));
					mFragments.add(new OATaskStatusNewLevelFragment(mBean.mSelfLeve));
				}else{
					// Same index mapping as above, plus index 5 for the 自建 tab.
					for (int i = 0; i < mFragments.size(); i++) {
						if(i==0){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mCanLevelS, OATaskStatusNewItemActivity.this);
						}else if(i==1){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mCanLevelA, OATaskStatusNewItemActivity.this);
						}else if(i==2){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mCanLevelB, OATaskStatusNewItemActivity.this);
						}else if(i==3){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mCanLevelC, OATaskStatusNewItemActivity.this);
						}else if(i==4){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mCanLevelD, OATaskStatusNewItemActivity.this);
						}else if(i==5){
							((OATaskStatusNewLevelFragment)(mFragments.get(i))).toResetAdapter(mBean.mSelfLeve, OATaskStatusNewItemActivity.this);
						}
					}
				}
			}
	
			// The adapter, tab binding and custom tab views are built once. An offscreen limit
			// equal to the page count keeps every page loaded, so all fragments stay in place for
			// later resets.
			if (null == adapter) {
				adapter = new CanChangeTabLayoutPageAdapter(getSupportFragmentManager(),mFragments);
				mViewPage.setAdapter(adapter);
				mTabLayout.setupWithViewPager(mViewPage);
				mViewPage.setOffscreenPageLimit(adapter.getCount());
				mViewPage.setCurrentItem(0);
				setTabLayout();
			}
			
			if(selectTaskLevel==99){
				selectTaskLevel=5;
			}
			if (!isRefresh) {
				// On first display the intent's level picks the tab; for example SELECT_TASK_LEVEL
				// 99 becomes 5 and opens the 自建 tab.
				TabLayout.Tab tab = mTabLayout.getTabAt(selectTaskLevel);
				tab.select();
			}else {
				// After a refresh the tab saved in onResetDataRefresh is reselected, and the new
				// counts are written straight into the stored tab TextViews.
				TabLayout.Tab tab = mTabLayout.getTabAt(selectPosition);
				tab.select();
				for (int j = 0; j < titleList.size(); j++) {
					mTabTextView.get(j).setText(titleList.get(j));
				}
			}

	}
	/**
	 * Gives each tab the tablayout_title custom view, marks the first one's item selected, tags
	 * the custom view's parent with the tab index and sets its text from titleList at the same
	 * index. titleList must therefore already hold one entry per page.
	 */
	private void setTabLayout(){
		String value;
		for(int i=0;i < adapter.getCount();i++){
			TabLayout.Tab customView = mTabLayout.getTabAt(i);
			if (customView != null) {
				customView.setCustomView(R.layout.tablayout_title);
			}
			if(i==0){
				View mTabView = customView.getCustomView();
						if (mTabView != null) {
							mTabView.findViewById(R.id.main_tab_item).setSelected(true);
						}
			}
			if (customView.getCustomView() != null) {
				   ((View) customView.getCustomView().getParent()).setTag(i);
			}
			value=titleList.get(i);
			LogHupa.eLogHupa(value);

			if(customView.getCustomView()!=null){
						TextView mTextView = (TextView) customView.getCustomView().findViewById(R.id.main_tab_title);
						mTextView.setText(value);
						mTabTextView.add(mTextView);
				   }
				}
	}
	int selectPosition;
	/**
	 * Clearing first makes setTabAdapter's appends start again at index 0; without it the list
	 * would grow past the tab count.
	 */
	private void toResetTabAdapter(){
		isRefresh=true;
		titleList.clear();
		setTabAdapter();
	}
	
	@Override    
	public void onClick(View v) {
		if(v.getId()==R.id.left_iv){
			finish();
		}
	}
	//刷新数据
	public void onResetDataRefresh(){
		// Saved before the request so the refresh path can reselect the same tab.
		selectPosition=mTabLayout.getSelectedTabPosition();
		// Not mine with status 0 reloads the task index, and not mine with status 1 or 2 reloads
		// grouped levels for that status. Mine with status 1 or 2 searches with "6" or "7", and
		// other combinations send nothing. Each Biz is created on first use and then reused.
		if(!isMineTask&&status==0){
			if(null==mIndexBiz){
				mIndexBiz=new GetTaskIndexBiz(getTaskIndexOnListener);
			}
			mIndexBiz.request(1, -1, 30);
		}else if(!isMineTask&&(status==1||status==2)){
			if(null==mTaskListBiz){
				mTaskListBiz=new OATaskDoneListBiz(mOATaskDoneListListener);
			}
			mTaskListBiz.requestGroupLevel(-1, status, 0, "", "", "", "" ,0L, 0L,"" );
		}else if(isMineTask){
			if(null==getListBiz){
				getListBiz=new OAMyTaskStatusListBiz(getTaskListCallback);
			}
			if(status==1){
				getListBiz.requestSearch("6", "8", "", "0", "30", "1");
			}else if(status==2){
				getListBiz.requestSearch("7", "8", "", "0", "30", "1");
			}
		}
	}
	
	
	//全部任务--网咯请求--回调方法
	OATaskDoneListBiz.OnCallbackListener   mOATaskDoneListListener =new OATaskDoneListBiz.OnCallbackListener() {
		@Override
		public void onSuccess(GetTaskIndexBean taksDoneBean) {
			mTaskBean=taksDoneBean;
			// Called before initData reads the bean's level fields; its return value is not used.
			mTaskBean.getSparseArray();
			initData(mTaskBean);
			toResetTabAdapter();
		}
		@Override
		public void onFailure(String msg, int errorNo) {
			// String concatenation turns a null msg into the text "null"; the tabs keep their
			// previous data.
			ToastUtil.show(mContext, ""+msg);
		}
	};
	// 获取自己任务状态列表数据的接口--网络请求回调方法
	OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {
		@Override
		public void onSuccess(OAMyTaskStatusBean OAMyTaskStatusBean) {
			mStasuBean=OAMyTaskStatusBean;
			// As in the other callbacks, called before initData, and its result is ignored.
			mStasuBean.getLevelTaskList();
			initData(mStasuBean);
			toResetTabAdapter();
		}
		@Override
		public void onFailure(String msg, int errorNo, String title) {
			ToastUtil.show(mContext, ""+msg);
		}
	};
	//任务首页数据--网络请求回调方法
	GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
		@Override
		public void onSuccess(GetTaskIndexBean bean) {
			mTaskBean = bean;
			mTaskBean.getSparseArray();
			initData(mTaskBean);
			toResetTabAdapter();
		}
		@Override
		public void onFail(String msg, int errorNo) {
			ToastUtil.show(mContext, msg);
		}
	};
}
