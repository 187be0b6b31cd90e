/*
 * Singleton that synchronously posts a protobuf BaseReq to the font server and parses the reply as
 * FontRes. The request carries the device language and the sticker archive version. The callback's
 * onSuccess runs only when the reply's stat is 10000. A null body, any other stat, or any
 * exception, including a parse error, ends in onFailure(null). Because the call blocks on the
 * network, FontRequestThread runs it off the caller's thread.
 */
package com.lanvebex.picscollage.manager;

import com.lanvebex.picscollage.sticker.StickerVersionManager;
import com.nordetix.moreapp.util.HttpUtils;
import com.nordetix.moreapp.util.LanguageUtils;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo.BaseReq;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo.FontRes;

public class FontFetcher {

    private static FontFetcher instance;

    public static FontFetcher getInstance() {
        if (instance == null) {
            instance = new FontFetcher();
        }
        return instance;
    }

    private FontFetcher() {

    }

    public void fetchFonts(ResultCallback<FontRes> callback) {
        try {
            String lang = LanguageUtils.getLanguage();
            int archiveVersion = StickerVersionManager.getInstance().getVersion();
            // The server address comes from the font.server.url system property, falling back to a
            // built-in default.
            byte[] bytes = HttpUtils.post(System.getProperty("font.server.url", "http://fonts.example/NoCropWeb/external/getFonts.do"), BaseReq.newBuilder().setAid(0)
                    .setPlat(10).setLang(lang).setVer(archiveVersion).setState(1)
                    .build().toByteArray());
            if (bytes != null) {
                FontRes fontRes = FontRes.parseFrom(bytes);
                if (10000 == fontRes.getStat()) {
                    callback.onSuccess(fontRes, null);
                    return;
                }
            }
            callback.onFailure(null);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
