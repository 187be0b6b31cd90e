/*
 * Lists TemplateIndexBackground entries, each supplying a normal and a selected image resource.
 * The row at selectedPosition shows the selected image, and all other rows show the normal one.
 * The selection can be read back, but setting it does not refresh the list. Row views are cached
 * in a BackgroundViewHolder tag.
 */
package com.lanvebex.picscollage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.TemplateIndexBackground;

import java.util.List;

public class TemplateBackgroundAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TemplateIndexBackground> backgrounds;

	@Override
	public Object getItem(int position) {
		return getBackground(position);
	}

	public TemplateBackgroundAdapter(Context context,
			List<TemplateIndexBackground> backgrounds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.backgrounds = backgrounds;
	}

	/**
	 * The first background starts selected.
	 */
	private int selectedPosition = 0;

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Does not refresh the list; visible rows keep their images until notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return backgrounds.size();
	}

	/**
	 * Same bounds as List.get; an out-of-range position throws.
	 */
	public TemplateIndexBackground getBackground(int position) {
		return backgrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackgroundViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_background_item,
					null);
			holder = new BackgroundViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.photoImageView);
			convertView.setTag(holder);
		} else {
			holder = (BackgroundViewHolder) convertView.getTag();
		}

		TemplateIndexBackground background = getBackground(position);
		
		// The image itself is swapped to mark the selection, so every row sets its image on each
		// bind, and recycled rows never keep a stale state.
		if (position == selectedPosition) {
			holder.imageView.setImageResource(background.getSelectedResId());
		} else {
			holder.imageView.setImageResource(background.getNormalResId());
		}
		return convertView;
	}

}
