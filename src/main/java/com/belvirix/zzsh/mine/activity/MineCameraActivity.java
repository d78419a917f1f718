/*
 * Shows four camera lists in a swipeable pager under a row of four titles, plus a popup for adding
 * a camera. `initialize` creates the four fragments and gives them to `SlidePagerCommon` together
 * with the radio group and the ViewPager. Page changes come back through `onPageSelected`, which
 * restyles the title row and shows the add button only on page 0. Title taps select pages by
 * index, so the fragment order (private, office, attention, share) must match the indices used in
 * `onClick` and `changetabview`. Request code 256 with an OK result, or broadcast code 82, makes
 * the private fragment refresh.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CaptureActivity;
import com.belvirix.zzsh.mine.fragment.CameraAttentionFragment;
import com.belvirix.zzsh.mine.fragment.CameraOfOfficeFragment;
import com.belvirix.zzsh.mine.fragment.CameraOfShareFragment;
import com.belvirix.zzsh.mine.fragment.CameraPrivateFragment;
import com.belvirix.zzsh.shop.adapter.MyShopSelectTypeAdapter;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;
import java.util.Arrays;

public class MineCameraActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Given the radio ids and the pages in `initialize`; tab taps in `onClick` select pages
     * through it by index.
     */
    private SlidePagerCommon mSlidePagerCommon;
    private CameraOfOfficeFragment mOfficeFragment;
    private CameraPrivateFragment mPrivateFragment;
    private CameraAttentionFragment mAttentionFragment;
    private CameraOfShareFragment mShareFragment;
    private ViewPager mViewPage;
    private TextView titleTv;
    private TextView mBack_tv, mAdd_tv;
    private TextView mOfficetv, mMinetv, mAttentiontv, mSharetv;
    /**
     * Underlines under the four titles; `changetabview` keeps exactly one of them visible for
     * positions 0 to 3.
     */
    private View officeLine, mineLine, attentionLine, shareLine;
    /**
     * Popup built once in `setBelowView` and shown from the add button; its list item clicks and
     * background touches dismiss it.
     */
    private BelowView mBelowView;
    private ListView mBelowList;
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only the layout is set here; the views are looked up in `findView`, and `initialize`
        // relies on them.
        setContentView(R.layout.mine_camera_activity);
    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        mBack_tv = (TextView) findViewById(R.id.left_tv);
        mAdd_tv = (TextView) findViewById(R.id.add_camera_tv);
        mOfficetv = (TextView) findViewById(R.id.office_type_title_tv);
        mMinetv = (TextView) findViewById(R.id.mine_type_title_tv);
        mAttentiontv = (TextView) findViewById(R.id.attention_type_title_tv);
        mSharetv = (TextView) findViewById(R.id.share_type_title_tv);
        // All six title and button views share this activity's `onClick`, which dispatches on the
        // view id.
        mBack_tv.setOnClickListener(this);
        mAdd_tv.setOnClickListener(this);
        mOfficetv.setOnClickListener(this);
        mMinetv.setOnClickListener(this);
        mAttentiontv.setOnClickListener(this);
        mSharetv.setOnClickListener(this);
        officeLine = findViewById(R.id.office_line);
        mineLine = findViewById(R.id.mine_line);
        attentionLine = findViewById(R.id.attention_line);
        shareLine = findViewById(R.id.share_line);
    }

    @Override
    protected void initialize() {
        titleTv.setText("视野");
        // The popup is built before the fragments so that a later add button click has a
        // `mBelowView` to show.
        setBelowView();
        mOfficeFragment = CameraOfOfficeFragment.newInstance();
        mPrivateFragment = new CameraPrivateFragment();
        mAttentionFragment = new CameraAttentionFragment();
        mShareFragment = new CameraOfShareFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids are listed mine, office, attention, share, the same order as the fragments
        // passed to `buildViewPager` below, so each radio id lines up with the page at the same
        // index.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.mine_rb, R.id.office_rb,
                R.id.attention_rb, R.id.share_rb);
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The order here fixes the page indices: 0 is `mPrivateFragment`, 1 office, 2 attention, 3
        // share. `onClick`, `onPageSelected` and `changetabview` hard-code these numbers.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mPrivateFragment, mOfficeFragment,
                mAttentionFragment, mShareFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Starts on page 0, the private list, which is also the only page that shows the add
        // button.
        mSlidePagerCommon.onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // The title row is restyled first, then the add button and the pager are brought in line
        // with the same position.
        changetabview(position);
        // Only page 0 shows the add button. Calling `setCurrentItem` for the position being
        // selected keeps the pager in step when the selection starts from a title tap rather than
        // a swipe. A position outside 0 to 3 only reaches `changetabview`, which changes nothing.
        if (position == 0) {
            mAdd_tv.setVisibility(View.VISIBLE);
            mViewPage.setCurrentItem(0, true);
        } else if (position == 1) {
            mAdd_tv.setVisibility(View.GONE);
            mViewPage.setCurrentItem(1, true);
        } else if (position == 2) {
            mAdd_tv.setVisibility(View.GONE);
            mViewPage.setCurrentItem(2, true);
        } else if (position == 3) {
            mAdd_tv.setVisibility(View.GONE);
            mViewPage.setCurrentItem(3, true);
        }
    }

    /**
     * Marks exactly one title as selected and shows only its underline. For example, position 2
     * selects `mAttentiontv` and shows `attentionLine`, and the other three lines become
     * INVISIBLE. INVISIBLE still keeps their space, so the row does not shift.
     */
    private void changetabview(int position) {
        if (position == 0) {
            mOfficetv.setSelected(false);
            mMinetv.setSelected(true);
            mAttentiontv.setSelected(false);
            mSharetv.setSelected(false);
            officeLine.setVisibility(View.INVISIBLE);
            mineLine.setVisibility(View.VISIBLE);
            attentionLine.setVisibility(View.INVISIBLE);
            shareLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            mOfficetv.setSelected(true);
            mMinetv.setSelected(false);
            mAttentiontv.setSelected(false);
            mSharetv.setSelected(false);
            officeLine.setVisibility(View.VISIBLE);
            mineLine.setVisibility(View.INVISIBLE);
            attentionLine.setVisibility(View.INVISIBLE);
            shareLine.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            mOfficetv.setSelected(false);
            mMinetv.setSelected(false);
            mAttentiontv.setSelected(true);
            mSharetv.setSelected(false);
            officeLine.setVisibility(View.INVISIBLE);
            mineLine.setVisibility(View.INVISIBLE);
            attentionLine.setVisibility(View.VISIBLE);
            shareLine.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            mOfficetv.setSelected(false);
            mMinetv.setSelected(false);
            mAttentiontv.setSelected(false);
            mSharetv.setSelected(true);
            officeLine.setVisibility(View.INVISIBLE);
            mineLine.setVisibility(View.INVISIBLE);
            attentionLine.setVisibility(View.INVISIBLE);
            shareLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Required by `OnPageChangeListener`; scroll state changes need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Required by `OnPageChangeListener`; scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                this.onBackPressed();
                break;
            case R.id.add_camera_tv:
                // Anchors the popup to the tapped add button with zero offsets.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.office_type_title_tv:
                // The office title maps to page 1 and the mine title to page 0, matching the
                // fragment order given to `buildViewPager`.
                mSlidePagerCommon.onPageSelected(1);
                break;
            case R.id.mine_type_title_tv:
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.attention_type_title_tv:
                mSlidePagerCommon.onPageSelected(2);
                break;
            case R.id.share_type_title_tv:
                mSlidePagerCommon.onPageSelected(3);
                break;
            default:
                break;
        }

    }

    private void setBelowView() {
        // Inflated without a parent, because the view becomes the content of the `BelowView`
        // popup.
        View view = LayoutInflater.from(MineCameraActivity.this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(MineCameraActivity.this, view);
        // Full width and height, so the touch listener on the root view below covers the whole
        // screen.
        mBelowView.setWidth(LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        MyShopSelectTypeAdapter adapter = new MyShopSelectTypeAdapter((this));
        mBelowList.setAdapter(adapter);
        // Rows come from the `add_devices` string array. The click handler acts on positions 0 and
        // 1 only, so those two entries must be the manual-add and scan-add choices.
        String[] types = getResources().getStringArray(R.array.add_devices);
        ArrayList<String> dataList = new ArrayList<String>();
        dataList.addAll(Arrays.asList(types));
        adapter.setType(1);
        adapter.setDataSource(dataList);
        // Any touch that reaches the popup's root view dismisses it. Returning false does not
        // consume the event, so it still passes on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Index 0 opens the manual add screen and index 1 opens the code scanner with both
                // `ezopen` flags set. Both pass the same `comefrom` and `create_type` values and
                // an empty `create_from_id`. Any other index only dismisses the popup.
                if (index == 0) {
                    // 手动添加
                    Intent intent = new Intent(MineCameraActivity.this, MineAddCameraActivity.class);
                    intent.putExtra("extra:ezcamere_create_type", "5");
                    intent.putExtra("extra:comefrom", "5");
                    intent.putExtra("extra:ezcamera_create_from_id", "");
                    // Started with `startActivity`, not for a result, so these launches produce no
                    // `onActivityResult` call here.
                    startActivity(intent);
                } else if (index == 1) {
                    // 扫码添加
                    Intent intent = new Intent(MineCameraActivity.this, CaptureActivity.class);
                    intent.putExtra("extra:is_ezopen", true);
                    intent.putExtra("extra:is_mine_ezopen", true);
                    intent.putExtra("extra:comefrom", "5");
                    intent.putExtra("extra:ezcamere_create_type", "5");
                    intent.putExtra("extra:ezcamera_create_from_id", "");
                    startActivity(intent);
                }
                // Runs after either branch, so the popup closes whichever row was tapped.
                mBelowView.dismissBelowView();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; this activity then reacts only to OK results.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 256 is handled; any other OK result is ignored here.
                case 256:
                    // 刷新我的摄像头列表
                    mPrivateFragment.setRefresh();
                    break;
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int resultCode) {
        super.onReceiveBroadcast(resultCode);
        // Broadcast code 82 refreshes the private list; any other code is left to the superclass.
        if (resultCode == 82) {
            // 刷新我的摄像头列表
            mPrivateFragment.setRefresh();
        }
    }

}
