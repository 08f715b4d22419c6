/*
 * Shows its drawable fitted and centred, then lets pinch or double tap zoom it and a drag pan it.
 * Every gesture edits one shared matrix: reset rebuilds it whenever the drawable or size changes,
 * zoom scales it about a point within 1 to the max zoom, and fit then translates it so the image
 * leaves no gap it could cover. mScale is the zoom relative to the fitted size; it also decides
 * whether the parent may take drags.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image fitted to the view that can be zoomed up to the max zoom by pinching or double tapping,
 * and moved while zoomed. A single tap is a click.
 */
public class TouchImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    /**
     * Upper bound for zoom; setMaxZoom affects later zooms only, not the current scale.
     */
    private float mMaxZoom = 3f;
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // From any zoom above 1 back to fitted, otherwise to 2, or to the max zoom if that
                // is lower.
                zoom(mScale > 1f ? 1f : Math.min(2f, mMaxZoom), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are old minus new position, so they are negated to move the
                // image with the finger.
                mMatrix.postTranslate(-dx, -dy);
                fit();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, the parent (a pager) must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        return true;
    }

    private void reset() {
        Drawable d = getDrawable();
        // Called from the super constructor before the fields exist.
        if (mMatrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        // Maps the drawable bounds into the view, scaled to fit and centred; a zero width means
        // not laid out yet, and onSizeChanged repeats this later.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoom(float scale, float x, float y) {
        float s = Math.max(1f, Math.min(mMaxZoom, scale));
        // Scales by the ratio to the current zoom because the matrix already holds it: at 2,
        // asking for 4 with max 3 gives s = 3 and a step of 1.5.
        mMatrix.postScale(s / mScale, s / mScale, x, y);
        mScale = s;
        fit();
    }

    /**
     * Centres the image on an axis where it is smaller than the view, else keeps the view filled.
     */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(r);
        mMatrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float shift(float start, float end, int size) {
        // Per axis: smaller than the view, centre it (size 100, span 10..60 moves by 15 to
        // 25..75); larger, close a gap at the start (30..230 moves by -30) or at the end (-150..50
        // moves by 50), else leave it.
        if (end - start <= size) return (size - start - end) / 2f;
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }
}
