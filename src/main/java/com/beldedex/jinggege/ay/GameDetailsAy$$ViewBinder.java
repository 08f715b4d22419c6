/*
 * Connects GameDetailsAy to its layout. bind looks up each required view by id in source and casts
 * it into the matching target field. It also attaches click listeners to four views, and each
 * listener forwards to target.onClick, which switches on the view id. unbind clears the five view
 * fields but leaves the listeners on the views. bind must run after the content view is set,
 * because findRequiredView fails when an id is absent.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class GameDetailsAy$$ViewBinder<T extends GameDetailsAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    // btn_right is both a field and a click source, so the same found view is cast into mShareBtn
    // and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = finder.castView(view, R.id.btn_right, "field 'mShareBtn'");
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous tap's
    // debounce ends, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.ll_bottom, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_details_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_details_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mShareBtn = null;
    target.mSlv = null;
    target.mBottomLl = null;
  }
}
