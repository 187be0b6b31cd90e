/*
 * Opens a scrapbook editor holding one photo of a single flat colour through
 * ScrapbookWithOnePhoto, then uses the filter list and the background and frame panels. Each
 * result is checked by sampling pixels of a render. The panels are fragments in
 * fragment_container: panel reads the current one, and pick idles the main looper before and after
 * each tap so fragment transactions have finished. A filter's effect is polled by waitForChange
 * because the centre pixel may not change at once.
 */
package com.lanvebex.picscollage.activity;

import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.assertNear;
import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.isNear;
import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.fragment.BackgroundFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import it.sephiroth.android.library.widget.HListView;

/** The editors' filter list and background and frame panels, in the scrapbook editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelsTest {

    /**
     * A flat colour, so every photo pixel should be near it; assertNear allows small differences.
     */
    private static final int PHOTO = Color.rgb(200, 120, 60);

    private ScrapbookActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = ScrapbookWithOnePhoto.open(PHOTO);
    }

    @Test
    public void aFilterChangesThePhotoAndNoneRestoresIt() {
        int before = render(activity).getPixel(540, 540);
        assertNear(PHOTO, before);
        activity.findViewById(R.id.filter_button).performClick();
        HListView list = (HListView) activity.findViewById(R.id.filter_list);
        // All 35 filter items are expected to be laid out as children of the list.
        assertEquals(35, list.getChildCount());

        // Item 1 is a filter that moves the photo away from its colour, and item 0 brings it back.
        list.getChildAt(1).performClick();
        int filtered = waitForChange(before);
        assertFalse(isNear(PHOTO, filtered));

        list.getChildAt(0).performClick();
        assertNear(PHOTO, waitForChange(filtered));
    }

    @Test
    public void aBackgroundColourAPatternAndAFrameShow() {
        activity.findViewById(R.id.background_button).performClick();
        // Cell 1 of the background panel opens the colour grid, where cell 3 paints colors[3] at
        // (20, 20).
        pick(1); // colour
        int[] colors = activity.getResources().getIntArray(R.array.panel_colors);
        pick(3);
        assertNear(colors[3], render(activity).getPixel(20, 20));

        // Back from the colour grid returns to BackgroundFragment in the same container.
        panel().findViewById(R.id.panel_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof BackgroundFragment);
        pick(2); // patterns
        pick(1);
        // Samples two rows of the tiled pattern and expects a different colour in each.
        assertNear(Color.rgb(0x21, 0x96, 0xf3), render(activity).getPixel(20, 12 + 32 * 3));
        assertNear(Color.rgb(0xe3, 0xf2, 0xfd), render(activity).getPixel(20, 32 * 3));
        // Goes back out of the pattern grid, then cell 0 removes the background, leaving the
        // corner transparent.
        pick(-1);
        pick(0); // no background
        assertEquals(Color.TRANSPARENT, render(activity).getPixel(20, 20));

        // The top-centre pixel before any frame, to check that frame 0 restores it.
        int unframed = render(activity).getPixel(540, 20);
        activity.findViewById(R.id.frame_button).performClick();
        pick(1);
        assertNear(Color.rgb(0x79, 0x55, 0x48), render(activity).getPixel(540, 20));
        pick(0);
        assertEquals(unframed, render(activity).getPixel(540, 20));
    }

    /** Taps the grid cell at position of the panel shown, or its back button for -1. */
    private void pick(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View panel = panel();
        if (position < 0) {
            panel.findViewById(R.id.panel_back).performClick();
        } else {
            GridView grid = (GridView) panel.findViewById(R.id.panel_grid);
            // The click is sent with a null view; only the position and id are passed.
            grid.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View panel() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private int waitForChange(int old) {
        int now = old;
        // Up to 200 renders, 10 ms apart (about 2 s); if nothing changes, the old value is
        // returned and the caller's assertion fails.
        for (int i = 0; i < 200 && now == old; i++) {
            SystemClock.sleep(10);
            now = render(activity).getPixel(540, 540);
        }
        return now;
    }
}
