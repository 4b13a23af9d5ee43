// Stand-in for XTabLayout (com.androidkun.xtablayout): a row of equal-width tappable tabs with an underline under the
// selected one; tab selection fires the listeners and, after setupWithViewPager, follows the pager both ways.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private Tab mSelectedTab;
    private ViewPager mViewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // The underline colour is fixed here. XTabLayout takes its indicator colour, height and
        // width, and its tab text colours, from layout attributes, which this stub ignores.
        mIndicatorPaint.setColor(Color.rgb(237, 204, 69));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added is selected. */
    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    private void addTab(Tab tab, boolean select) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        // Each tab gets an equal share of the width and the row never scrolls, unlike XTabLayout,
        // which also offers a scrollable mode for many tabs.
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (select) tab.select();
    }

    public void removeAllTabs() {
        mTabs.clear();
        removeAllViews();
        mSelectedTab = null;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelectedTab == null ? -1 : mSelectedTab.mPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /** One tab per page, titled with the adapter's page title. */
    public void setupWithViewPager(final ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) current.select();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager == viewPager && position != getSelectedTabPosition() && getTabAt(position) != null) {
                    getTabAt(position).select();
                }
            }
        });
    }

    void selectTab(Tab tab) {
        Tab old = mSelectedTab;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        mSelectedTab = tab;
        for (Tab t : mTabs) t.updateView();
        invalidate();
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) mViewPager.setCurrentItem(tab.mPosition);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            if (old != null) l.onTabUnselected(old);
            l.onTabSelected(tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectedTab != null && mSelectedTab.mView.getWidth() > 0) {
            View v = mSelectedTab.mView;
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft() + v.getWidth() / 4f, getHeight() - h, v.getRight() - v.getWidth() / 4f, getHeight(), mIndicatorPaint);
        }
    }

    public static class Tab {
        private final XTabLayout mParent;
        private final FrameLayout mView;
        private final TextView mTextView;
        private View mCustomView;
        private CharSequence mText;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
            mView = new FrameLayout(parent.getContext());
            mView.setClickable(true);
            mView.setOnClickListener(v -> select());
            mTextView = new TextView(parent.getContext());
            mTextView.setGravity(Gravity.CENTER);
            mView.addView(mTextView, new FrameLayout.LayoutParams(-1, -1));
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            mView.removeAllViews();
            mView.addView(view == null ? mTextView : view, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            updateView();
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mTextView.setText(text);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public boolean isSelected() {
            return mParent.mSelectedTab == this;
        }

        public void select() {
            mParent.selectTab(this);
        }

        void updateView() {
            mView.setSelected(isSelected());
            mTextView.setTextColor(isSelected() ? Color.rgb(51, 51, 51) : Color.rgb(153, 153, 153));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
