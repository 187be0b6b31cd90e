package com.lanvebex.picscollage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.sticker.FontRegistry;
import com.lanvebex.picscollage.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * First run: FontInstaller.init (as the splash and home screens call it) copies every bundled font
 * into the font folder and records it in the database, so the font panel lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class FontInstallerTest {

    /** Mounts storage and runs the first-run install as the app starts it, until it reports done. */
    public static void installBundledFonts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An install thread left by an earlier test of this process has to end first; one that
        // died with that test's application leaves the flag set, so it is cleared.
        Field installing = FontInstaller.class.getDeclaredField("installing");
        installing.setAccessible(true);
        for (int i = 0; i < 500 && installing.getBoolean(FontInstaller.getInstance()); i++) {
            Thread.sleep(10);
        }
        installing.setBoolean(FontInstaller.getInstance(), false);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FontInstaller.getInstance().init(app);
        for (int i = 0; i < 3000 && !PrefsUtil.getBoolean(app, "app_init_new", "font_inited", false); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void firstRunInstallsTheBundledFonts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installBundledFonts();
        assertTrue(PrefsUtil.getBoolean(app, "app_init_new", "font_inited", false));
        assertTrue(PrefsUtil.getBoolean(app, "app_init_new", "folder_inited", false));
        assertTrue(new File(AppPaths.fontDir, ".nomedia").exists());

        ArrayList<FontBean> fonts = new ArrayList<FontBean>(FontManager.getInstance().buildFontList().getList());
        assertEquals(FontRegistry.FONT_NAMES.length, fonts.size());
        FontBean first = fonts.get(0);
        assertEquals(10000, first.getId());
        assertEquals("Abel-Regular.ttf", first.getName());
        assertEquals("Abel-Regular", first.getDisplayName());
        FontBean last = fonts.get(fonts.size() - 1);
        assertEquals(10000 + fonts.size() - 1, last.getId());
        for (FontBean font : fonts) {
            assertEquals(AppPaths.fontDir + font.getName(), font.getFilePath());
            long size = new File("src/main/assets/fonts/en_font", font.getName()).length();
            assertEquals(font.getName(), size, new File(font.getFilePath()).length());
        }
    }

    @Test
    public void aFontThatFailsToCopyLeavesTheOthersAndIsCopiedOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installBundledFonts();
        Field installing = FontInstaller.class.getDeclaredField("installing");
        installing.setAccessible(true);
        for (int i = 0; i < 100 && installing.getBoolean(FontInstaller.getInstance()); i++) {
            Thread.sleep(10);
        }
        PrefsUtil.putBoolean(app, "app_init_new", "font_inited", false);
        DatabaseHelper.getInstance(app).getWritableDatabase().delete("font", null, null);
        // A folder where the first font goes makes its copy fail.
        File blocked = new File(AppPaths.fontDir, "Abel-Regular.ttf");
        assertTrue(blocked.delete() && blocked.mkdir());
        FontInstaller.getInstance().init(app);
        int others = FontRegistry.FONT_NAMES.length - 1;
        for (int i = 0; i < 500 && FontManager.getInstance().buildFontList().getList().size() < others; i++) {
            Thread.sleep(10);
        }
        assertEquals(others, FontManager.getInstance().buildFontList().getList().size());
        assertFalse(PrefsUtil.getBoolean(app, "app_init_new", "font_inited", false));

        assertTrue(blocked.delete());
        installBundledFonts();
        assertEquals(others + 1, FontManager.getInstance().buildFontList().getList().size());
    }
}
