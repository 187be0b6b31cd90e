package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.bean.StoreType;
import com.nordetix.sticker.manager.StickerCateListener;
import com.nordetix.sticker.manager.StickerCateManager;
import com.nordetix.sticker.util.StickerDirUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The store's categories of one type (StickerCateManager). Tapping a category not yet on the
 * device downloads its zip, checks its md5 and unpacks it (StickerDownloadTask); the category
 * is then listed in StickersActivity.
 */
public class StoreActivity extends Activity implements StickerCateListener, AdapterView.OnItemClickListener {
    final List<StickerCate> cates = new ArrayList<StickerCate>();
    final Set<Integer> downloading = new HashSet<Integer>();
    private StickerCateManager manager;
    private StoreCateAdapter adapter;
    private ListView listView;
    private View progressView;

    /**
     * Opens the store for a StoreType; a negative request code (as from home) asks for no result.
     * The caller gets RESULT_OK when a category was downloaded.
     */
    public static void launch(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        listView = (ListView) findViewById(R.id.store_list);
        progressView = findViewById(R.id.store_progress);
        adapter = new StoreCateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        int type = getIntent().getIntExtra("type", StoreType.TYPE_STICKER);
        manager = StickerCateManager.getInstance(this, type);
        manager.addListener(this);
        manager.startLoading();
    }

    @Override
    protected void onDestroy() {
        manager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onCatesLoaded(List<StickerCate> list) {
        progressView.setVisibility(View.GONE);
        listView.setEmptyView(findViewById(R.id.store_empty));
        cates.clear();
        cates.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerCate cate = cates.get(position);
        if (StickerDirUtils.isStickerDirValid(cate) || downloading.contains(cate.getId())) {
            return;
        }
        downloading.add(cate.getId());
        adapter.notifyDataSetChanged();
        new StickerDownloadTask(this, cate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** errorRes is 0 when the category was unpacked, else the message to show. */
    void onDownloadFinished(StickerCate cate, int errorRes) {
        downloading.remove(cate.getId());
        if (errorRes != 0) {
            Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK);
        }
        adapter.notifyDataSetChanged();
    }
}
