/*
 * Wires the second reset screen. bind finds the title, password field, show-password toggle and
 * confirm button by id and stores them on the ForgetSecondActivity target. Taps on the toggle,
 * confirm and back views go through debouncing listeners to the target's onClick. unbind nulls the
 * four fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ForgetSecondActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.ForgetSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.edit_pwd, "field 'mPwdEdit'");
        target.mPwdEdit = finder.castView(view, R.id.edit_pwd, "field 'mPwdEdit'");
        view = finder.findRequiredView(source, R.id.imb_show, "field 'mShowImb' and method 'onClick'");
        target.mShowImb = finder.castView(view, R.id.imb_show, "field 'mShowImb'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button uses the id btn_next, and the activity's onClick matches on that id
        // to start the password reset.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mResetBtn' and method 'onClick'");
        target.mResetBtn = finder.castView(view, R.id.btn_next, "field 'mResetBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view is never stored; it is only given a listener.
        view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this the four fields are null, so the activity must not touch them again.
        target.mTitleTv = null;
        target.mPwdEdit = null;
        target.mShowImb = null;
        target.mResetBtn = null;
    }
}
