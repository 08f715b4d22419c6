/*
 * ButterKnife binder for FoundWafareFragment: bind finds the required list view and add button by
 * id, stores them in the fragment's fields and routes clicks on the button to the fragment's
 * OnClick method; unbind nulls both fields.
 */
package com.beldedex.jinggege.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class FoundWafareFragment$$ViewBinder<T extends FoundWafareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_found_list, "field 'lvWafareList'");
    target.lvWafareList = (SListView) finder.castView(view, R.id.lv_found_list, "field 'lvWafareList'");
    view = (View) finder.findRequiredView(source, R.id.iv_add_wafare, "field 'mAddWafareIv' and method 'OnClick'");
    target.mAddWafareIv = (ImageView) finder.castView(view, R.id.iv_add_wafare, "field 'mAddWafareIv'");
    // DebouncingOnClickListener drops rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The fragment's network callbacks check lvWafareList for null after this has run.
    target.lvWafareList = null;
    target.mAddWafareIv = null;
  }
}
