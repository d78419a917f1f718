/*
 * Builds the home workspace from two child fragments, a calendar and a gallery, plus a line naming
 * the user's constellation. initialize adds the children once, then loads the constellation list
 * and shows the entry flagged as selected. The change link opens HomeOtherStarsListActivity for a
 * result; a positive id returned there is saved through SetConstellationBiz and, on success, the
 * list is loaded again so the line shows the new choice.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.HomeOtherStarsListActivity;
import com.belvirix.zzsh.oa.bean.HomeConstellationBean;
import com.belvirix.zzsh.oa.biz.GetConstellationListBiz;
import com.belvirix.zzsh.oa.biz.SetConstellationBiz;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

/**
 * 家的工作台：万年历、我的星座(点“更换星座”从星座列表里选一个)、相册
 */
public class HomeIndexFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult to tell the constellation pick from other results.
     */
    private static final int REQUEST_STAR = 0x140;

    private MyShopsBean mMyShopsBean;
    private TextView mStarTv;
    private GetConstellationListBiz mConstellationListBiz;

    public static HomeIndexFragment newInstance() {
        HomeIndexFragment fragment = new HomeIndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeIndexFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_home_index, container, false);
    }

    @Override
    protected void findView() {
        mStarTv = (TextView) findViewById(R.id.home_star_tv);
        findViewById(R.id.home_star_change_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // After a re-creation the fragment manager restores the children, so checking the calendar
        // container keeps a second copy of both from being added; commitAllowingStateLoss lets the
        // add go through even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.home_calendar_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.home_calendar_container, HomeCalendarFragment.newInstance())
                    .add(R.id.home_gallery_container, HomeGalleryFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        mConstellationListBiz = new GetConstellationListBiz(new GetConstellationListBiz.OnListener() {
            @Override
            public void onSuccess(List<HomeConstellationBean> resultList) {
                showStar(resultList);
            }

            @Override
            public void onFail(String message, int code) {
            }
        });
        mConstellationListBiz.request();
    }

    /** 列表里 is_select 为 1 的是我选的星座 */
    private void showStar(List<HomeConstellationBean> list) {
        // Skips the update if the text view isn't bound yet.
        if (mStarTv == null) return;
        String text = "我的星座：未设置";
        if (list != null) {
            for (HomeConstellationBean bean : list) {
                if (bean.is_select == 1) {
                    // Example: a selected entry with name 狮子座 and date 7.23-8.22 shows 我的星座：狮子座
                    // 7.23-8.22; a null date leaves no trailing spaces, and with no selected entry
                    // the 未设置 text stays.
                    text = "我的星座：" + (bean.name == null ? "" : bean.name) + (bean.date == null ? "" : "  " + bean.date);
                    break;
                }
            }
        }
        mStarTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_star_change_tv) {
            startActivityForResult(new Intent(getActivity(), HomeOtherStarsListActivity.class), REQUEST_STAR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without data.
        if (requestCode != REQUEST_STAR || resultCode != Activity.RESULT_OK || data == null) return;
        int id = data.getIntExtra("extra:id", 0);
        // 0 is the default when the extra is missing, so only a positive id is saved.
        if (id <= 0) return;
        new SetConstellationBiz(new SetConstellationBiz.OnListener() {
            @Override
            public void onSuccess(String str) {
                // Reloads the list rather than setting the text here, so the line shows what the
                // server now marks as selected.
                if (mConstellationListBiz != null) mConstellationListBiz.request();
            }

            @Override
            public void onFail(String message, int errCode) {
                if (getActivity() != null) ToastUtil.show(getActivity(), message);
            }
        }).request(id);
    }

    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
    }
}
