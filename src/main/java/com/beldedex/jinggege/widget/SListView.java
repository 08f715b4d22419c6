/*
 * Wraps a ListView in a SwipeRefreshLayout so that pulling down starts a refresh and scrolling to
 * the list's end starts a load-more, both reported through SListViewListener. When scrolling stops
 * near the last rows, mFootIsOk, mHasLoadMore and mIsLoading decide whether to show the loading
 * footer and call onLoad. The caller then reports back with loadSuccess, which clears mIsLoading
 * and records the outcome. Dragging upward at the last row stretches the footer's bottom margin,
 * and releasing animates it back to zero through the Scroller and computeScroll.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.beldedex.jinggege.util.DensityUtils;

/**
 * 自定义的下拉刷新、上拉加载更多的ListView控件
 */
public class SListView extends SwipeRefreshLayout {
    private ListView mListView;     //内部ListView
    private float mLastY;  //上一次触摸的坐标
    private Scroller mScroller;     //滑动效果处理计算类
    private SListViewListener mListener;    //监听

    /**
     * Cleared only in loadSuccess, so no second load starts while one is pending.
     */
    private boolean mIsLoading = false; //是否处于加载更多的状态
    private boolean mHasLoadMore = false;   //列表是否有加载更多的数据

    private SListViewFooter mFootView;

    /**
     * While false, loading on scroll stop is blocked and only a tap on the footer retries.
     */
    private boolean mFootIsOk = true;  //上一次加载更多是否成功

    public SListView(Context context) {
        super(context);
        initView(context);
    }

    public SListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The ListView must exist before initFootView runs, because the footer is added to it there.
     */
    private void initView(Context context) {
        initData(context);
        initListView(context);
        initFootView(context);
        initSwipe();
    }

    private void initData(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
    }

    private void initListView(Context context) {
        mListView = new ListView(context);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:    //滑动停止

                        // Example: with getCount() 22, one footer and no headers, the load starts
                        // once the last visible position reaches 22 - 2 - 1 - 0 = 19.
                        if (mFootIsOk && mHasLoadMore && !mIsLoading
                                && view.getLastVisiblePosition() >= view.getCount() - 2 - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount()) {
                            if (mListener != null) {
                                mFootView.show();
                                mFootView.loadState(SListViewFooter.STATE_LOADING);
                                mIsLoading = true;
                                mListener.onLoad();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the ListView still scroll on every event; this listener
                // only tracks the finger.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下的操作
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float deltaY = event.getRawY() - mLastY;
                        mLastY = event.getRawY();

                        // getCount() includes the footer, so this holds only when the last footer
                        // row is visible; a negative delta means an upward drag.
                        if (mHasLoadMore && deltaY < 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                            // Damped: a 28 px upward move adds 10 px of margin.
                            updateFooterHeight(-deltaY / 2.8f);
                        }
                        break;
                    default:
                        // Any other action, such as a release or cancel, springs a stretched
                        // footer back.
                        if (mFootView.getBottomMargin() > 0) {
                            resetFooterHeight();
                        }
                        break;
                }
                return false;
            }
        });
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        addView(mListView);
    }

    private void initFootView(Context context) {
        mFootView = new SListViewFooter(context);
        mFootView.setOnClickListener(new OnClickListener() {//点击重新加载更多
            @Override
            public void onClick(View v) {
                // Retries only after a failed load, and never while a load is running.
                if (!mFootIsOk && !mIsLoading && mListener != null) {
                    mFootView.loadState(SListViewFooter.STATE_LOADING);
                    mIsLoading = true;
                    mListener.onLoad();
                }
            }
        });
        mListView.addFooterView(mFootView);
        mFootView.hide();
    }

    private void initSwipe() {
        setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /**
     * 设置刷新和加载更多的监听
     *
     * @param listener
     */
    public void setSListViewListener(SListViewListener listener) {
        mListener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void startRefresh(Context context) {
        // Places the spinner 24 dp from the top; setRefreshing(true) goes through the override
        // below, which also calls onRefresh.
        setProgressViewOffset(false, 0, DensityUtils.dip2px(context, 24));
        setRefreshing(true);
    }

    /**
     * 刷新成功,并设置是否有加载更多的数据
     *
     * @param hasLoadMore true 刷新成功并且有加载更多的数据，false表示没有加载更多的数据
     */
    public void refreshSuccess(boolean isSuccess, boolean hasLoadMore) {
        // A failed refresh leaves the footer unchanged but still records hasLoadMore.
        if(isSuccess) {
            if (!hasLoadMore) {
                mFootView.hide();
            }
        }
        mHasLoadMore = hasLoadMore;
        super.setRefreshing(false);
    }

    /**
     * 是否显示刷新中的效果
     *
     * @param refreshing true显示刷新中，false隐藏刷新效果
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // Turning refreshing on from code calls onRefresh directly, so refreshes started in code
        // reach the listener just as pulled ones do.
        if (refreshing && mListener != null) {
            mListener.onRefresh();
        }
        super.setRefreshing(refreshing);
    }

    /**
     * 设置是否有加载更多
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        // Passing false leaves the footer as it is.
        if (mHasLoadMore) {
            mFootView.show();
        }
    }

    /**
     * 加载更多数据成功
     *
     * @param isSuccess   表示加载更多数据是否成功
     * @param hasLoadMore 是否有加载更多的数据
     */
    public void loadSuccess(boolean isSuccess, boolean hasLoadMore) {
        // A failed load shows the tap-to-load hint in place of the spinner.
        if (isSuccess) {//加载更多完成
            if (!hasLoadMore) {
                mFootView.hide();
            }
            mFootIsOk = true;
        } else { //加载更多失败
            mFootView.loadState(SListViewFooter.STATE_NORMAL);
            mFootIsOk = false;
        }
        mIsLoading = false;
        mHasLoadMore = hasLoadMore;
    }

    /**
     * 滑动过程中 上拉或下来更新加载数据背景提示View
     */
    private void updateFooterHeight(float delta) {
        if (delta <= 0) {
            return;
        }
        int height = mFootView.getBottomMargin() + (int) delta;
        mFootView.setBottomMargin(height);
    }

    /**
     * 重置刷新和加载的提示View
     */
    private void resetFooterHeight() {
        int bottomMargin = mFootView.getBottomMargin();
        if (bottomMargin > 0) {
            // Animates the margin from its current value to 0 over 400 ms, for example from 60
            // down to 0, applied frame by frame in computeScroll.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();//触发computeScroll
        }
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's current Y into the footer margin and asks for another
        // frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            mFootView.setBottomMargin(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    // 做刷新更多数据时的监听
    public interface SListViewListener {
        /**
         * onRefresh serves pull-downs and setRefreshing(true), and onLoad serves end-of-list loads
         * and footer retries; mIsLoading stays set until loadSuccess is called.
         */
        public void onRefresh();

        public void onLoad();
    }
}
