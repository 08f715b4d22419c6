/*
 * Generated binding that wires a SettingActivity's views. bind looks up each view by id in the
 * given source and stores six of them in the activity's package-visible fields. It also attaches a
 * click listener to eight views, and every listener forwards to the activity's single onClick,
 * which tells them apart by view id. unbind clears only the stored fields, so it is meant to run
 * after bind.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

/**
 * The type parameter accepts SettingActivity or a subclass, so the same binder serves both and
 * reaches the fields directly without reflection.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * rather than leaving a null field; the quoted text names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'btLoginOut' and method 'onClick'");
    target.btLoginOut = finder.castView(view, R.id.tv_login_out, "field 'btLoginOut'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_had_bind, "field 'mHadBingPhoneTv'");
    target.mHadBingPhoneTv = finder.castView(view, R.id.tv_had_bind, "field 'mHadBingPhoneTv'");
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'mBanebenTv' and method 'onClick'");
    target.mBanebenTv = finder.castView(view, R.id.tv_banben, "field 'mBanebenTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_should_sound, "field 'ivShouldSound' and method 'onClick'");
    target.ivShouldSound = finder.castView(view, R.id.iv_should_sound, "field 'ivShouldSound'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back button and the four row views below are bound for clicks only; no field keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bind_phone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_revise_pwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_check_version, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six view fields are nulled; the click listeners stay on the views and still hold the
   * target through their anonymous classes.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.llContent = null;
    target.btLoginOut = null;
    target.mHadBingPhoneTv = null;
    target.mBanebenTv = null;
    target.ivShouldSound = null;
  }
}
