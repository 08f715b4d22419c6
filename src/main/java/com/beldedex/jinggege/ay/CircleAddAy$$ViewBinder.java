/*
 * Binds the views of the post-composing screen to CircleAddAy's fields and sends their clicks to
 * its one onClick method. bind looks up each view by id in source, casts it to the field's type
 * and assigns it to target. Six of the views (btn_right, rl_delete, imb_left, rl_loc, btn_deleteok
 * and btn_deletecancel) get a debouncing click listener that calls target.onClick, and that method
 * tells them apart by view id. unbind sets the eight bound fields back to null and leaves the
 * click listeners attached.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class CircleAddAy$$ViewBinder<T extends CircleAddAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each setOnClickListener call applies to the
    // view fetched just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // The quoted text names the field and method that need this id, and ButterKnife puts it in the
    // error it raises when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    // DebouncingOnClickListener drops clicks that follow quickly after one already accepted, so a
    // double tap on publish does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_circle, "field 'mCircleEdit'");
    target.mCircleEdit = finder.castView(view, R.id.edit_circle, "field 'mCircleEdit'");
    view = finder.findRequiredView(source, R.id.tv_circlenum, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.tv_circlenum, "field 'mNumTv'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mPhotoGv'");
    target.mPhotoGv = finder.castView(view, R.id.gv_photo, "field 'mPhotoGv'");
    view = finder.findRequiredView(source, R.id.iv_loc, "field 'mLocIv'");
    target.mLocIv = finder.castView(view, R.id.iv_loc, "field 'mLocIv'");
    view = finder.findRequiredView(source, R.id.tv_loc, "field 'mLocTv'");
    target.mLocTv = finder.castView(view, R.id.tv_loc, "field 'mLocTv'");
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'mDeleteRl' and method 'onClick'");
    target.mDeleteRl = finder.castView(view, R.id.rl_delete, "field 'mDeleteRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is never stored in a field; it is looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_loc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_deleteok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_deletecancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared here; the listeners set in bind still point at target until
   * the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mRightBtn = null;
    target.mCircleEdit = null;
    target.mNumTv = null;
    target.mPhotoGv = null;
    target.mLocIv = null;
    target.mLocTv = null;
    target.mDeleteRl = null;
  }
}
