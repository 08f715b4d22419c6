/*
 * NumberPicker subclass with only the XML-inflation constructor, adding no behaviour.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
