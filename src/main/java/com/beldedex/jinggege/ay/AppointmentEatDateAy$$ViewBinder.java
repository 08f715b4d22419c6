/*
 * Connects the appointment date screen's fields and click handlers to its inflated views. bind
 * looks up seven views by id, casts each to its field's type and stores it on the target. It then
 * attaches a click listener to four more views, and every one of them forwards to the target's
 * onClick. unbind clears only the seven view fields, so it belongs after bind once the views are
 * no longer used; the click listeners stay attached to their views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.CustomNumberPicker;

public class AppointmentEatDateAy$$ViewBinder<T extends AppointmentEatDateAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.np_day, "field 'mDayNp'");
    target.mDayNp = finder.castView(view, R.id.np_day, "field 'mDayNp'");
    view = finder.findRequiredView(source, R.id.np_hour, "field 'mHourNp'");
    target.mHourNp = finder.castView(view, R.id.np_hour, "field 'mHourNp'");
    view = finder.findRequiredView(source, R.id.np_minute, "field 'mMinutesNp'");
    target.mMinutesNp = finder.castView(view, R.id.np_minute, "field 'mMinutesNp'");
    view = finder.findRequiredView(source, R.id.np_number, "field 'mNumberNp'");
    target.mNumberNp = finder.castView(view, R.id.np_number, "field 'mNumberNp'");
    view = finder.findRequiredView(source, R.id.tv_time_unit, "field 'mTimeUnitTv'");
    target.mTimeUnitTv = finder.castView(view, R.id.tv_time_unit, "field 'mTimeUnitTv'");
    view = finder.findRequiredView(source, R.id.tv_title_number, "field 'mTitleNmberTv'");
    target.mTitleNmberTv = finder.castView(view, R.id.tv_title_number, "field 'mTitleNmberTv'");
    view = finder.findRequiredView(source, R.id.rl_picker_number, "field 'mPickerNmberRl'");
    target.mPickerNmberRl = finder.castView(view, R.id.rl_picker_number, "field 'mPickerNmberRl'");
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_picker, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The four click-only views have no field, so nothing about them is reset here.
   */
  @Override public void unbind(T target) {
    target.mDayNp = null;
    target.mHourNp = null;
    target.mMinutesNp = null;
    target.mNumberNp = null;
    target.mTimeUnitTv = null;
    target.mTitleNmberTv = null;
    target.mPickerNmberRl = null;
  }
}
