/*
 * Binds the create-group screen's title, group-name field and avatar image into a
 * CreateGroupActivity. Clicks on the avatar, the back button and the confirm button all go to its
 * onClick. unbind clears the three stored fields, and the back and confirm buttons are never
 * stored.
 */
package com.beldedex.jinggege.im.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.create_groupname, "field 'mGroupNameEdit'");
    target.mGroupNameEdit = finder.castView(view, R.id.create_groupname, "field 'mGroupNameEdit'");
    // The avatar image is both stored and clickable. Tapping it reaches onClick, which opens the
    // photo chooser.
    view = finder.findRequiredView(source, R.id.img_Group_portrait, "field 'asyncImageView' and method 'onClick'");
    target.asyncImageView = finder.castView(view, R.id.img_Group_portrait, "field 'asyncImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.create_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields bind assigned are cleared here. The views that only have listeners keep them.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mGroupNameEdit = null;
    target.asyncImageView = null;
  }
}
