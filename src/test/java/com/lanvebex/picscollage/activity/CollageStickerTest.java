/*
 * Drives a collage screen end to end under Robolectric with native graphics, so drawing produces
 * real pixels. setUp puts a sticker category on disk and in the sticker store, then goes from home
 * through template selection into the collage activity to find its sticker layer. Each test adds
 * stickers through the activity-result path and acts on them with synthetic touches sent to the
 * sticker layout. Results are checked through the layout's counters and by rendering the collage
 * layer to a bitmap and sampling its pixels. The 510 ms sleeps before taps wait out the click
 * debounce, and idle advances the paused main looper so posted work runs.
 */
package com.lanvebex.picscollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.Template;
import com.lanvebex.picscollage.sticker.TextStickerActivity;
import com.lanvebex.picscollage.utils.CommonUtil;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.bean.StoreType;
import com.nordetix.sticker.store.StickerStore;
import com.nordetix.sticker.widget.StickerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * Image stickers in a collage: picked in StickersActivity from a downloaded category, dragged,
 * scaled with the rotate handle, deleted after the confirm, and refused at the limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageStickerTest {
    /**
     * The collage activity built in setUp; each test gets a fresh one.
     */
    private CollageActivity collage;
    /**
     * The first StickerLayout found under the collage layer; all touches and sticker counts go
     * through it.
     */
    private StickerLayout stickers;

    /** A downloaded category of one 200 px magenta sticker, and a collage of a 3-block template. */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the store's static instance by reflection, so getInstance below builds one for
        // this test's application instead of reusing one left by an earlier test.
        Field store = StickerStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // The sticker is a 200 x 200 opaque magenta square, so any magenta pixel in a later render
        // can only come from a sticker.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers/0/7");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(new File(dir, "01.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        StickerCate cate = new StickerCate();
        cate.setId(7);
        cate.setType(StoreType.TYPE_STICKER);
        cate.setName("Magenta");
        cate.setStickerDirPath(dir.getPath());
        cate.setDownloadTime(1);
        StickerStore.getInstance(RuntimeEnvironment.getApplication()).save(Collections.singletonList(cate));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CommonUtil.debugMode = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits past the click debounce so the collage button's click is not ignored.
        Thread.sleep(510);
        home.findViewById(R.id.btn_collage).performClick();
        // Polls up to 200 times, 50 ms apart (about 10 s), until the stored template version
        // reaches 3; on timeout the loop just ends and setUp goes on.
        for (int i = 0; i < 200 && home.getSharedPreferences("templateInfo", 0).getInt("templateVertion", 0) < 3; i++) {
            Thread.sleep(50);
        }
        // Runs main-looper work posted while the thread slept, so the next started activity is
        // recorded.
        idle(1000);
        Intent select = shadowOf(home).getNextStartedActivity();
        SelectTemplateActivity selectActivity = Robolectric.buildActivity(SelectTemplateActivity.class, select).setup().get();
        GridView grid = (GridView) selectActivity.findViewById(R.id.template_grid);
        int position = 0;
        // Finds the position of the first template with exactly three blocks.
        while (((Template) grid.getAdapter().getItem(position)).getBlocks() != 3) {
            position++;
        }
        // Clicking the cell makes SelectTemplateActivity start the collage, whose intent builds
        // CollageActivity below.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        collage = Robolectric.buildActivity(CollageActivity.class, shadowOf(selectActivity).getNextStartedActivity())
                .setup().get();
        idle(500);
        // The sticker layout is nested somewhere under the collage layer, so it is found by a
        // recursive search.
        stickers = findStickerLayout(collage.findViewById(R.id.collage_layer));
    }

    @Test
    public void pickedStickerIsAddedDraggedScaledAndDeletedAfterConfirm() throws Exception {
        // The render is 1080 px wide and the new sticker is centred at (540, 540), so its 200 px
        // square spans 440 to 640 and x = 460 falls inside it.
        pickSticker();
        assertEquals(1, stickers.getImageStickerCount());
        Bitmap added = render();
        assertEquals(Color.MAGENTA, added.getPixel(540, 540));
        assertEquals(Color.MAGENTA, added.getPixel(460, 540));

        // Dragging from 540 to 700 moves the centre 160 px right, so the sticker spans 600 to 800:
        // 780 is inside, while 460 and 850 are now outside.
        touch(MotionEvent.ACTION_DOWN, 540, 540);
        touch(MotionEvent.ACTION_MOVE, 600, 540);
        touch(MotionEvent.ACTION_MOVE, 700, 540);
        touch(MotionEvent.ACTION_UP, 700, 540);
        Bitmap moved = render();
        assertEquals(Color.MAGENTA, moved.getPixel(780, 540));
        assertFalse(moved.getPixel(460, 540) == Color.MAGENTA);
        assertFalse(moved.getPixel(850, 540) == Color.MAGENTA);

        // Dragging the rotate icon (frame's bottom-right corner) outwards scales the sticker up.
        int rotateRadius = collage.getResources().getDrawable(R.drawable.btn_invert_normal).getIntrinsicWidth() / 2;
        // After the drag the frame's bottom-right corner is at (800, 640); the icon's centre sits
        // one radius further out on both axes, and dragging it 100 px diagonally outwards enlarges
        // the sticker.
        touch(MotionEvent.ACTION_DOWN, 800 + rotateRadius, 640 + rotateRadius);
        touch(MotionEvent.ACTION_MOVE, 850 + rotateRadius, 690 + rotateRadius);
        touch(MotionEvent.ACTION_MOVE, 900 + rotateRadius, 740 + rotateRadius);
        touch(MotionEvent.ACTION_UP, 900 + rotateRadius, 740 + rotateRadius);
        // The scale is read from the sticker's view, the first child of the layout.
        float scale = stickers.getChildAt(0).getScaleX();
        assertTrue(scale > 1.3f);
        assertEquals(Color.MAGENTA, render().getPixel(850, 540));

        // The delete icon sits on the frame's top-left corner, the icon's radius out from the sticker.
        int radius = collage.getResources().getDrawable(R.drawable.btn_close_normal).getIntrinsicWidth() / 2;
        // From the centre (700, 540), the icon lies half the sticker (100 px) plus its radius up
        // and to the left, and that whole offset grows with the sticker's scale.
        float x = 700 - (100 + radius) * scale;
        float y = 540 - (100 + radius) * scale;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The tap only opens a confirm dialog, so the sticker is still counted until the positive
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, stickers.getStickerCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the removal posted by the dialog run before the count is checked.
        idle(100);
        assertEquals(0, stickers.getStickerCount());
        assertFalse(render().getPixel(780, 540) == Color.MAGENTA);
    }

    @Test
    public void stickerLimitShowsAToastInsteadOfThePicker() throws Exception {
        // pickSticker returns the picker's result intent; replaying it 19 more times brings the
        // layout to 20 image stickers without opening the picker again.
        Intent picked = pickSticker();
        for (int i = 1; i < 20; i++) {
            shadowOf(collage).receiveResult(new Intent(collage, StickersActivity.class), Activity.RESULT_OK, picked);
        }
        assertEquals(20, stickers.getImageStickerCount());
        // Clears recorded starts so the null check below only sees what this tab tap starts.
        shadowOf(collage).clearNextStartedActivities();
        Thread.sleep(510);
        collage.findViewById(R.id.sticker_tab).performClick();
        assertNull(shadowOf(collage).getNextStartedActivity());
        // At the limit the tab shows the limit string formatted with 20 instead of starting the
        // picker.
        assertEquals(collage.getString(R.string.free_text_sticker_limit, 20), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textStickerIsEditedFromItsPanelAndDoneEndsEditing() throws Exception {
        Thread.sleep(510);
        collage.findViewById(R.id.text_tab).performClick();
        // The text tab starts TextStickerActivity for a result, and a result with a text extra
        // adds a text sticker and shows its panel.
        ShadowActivity.IntentForResult text = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(TextStickerActivity.class.getName(), text.intent.getComponent().getClassName());
        shadowOf(collage).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("text", "Hello"));
        idle(100);
        // The first render is kept so the edited text can be compared pixel by pixel.
        Bitmap hello = render();
        View panel = collage.findViewById(R.id.sticker_panel_container);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The edit button starts the text activity again, passing the current text as an extra.
        panel.findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(TextStickerActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("Hello", edit.intent.getStringExtra("text"));
        // The gravity it was given is passed back unchanged, so only the text differs between the
        // two renders.
        shadowOf(collage).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("text", "Bye").putExtra("gravity", edit.intent.getIntExtra("gravity", 0)));
        assertEquals("Bye", stickers.getLastText().getText().toString());
        assertFalse(hello.sameAs(render()));

        // Confirm ends editing and hides the panel once the looper has run.
        panel.findViewById(R.id.btn_stiker_confirm).performClick();
        idle(100);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The sticker tab opens StickersActivity; tapping its first sticker hands it to the collage. */
    private Intent pickSticker() throws Exception {
        Thread.sleep(510);
        collage.findViewById(R.id.sticker_tab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(StickersActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the exact intent the collage started, as the real flow would
        // launch it.
        StickersActivity picker = Robolectric.buildActivity(StickersActivity.class, started.intent).setup().get();
        idle(100);
        GridView grid = (GridView) picker.findViewById(R.id.gv_stickers);
        // Tapping the first sticker sets RESULT_OK and a result intent on the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands that result back to the collage as if the picker had finished.
        shadowOf(collage).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle(100);
        return shadowOf(picker).getResultIntent();
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both now, with meta state 0; the event goes straight to the
        // sticker layout, not through the activity.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        stickers.dispatchTouchEvent(event);
        event.recycle();
        idle(20);
    }

    /** The saved layer: the collage with its stickers on top, at 1080 px. */
    private Bitmap render() {
        idle(50);
        View layer = collage.findViewById(R.id.collage_layer);
        // The bitmap matches the layer's own size, and only the layer is drawn, not the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Depth-first search that returns the first StickerLayout in child order, or null when the
     * tree has none.
     */
    private static StickerLayout findStickerLayout(View view) {
        if (view instanceof StickerLayout) {
            return (StickerLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                StickerLayout found = findStickerLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis, running every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
