/*
 * Wires the first password-reset screen's views and taps onto a ForgetFirstActivity instance. bind
 * looks up each view by id in source, casts it, and stores it in one of five widget fields. It
 * also sends taps on four views to the target's single onClick, which then switches on the view
 * id. unbind clears only the stored fields and leaves the listeners on the views.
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

public class ForgetFirstActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.ForgetFirstActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the bound
        // layout, so every id used here must exist in it.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mPhoneEdit'");
        target.mPhoneEdit = finder.castView(view, R.id.edit_phone, "field 'mPhoneEdit'");
        view = finder.findRequiredView(source, R.id.edit_code, "field 'mCodeEdit'");
        target.mCodeEdit = finder.castView(view, R.id.edit_code, "field 'mCodeEdit'");
        view = finder.findRequiredView(source, R.id.imb_clean, "field 'mCleanImb' and method 'onClick'");
        target.mCleanImb = finder.castView(view, R.id.imb_clean, "field 'mCleanImb'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_code, "field 'mCodeBtn' and method 'onClick'");
        target.mCodeBtn = finder.castView(view, R.id.btn_code, "field 'mCodeBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back and next views only get a listener; no field keeps a reference to them.
        view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views, so any use of them after unbind
        // throws a NullPointerException.
        target.mTitleTv = null;
        target.mPhoneEdit = null;
        target.mCodeEdit = null;
        target.mCleanImb = null;
        target.mCodeBtn = null;
    }
}
