/*
 * Wraps a title bar view and its child views in a chainable builder. A constructor looks up each
 * child once, each chainable setter changes one child and returns this, and build hands back the
 * bar's root view. The text and image setters keep the right-side text and image mutually
 * exclusive. setRightBg and setRightOnClickListener act on whichever right view is visible when
 * they are called, so setRightText or setRightImage must run first.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirix.zzsh.R;

public class LandspaceTitleBuilder {
    private View viewTitle;
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight, ivTitle;
    private LinearLayout btnTitle;
    private ImageButton leftImgBtn;

    /**
     * Looks up land_title_bar in the activity.
     */
    public LandspaceTitleBuilder(Activity activity) {
        super();
        // If the activity's layout lacks land_title_bar, viewTitle is null and the following
        // lookups throw NullPointerException.
        viewTitle = activity.findViewById(R.id.land_title_bar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
        tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);

        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);

        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);

        leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
    }

    /**
     * Looks up title_bar instead.
     */
    public LandspaceTitleBuilder(View view) {
        super();
        // Searches inside the given view for title_bar, so this form suits an inflated layout such
        // as a fragment's. The child ids are the same as in the activity constructor.
        viewTitle = view.findViewById(R.id.title_bar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
        tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);

        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);

        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);

        leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
    }

    public LandspaceTitleBuilder setTitleBgRes(int res) {
        viewTitle.setBackgroundResource(res);
        return this;
    }

    public LandspaceTitleBuilder setTitleBgColor(int color) {
        viewTitle.setBackgroundColor(color);
        return this;
    }

    public LandspaceTitleBuilder setTitleText(String text) {
        // A null or empty string hides the title entirely instead of leaving an empty view that
        // takes up space.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    public LandspaceTitleBuilder setTitleText(int resid) {
        // Only positive resource ids show the title; 0 or a negative id hides it.
        tvTitle.setVisibility(resid > 0 ? View.VISIBLE : View.GONE);
        tvTitle.setText(resid);
        return this;
    }

    public LandspaceTitleBuilder setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * A positive id shows the image; any other value hides it without changing the drawable.
     */
    public LandspaceTitleBuilder setTitleImage(int res) {
        if (res > 0) {
            ivTitle.setVisibility(View.VISIBLE);
            ivTitle.setImageResource(res);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setTitleOnClickListener(OnClickListener btnListener) {

        // The listener is attached only when the title button is already visible; otherwise the
        // call leaves the button untouched.
        if (btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setFocusable(true);
            btnTitle.setClickable(true);
            btnTitle.setOnClickListener(btnListener);
        } else if (btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setOnClickListener(btnListener);
        }

        return this;
    }

    /**
     * A non-empty string only hides the left image; the text itself is not placed in any view.
     */
    public LandspaceTitleBuilder setLeftText(String text) {
        if (!TextUtils.isEmpty(text))
            ivLeft.setVisibility(View.GONE);
        return this;
    }

    public LandspaceTitleBuilder setLeftText(int resid) {
        // A positive id swaps the left image for the left image button; the resource itself is not
        // applied.
        if (resid > 0) {
            ivLeft.setVisibility(View.GONE);
            leftImgBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public LandspaceTitleBuilder setLeftTextColor(int color) {
        return this;
    }

    public LandspaceTitleBuilder setLeftImage(int res) {
        if (res > 0) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(res);
        } else
            ivLeft.setVisibility(View.GONE);
        return this;
    }

    public LandspaceTitleBuilder setLeftBg(int res) {
        ivLeft.setBackgroundResource(res);
        return this;
    }

    public LandspaceTitleBuilder setLeftOnClickListener(OnClickListener leftListener) {
        // Attaches to the left image view only, not to leftImgBtn shown by setLeftText(int).
        ivLeft.setOnClickListener(leftListener);
        return this;
    }

    public LandspaceTitleBuilder setRightText(String text) {
        // Showing text hides the right image, so only one right view is visible. Empty text hides
        // the text view but leaves the image as it was.
        if (!TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(text);
        } else
            tvRight.setVisibility(View.GONE);
        return this;
    }

    public LandspaceTitleBuilder setRightText(int resid) {
        if (resid > 0) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(resid);
        } else
            tvRight.setVisibility(View.GONE);
        return this;
    }

    public LandspaceTitleBuilder setRightTextColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * Mirrors setRightText: a positive id shows the image and hides the text view.
     */
    public LandspaceTitleBuilder setRightImage(int res) {
        if (res > 0) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ivRight.setImageResource(res);
        } else
            ivRight.setVisibility(View.GONE);
        return this;
    }

    public LandspaceTitleBuilder setRightBg(int res) {
        // Checks the text view first, so if both right views are visible the text gets the
        // background. If neither is visible, nothing changes.
        if (tvRight.getVisibility() == View.VISIBLE)
            tvRight.setBackgroundResource(res);
        else if (ivRight.getVisibility() == View.VISIBLE)
            ivRight.setBackgroundResource(res);
        return this;
    }

    public LandspaceTitleBuilder setRightOnClickListener(OnClickListener rightListener) {
        // Uses the same choice as setRightBg: the listener goes to the visible right view, with
        // text winning a tie. It is dropped when neither view is visible.
        if (tvRight.getVisibility() == View.VISIBLE)
            tvRight.setOnClickListener(rightListener);
        else if (ivRight.getVisibility() == View.VISIBLE)
            ivRight.setOnClickListener(rightListener);
        return this;
    }

    public LandspaceTitleBuilder setTitleVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden bar releases its layout space.
        viewTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    public void setLeftTVVisibe(boolean visible) {
    }
    public void setRightTVVisible(boolean visible){
        // Unlike setRightText, these direct visibility setters leave the opposite right view
        // alone, so both right views can end up visible or both hidden.
        tvRight.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    public void setRightIVVisible(boolean visible){
        ivRight.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    public void setLeftIVVisible(boolean visible){
        ivLeft.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    public View build() {
        // Returns the same root view found in the constructor, with every setter change already
        // applied.
        return viewTitle;
    }

}
