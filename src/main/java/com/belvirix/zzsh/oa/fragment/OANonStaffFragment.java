/*
 * Shows the current shop's name, logo and the viewer's role (VIP or visitor), plus a preview of at
 * most three news items. The shop bean comes from the "extra:shop_item" argument in initialize, or
 * later through setmMyShopsBean, and each call runs setData. setData needs both the bean and an
 * attached activity. It stores the company id and name in shared preferences, fills the header and
 * then requests the news list, whose callback fills the adapter and toggles the empty view.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAEventActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.DrawableUtil;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：非员工界面
 */
public class OANonStaffFragment extends BaseFragment {

	private TextView tvName, tvRole;
	private ImageView ivLogo;
	private UnScrollListView mcommentlistview;

	private OAhomecommentListAdapter mCommentAddapter;

	private ArrayList<OAEventsListBean> mNewsList;
	private OAEventsListBiz mEventListBiz;
	private MyShopsBean mMyShopsBean;
	private OAEmptyView mEmptyView;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.fragment_oa_non_staff, container, false);
	}

	@Override
	protected void findView() {
		tvName = (TextView) findViewById(R.id.tvName);
		tvRole = (TextView) findViewById(R.id.tvRole);
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		findViewById(R.id.llViewBottom1).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45.0f));
		//查看更多
		findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full event list with status "1".
				startActivity(new Intent(getActivity(), OAEventActivity.class).putExtra("extra:status","1"));
			}
		});
		findViewById(R.id.rlEmpty).setBackgroundColor(Color.parseColor("#eeeeee"));
		// Built from the fragment's root view so the news callback can toggle it; it must exist
		// before any events response arrives.
		mEmptyView = new OAEmptyView(getView());

	}

	@Override
	protected void initialize() {
		mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
		mCommentAddapter = new OAhomecommentListAdapter(getActivity());
		mcommentlistview.setAdapter(mCommentAddapter);
		mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OAEventsListBean mOAEventsListBean = (OAEventsListBean) mCommentAddapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("extra:id", mOAEventsListBean.id);
				// The details screen receives permission false for items opened here.
				bundle.putBoolean("extra:permission", false);
				Intent intent = new Intent(getActivity(), OAEventsDetailsActivity.class);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});
		mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
			@Override
			public void onSuccess(String status, List<OAEventsListBean> oaEventsListBeans) {
				// A fresh list is built for each response, so results from earlier requests are
				// never merged in.
				mNewsList = new ArrayList<>();
				if (oaEventsListBeans != null && oaEventsListBeans.size() > 0) {
					mNewsList.addAll(oaEventsListBeans);
					mEmptyView.setVisible(false);
				} else {
					mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
				}

				// Caps the preview at three; for example, ten returned items show only the first
				// three. subList is a view backed by mNewsList.
				if(mNewsList!=null&&mNewsList.size()>3){
					mCommentAddapter.setDataSource(mNewsList.subList(0,3));
				}else{
					mCommentAddapter.setDataSource(mNewsList);
				}
			}

			@Override
			public void onFailure(String message, int code) {
				ToastUtil.show(getActivity(), message);
			}
		});
		if (getArguments() != null) {
			mMyShopsBean = getArguments().getParcelable("extra:shop_item");
			// setData does nothing if the argument held no bean or the fragment has no activity.
			setData();
		}
	}

	/**
	 * Lets the host swap the shop after creation; the header and news reload at once when an
	 * activity is attached.
	 */
	public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
		this.mMyShopsBean = mMyShopsBean;
		setData();
	}

	private void setData() {
		// Glide and the views need the activity, and every value below is read from the bean.
		if (mMyShopsBean != null && getActivity() != null) {
			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);

			if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
				Glide.with(getActivity()).load(mMyShopsBean.logo).
						placeholder(R.drawable.com_default_head_ic).
						transform(new GlideRoundTransform(getActivity())).
						error(R.drawable.com_default_head_ic).into(ivLogo);
			} else {
				// With no logo, the default image still goes through the round transform, so both
				// cases look alike.
				Glide.with(getActivity()).load(R.drawable.com_default_head_ic).
						placeholder(R.drawable.com_default_head_ic).
						transform(new GlideRoundTransform(getActivity())).
						error(R.drawable.com_default_head_ic).into(ivLogo);
			}

			tvName.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
			// join_type "2" shows the VIP label; any other value, null included, shows visitor.
			tvRole.setText("2".equals(mMyShopsBean.join_type) ? "您的身份：贵宾" : "您的身份：访客");
			//请求新闻
			mEventListBiz.requestEvents("10", 1, "1");//新闻
		}
	}

	@Override
	public void onClick(View v) {

	}
}
