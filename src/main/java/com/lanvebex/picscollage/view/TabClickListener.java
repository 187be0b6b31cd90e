/*
 * Tab click handler: selects the pager page at this tab's position, which is fixed when the
 * listener is created.
 */
package com.lanvebex.picscollage.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;
    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip=strip;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        strip.pager.setCurrentItem(position);
    }
}
