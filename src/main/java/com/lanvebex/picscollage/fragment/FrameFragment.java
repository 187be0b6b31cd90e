/*
 * Shows the preview of each entry in FRAMES in a grid with no back button. A click passes the
 * PhotoFrame at that position to the host through each of three listener interfaces the host
 * implements.
 */
package com.lanvebex.picscollage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.PhotoFrame;
import com.lanvebex.picscollage.c.ScrapbookFrameListener;

/**
 * Grid of photo frames; the first entry removes the frame.
 */
public class FrameFragment extends BaseMenuFragment {

	/**
	 * The array order is the grid order. The first entry uses the background_none preview and 0 in
	 * place of a frame drawable. The others reuse their frame drawable as their preview.
	 */
	static final PhotoFrame[] FRAMES = { new PhotoFrame(-1, 0, R.drawable.background_none),
			new PhotoFrame(1, R.drawable.frame_1, R.drawable.frame_1),
			new PhotoFrame(1, R.drawable.frame_2, R.drawable.frame_2),
			new PhotoFrame(1, R.drawable.frame_3, R.drawable.frame_3) };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// previews[i] belongs to FRAMES[i], so the clicked position indexes FRAMES directly.
		int[] previews = new int[FRAMES.length];
		for (int i = 0; i < FRAMES.length; i++) {
			previews[i] = FRAMES[i].getPreviewResId();
		}
		return createPanel(inflater, container, new PanelAdapter(getActivity(), null, previews, null),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						onFramePicked(FRAMES[position]);
					}
				}, null);
	}

	/**
	 * These are independent ifs, so a host that implements several interfaces gets every matching
	 * call. A null activity matches none of them.
	 */
	void onFramePicked(PhotoFrame frame) {
		Activity host = getActivity();
		if (host instanceof OnFrameSelectedListener) {
			((OnFrameSelectedListener) host).onFrameSelected(frame);
		}
		if (host instanceof FramePickerListener) {
			((FramePickerListener) host).onFrameChanged(frame);
		}
		if (host instanceof ScrapbookFrameListener) {
			((ScrapbookFrameListener) host).onFrameSelected(frame);
		}
	}
}
