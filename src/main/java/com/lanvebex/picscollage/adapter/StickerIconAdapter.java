/*
 * Shows a sticker picker with a "no sticker" cell at position 0 and one icon per resource id after
 * it, so position p uses iconIds[p - 1]. The selected cell is marked through its activated state.
 * Row views are cached in a StickerIconViewHolder tag.
 */
package com.lanvebex.picscollage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;

public class StickerIconAdapter extends BaseAdapter {

	private Context context;
	private int[] iconIds;
	
	public StickerIconAdapter(Context context, int[] iconIds) {
		this.context = context;
		this.iconIds = iconIds;
	}
	
	/**
	 * The default 0 selects the "no sticker" cell, which is never drawn as activated.
	 */
	private int selectedPosition = 0;
	
	@Override
	public int getCount() {
		// One extra row for the cell at position 0.
		return iconIds.length + 1;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged afterwards.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 at position 0, otherwise the resource id; for example, position 1
		// returns iconIds[0].
		return position > 0 ? iconIds[position - 1] : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickerIconViewHolder holder;
		if (convertView == null) {
			holder = new StickerIconViewHolder();
			convertView = View.inflate(context, R.layout.sticker_icon_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon_view);
			convertView.setTag(holder);
		} else {
			holder = (StickerIconViewHolder) convertView.getTag();
		}

		if (position == 0) {
			// Always deactivated, so a recycled view never shows a highlight on the empty cell.
			convertView.setActivated(false);
			holder.iconView.setImageResource(R.drawable.tool_no);
		} else {
			if (selectedPosition == position) {
				convertView.setActivated(true);
			} else {
				convertView.setActivated(false);
			}
			
			holder.iconView.setImageResource(iconIds[position - 1]);
		}

		return convertView;
	}

}
