/*
 * ButterKnife binder whose bind finds the required list view by id and casts it into lvFoundList,
 * and whose unbind sets that field back to null.
 */
package com.beldedex.jinggege.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class FoundNewsFragment$$ViewBinder<T extends FoundNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so the finder throws here if the inflated layout has no view with this
    // id.
    view = (View) finder.findRequiredView(source, R.id.lv_found_list, "field 'lvFoundList'");
    target.lvFoundList = (SListView) finder.castView(view, R.id.lv_found_list, "field 'lvFoundList'");
  }

  @Override public void unbind(T target) {
    target.lvFoundList = null;
  }
}
