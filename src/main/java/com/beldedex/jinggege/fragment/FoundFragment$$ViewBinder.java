/*
 * Wires FoundFragment to its layout: four fields are looked up by view id and assigned, and three
 * views route their clicks to the fragment's single onClick. unbind nulls the same four fields.
 */
package com.beldedex.jinggege.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws if the id is not in the inflated view; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'");
    target.vpContainer = finder.castView(view, R.id.vp_container, "field 'vpContainer'");
    view = finder.findRequiredView(source, R.id.view_line_wafare, "field 'viewLineWafare'");
    target.viewLineWafare = view;
    view = finder.findRequiredView(source, R.id.view_line_info, "field 'viewLineInfo'");
    target.viewLineInfo = view;
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'mFilterTv' and method 'onClick'");
    target.mFilterTv = finder.castView(view, R.id.tv_filter, "field 'mFilterTv'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // rl_text_wafare and rl_text_info get only a click listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_text_wafare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_text_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.vpContainer = null;
    target.viewLineWafare = null;
    target.viewLineInfo = null;
    target.mFilterTv = null;
  }
}
