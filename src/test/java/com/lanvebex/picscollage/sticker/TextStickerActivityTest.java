/*
 * Checks a text sticker's whole path through the scrapbook editor by counting exact pixel colours
 * in renders. Text is typed in TextStickerActivity and handed back to the editor, the same sticker
 * is then reopened and edited, and finally it is styled through colour grids touched with
 * synthetic events. Each step compares counts of white, black or picked-colour pixels with the
 * previous render. A change must add or remove more than 500 pixels, or 5000 for the background.
 */
package com.lanvebex.picscollage.sticker;

import static com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.ScrapbookActivity;
import com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto;
import com.lanvebex.picscollage.view.ColorPickerGrid;
import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * A text sticker in the scrapbook editor: typed in TextStickerActivity, edited there, then
 * coloured and stroked in the colour panel and given a background in the background panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class TextStickerActivityTest {
    /**
     * Colours taken from the grid; pick searches the grid's adapter for these exact values, so
     * each must be one of its items.
     */
    private static final int TEXT_BLUE = 0xFF2196F3;
    private static final int STROKE_YELLOW = 0xFFFFEB3B;
    private static final int BACKGROUND_GREEN = 0xFF4CAF50;

    /**
     * Opened fresh in setUp for each test.
     */
    private ScrapbookActivity scrapbook;

    /** The scrapbook with one red photo. */
    @Before
    public void setUp() throws Exception {
        scrapbook = ScrapbookWithOnePhoto.open(Color.RED);
    }

    @Test
    public void typedTextIsAddedEditedAndStyled() {
        ViewGroup layer = (ViewGroup) scrapbook.findViewById(R.id.jigsaw_layout);
        StickerView stickers = (StickerView) layer.getChildAt(layer.getChildCount() - 1);
        // The photo alone gives the baseline white count.
        int whiteBefore = count(render(scrapbook), Color.WHITE);

        SystemClock.sleep(600);
        scrapbook.findViewById(R.id.text_button).performClick();
        ShadowActivity.IntentForResult add = shadowOf(scrapbook).getNextStartedActivityForResult();
        // The center button gives the text Gravity.CENTER.
        type(add, "AB", R.id.center);
        MagicTextView text = (MagicTextView) stickers.getChildAt(0);
        assertEquals("AB", text.getText().toString());
        assertEquals(Gravity.CENTER, text.getGravity());
        int whiteAdded = count(render(scrapbook), Color.WHITE);
        assertTrue(whiteAdded > whiteBefore + 500);

        // Tapping sticker_tool_background_button reopens the selected sticker in
        // TextStickerActivity, with its current text in the text extra.
        scrapbook.findViewById(R.id.sticker_tool_background_button).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals("AB", edit.intent.getStringExtra("text"));
        type(edit, "ABCD", R.id.align_left);
        // The edit replaces the text of the same MagicTextView rather than adding a sticker.
        assertEquals(1, stickers.getStickerCount());
        assertEquals("ABCD", text.getText().toString());
        int whiteEdited = count(render(scrapbook), Color.WHITE);
        assertTrue(whiteEdited > whiteAdded + 500);

        // Tapping sticker_tool_delete_button shows the colour grid (color_pick_grid); idling lets
        // it fill before pick.
        scrapbook.findViewById(R.id.sticker_tool_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerGrid grid = (ColorPickerGrid) scrapbook.findViewById(R.id.color_pick_grid);
        pick(grid, TEXT_BLUE);
        Bitmap coloured = render(scrapbook);
        assertTrue(count(coloured, TEXT_BLUE) > 500);
        // Blue text takes over white pixels, so the white count must fall by more than 500 from
        // the edited render.
        assertTrue(count(coloured, Color.WHITE) < whiteEdited - 500);
        int black = count(coloured, Color.BLACK);

        // rb_stroke switches the grid to the stroke colour; the yellow stroke takes over pixels
        // that were black before.
        scrapbook.findViewById(R.id.rb_stroke).performClick();
        pick(grid, STROKE_YELLOW);
        Bitmap stroked = render(scrapbook);
        assertTrue(count(stroked, STROKE_YELLOW) > 500);
        assertTrue(count(stroked, Color.BLACK) < black);

        // sticker_tool_text_color_button opens a grid whose pick fills the sticker's background,
        // which covers far more pixels than the text, hence the 5000.
        scrapbook.findViewById(R.id.sticker_tool_text_color_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick((ColorPickerGrid) scrapbook.findViewById(R.id.color_pick_grid), BACKGROUND_GREEN);
        assertTrue(count(render(scrapbook), BACKGROUND_GREEN) > 5000);
    }

    /** Types the text in TextStickerActivity, picks the alignment, taps done and hands the result back. */
    private void type(ShadowActivity.IntentForResult started, String typed, int alignId) {
        assertEquals(TextStickerActivity.class.getName(), started.intent.getComponent().getClassName());
        TextStickerActivity editor = Robolectric.buildActivity(TextStickerActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.textInput)).setText(typed);
        editor.findViewById(alignId).performClick();
        shadowOf(editor).clickMenuItem(0);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(scrapbook).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the grid's cell of the colour. */
    private static void pick(ColorPickerGrid grid, int color) {
        shadowOf(Looper.getMainLooper()).idle();
        int position = 0;
        // Linear search by value; position counts adapter items, not views.
        while (((Integer) grid.getAdapter().getItem(position)) != color) {
            position++;
        }
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one; for example, position 12 with 8 first visible is child 4.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and point form a tap at the cell's centre; both events are
        // recycled after dispatch.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        grid.dispatchTouchEvent(down);
        grid.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Runs the work posted by the tap so that the next render shows the new colour.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved layer (jigsaw_layout) at its own size. */

    private static int count(Bitmap bitmap, int color) {
        // Reads all pixels row by row with the bitmap width as stride; only exact ARGB matches
        // count, so blended edge pixels are left out.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            if (pixel == color) {
                count++;
            }
        }
        return count;
    }
}
