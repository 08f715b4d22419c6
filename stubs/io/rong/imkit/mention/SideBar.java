// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.mention;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** A column of A-Z and "#"; touching it reports the letter under the finger and shows it in the popup text view. */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    private int mChosen = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length();
        mPaint.setTextSize(h * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++)
            canvas.drawText(LETTERS, i, i + 1, getWidth() / 2f, h * (i + 0.85f), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getY() / getHeight() * LETTERS.length());
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChosen = -1;
            if (mTextView != null) mTextView.setVisibility(INVISIBLE);
        } else if (i != mChosen && i >= 0 && i < LETTERS.length()) {
            mChosen = i;
            String letter = LETTERS.substring(i, i + 1);
            if (mListener != null) mListener.onTouchingLetterChanged(letter);
            if (mTextView != null) {
                mTextView.setText(letter);
                mTextView.setVisibility(VISIBLE);
            }
        }
        return true;
    }
}
