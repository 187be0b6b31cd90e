/*
 * Shows a list of fonts and reacts to taps and long presses according to a click mode. Stored
 * fonts come from FontManager through refresh, while server lists arrive through the
 * FontListListener callbacks, which post to the handler before replacing the adapter's list.
 * Downloads go through DownloadTask: its downloader key maps to the task in downloadTasks until
 * onDownloadComplete saves the font or notifyTask ends it, and row progress is read from
 * MDownloadKeeping under the font id. The two overridable hooks, page index and click mode, decide
 * where the page registers and what taps do.
 */
package com.lanvebex.picscollage.c;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.bean.MDownInfo;
import com.lanvebex.picscollage.manager.DownloadManager;
import com.lanvebex.picscollage.manager.DownloadTaskInfo;
import com.lanvebex.picscollage.manager.FontListListener;
import com.lanvebex.picscollage.manager.FontManager;
import com.lanvebex.picscollage.manager.MDownloadKeeping;
import com.lanvebex.picscollage.manager.MDownloadKeeping.DownMode;
import com.lanvebex.picscollage.sticker.FontActivity;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded-fonts page of FontActivity: the fonts stored on the device. A long press enters
 * edit mode, where a tap asks to remove the font. OnlineFontFragment extends it for the server's
 * fonts, which it downloads through the downloader.
 */
public class FontDownloadView extends Fragment implements FontListListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    Context context;
    DownloadHandler handler = new DownloadHandler(this);
    /**
     * Download events go to the same handler that list updates use, so onDestroy clears both.
     */
    DownloadManager downloader = new DownloadManager(handler, 1);
    /**
     * Running downloads by downloader key; an entry is removed by value when its task ends.
     */
    Map<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();
    DownloadListenerAdapter callback = new DownloadListenerAdapter(this);
    FontGridAdapter refresher = new FontGridAdapter();
    boolean loading;
    boolean isEmpty;
    View progressView;
    View emptyView;
    /**
     * Set true only by a long press on a page whose click mode is 1.
     */
    private boolean editMode;

    /** The index this page registers under in FontActivity. */
    int getPageIndex() {
        return 0;
    }

    /** The click mode of FontClickListener for a font of this page: 1 asks to remove it. */
    int getClickMode() {
        return 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        ((FontActivity) getActivity()).putFragment(getPageIndex(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_store, container, false);
        ListView list = (ListView) view.findViewById(R.id.font_list);
        progressView = view.findViewById(R.id.font_progress);
        emptyView = view.findViewById(R.id.empty);
        list.setAdapter(refresher);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        refresh();
        return view;
    }

    /** Leaving the screen ends its downloads: none may report to a page that is gone. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        downloader.cancelAll();
    }

    /** Reloads the stored fonts. */
    public void refresh() {
        new UpdateListRunnable(this, FontManager.getInstance().queryFonts(false)).run();
    }

    public void updateFont(FontBean font) {
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In mode 1 a tap acts only during edit mode; in mode 0 every tap acts.
        if (editMode || getClickMode() == 0) {
            new FontClickListener(this, getClickMode(), refresher.fonts.get(position)).onClick(view);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false on a mode-0 page leaves the long press unconsumed.
        editMode = getClickMode() == 1;
        refresher.refresh();
        return editMode;
    }

    public boolean isInEditMode() {
        return editMode;
    }

    public void exitEditMode() {
        editMode = false;
        refresher.refresh();
    }

    boolean isNetworkAvailable() {
        return TemplateXmlUtils.isNetworkAvailable(context);
    }

    /**
     * The value is ignored: rows read the current percentage from MDownloadKeeping when redrawn.
     */
    void setProgress(int progress) {
        refresher.refresh();
    }

    /** A download is good when the whole font file arrived. */
    boolean isDownloadValid(FontBean font, MDownInfo info) {
        // A font listed at 204800 bytes passes only if the file is exactly 204800 bytes long; a
        // shorter or longer file fails.
        return new File(info.filePath).length() == font.getSize();
    }

    /** Stores the downloaded font and hands it to the downloaded page. */
    void onDownloadComplete(DownloadTask task) {
        FontBean font = task.font;
        // Removes the map entry whose value is this task, since the task does not keep its key.
        downloadTasks.values().remove(task);
        // The same path DownloadTask gave the downloader as the target.
        font.setFilePath(AppPaths.fontDir + font.getName());
        font.setTextFont(true);
        // Status 0 and the text flag let getFontList's text query return the saved row.
        font.setStatus(0);
        font.setDownload(true);
        font.setDownloadTime(System.currentTimeMillis());
        FontManager.getInstance().saveFont(font);
        // Marked DOWNOK at 100 after the save, so the done state is recorded only once the font is
        // stored.
        MDownloadKeeping.getInstance().setStatus(String.valueOf(font.getId()), DownMode.DOWNOK, 100, null);
        ((FontActivity) getActivity()).onLocalFontPicked(font);
        refresh();
    }

    /** Ends a task that did not complete; a failed one says so. */
    void notifyTask(DownloadTask task, boolean failed) {
        downloadTasks.values().remove(task);
        MDownloadKeeping.getInstance().setStatus(String.valueOf(task.font.getId()),
                failed ? DownMode.DOWNFAIL : DownMode.UNDOWN, 0, null);
        // The context check skips the toast on a page not yet attached.
        if (failed && context != null) {
            Toast.makeText(context, R.string.error_retry, Toast.LENGTH_SHORT).show();
        }
        refresher.refresh();
    }

    @Override
    public void onFontsReceived(ArrayList<FontBean> fonts) {
        // The list is swapped only when the handler runs the posted runnable, not during the
        // callback itself.
        handler.post(new UpdateListRunnable(this, fonts));
    }

    @Override
    public void onFontsRefreshed(ArrayList<FontBean> fonts) {
        handler.post(new UpdateListRunnable(this, fonts));
    }

    @Override
    public void onFontsFailed() {
        // Both posts run in order, the update with a null list first and then the no-network
        // toast; onDestroy drops any still pending.
        handler.post(new UpdateListRunnable(this, null));
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The rows of the page: each font's name, with its download state or the remove mark. */
    class FontGridAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount and getView work before the first list arrives.
         */
        ArrayList<FontBean> fonts = new ArrayList<FontBean>();

        void setFonts(ArrayList<FontBean> fonts) {
            this.fonts = fonts;
            refresh();
        }

        void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fonts.size();
        }

        @Override
        public Object getItem(int position) {
            return fonts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_font, parent, false);
            }
            FontBean font = fonts.get(position);
            String label = font.getDisplayName();
            DownloadTaskInfo info = MDownloadKeeping.getInstance().getEntry(String.valueOf(font.getId()));
            // Edit mode wins over progress: a downloading font in edit mode shows only the remove
            // mark.
            if (editMode) {
                label = "\u2715 " + label;
            } else if (info != null && info.state == DownMode.DOWNING) {
                // A font shown as Serif at 42 percent reads "Serif 42%".
                label = label + " " + info.progress + "%";
            }
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(label);
            return convertView;
        }
    }
}
