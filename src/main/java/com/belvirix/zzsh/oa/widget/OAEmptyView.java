package com.belvirix.zzsh.oa.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * The "nothing here" block of a list screen: the screen's layout holds oa_empty_layout (usually by
 * including oa_empty_view), and this class finds it in the activity or view it is given and sets its
 * picture and text.
 */
public class OAEmptyView {
    private View mView;
    private ImageView mImage;
    private TextView mFirstText;

    public OAEmptyView(Activity activity) {
        init(activity.getWindow().getDecorView());
    }

    public OAEmptyView(View parent) {
        init(parent);
    }

    private void init(View root) {
        mView = root == null ? null : root.findViewById(R.id.oa_empty_layout);
        if (mView != null) {
            mImage = (ImageView) mView.findViewById(R.id.oa_empty_image);
            mFirstText = (TextView) mView.findViewById(R.id.oa_empty_text);
            // A layout may hold the picture and the text beside the block rather than in it: they are
            // moved into the block, which then starts hidden as oa_empty_view does.
            if ((mImage == null || mFirstText == null) && mView instanceof ViewGroup) {
                if (mImage == null) mImage = (ImageView) adopt(root.findViewById(R.id.oa_empty_image));
                if (mFirstText == null) mFirstText = (TextView) adopt(root.findViewById(R.id.oa_empty_text));
                mView.setVisibility(View.GONE);
            }
        }
    }

    private View adopt(View child) {
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
            ((ViewGroup) mView).addView(child);
        }
        return child;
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
