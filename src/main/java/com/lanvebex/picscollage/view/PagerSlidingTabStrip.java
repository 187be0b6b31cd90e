/*
 * Builds one centred text tab per page of a ViewPager inside a horizontally scrolling row. It
 * paints a selection bar and a full-width underline along the bottom edge. Call setViewPager after
 * the text size and expand setters, because those values are copied into the tabs only while the
 * tabs are built. The bar's place comes from currentPosition and currentPositionOffset, which
 * onDraw reads but this class never assigns. They and scrollToChild are package-visible, so the
 * listener classes in this package can reach them.
 */
package com.lanvebex.picscollage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager, with an indicator line under the selected tab that follows
 * the pager's scrolling. A tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    LinearLayout tabsContainer;
    ViewPager pager;
    OnPageChangeListener delegate;
    int currentPosition;
    float currentPositionOffset;

    private final Paint paint = new Paint();
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int textSize = 12;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width when the tabs are narrower,
        // which expand mode's weighted layout needs in order to share that width.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default; without this line the bar and underline
        // would never paint.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // ViewPager keeps a single listener set this way, so any listener set on the pager earlier
        // is replaced.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        // Clearing first lets this method be called again, for a new pager or a changed adapter,
        // without duplicating tabs. The pager must already have an adapter.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            // In expand mode each tab gets width 0 and weight 1, so three tabs take a third of the
            // row each. Otherwise tabs keep their text width and the row may scroll.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only stored here; nothing in this class calls it.
        delegate = listener;
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
    }

    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
    }

    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    /**
     * Scrolls so that the strip's left edge sits offset pixels past the tab's left edge; a tab at
     * left 300 with offset 40 scrolls to x 340. An index with no tab does nothing.
     */
    void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + offset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages the bar slides from the current tab toward the next by the offset
        // fraction. With the current tab at 0..100, the next at 100..250 and offset 0.5, the bar
        // spans 50..175.
        if (next != null && currentPositionOffset > 0f) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        // The underline uses the bar's paint colour, set just above, and spans the whole tab row
        // rather than only the visible width.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
    }
}
