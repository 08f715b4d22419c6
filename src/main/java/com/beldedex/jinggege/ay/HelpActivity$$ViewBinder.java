/*
 * Connects HelpActivity's layout to its fields and its click handler. bind looks up each required
 * view by id in the source and casts four of them into the activity's title, help-title, content
 * and list fields. It then gives the header's left button and seven entry views each a debouncing
 * click listener, and every one of those listeners forwards to the same onClick method. unbind
 * clears only the four view fields and leaves the listeners attached. The direct field assignments
 * compile only because those fields are not private and live in the same package.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only long enough to
        // cast it or attach a listener.
        View view;
        // The quoted description names the target, and the library puts it in the failure it
        // raises when a required id is absent from the source.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_help_title, "field 'mHelpTitleTv'");
        target.mHelpTitleTv = finder.castView(view, R.id.tv_help_title, "field 'mHelpTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_help_context, "field 'mHelpContextTv'");
        target.mHelpContextTv = finder.castView(view, R.id.tv_help_context, "field 'mHelpContextTv'");
        view = finder.findRequiredView(source, R.id.ll_help_list, "field 'mHelpListLl'");
        target.mHelpListLl = finder.castView(view, R.id.ll_help_list, "field 'mHelpListLl'");
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onClick can tell the buttons apart by id.
                target.onClick(p0);
            }
        });
        // Each entry view gets its own listener instance, but all of them call the one onClick,
        // which maps the id to a help index.
        view = finder.findRequiredView(source, R.id.tv_help_context1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_context2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_context3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_context4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_context5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_context6, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_context7, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled here, so the activity must not read them after unbind.
        target.mTitleTv = null;
        target.mHelpTitleTv = null;
        target.mHelpContextTv = null;
        target.mHelpListLl = null;
    }
}
