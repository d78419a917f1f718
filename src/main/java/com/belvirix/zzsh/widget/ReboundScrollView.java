/*
 * A NestedScrollView that lets its single child be dragged past the top edge and then springs it
 * back on release. While the view is scrolled to the top, dispatchTouchEvent shifts the child with
 * layout offsets. onLayout records the child's resting bounds in mRect so release or cancel can
 * restore them. On release, an animation returns the child, and the listener fires if the drag
 * went beyond offset. A scroll that reaches the top while no finger moves plays a short bounce,
 * and every scroll change goes to the optional ScrollViewListener.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.app.library.interfase.ScrollViewListener;
import com.belvirix.zzsh.R;

public class ReboundScrollView extends NestedScrollView {
	
	/**
	 * When false, downward drags at the top are ignored, but upward drag offsets still apply.
	 */
	private boolean mEnableTopRebound = true;
	
	/**
	 * Set on ACTION_DOWN; each move measures its delta from this point, not from the previous
	 * move.
	 */
	private int lastY;
	private Rect mRect = new Rect();
	private View mContentView;
	/**
	 * True from a move until the next up or cancel; it suppresses the bounce in onScrollChanged.
	 */
	private boolean move = false;
	/**
	 * Set once the child has been displaced, so up or cancel knows to restore mRect.
	 */
	private boolean rebound;
	private int reboundDirection = 0;
	/**
	 * Release threshold and bounce distance in pixels; the constructor may replace the default 200
	 * with the first ReboundScrollView attribute.
	 */
	private int offset = 200;
	
	public ReboundScrollView(Context context){
		this(context, null);
	}
	
	public ReboundScrollView(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	
	public ReboundScrollView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
		TypedArray array = context.obtainStyledAttributes(attr, R.styleable.ReboundScrollView);
		offset = (int) array.getDimension(0, offset);
		array.recycle();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first child takes part in rebound; without one, touches go straight to the
		// superclass.
		mContentView = getChildAt(0);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mContentView == null) {
			return;
		}
		// Stored after each layout so that a restore uses the child's resting bounds, not a
		// dragged position.
		mRect.set(mContentView.getLeft(), mContentView.getTop(),
				mContentView.getRight(), mContentView.getBottom());
	}
	
	private OnReboundEndListener mOnReboundEndListener;
	
	public interface OnReboundEndListener{
		void onReboundTopComplete();
	}
	
	public ReboundScrollView setOnReboundEndListener(OnReboundEndListener onReboundEndListener){
		this.mOnReboundEndListener = onReboundEndListener;
		return this;
	}
	
	public ReboundScrollView setEnableTopRebound(boolean enable){
		this.mEnableTopRebound = enable;
		return this;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(move){
			return;
		}
		// Only the last branch acts: the view is at the top and the scroll value just decreased,
		// meaning a scroll has just reached the top.
		if (!isScrollToTop()) {
			
		}else if(oldt<=t){
			
		}else{
			// Moves the child down by offset over 300 ms; its end callback starts a second 300 ms
			// animation that brings it back.
			TranslateAnimation anim = new TranslateAnimation(0, 0, mRect.top, mRect.top+offset);
			anim.setDuration(300);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					TranslateAnimation anim = new TranslateAnimation(0, 0, mRect.top+offset, mRect.top);
					anim.setDuration(300);
					mContentView.startAnimation(anim);
				}
			});
			mContentView.startAnimation(anim);
		}
		if(null!=this.scrollViewListener){
			this.scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
	private ScrollViewListener scrollViewListener = null;
	public void setScrollViewListener(ScrollViewListener scrollViewListener){
		this.scrollViewListener = scrollViewListener;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mContentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			move = false;
			if (rebound) {
				mContentView.layout(mRect.left, mRect.top, mRect.right,
						mRect.bottom);
				rebound = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			move = false;
			if (rebound) {
				// Example: with offset 200, a 600 px downward drag displaces the child 240 px (0.4
				// factor), which exceeds 200 and triggers onReboundTopComplete when the animation
				// ends.
				reboundDirection = mContentView.getTop() - mRect.top;
				TranslateAnimation anim = new TranslateAnimation(0, 0,
						mContentView.getTop(), mRect.top);
				anim.setDuration(500);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						if (mOnReboundEndListener != null) {
							if (reboundDirection > offset) {
								mOnReboundEndListener.onReboundTopComplete();
							}
							reboundDirection = 0;
						}
					}
				});
				mContentView.startAnimation(anim);
				// The child is laid out at rest at once; the animation only draws it travelling
				// from the old top.
				mContentView.layout(mRect.left, mRect.top, mRect.right,
						mRect.bottom);
				rebound = false;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			move = true;
			if (isScrollToTop()) {
				// Scales the whole distance from the down point by 0.4, so a 100 px drag moves the
				// child 40 px; this local offset shadows the field.
				int deltaY = (int) (ev.getY() - lastY);
				if (mEnableTopRebound || deltaY <= 0) {
					int offset = (int) (deltaY * 0.4);
					mContentView.layout(mRect.left, mRect.top + offset,
							mRect.right, mRect.bottom + offset);
					rebound = true;
				}
			}
			break;
		default:
			break;
		}
		// Every event also reaches the superclass, so normal scrolling continues during a rebound.
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void setFillViewport(boolean fillViewport) {
		// The argument is overridden, so fill viewport is always on.
		fillViewport = true;
		super.setFillViewport(fillViewport);
	}
	
	/**
	 * The top means zero vertical scroll; drag rebound and the bounce apply only there.
	 */
	private boolean isScrollToTop() {
		return getScrollY() == 0;
	}
	
	private boolean isScrollToBottom() {
		return (mContentView.getHeight() <= (getHeight()+getScrollY()));
	}
	
}
