/*
 * Binds the improve-info screen's views to ThirdImproveInfoActivity. bind finds each required view
 * by id in the source and casts it into the matching activity field. For each clickable view it
 * attaches a listener that forwards to the activity's single onClick, which then switches on the
 * view id. unbind nulls only the six view fields, because the back and next buttons are bound for
 * clicks alone and hold no field.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ThirdImproveInfoActivity$$ViewBinder<T extends ThirdImproveInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'mNameEdit'");
    target.mNameEdit = finder.castView(view, R.id.edit_nickname, "field 'mNameEdit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_show_sex, "field 'mSexTv' and method 'onClick'");
    target.mSexTv = finder.castView(view, R.id.tv_show_sex, "field 'mSexTv'");
    // DebouncingOnClickListener ignores a tap that arrives too quickly after the previous one, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_place, "field 'mPlaceTv' and method 'onClick'");
    target.mPlaceTv = finder.castView(view, R.id.tv_show_place, "field 'mPlaceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_clean, "field 'mCleanImb' and method 'onClick'");
    target.mCleanImb = finder.castView(view, R.id.imb_clean, "field 'mCleanImb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHeadIv' and method 'onClick'");
    target.mHeadIv = finder.castView(view, R.id.iv_head, "field 'mHeadIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets no field, only the click forwarding.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNameEdit = null;
    target.mTitleTv = null;
    target.mSexTv = null;
    target.mPlaceTv = null;
    target.mCleanImb = null;
    target.mHeadIv = null;
  }
}
