package com.lanvebex.picscollage.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lanvebex.picscollage.R;

/**
 * Panel fragment shown as a grid with a back button (layout fragment_panel_grid).
 */
public abstract class BaseMenuFragment extends StickerToolFragment {

	/** Inflates the grid panel; back is hidden when onBack is null. */
	View createPanel(LayoutInflater inflater, ViewGroup container, BaseAdapter adapter,
			AdapterView.OnItemClickListener onItem, View.OnClickListener onBack) {
		View view = inflater.inflate(R.layout.fragment_panel_grid, container, false);
		GridView grid = (GridView) view.findViewById(R.id.panel_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(onItem);
		View back = view.findViewById(R.id.panel_back);
		if (onBack == null) {
			back.setVisibility(View.GONE);
		} else {
			back.setOnClickListener(onBack);
		}
		return view;
	}
}
