/*
 * Extends SwipeRefreshLayout with a fixed four-colour spinner and a single OnRefresh callback. The
 * callback fires both on a user swipe and when code calls startRefresh. refreshSuccess hides the
 * spinner again.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.beldedex.jinggege.util.DensityUtils;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {
    public MSwipeRefreshLayout(Context context) {
        super(context);
        initSwipe();
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initSwipe();
    }

    private void initSwipe()
    {
        setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

    }
    public void startRefresh(Context context)
    {
        // Sets the spinner's end position 24dp below the top, so it is visible when shown without
        // a swipe.
        setProgressViewOffset(false, 0, DensityUtils.dip2px(context, 24));
        // setRefreshing(true) does not invoke the swipe listener, which is why the next line calls
        // the callback directly.
        setRefreshing(true);
        if (mRefresh!=null)mRefresh.refresh();
    }
    public void refreshSuccess(boolean b)
    {
        // Hides the spinner whatever the flag's value.
        super.setRefreshing(false);
    }
    private OnRefresh mRefresh;
    public void setRefresh(OnRefresh mRefresh) {
        this.mRefresh = mRefresh;
        // The listener reads the field only when a swipe happens. A later setRefresh call replaces
        // the callback, and null silences it without removing the listener.
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MSwipeRefreshLayout.this.mRefresh!=null)MSwipeRefreshLayout.this.mRefresh.refresh();
            }
        });
    }
    public interface OnRefresh{
        void refresh();
    }

}
