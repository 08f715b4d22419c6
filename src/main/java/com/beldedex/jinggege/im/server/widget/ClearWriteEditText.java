/*
 * A plain EditText subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package com.beldedex.jinggege.im.server.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearWriteEditText extends EditText {

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
