/*
 * Connects an AuthenticateGirlAy screen to its layout. bind looks up each view by resource id in
 * the source and casts it into the matching field of the target. It also gives the avatar, video,
 * back and commit views a click listener that forwards to the target's single onClick method.
 * unbind clears the five view fields again, so the target no longer holds them.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class AuthenticateGirlAy$$ViewBinder<T extends AuthenticateGirlAy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // the layout must contain every id used in this method.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mAuthHeadIv' and method 'onClick'");
        target.mAuthHeadIv = (ImageView) finder.castView(view, R.id.iv_head, "field 'mAuthHeadIv'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick only once. All four listeners call the same onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_auth_video, "field 'mAuthVideoIv' and method 'onClick'");
        target.mAuthVideoIv = (ImageView) finder.castView(view, R.id.iv_auth_video, "field 'mAuthVideoIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edit_reply, "field 'mReplyEt'");
        target.mReplyEt = (EditText) finder.castView(view, R.id.edit_reply, "field 'mReplyEt'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressPb'");
        target.mProgressPb = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressPb'");
        // The back and commit views are only wired for clicks and have no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_commit_auth_info, "method 'onClick'");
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
        target.mAuthHeadIv = null;
        target.mAuthVideoIv = null;
        target.mReplyEt = null;
        target.mProgressPb = null;
    }
}
