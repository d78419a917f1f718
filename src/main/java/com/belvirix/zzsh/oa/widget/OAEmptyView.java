package com.belvirix.zzsh.oa.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * The "nothing here" block of a list screen: the screen's layout includes oa_empty_view, and this
 * class finds it in the activity or view it is given and sets its picture and text.
 */
public class OAEmptyView {
    private View mView;
    private ImageView mImage;
    private TextView mFirstText;

    public OAEmptyView(Activity activity) {
        init(activity.findViewById(R.id.oa_empty_layout));
    }

    public OAEmptyView(View parent) {
        init(parent == null ? null : parent.findViewById(R.id.oa_empty_layout));
    }

    private void init(View view) {
        mView = view;
        if (mView != null) {
            mImage = (ImageView) mView.findViewById(R.id.oa_empty_image);
            mFirstText = (TextView) mView.findViewById(R.id.oa_empty_text);
        }
    }

    public View getmView() {
        return mView;
    }

    public OAEmptyView setImage(int resId) {
        if (mImage != null) mImage.setImageResource(resId);
        return this;
    }

    public OAEmptyView setFirstText(int resId) {
        if (mFirstText != null) mFirstText.setText(resId);
        return this;
    }

    public OAEmptyView setFirstText(String text) {
        if (mFirstText != null) mFirstText.setText(text);
        return this;
    }

    /** Puts the picture a little lower, for screens with a header above the list. */
    public OAEmptyView setImageMargin() {
        if (mImage != null && mImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mImage.getLayoutParams();
            lp.topMargin = (int) (mImage.getResources().getDisplayMetrics().density * 60);
            mImage.setLayoutParams(lp);
        }
        return this;
    }

    public OAEmptyView setVisible(boolean visible) {
        if (mView != null) mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OAEmptyView setImageVisible(boolean visible) {
        if (mImage != null) mImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (mView != null) mView.setOnClickListener(listener);
    }

    /** Ends a chain of settings. */
    public OAEmptyView build() {
        return this;
    }
}
