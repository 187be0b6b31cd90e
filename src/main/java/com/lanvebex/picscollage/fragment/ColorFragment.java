package com.lanvebex.picscollage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.c.ScrapbookColorListener;
import com.lanvebex.picscollage.c.TextColorFragment;

/**
 * Grid of colour swatches. The type (1 background, 2 photo borders) goes back to the host with the
 * picked colour; back returns to the panel of that type.
 */
public class ColorFragment extends BaseMenuFragment {

	/**
	 * Types 1 and 2 give the colour grid. The collage sticker panel passes its container id
	 * instead, as it does to the other text panels, and gets the text colour panel.
	 */
	public static BaseMenuFragment newInstance(int type) {
		if (type != 1 && type != 2) {
			return TextColorFragment.newInstance(type);
		}
		ColorFragment fragment = new ColorFragment();
		Bundle bundle = new Bundle();
		fragment.putOption(bundle, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final int[] colors = getResources().getIntArray(R.array.panel_colors);
		return createPanel(inflater, container, new PanelAdapter(getActivity(), colors, null, null),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						onColorPicked(colors[position]);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBack();
					}
				});
	}

	void onColorPicked(int color) {
		Activity host = getActivity();
		int type = getOption();
		if (host instanceof OnBackgroundChangedListener) {
			((OnBackgroundChangedListener) host).onColorChanged(type, color);
		}
		if (host instanceof ColorPickerListener) {
			((ColorPickerListener) host).onColorChanged(type, color);
		}
		if (host instanceof ScrapbookColorListener) {
			((ScrapbookColorListener) host).onColorSelected(type, color);
		}
	}

	void onBack() {
		Activity host = getActivity();
		int type = getOption();
		if (host instanceof OnBackgroundCategoryListener) {
			((OnBackgroundCategoryListener) host).showBackgroundList(type);
		}
		if (host instanceof ColorPickerListener) {
			((ColorPickerListener) host).showPatternFragment(type);
		}
		if (host instanceof ScrapbookColorListener) {
			((ScrapbookColorListener) host).returnToFragment(type);
		}
	}
}
