/*
 * Wires the picker activity's views. bind looks up six views by id in the given source and stores
 * each in the matching target field. The back, complete and album buttons get listeners that all
 * forward to the single target onClick, which switches on the view id. unbind clears the same six
 * fields so the activity stops holding the views.
 */
package com.beldedex.jinggege.photo;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ImgsChoiceAy$$ViewBinder<T extends ImgsChoiceAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so each of these ids must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.im_main_back, "field 'mBackIm' and method 'onClick'");
    target.mBackIm = finder.castView(view, R.id.im_main_back, "field 'mBackIm'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on a button
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_main_complete, "field 'mCompleteBtn' and method 'onClick'");
    target.mCompleteBtn = finder.castView(view, R.id.btn_main_complete, "field 'mCompleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_main_album, "field 'mAlbumBtn' and method 'onClick'");
    target.mAlbumBtn = finder.castView(view, R.id.btn_main_album, "field 'mAlbumBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_main_photos, "field 'mPhotosGv'");
    target.mPhotosGv = finder.castView(view, R.id.gv_main_photos, "field 'mPhotosGv'");
    view = finder.findRequiredView(source, R.id.rl_main_album_bg, "field 'mAlbumRl'");
    target.mAlbumRl = finder.castView(view, R.id.rl_main_album_bg, "field 'mAlbumRl'");
    view = finder.findRequiredView(source, R.id.lv_main_album, "field 'mAlbumLv'");
    target.mAlbumLv = finder.castView(view, R.id.lv_main_album, "field 'mAlbumLv'");
  }

  @Override public void unbind(T target) {
    target.mBackIm = null;
    target.mCompleteBtn = null;
    target.mAlbumBtn = null;
    target.mPhotosGv = null;
    target.mAlbumRl = null;
    target.mAlbumLv = null;
  }
}
