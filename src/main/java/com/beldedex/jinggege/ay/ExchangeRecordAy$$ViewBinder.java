/*
 * Binds ExchangeRecordAy's title text, top bar and refreshable list by id into the activity's
 * fields. Clicks on the left image button are debounced and sent to the activity's onClick. unbind
 * nulls the three view fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class ExchangeRecordAy$$ViewBinder<T extends ExchangeRecordAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = (RelativeLayout) finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = (SListView) finder.castView(view, R.id.slv_content, "field 'mSlv'");
    // The left button is not stored in a field, so only its click listener holds the activity
    // reference. unbind does not remove that listener.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mSlv = null;
  }
}
