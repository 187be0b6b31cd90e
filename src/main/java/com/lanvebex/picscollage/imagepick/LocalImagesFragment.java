/*
 * Grid fragment that shows a list of image paths through a LocalImagesAdapter, which also receives
 * the grid's scroll events. Item clicks go to a LocalImagesItemClickListener. The adapter is
 * created only once, so a recreated view keeps the paths that were set earlier.
 */
package com.lanvebex.picscollage.imagepick;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lanvebex.picscollage.R;

import java.util.List;

public class LocalImagesFragment extends Fragment {

	private final String TAG = "LocalImagesFragment";
	LocalImagesAdapter adapter ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("fragment", "create___view");
		GridView imageGallery = (GridView) inflater.inflate(R.layout.more_app_local_images_gallery_fragment2, container, false);
		imageGallery.setFadingEdgeLength(0);
		Drawable selector = getResources().getDrawable(R.drawable.more_app_gridview_item_selector);
		imageGallery.setSelector(selector);
		if(adapter == null) adapter = new LocalImagesAdapter(this);
		imageGallery.setAdapter(adapter);
		imageGallery.setOnItemClickListener(new LocalImagesItemClickListener(this));
		imageGallery.setOnScrollListener(adapter);
		return imageGallery;
	}
	/**
	 * onCreateView must have run first, because until then adapter is still null.
	 */
	public void setImages(List<String> imags) {
		adapter.setPaths(imags);
	}

}
