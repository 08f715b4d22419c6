/*
 * Wires the views of the third registration screen into the activity by resource ID. Each required
 * view is looked up, cast and stored in the activity's matching field, and six clickable views get
 * a debouncing listener that forwards to the activity's single onClick, which switches on the view
 * ID. bind must run after the layout is set, and unbind clears the stored references afterwards.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class RegisterThirdActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.RegisterThirdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the ID is absent from source, and the
    // quoted description names the field in that failure message.
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'mNameEdit'");
    target.mNameEdit = finder.castView(view, R.id.edit_nickname, "field 'mNameEdit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_title_child, "field 'mTitleChildTv'");
    target.mTitleChildTv = finder.castView(view, R.id.tv_title_child, "field 'mTitleChildTv'");
    view = finder.findRequiredView(source, R.id.tv_show_sex, "field 'mSexTv' and method 'onClick'");
    target.mSexTv = finder.castView(view, R.id.tv_show_sex, "field 'mSexTv'");
    // The debouncing listener swallows a click that lands before an earlier accepted click has
    // been re-enabled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_place, "field 'mPlaceTv' and method 'onClick'");
    target.mPlaceTv = finder.castView(view, R.id.tv_show_place, "field 'mPlaceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_clean, "field 'mCleanImb' and method 'onClick'");
    target.mCleanImb = finder.castView(view, R.id.imb_clean, "field 'mCleanImb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHeadIv' and method 'onClick'");
    target.mHeadIv = finder.castView(view, R.id.iv_head, "field 'mHeadIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and the next button are bound only for clicks, so no field is stored for
    // them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mNameEdit = null;
    target.mTitleTv = null;
    target.mTitleChildTv = null;
    target.mSexTv = null;
    target.mPlaceTv = null;
    target.mCleanImb = null;
    target.mHeadIv = null;
  }
}
