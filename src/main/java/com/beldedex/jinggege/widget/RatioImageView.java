/*
 * Plain ImageView subclass whose one constructor takes only a context.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }
}
