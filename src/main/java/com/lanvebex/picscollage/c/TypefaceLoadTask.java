package com.lanvebex.picscollage.c;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.lanvebex.picscollage.manager.TypefaceManager;

/**
 * Loads a font file for a row of the font list off the main thread, keeps it in the shared
 * typeface map (keyed by path) and redraws the list.
 */
class TypefaceLoadTask extends AsyncTask<Void, Void, Typeface> {
    private final FontListAdapter adapter;
    private final TextView textView;
    private final String path;

    TypefaceLoadTask(FontListAdapter adapter, TextView textView, String path) {
        this.adapter = adapter;
        this.textView = textView;
        this.path = path;
    }

    @Override
    protected Typeface doInBackground(Void... params) {
        return TypefaceManager.loadTypeface(adapter.context, path);
    }

    @Override
    protected void onPostExecute(Typeface typeface) {
        // A file that does not load keeps the row in the default font.
        if (typeface != null) {
            adapter.typefaces.put(path, typeface);
            // The row's view may be showing another font by now, so the list rebinds from the map.
            adapter.notifyDataSetChanged();
        }
    }
}
