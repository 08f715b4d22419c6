/*
 * Connects the reply screen's layout to its activity. bind looks up five views by id, casts each
 * one to its field type and stores it on the target. It then wires three clickable views to the
 * target's single onClick handler, and unbind later clears the five stored fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class MyCircleComReplyAy$$ViewBinder<T extends MyCircleComReplyAy> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field or method, when the id is absent from
		// the layout, so every id used here must exist in the inflated view.
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
		target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
		view = (View) finder.findRequiredView(source, R.id.view_top, "field 'mTopRl'");
		target.mTopRl = (RelativeLayout) finder.castView(view, R.id.view_top, "field 'mTopRl'");
		view = (View) finder.findRequiredView(source, R.id.tv_com_nickname, "field 'mComNicknameTv'");
		target.mComNicknameTv = (TextView) finder.castView(view, R.id.tv_com_nickname, "field 'mComNicknameTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'mComTv'");
		target.mComTv = (TextView) finder.castView(view, R.id.tv_comment, "field 'mComTv'");
		view = (View) finder.findRequiredView(source, R.id.edit_reply, "field 'mReplyEdit'");
		target.mReplyEdit = (EditText) finder.castView(view, R.id.edit_reply, "field 'mReplyEdit'");
		view = (View) finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
		// DebouncingOnClickListener drops a click that arrives right after another, so a quick
		// double tap reaches onClick once; all three views share one handler, which tells them
		// apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_details, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_reply, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Releases the five fields set in bind so the target no longer holds those views.
		target.mTitleTv = null;
		target.mTopRl = null;
		target.mComNicknameTv = null;
		target.mComTv = null;
		target.mReplyEdit = null;
	}
}
