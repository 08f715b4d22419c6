/*
 * Wires MsgFragment's layout to the fragment. bind looks up the two red-dot TextViews by id and
 * stores them in the target's fields. It then attaches a click listener to four views, and each
 * listener passes the clicked view to target.onClick, which switches on its id. unbind clears only
 * the two field references; the listeners stay on their views.
 */
package com.beldedex.jinggege.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the member being bound. The finder puts it in the error it throws
    // when the id is missing or the view has another type.
    view = finder.findRequiredView(source, R.id.tv_followers_dot, "field 'mFollowersRedDotTv'");
    target.mFollowersRedDotTv = finder.castView(view, R.id.tv_followers_dot, "field 'mFollowersRedDotTv'");
    view = finder.findRequiredView(source, R.id.tv_visitor_dot, "field 'mVisitorRedDotTv'");
    target.mVisitorRedDotTv = finder.castView(view, R.id.tv_visitor_dot, "field 'mVisitorRedDotTv'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    // The debouncing base class filters rapid repeat clicks before doClick runs, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_following, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_followers, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_visitor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFollowersRedDotTv = null;
    target.mVisitorRedDotTv = null;
  }
}
