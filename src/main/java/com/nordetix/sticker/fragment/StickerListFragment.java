/*
 * Shows a grid of sticker image paths and reports the tapped path to the host activity. Both
 * factories put a path array into the arguments under one key. onCreateView reads that array back
 * into the grid adapter, and onItemClick forwards the selection to the listener picked up in
 * onActivityCreated.
 */
package com.nordetix.sticker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.sticker.R;
import com.nordetix.sticker.fragment.listener.StickerClickListener;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.util.StickerDirUtils;

import java.io.File;

public class StickerListFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Returns null when the category's folder is not valid. Otherwise it lists the folder and
	 * drops preview.png: with five files including the preview, the array gets four slots and j
	 * ends at 4.
	 */
	public static final Fragment newInstance(StickerCate cate) {
		Fragment fragment = null;
		if (StickerDirUtils.isStickerDirValid(cate)) {
			File dir = new File(cate.getStickerDirPath());
			final File previewFile = new File(dir, "preview.png");

			int i = 0;
			int j = 0;
			File[] stickerFiles = dir.listFiles();
			String[] stickerPaths = null;

			if (previewFile.exists()) {
				stickerPaths = new String[stickerFiles.length - 1];
			} else {
				stickerPaths = new String[stickerFiles.length];
			}

			for (i = 0; i < stickerFiles.length; i++) {
				File stickerFile = stickerFiles[i];
				String stickerFilePath = stickerFile.getPath();

				// File.equals compares paths; both paths are built from the same folder, so the
				// preview entry matches and is skipped.
				if (!previewFile.equals(stickerFile)) {
					stickerPaths[j] = stickerFilePath;
					j++;
				}
			}

			Bundle args = new Bundle();
			args.putStringArray("param_key_stickers", stickerPaths);
			fragment = new StickerListFragment();
			fragment.setArguments(args);
		}
		return fragment;
	}

	public static final Fragment newInstance(String[] filePaths) {
		Bundle args = new Bundle();
		args.putStringArray("param_key_stickers", filePaths);
		Fragment fragment = new StickerListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private StickerClickListener stickerClick;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clicks are forwarded only when the activity implements the listener; otherwise they are
		// ignored.
		if(getActivity() instanceof StickerClickListener){
			stickerClick = (StickerClickListener) getActivity();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stickers, container, false);
		GridView gvStickers = (GridView) view.findViewById(R.id.gv_stickers);
		gvStickers.setOnItemClickListener(this);
		StickerGridAdapter adapter = new StickerGridAdapter(getActivity(), getArguments().getStringArray("param_key_stickers"));
		gvStickers.setAdapter(adapter);
		// When the adapter has no items, the grid shows this empty view instead.
		gvStickers.setEmptyView(view.findViewById(R.id.empty));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selected = (String) parent.getAdapter().getItem(position);
		if(stickerClick != null){
			stickerClick.onStickerClick(selected);
		}
	}
}
