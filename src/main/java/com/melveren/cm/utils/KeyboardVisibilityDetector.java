/*
 * Attaches a KeyboardLayoutListener to an activity's content so a VisibilityListener is told when
 * the soft keyboard opens or closes. The stored context is not used by the code shown here.
 */
package com.melveren.cm.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KeyboardVisibilityDetector {
	private Context context;

	public KeyboardVisibilityDetector(Context context) {
		this.context = context;
	}

	/**
	 * 监听软键盘的显示与隐藏
	 *
	 * @param listener
	 *            the listener
	 * @param activity
	 *            要监听的activity
	 */
	public void setVisibilityListener(VisibilityListener listener, Activity activity) {
		// 获取activity的根视图
		ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
		// The activity must already have its content view set; otherwise getChildAt(0) returns
		// null.
		View mChildOfContent = viewGroup.getChildAt(0);
		mChildOfContent.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new KeyboardLayoutListener(this, mChildOfContent, listener));
	}

	public interface VisibilityListener {
		void onVisibilityChanged(boolean isOpen);
	}
}
