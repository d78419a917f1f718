/*
 * Wraps an Android PopupWindow around a content view, which is either inflated from a layout
 * resource or passed in. Callers may set gravity and an animation style first. showView then
 * builds a full-screen, focusable PopupWindow and shows it over the anchor's window. dismissView
 * closes the window most recently shown.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupView {
	
	private PopupWindow mPopupWindow;
	private View convertView;
	/**
	 * Placement passed to showAtLocation; a change takes effect on the next showView.
	 */
	private int gravity = Gravity.CENTER_HORIZONTAL;
	private int animationStyle;
	private Context mContext;
	public PopupView(Context context, int layout){
		mContext = context;
		convertView = View.inflate(context, layout, null);
	}
	public PopupView(Context context, View layout){
		this.mContext = context;
		this.convertView = layout;
	}
	
	public void showView(View view){
		// A new window is created on each call and replaces the stored one, so dismissView acts
		// only on the latest.
		mPopupWindow = new PopupWindow(convertView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setTouchable(true);
		// Zero means no style was set, so the window keeps its default animation.
		if(animationStyle!=0){
			mPopupWindow.setAnimationStyle(animationStyle);
		}
		mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// setSoftInputMode keeps one mode, so this resize value replaces the one set just above.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.showAtLocation(view, gravity, 0, 0);
	}

	public void setAnimation(int animationStyle){
		this.animationStyle = animationStyle;
	}
	
	public View getView(){
		return convertView;
	}
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	
	public void dismissView(){
		// Does nothing before the first showView or when the window is already hidden.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
