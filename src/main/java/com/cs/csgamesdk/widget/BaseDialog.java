/*
 * Base for dialogs whose layouts and views are looked up by resource name. onCreate runs
 * loadLayout, findViewById, setListener and processLogic in that order, so a subclass must set its
 * content in loadLayout before the later steps look up views. Only after all four does it size the
 * window.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * SDK 对话框基类：布局和控件按资源名查找，窗口宽度为屏幕宽度的 widthRatio。
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	private final float mWidthRatio;

	public BaseDialog(Context context, float widthRatio) {
		super(context);
		mWidthRatio = widthRatio;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView in loadLayout, since requesting a window feature after
		// content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		findViewById();
		setListener();
		processLogic();
		// Set after the content so it overrides the layout's own width: 1080 px at a ratio of 0.8
		// gives 864 px; height wraps the content.
		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		getWindow().setLayout((int) (screenWidth * mWidthRatio),
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	/**
	 * Resolves the name through ResourceUtil, then defers to Dialog's int overload.
	 */
	protected void setContentView(String layoutName) {
		setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
	}

	/**
	 * Returns null when the id resolves to 0 or is not in the current content.
	 */
	protected View findViewById(String idName) {
		return findViewById(ResourceUtil.getId(getContext(), idName));
	}
}
