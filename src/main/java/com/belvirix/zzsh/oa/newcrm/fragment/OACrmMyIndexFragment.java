/*
 * Hosts two child pages, a customer index and the business list, in a NoScrollViewPager. A radio
 * group with a sliding cursor switches between the pages, and this fragment's member_id argument
 * is passed to both children. Two event subscriptions show or hide new-message tags on the tabs:
 * CRMMYBUSSINESS toggles detail_customer_new_message_tag and CRMMYCUSTOMER toggles
 * detail_business_new_message_tag. setrefresh reloads both children and depends on initialize
 * having created them.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.widget.NoScrollViewPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @desc:  CRM
 */


public class OACrmMyIndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private NoScrollViewPager mViewPage;
    private OACrmMyBussinessFragment mOACrmMyBussinessFragment;
    private OACrmCustomIndexFragment mOACrmCustomIndexFragment;
    private ImageView detail_business_new_message_tag, detail_customer_new_message_tag;
    private String member_id = "";


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String cachePath) {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Read here so it is set before initialize builds the children's arguments. If the key
            // is missing, getString returns null, which replaces the "" default.
            member_id = mBundle.getString("extra:member_id");
        }
        View view = inflater.inflate(R.layout.fragment_oa_crm_index_my, container, false);
        return view;
    }

    @Override
    protected void findView() {
        detail_business_new_message_tag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
        detail_customer_new_message_tag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {
        mOACrmCustomIndexFragment = new OACrmCustomIndexFragment();
        mOACrmMyBussinessFragment = new OACrmMyBussinessFragment();

        // The same Bundle object is given to both children, so both see the same member_id.
        Bundle mBundle = new Bundle();
        mBundle.putString("extra:member_id", member_id);
        mOACrmMyBussinessFragment.setArguments(mBundle);
        mOACrmCustomIndexFragment.setArguments(mBundle);
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        // The radio ids are listed business first, while buildViewPager below adds the customer
        // fragment first.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.detail_business_rb, R.id.detail_customer_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.detail_business_rl), findViewById(R.id.detail_customer_rl));
        mViewPage = (NoScrollViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage,
                mOACrmCustomIndexFragment, mOACrmMyBussinessFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // Both subscriptions go through addSubscription and run on the main thread because they
        // change view visibility.
        addSubscription(Event.CRMMYBUSSINESS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isnew) {
                if (isnew) {
                    detail_customer_new_message_tag.setVisibility(View.VISIBLE);
                } else {
                    detail_customer_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));
        addSubscription(Event.CRMMYCUSTOMER.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isnew) {
                if (isnew) {
                    detail_business_new_message_tag.setVisibility(View.VISIBLE);
                } else {
                    detail_business_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must only be called after initialize, because both child fragment fields are assigned there.
     */
    public void setrefresh() {
        mOACrmCustomIndexFragment.setRefresh();
        mOACrmMyBussinessFragment.setRefresh();

    }

}
