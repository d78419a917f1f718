/*
 * Builds and configures a shared title bar that is already in a layout. The constructor finds
 * every bar view once by id, from an activity or from a root view. Each chained setter then
 * changes those live views directly. The left and right slots each pair a text view with an image
 * view, and most setters show one of the pair and hide the other. The background and listener
 * setters act only on whichever view is visible when they are called, so content and visibility
 * must be set before them. build() returns the bar's root view.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * 设置统一的标题栏
 *
 */
public class TitleBuilder {

    private TextView tvTitle;

    private ImageView ivTitle;

    /**
     * The left and right slots each hold a text view and an image view; the content setters keep
     * at most one of each pair visible.
     */
    private TextView tvLeft;
    private TextView tvRight;

    private ImageView ivLeft;
    /**
     * Only setLeftText(int) makes this button visible, and only setLeftOnClickListener gives it a
     * listener.
     */
    private ImageButton leftImgBtn;
    private ImageView ivRight;

    private View viewTitle;
    private View line;

    private LinearLayout btnTitle;


    private ImageButton ivSearchIcon;


    /**
     * title_bar and title_line are looked up in the activity's content, and the other views inside
     * title_bar. If the layout has no title_bar, findViewById returns null and the next line
     * throws a NullPointerException.
     */
    public TitleBuilder(Activity activity) {
        viewTitle = activity.findViewById(R.id.title_bar);
        line = activity.findViewById(R.id.title_line);
        tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
        tvLeft = (TextView) viewTitle.findViewById(R.id.left_tv);
        tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        ivSearchIcon=(ImageButton)viewTitle.findViewById(R.id.title_search_icon);
        leftImgBtn =(ImageButton)viewTitle.findViewById(R.id.left_img_btn);
    }

    /**
     * Does the same lookups as the Activity constructor, but under the given root view, for a
     * layout inflated outside an activity's content.
     */
    public TitleBuilder(View view) {
        viewTitle = view.findViewById(R.id.title_bar);
        line = view.findViewById(R.id.title_line);
        tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
        tvLeft = (TextView) viewTitle.findViewById(R.id.left_tv);
        tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        ivSearchIcon=(ImageButton)viewTitle.findViewById(R.id.title_search_icon);
        leftImgBtn =(ImageButton)viewTitle.findViewById(R.id.left_img_btn);
    }

