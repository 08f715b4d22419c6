/*
 * Connects RefundAy's views to its fields and to its single click handler: bind looks up each id
 * in source, stores six views in fields, and gives five views a listener that passes the tap to
 * target.onClick. unbind sets those six fields back to null. Every lookup is required, so each id
 * must exist in the bound layout.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class RefundAy$$ViewBinder<T extends RefundAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // The three reason buttons are stored only so the activity can change their backgrounds; taps
    // are taken on the surrounding rows bound below.
    view = finder.findRequiredView(source, R.id.edit_refound, "field 'mRefoundeEt'");
    target.mRefoundeEt = finder.castView(view, R.id.edit_refound, "field 'mRefoundeEt'");
    view = finder.findRequiredView(source, R.id.btn_refound_provided, "field 'mProvidedBtn'");
    target.mProvidedBtn = finder.castView(view, R.id.btn_refound_provided, "field 'mProvidedBtn'");
    view = finder.findRequiredView(source, R.id.btn_refound_not_enough, "field 'mNotEnoughBtn'");
    target.mNotEnoughBtn = finder.castView(view, R.id.btn_refound_not_enough, "field 'mNotEnoughBtn'");
    view = finder.findRequiredView(source, R.id.btn_refound_abuse, "field 'mAbuseBtn'");
    target.mAbuseBtn = finder.castView(view, R.id.btn_refound_abuse, "field 'mAbuseBtn'");
    // The commit button is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_refound_commit, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = finder.castView(view, R.id.btn_refound_commit, "field 'mCommitBtn'");
    // Each debouncing listener ignores taps that arrive too soon after a handled one, which keeps
    // a quick double tap on commit from calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_refound_provided, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_refound_not_enough, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_refound_abuse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mRefoundeEt = null;
    target.mProvidedBtn = null;
    target.mNotEnoughBtn = null;
    target.mAbuseBtn = null;
    target.mCommitBtn = null;
  }
}
