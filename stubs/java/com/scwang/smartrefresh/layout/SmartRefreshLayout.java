// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): hosts its content child; a pull down at the
// top refreshes, a pull up or a scroll to the bottom loads more, until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore;
    private int mState = NONE;
    private int mDrag; // 1 pulling down, -1 pulling up
    private float mDownY;
    private final int mSlop, mTrigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This clears the state at once. The library's finishRefresh() closes the header with an
        // animation after a short delay.
        if (mState == REFRESHING) mState = NONE;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) mState = NONE;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != NONE || !mEnableRefresh || mRefreshListener == null) return false;
        // The listener is called straight away and no header is shown. The library first animates
        // its header open.
        mState = REFRESHING;
        mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != NONE || !mEnableLoadMore || mLoadMoreListener == null) return false;
        mState = LOADING;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows one gesture; returns true while the layout owns it (pulling past an end of the content). */
    private boolean track(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0 && mState == NONE && content != null) {
                    if (dy > mSlop && mEnableRefresh && !canScroll(content, -1)) mDrag = 1;
                    else if (dy < -mSlop && mEnableLoadMore && !canScroll(content, 1)) mDrag = -1;
                }
                // Only the content moves, by half the drag. This stub draws no header or footer,
                // unlike the library, which shows a header and footer view.
                if (mDrag != 0) content.setTranslationY(mDrag * Math.max(0, mDrag * dy) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    content.setTranslationY(0);
                    boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && mDrag * dy >= mTrigger;
                    int drag = mDrag;
                    mDrag = 0;
                    if (far && drag == 1) autoRefresh();
                    else if (far) autoLoadMore();
                    return true;
                }
                break;
        }
        return mDrag != 0;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    // 列表滚动到底部时自动加载更多
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }
}
