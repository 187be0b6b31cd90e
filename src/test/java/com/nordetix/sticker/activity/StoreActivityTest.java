/*
 * Robolectric tests of the sticker store, run against a real local HTTP server that serves
 * category zips from a temporary folder. Before each test a fresh server starts, the
 * "sticker.store.url" property points at it, and the process-wide StickerCateManager and
 * StickerStore singletons are reset, so no state carries between tests. The tests follow a
 * category from the stickers screen through the store list and download to the picked sticker's
 * pixels. They also check that a zip no longer matching its md5 is refused, that a failed list
 * keeps cached categories, and that zips with folder entries unpack. Server answers come on other
 * threads, so waitFor polls in real time while running the main looper.
 */
package com.nordetix.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.bean.StoreType;
import com.nordetix.sticker.manager.StickerCateManager;
import com.nordetix.sticker.server.StickerStoreServer;
import com.nordetix.sticker.store.StickerStore;
import com.nordetix.sticker.util.ZipUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreActivityTest {
    /**
     * Each test gets its own temporary root, deleted afterwards, holding the served store folder
     * and any extra zips.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StickerStoreServer server;
    /**
     * The served folder; writing a zip here changes what the next download receives, which the md5
     * test relies on.
     */
    private File stickerDir;

    /** A store folder with two sticker categories, each a zip of PNG stickers and a preview. */
    @Before
    public void setUp() throws Exception {
        // The server is given the parent "store" folder with the "0" subfolder beneath it. File
        // names carry id and name: 1_Animals gives id 1 and name Animals, as the later asserts
        // show.
        stickerDir = folder.newFolder("store", "0");
        zip(new File(stickerDir, "1_Animals.zip"), Color.RED, Color.GREEN);
        zip(new File(stickerDir, "2_Shapes.zip"), Color.BLUE, Color.YELLOW, Color.CYAN);
        server = new StickerStoreServer(stickerDir.getParentFile(), 0);
        server.start();
        // The store code reads the list address from this property; the failing-server test
        // depends on that by changing it mid-test.
        System.setProperty("sticker.store.url", server.getListUrl());
        // The manager and the store live for the process; each test starts from a fresh app.
        resetStatic(StickerCateManager.class, "instances", new android.util.SparseArray<StickerCateManager>());
        resetStatic(StickerStore.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from inheriting a stopped server's address.
        server.stop();
        System.clearProperty("sticker.store.url");
    }

    @Test
    public void downloadedCategoryGivesPickableStickers() throws Exception {
        // setup() runs create, start and resume; the controller is kept to pause and resume the
        // screen around the returned result.
        ActivityController<StickersActivity> controller = Robolectric.buildActivity(StickersActivity.class).setup();
        StickersActivity stickers = controller.get();
        // Before any download, the stickers screen has no category tabs.
        assertEquals(0, ((LinearLayout) stickers.findViewById(R.id.sticker_tabs)).getChildCount());

        stickers.findViewById(R.id.btn_store).performClick();
        // The store is opened for a result; the recorded intent is used to build StoreActivity by
        // hand, since Robolectric does not launch it.
        ShadowActivity.IntentForResult started = shadowOf(stickers).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), started.intent.getComponent().getClassName());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started.intent).setup().get();
        ListView list = (ListView) store.findViewById(R.id.store_list);
        // Two zips in the folder give two rows, ordered Animals then Shapes.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Animals", ((StickerCate) list.getAdapter().getItem(0)).getName());
        assertEquals("Shapes", ((StickerCate) list.getAdapter().getItem(1)).getName());
        // Each row shows the preview the store serves.
        waitFor(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.cate_preview)).getDrawable() != null);

        // Clicks row 1 with id 2, the Shapes category, whose zip holds three stickers plus a
        // preview.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 2);
        // downloading holds ids of categories in progress, so id 2 leaving it means the download
        // ended, either way.
        waitFor(() -> !store.downloading.contains(2));
        // A fresh row view is built so its status text reflects the state after the download.
        TextView status = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.cate_status);
        assertEquals(store.getString(R.string.sticker_downloaded), status.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());

        // Back on the stickers screen the category is a tab with its three stickers.
        controller.pause();
        shadowOf(stickers).receiveResult(started.intent, Activity.RESULT_OK, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = (LinearLayout) stickers.findViewById(R.id.sticker_tabs);
        // Only the downloaded Shapes becomes a tab; Animals was listed but never downloaded.
        assertEquals(1, tabs.getChildCount());
        assertEquals("Shapes", ((TextView) tabs.getChildAt(0)).getText().toString());
        GridView grid = (GridView) stickers.findViewById(R.id.gv_stickers);
        assertEquals(3, grid.getAdapter().getCount());

        // Picking the first sticker finishes the screen with RESULT_OK and a file Uri of the
        // sticker image.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        Uri uri = shadowOf(stickers).getResultIntent().getData();
        FileInputStream in = new FileInputStream(uri.getPath());
        Bitmap sticker = BitmapFactory.decodeStream(in);
        in.close();
        assertNotNull(sticker);
        // Each test sticker is a 64x64 solid colour, so one pixel tells which bitmap came back;
        // the grey preview is not an accepted answer.
        int color = sticker.getPixel(10, 10);
        assertTrue(color == Color.BLUE || color == Color.YELLOW || color == Color.CYAN);
    }

    @Test
    public void zipNotMatchingItsMd5IsRefused() throws Exception {
        // Opens the store directly for the sticker type, without the stickers screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("type", StoreType.TYPE_STICKER);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        ListView list = (ListView) store.findViewById(R.id.store_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The zip changes after the store gave its md5, as a damaged download would.
        zip(new File(stickerDir, "1_Animals.zip"), Color.BLACK);

        // Clicks row 0 with id 1, the Animals category whose zip was just rewritten.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
        waitFor(() -> !store.downloading.contains(1));
        assertEquals(store.getString(R.string.sticker_md5_mismatch), ShadowToast.getTextOfLatestToast());
        // A refused download leaves both categories with download time 0 and no stickers/0/1
        // folder under the files dir.
        List<StickerCate> cates = StickerStore.getInstance(store).getCates(StoreType.TYPE_STICKER);
        assertEquals(2, cates.size());
        for (StickerCate cate : cates) {
            assertEquals(0, cate.getDownloadTime());
        }
        assertFalse(new File(store.getFilesDir(), "stickers/0/1").exists());
    }

    @Test
    public void failedListKeepsTheCachedCategoriesAndRetries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manager comes from the freshly reset registry; the listener collects every category
        // list it delivers.
        StickerCateManager manager = StickerCateManager.getInstance(app, StoreType.TYPE_STICKER);
        List<StickerCate> delivered = new ArrayList<StickerCate>();
        manager.addListener(delivered::addAll);
        // The first load, from the working server, fills the cache with both categories.
        manager.startLoading();
        waitFor(() -> !manager.isLoading());
        // A day later the store answers with a failure status.
        StoreType.getPreference(StoreType.TYPE_STICKER).setUpdateTime(app, 0);
        // A second server answers every path with HTTP 200 and the failing JSON status, so the
        // transport works and only the payload fails; port 0 lets the system pick a free port.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"status\":20000}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        System.setProperty("sticker.store.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/getStickList.do");
        // Cleared so the checks below count only what the second load delivers.
        delivered.clear();
        manager.startLoading();
        waitFor(() -> !manager.isLoading());
        failing.stop(0);
        // After the failure, the listener still gets both cached categories and the store keeps
        // them. The update time stays 0, so the next load asks the server again.
        assertEquals(2, delivered.size());
        assertEquals(2, StickerStore.getInstance(app).getCates(StoreType.TYPE_STICKER).size());
        assertEquals(0, StoreType.getPreference(StoreType.TYPE_STICKER).getUpdateTime(app));
    }

    @Test
    public void zipWithFoldersUnpacksIntoThem() throws Exception {
        // One file sits under an explicit "set/" folder entry, the other under "more/" with no
        // folder entry, so unzip must create parents both ways; each file is one byte.
        File file = folder.newFile("folders.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry("set/"));
        out.putNextEntry(new ZipEntry("set/a.png"));
        out.write(1);
        out.putNextEntry(new ZipEntry("more/b.png"));
        out.write(2);
        out.close();
        File dir = new File(folder.getRoot(), "unzipped");
        ZipUtils.unzip(file, dir.getPath());
        assertEquals(1, new File(dir, "set/a.png").length());
        assertEquals(1, new File(dir, "more/b.png").length());
    }

    /**
     * Writes one 64x64 PNG per colour as sticker0.png, sticker1.png and so on, then a grey
     * preview.png, because the loop runs one step past the colours. Three colours give four
     * entries. Writing over an existing file replaces the whole zip.
     */
    private static void zip(File file, int... colors) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i <= colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == colors.length ? Color.GRAY : colors[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            out.putNextEntry(new ZipEntry(i == colors.length ? "preview.png" : "sticker" + i + ".png"));
            out.write(png.toByteArray());
            out.closeEntry();
        }
        out.close();
    }

    /** Waits in real time (the store answers on other threads) while running the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so posted callbacks run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sets a private static field by reflection; null is passed as the target because static
     * fields have no instance.
     */
    private static void resetStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
