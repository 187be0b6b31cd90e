/*
 * Grid fragment that lists the image directories found on the device and lets the user pick one.
 * onAttach and onDetach keep the activity reference that the scan thread and the click handling
 * rely on. onCreate builds the ImageDirsAdapter and starts a DirScanThread, whose result later
 * fills the adapter on the UI thread. Position 0 opens the cloud fragment; any other position
 * passes the directory's name and image paths to the hosting LocalImagesPickActivity.
 */
package com.lanvebex.picscollage.imagepick;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.LocalImagesPickActivity;
import com.nordetix.apps.bean.MediaData;

import java.util.ArrayList;
import java.util.List;

public class LocalImageDirsFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach and cleared in onDetach; the scan thread reads it to decide whether to scan
	 * and where to post its result.
	 */
	Activity activity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.activity = null;
	}

	ImageDirsAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// callbacks stays null when the activity does not implement Callback, and the home item
		// then only reaches the superclass.
		if (activity instanceof Callback) {
			callbacks = (Callback) activity;
		}
		adapter = new ImageDirsAdapter(this, activity);
		// The scan starts before any view exists, so the adapter is built first to have somewhere
		// to put the result.
		loadDirs();
		setHasOptionsMenu(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (callbacks != null) {
				callbacks.onCallback();
			}
		}
		// Home is still passed to the superclass after the callback, so the superclass's return
		// value decides whether the event counts as handled.
		return super.onOptionsItemSelected(item);
	}
	
	private void loadDirs() {
		new DirScanThread(this).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		GridView imageGallery = (GridView) inflater.inflate(
				R.layout.more_app_local_images_dirs_fragment, container,
				false);
		// Image loading pauses while the grid is flung but not during an ordinary touch scroll.
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
		imageGallery.setOnScrollListener(listener);
		Drawable selector = getResources().getDrawable(R.drawable.more_app_gridview_item_selector);
		imageGallery.setSelector(selector);
		imageGallery.setAdapter(adapter);
		imageGallery.setOnItemClickListener(this);
		return imageGallery;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private Callback callbacks;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first cell is treated as the cloud entry rather than a directory, and the activity
		// is cast directly, so the host must be a LocalImagesPickActivity.
		if (position == 0) {
			((LocalImagesPickActivity) activity).showCloudFragment();
		} else {
			List<MediaData> imags = adapter.getImages(position);
			// Paths are copied from the MediaData list in order, so the activity receives plain
			// strings.
			ArrayList<String> paths = new ArrayList<String>();
			for(MediaData data : imags){
				paths.add(data.getPath());
			}
			((LocalImagesPickActivity) activity).onAlbumSelected(adapter.getDirAt(position).getName(),paths);
		}
	}

}
