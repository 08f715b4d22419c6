/*
 * Wires PersonActivity's views to its fields and to its single click handler: bind looks up each
 * id in source, casts and stores seven views in fields, and gives six views a listener that passes
 * every tap to target.onClick, which then tells them apart by view id. unbind clears the same
 * seven fields, so the activity no longer holds those views. Every lookup is required, so bind
 * needs a source whose layout already contains all these ids.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids stops binding at that lookup rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_person_avatar, "field 'mAvatarIv'");
    target.mAvatarIv = finder.castView(view, R.id.iv_person_avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.tv_person_nick, "field 'mNickTv'");
    target.mNickTv = finder.castView(view, R.id.tv_person_nick, "field 'mNickTv'");
    view = finder.findRequiredView(source, R.id.tv_person_intruduction, "field 'mIntrudectionTv'");
    target.mIntrudectionTv = finder.castView(view, R.id.tv_person_intruduction, "field 'mIntrudectionTv'");
    view = finder.findRequiredView(source, R.id.tv_person_resident, "field 'mResidentTv'");
    target.mResidentTv = finder.castView(view, R.id.tv_person_resident, "field 'mResidentTv'");
    // These two rows are both stored as fields and made clickable, because the activity toggles
    // their visibility as well as reacting to taps on them.
    view = finder.findRequiredView(source, R.id.rl_person_video, "field 'mVideoRl' and method 'onClick'");
    target.mVideoRl = finder.castView(view, R.id.rl_person_video, "field 'mVideoRl'");
    // DebouncingOnClickListener drops taps that arrive too soon after one it has already handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_intruduction, "field 'mIntruductionRl' and method 'onClick'");
    target.mIntruductionRl = finder.castView(view, R.id.rl_person_intruduction, "field 'mIntruductionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and the avatar, nickname and location rows need only a click listener, so no
    // field is assigned for them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_nick, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_resident, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mAvatarIv = null;
    target.mNickTv = null;
    target.mIntrudectionTv = null;
    target.mResidentTv = null;
    target.mVideoRl = null;
    target.mIntruductionRl = null;
  }
}
