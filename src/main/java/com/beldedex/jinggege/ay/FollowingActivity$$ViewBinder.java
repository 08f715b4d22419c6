/*
 * Binds the views of a FollowingActivity to its fields and its back button to its onClick. bind
 * looks up each id in source through the finder, which requires the view to be present, and casts
 * it to the field's type; unbind sets the same five fields back to null.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class FollowingActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.FollowingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.rc_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rc_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rc_sidebar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.rc_sidebar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.rc_popup_bg, "field 'mLetterPopup'");
    target.mLetterPopup = finder.castView(view, R.id.rc_popup_bg, "field 'mLetterPopup'");
    view = finder.findRequiredView(source, R.id.dis_show_no_friend, "field 'mNoFriendTv'");
    target.mNoFriendTv = finder.castView(view, R.id.dis_show_no_friend, "field 'mNoFriendTv'");
    // The imb_left view is not kept in a field; it only gets a debouncing listener that forwards
    // the tapped view to target.onClick.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the listener that bind set on imb_left stays on that view.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mListView = null;
    target.mSideBar = null;
    target.mLetterPopup = null;
    target.mNoFriendTv = null;
  }
}
