/*
 * Drives the font store end to end against a local FontServer that serves two fonts copied from
 * the bundled assets into a temporary folder. Before each test the font managers' singletons are
 * reset and the server's list address goes into the font.server.url system property; afterwards
 * the server is stopped. The tests open FontActivity directly or from the scrapbook editor, tap
 * rows in its online and downloaded lists, and use waitFor to keep the main looper running while
 * list loads and downloads finish on other threads. Results are read from the lists' adapters,
 * DatabaseHelper's font records, FontManager's font list, toasts and the text sticker's typeface.
 */
package com.lanvebex.picscollage.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.ScrapbookActivity;
import com.lanvebex.picscollage.activity.ScrapbookWithOnePhoto;
import com.lanvebex.picscollage.c.FontDownloadView;
import com.lanvebex.picscollage.c.OnlineFontFragment;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.manager.FontGalleryManager;
import com.lanvebex.picscollage.manager.FontInstallerTest;
import com.lanvebex.picscollage.manager.FontManager;
import com.lanvebex.picscollage.manager.MDownloadKeeping;
import com.lanvebex.picscollage.manager.TypefaceManager;
import com.nordetix.nocrop.server.FontServer;
import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The font store with the font server (stubs) running over a folder of two fonts: the online
 * list, a download that reaches the editor's font panel and the text sticker, removing a font,
 * and a stopped server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontActivityTest {
    /**
     * Folder the server lists and serves; the download checks compare stored files' lengths with
     * the files kept here.
     */
    private File serverDir;
    /**
     * Created and started in setUp and stopped in tearDown, so each test has its own server.
     */
    private FontServer server;

    @Before
    public void setUp() throws Exception {
        // The managers are process singletons; each test starts as a fresh process would.
        for (Class<?> c : new Class<?>[] { FontGalleryManager.class, MDownloadKeeping.class, TypefaceManager.class }) {
            // Setting the private static instance field to null makes the next getInstance on that
            // class build a new manager, so nothing cached by an earlier test carries over.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        serverDir = Files.createTempDirectory("fonts").toFile();
        // Exactly two fonts are served; the online list checks expect a count of 2 with these two
        // names in this order.
        for (String name : new String[] { "Abraham Lincoln.ttf", "Bitter-Regular.ttf" }) {
            Files.copy(new File("src/main/assets/fonts/en_font", name).toPath(), new File(serverDir, name).toPath());
        }
        server = new FontServer(serverDir, 0);
        server.start();
        // The list address goes through a system property; tearDown clears it so it does not
        // outlive this test's server.
        System.setProperty("font.server.url", server.getListUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("font.server.url");
    }

    @Test
    public void downloadedFontReachesThePanelAndTheTextSticker() throws Exception {
        ScrapbookActivity scrapbook = scrapbookWithText("Ab");
        android.view.ViewGroup layer = (android.view.ViewGroup) scrapbook.findViewById(R.id.jigsaw_layout);
        // The sticker layer is the last child of jigsaw_layout, and the typed text is its first
        // child.
        MagicTextView text = (MagicTextView) ((StickerView) layer.getChildAt(layer.getChildCount() - 1)).getChildAt(0);
        // With the text sticker selected, this button shows the font panel (font_gridView); idle
        // runs the posted work that fills it.
        scrapbook.findViewById(R.id.sticker_tool_copy_button).performClick();
        idle();
        final GridView panel = (GridView) scrapbook.findViewById(R.id.font_gridView);
        waitFor(() -> panel.getAdapter() != null);
        // Before any download the panel holds a single font.
        assertEquals(1, panel.getAdapter().getCount());

        scrapbook.findViewById(R.id.iv_add_font).performClick();
        // Pops the FontActivity start request; its intent both builds the store and later carries
        // the store's result back to the editor.
        ShadowActivity.IntentForResult started = shadowOf(scrapbook).getNextStartedActivityForResult();
        FontActivity fonts = Robolectric.buildActivity(FontActivity.class, started.intent).setup().get();
        final ListView online = list(fonts, OnlineFontFragment.class);
        final ListView downloaded = list(fonts, FontDownloadView.class);
        // The online list fills from the server on another thread, hence the wait; rows show the
        // file name without the .ttf extension.
        waitFor(() -> online.getAdapter().getCount() == 2);
        assertEquals("Abraham Lincoln", name(online, 0));
        assertEquals("Bitter-Regular", name(online, 1));
        assertEquals(0, downloaded.getAdapter().getCount());

        // Switches to the second tab before tapping the online row.
        tab(fonts, 1);
        online.performItemClick(online.getChildAt(1), 1, 1);
        // A finished download moves the font: it appears in the downloaded list and leaves the
        // online list, so 2 online rows become 1.
        waitFor(() -> downloaded.getAdapter().getCount() == 1);
        assertEquals("Bitter-Regular", name(downloaded, 0));
        waitFor(() -> online.getAdapter().getCount() == 1);
        assertEquals("Abraham Lincoln", name(online, 0));
        File file = new File(DatabaseHelper.getInstance(fonts).getFontByName("Bitter-Regular.ttf").getFilePath());
        // Equal lengths show that the whole file reached the path recorded in the database.
        assertEquals(new File(serverDir, "Bitter-Regular.ttf").length(), file.length());

        fonts.onBackPressed();
        // Back from the store sets RESULT_OK, which the editor then receives through
        // receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
        shadowOf(scrapbook).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Both must hold before the tap: the panel lists the new font second, and TypefaceManager
        // has a typeface loaded for the file's path.
        waitFor(() -> panel.getAdapter().getCount() == 2
                && TypefaceManager.getInstance().getTypeface(file.getPath()) != null);
        assertEquals("Bitter-Regular", name(panel, 1));
        panel.performItemClick(panel.getChildAt(1), 1, 1);
        // The panel applies the very Typeface object that TypefaceManager cached for the path, and
        // records the font by its file name with the extension.
        assertSame(TypefaceManager.getInstance().getTypeface(file.getPath()), text.getTypeface());
        assertEquals("Bitter-Regular.ttf", text.getTypefaceName());
    }

    /** With the bundled fonts installed, the panel keeps its height: the canvas and the tool bars stay on screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bundledFontsPanelLeavesTheCanvasAndToolbarsOnScreen() throws Exception {
        FontInstallerTest.installBundledFonts();
        ScrapbookActivity scrapbook = scrapbookWithText("Ab");
        scrapbook.findViewById(R.id.sticker_tool_copy_button).performClick();
        idle();
        final GridView panel = (GridView) scrapbook.findViewById(R.id.font_gridView);
        // A count above 50 shows the bundled fonts reached the panel.
        waitFor(() -> panel.getAdapter() != null && panel.getAdapter().getCount() > 50);
        // root is the parent of the group view, and its last child is the bottom bar.
        android.view.ViewGroup root = (android.view.ViewGroup) scrapbook.findViewById(R.id.group).getParent();
        View bottom = root.getChildAt(root.getChildCount() - 1);
        int[] at = new int[2];
        bottom.getLocationInWindow(at);
        assertTrue(scrapbook.findViewById(R.id.group).getHeight() > root.getHeight() / 2);
        // At 640dp high and xhdpi (2 px per dp) the display is 1280 px tall; the bottom bar's
        // lower edge in window coordinates must not pass that.
        assertTrue(bottom.isShown() && at[1] + bottom.getHeight() <= scrapbook.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void removedFontLeavesTheDownloadedTabAndCanBeTakenAgain() throws Exception {
        FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        final ListView online = list(fonts, OnlineFontFragment.class);
        final ListView downloaded = list(fonts, FontDownloadView.class);
        waitFor(() -> online.getAdapter().getCount() == 2);
        tab(fonts, 1);
        // Downloads the first online font, Abraham Lincoln.
        online.performItemClick(online.getChildAt(0), 0, 0);
        waitFor(() -> downloaded.getAdapter().getCount() == 1);
        File file = new File(DatabaseHelper.getInstance(fonts).getFontByName("Abraham Lincoln.ttf").getFilePath());

        tab(fonts, 0);
        // A long press puts the downloaded list into edit mode, where each row's name gains a mark
        // in front.
        downloaded.getOnItemLongClickListener().onItemLongClick(downloaded, downloaded.getChildAt(0), 0, 0);
        assertEquals("\u2715 Abraham Lincoln", name(downloaded, 0));
        // In edit mode a tap asks for confirmation with del_char_tip, and the positive button
        // removes the font.
        downloaded.performItemClick(downloaded.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(fonts.getString(R.string.del_char_tip), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Removal empties the downloaded list and FontManager's font list, and the font returns
        // online, giving 2 rows again.
        assertEquals(0, downloaded.getAdapter().getCount());
        assertTrue(FontManager.getInstance().buildFontList().getList().isEmpty());
        waitFor(() -> online.getAdapter().getCount() == 2);
        // The first back only leaves edit mode; the second one finishes the activity.
        fonts.onBackPressed();
        assertFalse(fonts.isFinishing());
        assertFalse(((FontDownloadView) page(fonts, FontDownloadView.class)).isInEditMode());
        fonts.onBackPressed();
        assertTrue(fonts.isFinishing());

        // Taken again, the kept file serves at once.
        FontActivity again = Robolectric.buildActivity(FontActivity.class).setup().get();
        final ListView online2 = list(again, OnlineFontFragment.class);
        final ListView downloaded2 = list(again, FontDownloadView.class);
        waitFor(() -> online2.getAdapter().getCount() == 2);
        // Here the online row is tapped without switching tabs; the download must still complete
        // and leave exactly one font in FontManager's list.
        online2.performItemClick(online2.getChildAt(0), 0, 0);
        waitFor(() -> downloaded2.getAdapter().getCount() == 1);
        assertEquals(new File(serverDir, "Abraham Lincoln.ttf").length(), file.length());
        assertEquals(1, FontManager.getInstance().buildFontList().getList().size());
    }

    @Test
    public void failuresAreReportedInsteadOfWaiting() throws Exception {
        final FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        final ListView online = list(fonts, OnlineFontFragment.class);
        waitFor(() -> online.getAdapter().getCount() == 2);
        // A font gone from the server between the list and the tap.
        new File(serverDir, "Bitter-Regular.ttf").delete();
        online.performItemClick(online.getChildAt(1), 1, 1);
        // The failure shows the error_retry toast; the checks below confirm that nothing was moved
        // or stored.
        waitFor(() -> fonts.getString(R.string.error_retry).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(fonts, FontDownloadView.class).getAdapter().getCount());
        assertEquals(2, online.getAdapter().getCount());
        assertNull(DatabaseHelper.getInstance(fonts).getFontByName("Bitter-Regular.ttf"));
    }

    @Test
    public void leavingDuringADownloadDropsIt() throws Exception {
        ActivityController<FontActivity> controller = Robolectric.buildActivity(FontActivity.class).setup();
        final ListView online = list(controller.get(), OnlineFontFragment.class);
        waitFor(() -> online.getAdapter().getCount() == 2);
        // Starts the Bitter-Regular download, then backs out and runs the activity through pause,
        // stop and destroy before it can finish.
        online.performItemClick(online.getChildAt(1), 1, 1);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // About 1 s of sleeps and looper runs gives a running download time to complete before the
        // check.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            idle();
        }
        // No database record means the download abandoned on leaving was never stored.
        assertNull(DatabaseHelper.getInstance(controller.get()).getFontByName("Bitter-Regular.ttf"));
    }

    @Test
    public void stoppedServerShowsTheFailure() throws Exception {
        // Stopping the server before the store opens makes the online list load fail.
        server.stop();
        FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        final View page = page(fonts, OnlineFontFragment.class).getView();
        // The failure shows as the empty view, with the progress bar gone and the no_network_tip
        // toast.
        waitFor(() -> page.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.font_progress).getVisibility());
        assertEquals(fonts.getString(R.string.no_network_tip), ShadowToast.getTextOfLatestToast());
    }

    /** The editor with one photo and a text sticker typed in TextStickerActivity. */
    private ScrapbookActivity scrapbookWithText(String typed) throws Exception {
        ScrapbookActivity scrapbook = ScrapbookWithOnePhoto.open(Color.RED);
        idle();
        scrapbook.findViewById(R.id.text_button).performClick();
        // text_button starts TextStickerActivity for a result; the same intent builds the text
        // editor and then returns its result.
        ShadowActivity.IntentForResult add = shadowOf(scrapbook).getNextStartedActivityForResult();
        TextStickerActivity editor = Robolectric.buildActivity(TextStickerActivity.class, add.intent).setup().get();
        ((EditText) editor.findViewById(R.id.textInput)).setText(typed);
        // Menu item 0 is the done action; its result intent, delivered through receiveResult, adds
        // the text sticker.
        shadowOf(editor).clickMenuItem(0);
        shadowOf(scrapbook).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        return scrapbook;
    }

    /** The list of FontActivity's page of that class. */
    private static ListView list(FontActivity activity, Class<?> page) {
        return (ListView) page(activity, page).getView().findViewById(R.id.font_list);
    }

    private static Fragment page(FontActivity activity, Class<?> page) {
        // Matches the exact class, so a subclass of the requested page is not found; with no
        // match, the AssertionError names the page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == page) {
                return fragment;
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static void tab(FontActivity activity, int index) {
        View strip = activity.findViewById(R.id.tabStrip);
        ((android.view.ViewGroup) ((android.view.ViewGroup) strip).getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    private static String name(android.widget.AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new row, so this works for positions that
        // are not on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
    }

    private static void idle() {
        // Runs every task that is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server and the loaders run on threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 2000 rounds of 10 ms, about 20 s; the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }
}
