/*
 * ButterKnife view binder for AboutActivity: bind copies the title and about text views into the
 * activity's fields and routes back-button taps to its onClick, while unbind clears those fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class AboutActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'mAboutContextTv'");
    target.mAboutContextTv = finder.castView(view, R.id.tv_about, "field 'mAboutContextTv'");
    // The debouncing listener drops rapid repeat taps; unbind does not remove this listener.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mAboutContextTv = null;
  }
}
