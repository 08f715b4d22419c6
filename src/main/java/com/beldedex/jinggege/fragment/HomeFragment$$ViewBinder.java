/*
 * Connects the views of a HomeFragment layout to the fragment's fields by id and sends clicks on
 * three of them to the fragment's onClick. bind must run before the fragment touches its view
 * fields, and unbind clears those fields again.
 */
package com.beldedex.jinggege.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

/**
 * Each lookup is required, so a layout missing any of these ids fails at bind time rather than
 * later with a null field.
 */
public class HomeFragment$$ViewBinder<T extends com.beldedex.jinggege.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'");
    target.vpContainer = finder.castView(view, R.id.vp_container, "field 'vpContainer'");
    view = finder.findRequiredView(source, R.id.view_line_one, "field 'viewLineOne'");
    target.viewLineOne = view;
    view = finder.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
    target.viewLineTwo = view;
    view = finder.findRequiredView(source, R.id.tv_add_trend, "field 'mAddTrendTv' and method 'onClick'");
    target.mAddTrendTv = finder.castView(view, R.id.tv_add_trend, "field 'mAddTrendTv'");
    // The debouncing listener forwards only one of several rapid taps to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_red_dot, "field 'viewRedDot'");
    target.viewRedDot = view;
    // The two rl_ views are looked up only to attach listeners and no field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_text_trip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_text_food, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five stored fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.vpContainer = null;
    target.viewLineOne = null;
    target.viewLineTwo = null;
    target.mAddTrendTv = null;
    target.viewRedDot = null;
  }
}
