/*
 * Lists the sticker categories whose folders are valid on the device as tabs, newest download
 * first, and shows the selected category's stickers in a StickerListFragment. The list and tabs
 * are rebuilt on every resume. The selection survives rebuilds through the category id in
 * currentCateId rather than the tab index, since indices shift when the store adds a category.
 * Tabs and the store button share one click handler and are told apart by view id.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.bean.StoreType;
import com.nordetix.sticker.fragment.StickerListFragment;
import com.nordetix.sticker.fragment.listener.StickerClickListener;
import com.nordetix.sticker.store.StickerStore;
import com.nordetix.sticker.util.StickerDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tabs of the downloaded sticker categories with their stickers. Tapping a sticker returns
 * RESULT_OK with the sticker file's Uri as the data; the store button opens StoreActivity.
 */
public class StickersActivity extends Activity implements StickerClickListener, View.OnClickListener {
    private LinearLayout tabs;
    private View emptyView;
    private final List<StickerCate> cates = new ArrayList<StickerCate>();
    /**
     * -1 means nothing has been chosen yet, so the first rebuild selects the first tab.
     */
    private int currentCateId = -1;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, StickersActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        tabs = (LinearLayout) findViewById(R.id.sticker_tabs);
        emptyView = findViewById(R.id.sticker_empty);
        findViewById(R.id.btn_store).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Categories downloaded in the store meanwhile show up on return.
        loadCates();
    }

    /**
     * Categories saved in the store but failing StickerDirUtils.isStickerDirValid are left out of
     * the tabs.
     */
    private void loadCates() {
        cates.clear();
        for (StickerCate cate : StickerStore.getInstance(this).getCates(StoreType.TYPE_STICKER)) {
            if (StickerDirUtils.isStickerDirValid(cate)) {
                cates.add(cate);
            }
        }
        // The latest download comes first.
        Collections.sort(cates, new Comparator<StickerCate>() {
            @Override
            public int compare(StickerCate a, StickerCate b) {
                // Sorts by download time, newest first: times 100, 300, 200 come out as 300, 200,
                // 100.
                return Long.compare(b.getDownloadTime(), a.getDownloadTime());
            }
        });
        tabs.removeAllViews();
        // Stays 0 when the previously shown category is no longer listed, which falls back to the
        // newest category.
        int selected = 0;
        for (int i = 0; i < cates.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(cates.get(i).getName());
            tab.setPadding(24, 24, 24, 24);
            // The tag is the tab's index in cates; onClick reads it to choose the category.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabs.addView(tab);
            if (cates.get(i).getId() == currentCateId) {
                selected = i;
            }
        }
        // The empty view shows only when no category qualifies.
        emptyView.setVisibility(cates.isEmpty() ? View.VISIBLE : View.GONE);
        if (!cates.isEmpty()) {
            showCate(selected);
        }
    }

    private void showCate(int index) {
        StickerCate cate = cates.get(index);
        currentCateId = cate.getId();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Only the selected tab gets the blue background; the text of every tab stays white.
            tab.setBackgroundColor(i == index ? 0xFF1976D2 : Color.TRANSPARENT);
            tab.setTextColor(Color.WHITE);
        }
        // Each call builds a new fragment, even for the category already shown, so each resume
        // reloads its stickers.
        getFragmentManager().beginTransaction()
                .replace(R.id.sticker_container, StickerListFragment.newInstance(cate)).commit();
    }

    @Override
    public void onClick(View v) {
        // Tabs are created without an id, so any click not from the store button is a tab click.
        if (v.getId() == R.id.btn_store) {
            // Coming back from the store runs onResume, which rebuilds the tabs to include new
            // downloads.
            StoreActivity.launch(this, 1, StoreType.TYPE_STICKER);
        } else {
            showCate((Integer) v.getTag());
        }
    }

    @Override
    public void onStickerClick(String path) {
        Intent data = new Intent();
        // The caller reads the sticker as a file Uri from the result's data.
        data.setData(Uri.fromFile(new File(path)));
        setResult(RESULT_OK, data);
        finish();
    }
}
