/*
 * Stores SquareFragment's list view and add-circle icon in its fields and routes clicks on the
 * icon to target.OnClick with that view. unbind nulls both fields, which the fragment's network
 * callbacks check before touching the list.
 */
package com.beldedex.jinggege.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_found_list, "field 'lvFoundList'");
    target.lvFoundList = finder.castView(view, R.id.lv_found_list, "field 'lvFoundList'");
    view = finder.findRequiredView(source, R.id.iv_add_circle, "field 'mAddCircleIv' and method 'OnClick'");
    target.mAddCircleIv = finder.castView(view, R.id.iv_add_circle, "field 'mAddCircleIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvFoundList = null;
    target.mAddCircleIv = null;
  }
}
