/*
 * Keeps both lines in fields so that each setter rebuilds the whole text, mText1 then a newline
 * then mText2. The border is set in the constructor after the XML attributes are applied, so any
 * background given in the layout is replaced.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.beldedex.jinggege.util.DensityUtils;

/**
 * Framed tile with two centred lines. It can be chosen while it is enabled.
 */
public class BorderTxt extends TextView {
    /**
     * Both start empty, so setText1("A") alone shows "A" followed by an empty second line.
     */
    private String mText1 = "", mText2 = "";

    public BorderTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        // Border: a 1 dp light-grey stroke with 4 dp rounded corners.
        border.setStroke(DensityUtils.dip2px(context, 1), Color.LTGRAY);
        border.setCornerRadius(DensityUtils.dip2px(context, 4));
        setBackground(border);
    }

    public void setText1(String text) {
        mText1 = text;
        setText(mText1 + "\n" + mText2);
    }

    public void setText2(String text) {
        mText2 = text;
        setText(mText1 + "\n" + mText2);
    }

    /**
     * Checkable exactly when enabled; disabling the tile makes it unchoosable.
     */
    public boolean isCheckable() {
        return isEnabled();
    }
}
