/*
 * Use is fluent, and builder() must come first: it creates mDialog and mItems, and setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all dereference them. The view tree is built in
 * code. A padded vertical root holds one rounded white card for the items and a separate card for
 * the cancel row. These sit in a title-less, transparent, full-width window pinned to the bottom.
 * Tapping an item passes its number to its listener and then dismisses the dialog.
 */
package com.beldedex.jinggege.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldedex.jinggege.util.DensityUtils;

/**
 * Sheet of choices at the bottom of the screen with a cancel row under them. Choices are
 * numbered from 1 in the order they are added.
 */
public class ActionSheetDialog {
    private final Context mContext;
    /**
     * Null until builder() runs.
     */
    private Dialog mDialog;
    /**
     * Holds only the sheet items, not the cancel row, so its child count gives the next item
     * number.
     */
    private LinearLayout mItems;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // The 8 dp gap is used both as the root padding and as the space above the cancel row.
        int gap = DensityUtils.dip2px(mContext, 8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackground(card());
        root.addView(mItems);
        // The cancel row only dismisses; no listener hears it.
        TextView cancel = row("取消", Color.BLACK);
        cancel.setBackground(card());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin separates the cancel card from the items card.
        lp.topMargin = gap;
        root.addView(cancel, lp);

        mDialog = new Dialog(mContext);
        // A window feature must be requested before content is set, or the platform throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // The transparent window background lets the gaps and padding show the screen behind, so
        // only the two cards appear white.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the sheet spans the full width and wraps its height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Counting before addView makes the first item 1; the third added item reports 3.
        final int which = mItems.getChildCount() + 1;
        TextView tv = row(text, color.color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog is dismissed either way.
                if (listener != null) listener.onClick(which);
                mDialog.dismiss();
            }
        });
        mItems.addView(tv);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        // Rows are at least 48 dp tall, whatever their text size.
        tv.setMinHeight(DensityUtils.dip2px(mContext, 48));
        return tv;
    }

    /**
     * Each call returns a new drawable, so the two cards get separate instances.
     */
    private GradientDrawable card() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(DensityUtils.dip2px(mContext, 8));
        return d;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Each constant carries an ARGB colour int used as the item's text colour.
     */
    public enum SheetItemColor {
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }
}
