/*
 * Passes calls through to Html.fromHtml and View.generateViewId.
 */
package com.beldedex.jinggege.util;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

public class StringUtil {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    public static int generateViewId() {
        // The id is unique within this process and avoids the range used by resource ids.
        return View.generateViewId();
    }
}
