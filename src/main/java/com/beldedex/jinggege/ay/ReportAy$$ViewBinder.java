/*
 * Connects the report screen's layout to a ReportAy instance. bind looks up each view by resource
 * id in the given source, stores it in the matching ReportAy field and, for clickable views,
 * installs a listener that forwards the click to the activity's onClick, which then switches on
 * the view id. unbind clears the same fields afterwards, so bind must run after the layout exists
 * and before any code that reads those fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

/**
 * The type parameter lets the same binder serve ReportAy or any subclass of it. It writes straight
 * into the activity's package-private fields, which only works because it sits in the same
 * package.
 */
public class ReportAy$$ViewBinder<T extends ReportAy> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder abstracts where views are looked up: source may be an activity, a view or a dialog,
   * depending on how binding was started.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string when the id is absent
    // from the inflated layout, so a layout that drops or renames one of these ids breaks at bind
    // time rather than with a later null dereference.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    // Button and row pairs such as btn_report_seqing and rl_report_seqing each get their own
    // listener, but both forward to the same onClick, which treats them as one choice.
    view = finder.findRequiredView(source, R.id.btn_report_report, "field 'mReportBtn' and method 'onClick'");
    target.mReportBtn = finder.castView(view, R.id.btn_report_report, "field 'mReportBtn'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // handing the click to doClick, so a double tap on the report button does not start two
    // submissions through this path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report_seqing, "field 'mSeqingRl' and method 'onClick'");
    target.mSeqingRl = finder.castView(view, R.id.rl_report_seqing, "field 'mSeqingRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_seqing, "field 'mSeqingBtn' and method 'onClick'");
    target.mSeqingBtn = finder.castView(view, R.id.btn_report_seqing, "field 'mSeqingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report_laji, "field 'mLajiRl' and method 'onClick'");
    target.mLajiRl = finder.castView(view, R.id.rl_report_laji, "field 'mLajiRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_laji, "field 'mLajiBtn' and method 'onClick'");
    target.mLajiBtn = finder.castView(view, R.id.btn_report_laji, "field 'mLajiBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report_feibang, "field 'mFeibangRl' and method 'onClick'");
    target.mFeibangRl = finder.castView(view, R.id.rl_report_feibang, "field 'mFeibangRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_feibang, "field 'mFeibangBtn' and method 'onClick'");
    target.mFeibangBtn = finder.castView(view, R.id.btn_report_feibang, "field 'mFeibangBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report_weifa, "field 'mWeifaRl' and method 'onClick'");
    target.mWeifaRl = finder.castView(view, R.id.rl_report_weifa, "field 'mWeifaRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_weifa, "field 'mWeifaBtn' and method 'onClick'");
    target.mWeifaBtn = finder.castView(view, R.id.btn_report_weifa, "field 'mWeifaBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report_other, "field 'mOtherRl' and method 'onClick'");
    target.mOtherRl = finder.castView(view, R.id.rl_report_other, "field 'mOtherRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_other, "field 'mOtherBtn' and method 'onClick'");
    target.mOtherBtn = finder.castView(view, R.id.btn_report_other, "field 'mOtherBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back image button only gets a click handler and no field, since the activity never
    // touches it directly, and unbind therefore has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the thirteen fields that bind assigned, so view references are not kept after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mReportBtn = null;
    target.mSeqingRl = null;
    target.mSeqingBtn = null;
    target.mLajiRl = null;
    target.mLajiBtn = null;
    target.mFeibangRl = null;
    target.mFeibangBtn = null;
    target.mWeifaRl = null;
    target.mWeifaBtn = null;
    target.mOtherRl = null;
    target.mOtherBtn = null;
  }
}
