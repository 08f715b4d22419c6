// Working replacement for the FlowTag widget, written from the app's callers: lays the adapter's
// views out in wrapping rows, rebuilt on every notifyDataSetChanged; in SINGLE or MULTI mode a click
// toggles a tag and reports the selected positions in ascending order.
package com.hl.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private int mMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener mSelectListener;
    private final SparseBooleanArray mChecked = new SparseBooleanArray();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        removeAllViews();
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
    }

    public void setTagCheckedMode(int mode) {
        mMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mSelectListener = listener;
    }

    private void reload() {
        removeAllViews();
        mChecked.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            addView(child);
            if (mMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                mChecked.put(i, true);
                child.setSelected(true);
            }
            child.setOnClickListener(v -> onTagClick(position, v));
        }
    }

    private void onTagClick(int position, View child) {
        if (mMode == FLOW_TAG_CHECKED_NONE) return;
        boolean select = !mChecked.get(position);
        if (mMode == FLOW_TAG_CHECKED_SINGLE && select) {
            mChecked.clear();
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        }
        mChecked.put(position, select);
        child.setSelected(select);
        if (mSelectListener == null) return;
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) if (mChecked.get(i)) selected.add(i);
        mSelectListener.onItemSelect(this, selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int avail = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + w > avail) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
