/*
 * Connects the AuthenticateAy layout to the activity. bind looks up each view by id, casts it into
 * the matching field of the target, and sends clicks on five views to the target's single onClick
 * method. unbind clears the six view fields. bind must run after the layout is inflated, because
 * every lookup is required and fails when its id is missing.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class AuthenticateAy$$ViewBinder<T extends AuthenticateAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // The head, card and video images are both fields and click targets, so the same found view
    // gets a field assignment and then a listener.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mAuthHeadIv' and method 'onClick'");
    target.mAuthHeadIv = finder.castView(view, R.id.iv_head, "field 'mAuthHeadIv'");
    // DebouncingOnClickListener lets one click through and drops further clicks until it
    // re-enables itself, so a fast double tap does not open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auth_card, "field 'mAuthCardIv' and method 'onClick'");
    target.mAuthCardIv = finder.castView(view, R.id.iv_auth_card, "field 'mAuthCardIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auth_video, "field 'mAuthVideoIv' and method 'onClick'");
    target.mAuthVideoIv = finder.castView(view, R.id.iv_auth_video, "field 'mAuthVideoIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_reply, "field 'mReplyEt'");
    target.mReplyEt = finder.castView(view, R.id.edit_reply, "field 'mReplyEt'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressPb'");
    target.mProgressPb = finder.castView(view, R.id.progressBar, "field 'mProgressPb'");
    // The back and commit buttons are bound only for clicks and have no field in the target.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit_auth_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mAuthHeadIv = null;
    target.mAuthCardIv = null;
    target.mAuthVideoIv = null;
    target.mReplyEt = null;
    target.mProgressPb = null;
  }
}
