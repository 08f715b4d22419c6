/*
 * Builds the list footer: a LinearLayout holding a fixed-height RelativeLayout with a centred
 * progress bar and hint text. SListView calls show() and loadState() to display loading or a
 * tap-to-load hint, and hide() for the all-loaded message. It calls setBottomMargin() and
 * getBottomMargin() to stretch the footer during drags. The stretch is stored as the inner
 * layout's bottom margin, so the outer footer grows while the content stays at the top.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.util.DensityUtils;

public class SListViewFooter extends LinearLayout {
	private RelativeLayout mLl;

	public final static int STATE_NORMAL = 0;//显示提示文字
	public final static int STATE_LOADING = 1;

	private ProgressBar mLoadBar;
	private TextView mHintTv;
	/**
	 * Height of the inner layout in pixels, converted from 40 dp by DensityUtils; both show() and
	 * hide() restore it.
	 */
	private int mMinHeight;

	public SListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public SListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		initLl(context);
		initBar(context);
		initHintTv(context);
	}

	private void initLl(Context context) {
		// Top gravity keeps the content pinned up while the bottom margin grows below it.
		setGravity(Gravity.TOP);
		mMinHeight = DensityUtils.dip2px(context, 40);
		mLl = new RelativeLayout(context);
		LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		llParams.height = mMinHeight;
		mLl.setLayoutParams(llParams);
		addView(mLl);
	}

	private void initBar(Context context) {
		mLoadBar = new ProgressBar(context);
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		barParams.width = DensityUtils.dip2px(context, 30);
		barParams.height = DensityUtils.dip2px(context, 30);
		barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLoadBar.setLayoutParams(barParams);
		mLoadBar.setVisibility(View.INVISIBLE);
		mLl.addView(mLoadBar);
	}

	private void initHintTv(Context context) {
		mHintTv = new TextView(context);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mHintTv.setLayoutParams(tvParams);
		mHintTv.setTextColor(getResources().getColor(R.color.color_6b));
		mHintTv.setTextSize(12);
		mHintTv.setText("点击加载更多");
		mLl.addView(mHintTv);
	}

	/**
	 * 显示全部加载完毕的提示
	 */
	public void hide() {
		ViewGroup.LayoutParams layoutParams = mLl.getLayoutParams();
		layoutParams.height = mMinHeight;
		mLl.setLayoutParams(layoutParams);
		// When the footer has no layout params yet, new ones are created; otherwise the existing
		// ones are reused.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.height = mMinHeight;
		this.setLayoutParams(lp);
		mLoadBar.setVisibility(GONE);
		// Shows the all-loaded text in place of the progress bar.
		mHintTv.setText("已经全部加载完毕");
		mHintTv.setVisibility(View.VISIBLE);
		postInvalidate();
	}

	/**
	 * 显示本控件
	 */
	public void show() {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			// WRAP_CONTENT lets the footer grow with the bottom margin, unlike the fixed height
			// set by hide().
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		this.setLayoutParams(lp);
		ViewGroup.LayoutParams layoutParams = mLl.getLayoutParams();
		layoutParams.height = mMinHeight;
		mLl.setLayoutParams(layoutParams);
		mLoadBar.setVisibility(View.VISIBLE);
		mHintTv.setText("点击加载更多");
		// Only the progress bar shows; the hint is reset to the tap-to-load text that
		// loadState(STATE_NORMAL) later reveals.
		mHintTv.setVisibility(GONE);
		postInvalidate();//强制刷新控件
	}

	/**
	 * 设置本控件的背景显示高度
	 * @param height 背景高度值
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored, so the margin never drops below 0.
		if (height < 0) return;
		LayoutParams lp = (LayoutParams) mLl.getLayoutParams();
		lp.bottomMargin = height;
		mLl.setLayoutParams(lp);
	}

	/**
	 * 获取本控件的背景显示高度
	 * @return int值，表示本控件的高度
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mLl.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 设置当前状态
	 * @param state 状态值
	 */
	public void loadState(int state) {
		// Hides both views first, so any state other than the two constants leaves the footer
		// blank.
		mLoadBar.setVisibility(View.INVISIBLE);
		mHintTv.setVisibility(View.INVISIBLE);
		switch (state) {
			case STATE_NORMAL:
				mHintTv.setVisibility(View.VISIBLE);
				break;
			case STATE_LOADING:
				mLoadBar.setVisibility(View.VISIBLE);
				break;
		}
	}
}
