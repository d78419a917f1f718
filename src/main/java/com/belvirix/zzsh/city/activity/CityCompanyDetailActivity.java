/*
 * Shows the company or store passed in the Intent as swipeable tabs, with a "more" dropdown
 * offering share, follow or unfollow, and complain. initialize reads the MyShopsBean, the jump
 * type and the from-concern flag, and saves the company id and name in DaoSharedPreferences. It
 * then builds two tabs (detail, news) when the store type is 5, or four tabs (detail, server,
 * news, camera) otherwise. Follow state lives in isCollect. It is set from the detail fragment
 * through updateCollectState and flipped by the success callbacks of the collect and cancel
 * requests, which also refresh the dropdown adapter and show a notice popup. When the detail
 * fragment loads, it overwrites the saved id and name and passes the company id to the news
 * fragment.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.adapter.CityShopMoreAdapter;
import com.belvirix.zzsh.city.bean.ComplainBean;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.city.fragment.CityCompanyDetailFragment;
import com.belvirix.zzsh.city.fragment.CityCompanyNewsFragment;
import com.belvirix.zzsh.city.fragment.CityCompanyServerFragment;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.fragment.OAShareCameraFragment;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.CancelCollectBiz;
import com.belvirix.zzsh.shop.biz.CollectBiz;
import com.belvirix.zzsh.widget.BelowView;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description:企业详情
 */
@SuppressWarnings("deprecation")
public class CityCompanyDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, CityCompanyDetailFragment.OnUpdateCollectStateListener {
    private RadioButton mRbLeft;
    private RadioButton mRbMiddle;
    private RadioButton mRbRight;
    private RadioButton mRbCamera;
    private ImageButton mBackIv;
    private TextView mTitleTv;
    private ImageView mSearchIv;
    private ImageView mMoreIv;
    private ViewPager mViewPager;
    private ListView mStorePopupList;

    private BelowView mBelowView;
    private MyShopsBean mStoreInfo;
    /**
     * Jump type from the Intent. The value 3 selects share code "33" and collect type "6"; any
     * other value selects "11" and "2".
     */
    private int mIndex;
    /**
     * True when opened with "extra:from_concern"; onBackPressed then reports an unfollow back to
     * the caller.
     */
    private boolean mFromConcern = false;

