/*
 * Wires CityAy's views for the activity. bind looks up the province and city pickers by id and
 * casts them into the activity's fields. It then gives the hint button, the complete button and
 * the outer layout a debouncing click listener, and each listener forwards to the activity's one
 * onClick method. unbind clears only the two picker fields, and the listeners stay attached to
 * their views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.CustomNumberPicker;

public class CityAy$$ViewBinder<T extends CityAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to name the field or method in the error that
    // ButterKnife raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.np_province, "field 'mProvinceNp'");
    target.mProvinceNp = (CustomNumberPicker) finder.castView(view, R.id.np_province, "field 'mProvinceNp'");
    view = finder.findRequiredView(source, R.id.np_city, "field 'mCityNp'");
    target.mCityNp = (CustomNumberPicker) finder.castView(view, R.id.np_city, "field 'mCityNp'");
    view = finder.findRequiredView(source, R.id.btn_hint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mProvinceNp = null;
    target.mCityNp = null;
  }
}
