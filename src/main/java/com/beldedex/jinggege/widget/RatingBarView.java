/*
 * Horizontal row of five star images whose lit count is the rating. The constructor adds the stars
 * as the only children, each with a listener that calls setStar with its own number, and setStar
 * repaints all five from the clamped count; a flag lets setClickable switch those taps off.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of five stars. While clickable, tapping the n-th star sets the rating to n.
 */
public class RatingBarView extends LinearLayout {
    private static final int MAX = 5;
    private int mStarCount;
    private boolean mClickable = true;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            // Copied into a final local so each listener keeps its own number, 1 to 5, rather than
            // the loop variable.
            final int n = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.star_off);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) setStar(n, true);
                }
            });
            addView(star);
        }
    }

    /**
     * Shows count stars lit (0 to 5).
     */
    public void setStar(int count, boolean animate) {
        // Clamps, so setStar(7) lights five and setStar(-1) none; the loop casts children 0 to 4,
        // so the stars must stay the first five children.
        mStarCount = Math.max(0, Math.min(MAX, count));
        for (int i = 0; i < MAX; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mStarCount ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }

    public int getStarCount() {
        return mStarCount;
    }

    /**
     * Turns tap-to-rate on or off; the row itself takes no clicks.
     */
    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setClickable(clickable);
    }
}
