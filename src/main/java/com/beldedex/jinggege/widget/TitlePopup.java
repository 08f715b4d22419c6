/*
 * Popup listing menu entries as a vertical column of text rows that drops down below an anchor.
 * addAction appends one row per entry and wires its tap to close the popup, then report the entry
 * and its index to whichever listener is set at that moment, so the listener may be set before or
 * after the actions.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldedex.jinggege.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of ActionItems under an anchor view.
 */
public class TitlePopup extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mList;
    private final List<ActionItem> mActions = new ArrayList<>();
    private OnItemOnClickListener mListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        setContentView(mList);
        setWidth(width);
        setHeight(height);
        // Focusable plus outside-touchable lets a tap outside the menu close the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xE0333333));
    }

    public void addAction(ActionItem action) {
        // Index taken before the add, so the first action reports 0, the second 1, matching row
        // order.
        final int position = mActions.size();
        final ActionItem item = action;
        mActions.add(action);
        int pad = DensityUtils.dip2px(mContext, 12);
        TextView tv = new TextView(mContext);
        tv.setText(action.mTitle);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 12 dp in pixels on three sides and twice that on the right.
        tv.setPadding(pad, pad, pad * 2, pad);
        tv.setCompoundDrawablePadding(pad);
        tv.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs with the popup already
                // closed.
                dismiss();
                if (mListener != null) mListener.onItemClick(item, position);
            }
        });
        mList.addView(tv);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
