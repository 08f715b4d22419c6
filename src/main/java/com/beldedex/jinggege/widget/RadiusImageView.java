/*
 * Adds nothing to ImageView; its inflation constructor only forwards context and attributes.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
