/*
 * Keeps a radio-button tab row, a sliding cursor image and a ViewPager on the same page index.
 * Each of the three is wired separately, and any of them may be left out. A radio check or a call
 * to onPageSelected moves the pager with setCurrentItem; the pager's own onPageSelected callback
 * then calls select, which checks the matching radio and slides the cursor. mCurrentIndex keeps
 * the last selected index, so a cursor added later starts under the right tab. Every pager event
 * is also forwarded to the optional external listener.
 */
package com.app.library.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.library.adapter.FragmentViewPagerAdapter;

/**
 * 共用的标签页切换：一组RadioButton(或标签控件) + 滑动的下标图片 + ViewPager，三者保持同一页
 */
public class SlidePagerCommon {

    private final Context mContext;
    private RadioGroup mRadioGroup;
    /**
     * Empty arrays by default let indexOfRadio, select and slideCursor bounds-check without null
     * tests before the add methods run.
     */
    private int[] mRadioIds = new int[0];
    private ImageView mCursor;
    private View[] mTabViews = new View[0];
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Starts at 0, so calling addCursor before any selection places the cursor under the first
     * tab.
     */
    private int mCurrentIndex;

    public SlidePagerCommon(Context context) {
        this.mContext = context;
    }

    /**
     * 标签RadioGroup及其中各页对应的RadioButton id(按页的顺序)，选中某个按钮即切到对应页
     */
    public void addSlideRadioId(RadioGroup radioGroup, int... radioIds) {
        this.mRadioGroup = radioGroup;
        this.mRadioIds = radioIds == null ? new int[0] : radioIds;
        if (radioGroup == null) {
            return;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A radio's page is its position in mRadioIds. An id that is not listed gives -1
                // and is ignored.
                int index = indexOfRadio(checkedId);
                // When the check came from select, the pager is already on that index, so
                // setCurrentItem is skipped and the radio and pager don't call each other again.
                if (index >= 0 && mViewPager != null && mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
    }

    /**
     * 下标图片及各页对应的标签控件(按页的顺序)，下标滑到当前页的标签下方居中
     */
    public void addCursor(ImageView cursor, View... tabViews) {
        this.mCursor = cursor;
        this.mTabViews = tabViews == null ? new View[0] : tabViews;
        // Reapplies the current index so the cursor lines up as soon as it is added.
        slideCursor(mCurrentIndex);
    }

    /**
     * 用各Fragment(按页的顺序)建立ViewPager
     */
    public void buildViewPager(FragmentManager fragmentManager, ViewPager viewPager, Fragment... fragments) {
        this.mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.setAdapter(new FragmentViewPagerAdapter(fragmentManager, fragments));
        // Keeps every page alive: 4 fragments give a limit of 3. The value never drops below 1,
        // including for null or single-fragment input.
        viewPager.setOffscreenPageLimit(fragments == null ? 1 : Math.max(1, fragments.length - 1));
        // mOnPageChangeListener is read at event time, so setOnPageChangeListener may be called
        // before or after this.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // select runs first, so the tabs and cursor already show the new page when the
                // external listener is called.
                select(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 页面切换的监听(页面选中、滑动)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    /**
     * 切到第index页：标签、下标和ViewPager一起切换，并通知监听
     */
    public void onPageSelected(int index) {
        // When the pager can move to a different valid index, only setCurrentItem runs. The
        // pager's callback then does the select and the listener call, so the listener is notified
        // once.
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getCurrentItem() != index
                && index >= 0 && index < mViewPager.getAdapter().getCount()) {
            // ViewPager回调onPageSelected时通知监听
            mViewPager.setCurrentItem(index);
            return;
        }
        // Reached when there is no pager, the index is already current, or the index is out of
        // range. An out-of-range index is stored in mCurrentIndex, but select's and slideCursor's
        // bounds checks leave the radio and cursor untouched.
        select(index);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(index);
        }
    }

    /**
     * 下标滑到第index个标签下方
     */
    public void slideCursor(final int index) {
        if (mCursor == null || index < 0 || index >= mTabViews.length || mTabViews[index] == null) {
            return;
        }
        // Posted so that positions and widths are read after layout, because getWidth is 0 before
        // the view is laid out.
        mCursor.post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabViews[index];
                int[] tabLocation = new int[2];
                int[] cursorLocation = new int[2];
                tab.getLocationInWindow(tabLocation);
                mCursor.getLocationInWindow(cursorLocation);
                // getLocationInWindow includes the current translation, so it is subtracted to get
                // the untranslated left edge. For example, a tab at x=300 that is 200 wide, with a
                // 40-wide cursor whose untranslated left is 0, gives 300+80=380.
                float cursorLeft = cursorLocation[0] - mCursor.getTranslationX();
                float target = tabLocation[0] + (tab.getWidth() - mCursor.getWidth()) / 2f - cursorLeft;
                mCursor.animate().translationX(target).setDuration(200).start();
            }
        });
    }

    private void select(int index) {
        mCurrentIndex = index;
        // setChecked runs only when the radio isn't already checked. Checking fires the group
        // listener, whose current-item test stops it from moving the pager again.
        if (mRadioGroup != null && index >= 0 && index < mRadioIds.length) {
            View radio = mRadioGroup.findViewById(mRadioIds[index]);
            if (radio instanceof RadioButton && !((RadioButton) radio).isChecked()) {
                ((RadioButton) radio).setChecked(true);
            }
        }
        slideCursor(index);
    }

    /**
     * Linear search where the first match wins, so a duplicated id maps to the lower index.
     */
    private int indexOfRadio(int radioId) {
        for (int i = 0; i < mRadioIds.length; i++) {
            if (mRadioIds[i] == radioId) {
                return i;
            }
        }
        return -1;
    }
}
