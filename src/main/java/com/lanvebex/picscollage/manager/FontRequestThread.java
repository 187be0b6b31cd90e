package com.lanvebex.picscollage.manager;

/**
 * Worker thread that runs a blocking request off the caller's thread, so the callback also runs on
 * this thread. Only request type 2 does anything, fetching fonts; any other type ends without
 * calling the callback.
 */
class FontRequestThread extends Thread {
    final WatermarkGalleryManager manager;
    final int requestType;
    final ResultCallback callback;
    

    FontRequestThread(WatermarkGalleryManager manager, int requestType, ResultCallback callback) {
        super();
        this.manager = manager;
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (requestType) {
        case 2:
            FontFetcher.getInstance().fetchFonts(callback);
            break;
        default:
            break;
        }
    }
}
