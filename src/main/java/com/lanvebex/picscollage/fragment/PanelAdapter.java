/*
 * Feeds the panel grids from up to three parallel arrays of ints. The row count comes from the
 * first non-null array, checked in the order colors, images, names, so any other array passed must
 * be at least that long. Cells are inflated once and reused.
 */
package com.lanvebex.picscollage.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.picscollage.R;

/**
 * Cells of the panel grids: a colour swatch, a picture or a name (any array may be null; a 0
 * entry leaves that part empty).
 */
class PanelAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int[] colors;
	private final int[] images;
	private final int[] names;

	PanelAdapter(Context context, int[] colors, int[] images, int[] names) {
		inflater = LayoutInflater.from(context);
		this.colors = colors;
		this.images = images;
		this.names = names;
	}

	@Override
	public int getCount() {
		// For example, ColorFragment passes only colours, so the count is colors.length. The
		// background category list passes images and names, so the count is images.length.
		return colors != null ? colors.length : images != null ? images.length : names.length;
	}

	@Override
	public Object getItem(int position) {
		// The item and the id are both just the position; callers index their own arrays with the
		// clicked position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_panel_cell, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.panel_cell_image);
		TextView name = (TextView) convertView.findViewById(R.id.panel_cell_name);
		// Every part of the cell is reset on each bind, because a recycled cell may still show an
		// earlier colour, picture or name. Colour 0 is transparent and resource 0 clears the
		// image.
		image.setBackgroundColor(colors != null ? colors[position] : 0);
		image.setImageResource(images != null ? images[position] : 0);
		// A missing names array or a 0 entry hides the label, so the cell shows no empty text.
		if (names != null && names[position] != 0) {
			name.setText(names[position]);
			name.setVisibility(View.VISIBLE);
		} else {
			name.setVisibility(View.GONE);
		}
		return convertView;
	}
}
