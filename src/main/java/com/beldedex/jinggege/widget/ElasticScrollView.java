/*
 * ScrollView subclass with only the XML-inflation constructor, adding no behaviour.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