    /**
     * 设置背景资源
     *
     * @param resid
     * @return
     */
    public TitleBuilder setTitleBgRes(int resid) {
        viewTitle.setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public TitleBuilder setTitleBgColor(int color) {
        viewTitle.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public TitleBuilder setTitleText(String text) {
        // A null or empty string hides the title, and the empty text is still written to it.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    /**
     * 设置标题
     *
     * @param resid
     */
    public TitleBuilder setTitleText(int resid) {
        // A resource id of zero or less counts as "no title": the view is hidden and keeps its
        // previous text.
        tvTitle.setVisibility(resid > 0 ? View.VISIBLE : View.GONE);
        if (resid > 0) {
            tvTitle.setText(resid);
        }
        return this;
    }

    /**
     * 设置标题字体颜色
     *
     * @param color
     * @return
     */
    public TitleBuilder setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 设置标题图片
     *
     * @param resid
     * @return
     */
    public TitleBuilder setTitleImage(int resid) {
        // A resource id of zero or less hides the title image and leaves its drawable unchanged.
        if (resid > 0) {
            ivTitle.setVisibility(View.VISIBLE);
            ivTitle.setImageResource(resid);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 标题监听
     *
     * @param clickListener
     * @return
     */
    public TitleBuilder setTitleOnClickListener(View.OnClickListener clickListener) {
        // The listener is attached, and the view made focusable and clickable, only while btnTitle
        // is visible; otherwise the call changes nothing.
        if (btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setFocusable(true);
            btnTitle.setClickable(true);
            btnTitle.setOnClickListener(clickListener);
        } else if (btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * 设置左边文字
     *
     * @param text
     * @return
     */
    public TitleBuilder setLeftText(String text) {
        // Non-empty text shows the text view and hides the image view. Empty text hides only the
        // text view and leaves the image view's state as it is.
        if (!TextUtils.isEmpty(text)) {
            tvLeft.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.GONE);
            tvLeft.setText(text);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左边文字
     *
     * @param resid
     * @return
     */
    public TitleBuilder setLeftText(int resid) {
        // A positive id hides both the left text and the left image and shows leftImgBtn. The text
        // is still loaded into the now-hidden tvLeft. A non-positive id hides only tvLeft and
        // leaves leftImgBtn as it was.
        if (resid > 0) {
            tvLeft.setVisibility(View.GONE);
            ivLeft.setVisibility(View.GONE);
            leftImgBtn.setVisibility(View.VISIBLE);
            tvLeft.setText(resid);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左边字体的颜色
     *
     * @param resid
     * @return
     */
    public TitleBuilder setLeftTextColor(int resid) {
        // Takes a color value, not a resource id, despite the parameter name.
        tvLeft.setTextColor(resid);
        return this;
    }

    /**
     * 设置左边图片
     *
     * @param resid
     * @return
     */
    public TitleBuilder setLeftImage(int resid) {
        // A positive id shows the left image and hides the left text. Otherwise only the image is
        // hidden.
        if (resid > 0) {
            ivLeft.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
            ivLeft.setImageResource(resid);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 左边图片的背景样式
     *
     * @param resid
     * @return
     */
    public TitleBuilder setLeftBg(int resid) {
        // The text view is checked before the image view. If neither is visible (for example, when
        // only leftImgBtn is shown), no background is applied.
        if (tvLeft.getVisibility() == View.VISIBLE) {
            tvLeft.setBackgroundResource(resid);
        } else if (ivLeft.getVisibility() == View.VISIBLE) {
            ivLeft.setBackgroundResource(resid);
        }
        return this;
    }

    /**
     * TitleBuilder.setLeftOnClickListener 设置左边Icon的点击事件
     *
     * @param clickListener
     * @return
     */
    public TitleBuilder setLeftOnClickListener(View.OnClickListener clickListener) {
        // Attached only to the left view that is visible at call time, so set text or image before
        // this; the image button setLeftText(int) shows hands its tap on as the left text's (返回).
        if (tvLeft.getVisibility() == View.VISIBLE) {
            tvLeft.setOnClickListener(clickListener);
        } else if (ivLeft.getVisibility() == View.VISIBLE) {
            ivLeft.setOnClickListener(clickListener);
        } else if (leftImgBtn.getVisibility() == View.VISIBLE) {
            leftImgBtn.setOnClickListener(v -> clickListener.onClick(tvLeft));
        }
        return this;
    }


    /**
     * 设置右边文字
     *
     * @param text
     * @return
     */
    public TitleBuilder setRightText(String text) {
        // Same rule as the left slot: non-empty text wins the right slot over the image, and empty
        // text hides only the text view.
        if (!TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(text);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置右边文字
     *
     * @param resid
     * @return
     */
    public TitleBuilder setRightText(int resid) {
        // Unlike setLeftText(int), this shows the right text view itself; there is no right image
        // button.
        if (resid > 0) {
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(resid);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * TitleBuilder.setRightTextColor 设置右边字体的颜色
     *
     * @param resid
     * @return
     */
    public TitleBuilder setRightTextColor(int resid) {
        tvRight.setTextColor(resid);
        return this;
    }

    /**
     * 设置右边图片
     *
     * @param resid
     * @return
     */
    public TitleBuilder setRightImage(int resid) {
        // A positive id puts the image in the right slot and hides the right text.
        if (resid > 0) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ivRight.setImageResource(resid);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 右边图片的背景样式
     *
     * @param resid
     * @return
     */
    public TitleBuilder setRightBg(int resid) {
        // Styles only the right view that is visible now, text first. With both hidden this is a
        // no-op.
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setBackgroundResource(resid);
        } else if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setBackgroundResource(resid);
        }
        return this;
    }

    /**
     * TitleBuilder.setRightOnClickListener
     * 设置右边Icon的点击事件
     */
    public TitleBuilder setRightOnClickListener(View.OnClickListener clickListener) {
        // Call this after setRightText or setRightImage, because a view that is hidden at this
        // moment gets no listener.
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setOnClickListener(clickListener);
        } else if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * Attaches only while the search icon is visible, so call setSearchVisible(true) first.
     */
    public TitleBuilder setSearchIconOnClickListener(View.OnClickListener clickListener){
        if (ivSearchIcon.getVisibility()==View.VISIBLE){
            ivSearchIcon.setOnClickListener(clickListener);
        }else if (ivSearchIcon.getVisibility()==View.VISIBLE){
            ivSearchIcon.setOnClickListener(clickListener);
        }
        return this;
    }
    /**
     * Sets the button's image drawable, not its background, and only while the icon is visible.
     */
    public TitleBuilder setSearchIconBg(int resid){
        if (ivSearchIcon.getVisibility()==View.VISIBLE){
            ivSearchIcon.setImageResource(resid);
        }else if (ivSearchIcon.getVisibility()==View.VISIBLE){
            ivSearchIcon.setImageResource(resid);
        }
        return this;
    }
    public TitleBuilder setSearchVisible(boolean show){
            ivSearchIcon.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }
    public TitleBuilder setTitleVisible(boolean show) {
        // Hides the whole bar. title_line sits outside title_bar, so it needs setTitleLineVisible
        // separately.
        viewTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    public TitleBuilder setTitleLineVisible(boolean show){
        line.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * These four return void, so they end a chain. They also toggle one view without hiding its
     * partner, so both views of a slot can end up visible.
     */
    public void setRightTVVisible(boolean isShow){
        tvRight.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    public void setRightIVVisible(boolean isShow){
        ivRight.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    public void setLeftTVVisibe(boolean isShow){
        tvLeft.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    public void setLeftIVVisible(boolean isShow) {ivLeft.setVisibility(isShow ? View.VISIBLE : View.GONE);}
    /**
     * Every setter has already changed the live views, so calling build() is not needed for the
     * changes to show. It only hands back the bar's root.
     */
    public View build() {
        return viewTitle;
    }

    /**
     * Exposes the title TextView for changes that the setters above do not cover.
     */
    public TextView getTitleView() {
        return tvTitle;
    }


}
