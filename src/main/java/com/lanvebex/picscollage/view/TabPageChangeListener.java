/*
 * Keeps the tab strip in step with its pager. It records the current page and offset on the strip,
 * scrolls the tab row and redraws the strip. Each event is also forwarded to the strip's delegate
 * when one is set.
 */
package com.lanvebex.picscollage.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {
    final PagerSlidingTabStrip strip;
    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip=strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The offset is scaled by the current tab's width; for example, offset 0.5 on a 200 px tab
        // scrolls 100 px past that tab. tabsContainer must hold a child at position.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        strip.invalidate();

        if (strip.delegate != null) {
            strip.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling settles, this snaps the row to the selected tab with no offset, dropping
        // any fractional scroll.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegate != null) {
            strip.delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.delegate != null) {
            strip.delegate.onPageSelected(position);
        }
    }
}