    private CityCompanyDetailFragment mDetailFragment;
    private CityCompanyServerFragment mServerFragment;
    private CityCompanyNewsFragment mNewsFragment;
    private OAShareCameraFragment mShareFragment;
    private SlidePagerCommon mSlidePagerCommon;
    private PopupView mCollectView;
    private TextView collectNoticeTv;
    /**
     * Starts false and is corrected by updateCollectState. The dropdown shows follow or unfollow
     * based on this flag.
     */
    private boolean isCollect;
    private CollectBiz mCollectBiz;
    private CancelCollectBiz mCancelCollectBiz;
    private CityShopMoreAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_company_detail_activity);
    }

    @Override
    protected void findView() {
        mRbLeft = (RadioButton) findViewById(R.id.shop_left_rb);
        mRbMiddle = (RadioButton) findViewById(R.id.shop_middle_rb);
        mRbRight = (RadioButton) findViewById(R.id.shop_right_rb);
        mRbCamera = (RadioButton) findViewById(R.id.shop_camera_rb);
        mBackIv = (ImageButton) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mSearchIv = (ImageView) findViewById(R.id.search_iv);
        mMoreIv = (ImageView) findViewById(R.id.more_iv);
        mViewPager = (ViewPager) findViewById(R.id.shop_view_pager);
        mBackIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mSearchIv.setVisibility(View.GONE);
        mMoreIv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // A null Intent returns early and leaves every field unset, so later clicks and page
        // changes would find null members.
        if (intent == null) return;
        mStoreInfo = intent.getParcelableExtra("extra:shop_item");
        mIndex = intent.getIntExtra("extra:jump_to_home_shop_type", 0);
        mFromConcern = intent.getBooleanExtra("extra:from_concern", false);
        // Every branch sets the same two labels; only the tab count and the fragments depend on
        // mIndex and the store type.
        if (mIndex == 3) {
            mRbLeft.setText("详情");
            mRbRight.setText("新闻");
        } else {
            if (mStoreInfo.type == 5) {
                mRbLeft.setText("详情");
                mRbRight.setText("新闻");
            } else {
                mRbLeft.setText("详情");
                mRbRight.setText("新闻");
            }
        }
        // Requires "extra:shop_item" to be present. A missing extra leaves mStoreInfo null and
        // this line throws.
        DaoSharedPreferences.getInstance().setCompanyId(mStoreInfo.companyId);
        DaoSharedPreferences.getInstance().setCompanyName(mStoreInfo.name);
        mTitleTv.setText(mStoreInfo.name != null ? mStoreInfo.name : "详情");
        mDetailFragment = new CityCompanyDetailFragment();
        mDetailFragment.setType(mIndex);
        mDetailFragment.setOnGetStoreDetailListener(new CityCompanyDetailFragment.OnGetStoreDetailListener() {
            @Override
            public void OnGetStoreDetailSucess(StoreDetail storeDetail) {
                DaoSharedPreferences.getInstance().setCompanyId(storeDetail.company_id);
                DaoSharedPreferences.getInstance().setCompanyName(storeDetail.store_name);
                // Relies on mNewsFragment, assigned a few lines below, being set by the time the
                // detail fragment delivers its result.
                mNewsFragment.setStoreDetail(storeDetail.company_id);
            }
        });
        mServerFragment = new CityCompanyServerFragment();
        mNewsFragment = new CityCompanyNewsFragment();
        if (mIndex == 3) {
            mShareFragment = OAShareCameraFragment.newInstance("33", false);
        } else {
            mShareFragment = OAShareCameraFragment.newInstance("11", false);
        }
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Type 5 hides the middle and camera tabs; a weight sum of 2 with two buttons gives the
        // indicator half the width. The other layout uses 4 for four tabs.
        if (mStoreInfo.type == 5) {
            mRbMiddle.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.shop_indicator_ll)).setWeightSum(2);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.shop_left_rb, R.id.shop_right_rb);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.shop_indicator), mRbLeft, mRbRight);
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPager, mDetailFragment, mNewsFragment);
        } else {
            mRbMiddle.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.shop_indicator_ll)).setWeightSum(4);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.shop_left_rb, R.id.shop_middle_rb, R.id.shop_right_rb, R.id.shop_camera_rb);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.shop_indicator), mRbLeft, mRbMiddle, mRbRight, mRbCamera);
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPager, mDetailFragment,mServerFragment, mNewsFragment, mShareFragment);
        }
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Order matters: setBelowView creates moreAdapter and setCollectView creates
        // collectNoticeTv, and both are used by the request callbacks set up in initBiz.
        setBelowView();
        setCollectView();
        initBiz();
    }

    private void initBiz() {
        mCollectBiz = new CollectBiz(new CollectBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                mCollectView.showView(mViewPager);
                collectNoticeTv.setText("关注成功");
                // Toggles rather than sets, so the flag stays correct only if it matched the
                // server before the request.
                isCollect = !isCollect;
                moreAdapter.setCollect(isCollect);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(CityCompanyDetailActivity.this, message);
            }
        });
        mCancelCollectBiz = new CancelCollectBiz(new CancelCollectBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                mCollectView.showView(mViewPager);
                collectNoticeTv.setText("取消关注");
                // A successful unfollow flips the flag back and updates the dropdown text in the
                // same way as a follow.
                isCollect = !isCollect;
                moreAdapter.setCollect(isCollect);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(CityCompanyDetailActivity.this, message);
            }
        });
    }

    /**
     * Returns the store id from the Intent bean; this throws if initialize has not yet set
     * mStoreInfo.
     */
    public String getStoreId() {
        return mStoreInfo.storeId;
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mStorePopupList = (ListView) view.findViewById(R.id.popup_list);
        mStorePopupList.setOnItemClickListener(this);
        // Any touch on the popup's root view closes it. Returning false lets the touch continue to
        // the views below.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        moreAdapter = new CityShopMoreAdapter(this);
        mStorePopupList.setAdapter(moreAdapter);
        ArrayList<String> list = new ArrayList<>();
        // Menu items come from shop_sort_array. onItemClick maps positions 0, 1 and 2 to share,
        // follow toggle and complain, so the array order must match.
        String[] tempList =getResources().getStringArray(R.array.shop_sort_array);
        list.addAll(Arrays.asList(tempList));
        moreAdapter.setDataSource(list);
    }

    private void setCollectView() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_shop_collect_item, null);
        mCollectView = new PopupView(this, view);
        collectNoticeTv = (TextView) view.findViewById(R.id.collect_notice);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCollectView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The search button is hidden in findView, so that branch only runs if it is shown again.
        if (i == R.id.back_iv) onBackPressed();
        else if (i == R.id.search_iv) startIntent(SearchKeyActivity.class);
        else if (i == R.id.more_iv) mBelowView.showBelowView(v, true, 0, 0);

    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent only when the activity was opened from the follow list and the store
        // is no longer followed.
        if (mFromConcern && !isCollect)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the news tab only in the four-tab layout. With type 5 the news tab is at
        // index 1, and index 2 does not exist.
        if (position == 2)
            mNewsFragment.refreshData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dropdown closes before any action, including taps that reach here from another list.
        mBelowView.dismissBelowView();
        if (parent == mStorePopupList) {
            switch (position) {
                case 0:
                    Intent shareIntent = new Intent(this, ShareGoodsDetailActivity.class);
                    // The store id is sent under two keys. The share target gets the company page
                    // route, the logo, the name and the address, with share type 2.
                    shareIntent.putExtra("extra:share_id", mStoreInfo.storeId);
                    shareIntent.putExtra("share_id", mStoreInfo.storeId);
                    shareIntent.putExtra("extra:is_share_app", true);
                    shareIntent.putExtra("share_url_", "#/pages/shareCompany/shareCompany");
                    shareIntent.putExtra("extra:share_url", "");
                    shareIntent.putExtra("extra:share_image_url",mStoreInfo.logo);
                    shareIntent.putExtra("extra:share_title",mStoreInfo.name);
                    shareIntent.putExtra("extra:share_content",mStoreInfo.address);
                    shareIntent.putExtra("extra:share_type", 2);
                    startActivity(shareIntent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    break;
                case 1:
                    // Unfollow sends one id, while follow wraps the id in a list. Both use type
                    // "6" for jump type 3 and "2" otherwise.
                    if (isCollect) {
                        if (mIndex == 3)
                            mCancelCollectBiz.request("6", mStoreInfo.storeId);
                        else
                            mCancelCollectBiz.request("2", mStoreInfo.storeId);
                    } else {
                        ArrayList<String> collectId = new ArrayList<>();
                        collectId.add(mStoreInfo.storeId);
                        if (mIndex == 3)
                            mCollectBiz.request("6", collectId);
                        else
                            mCollectBiz.request("2", collectId);
                    }
                    break;
                case 2:
                    ComplainBean complainBean = new ComplainBean();
                    complainBean.id = mStoreInfo.storeId;
                    // The complaint is filed with subject type "4" and the store id, and passed to
                    // the complaint screen in a Bundle.
                    complainBean.s_type = "4";
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra:complain_data", complainBean);
                    startIntent(CityShopComplainActivity.class, bundle);
                    break;
            }
        }
    }

    @Override
    public void updateCollectState(StoreDetail storeDetail) {
        if (storeDetail != null) {
            // favorites equal to 2 means not followed. Any other value, for example 1, counts as
            // followed; a null detail leaves the state unchanged.
            if (storeDetail.favorites == 2) {
                isCollect = false;
            } else {
                isCollect = true;
            }
            moreAdapter.setCollect(isCollect);
        }
    }
}
