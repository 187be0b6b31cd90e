/*
 * Shows each BaseTemplate's image, highlighting the selected position with the full_page
 * background and giving all others a transparent background. A null list is treated as zero rows.
 * Neither setTemplates nor setSelectedPosition refreshes the list; callers must call
 * notifyDataSetChanged.
 */
package com.lanvebex.picscollage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.BaseTemplate;

import java.util.List;

public class SingleTemplateAdapter extends BaseAdapter {

	private Context context;
	private List<BaseTemplate> templates;
	private int selectedPosition;
	
	public SingleTemplateAdapter(Context context, List<BaseTemplate> templates) {
		this.context = context;
		// The first template starts selected.
		selectedPosition = 0;
		this.templates = templates;
	}

	/**
	 * Null is accepted and makes getCount return 0.
	 */
	public void setTemplates(List<BaseTemplate> templates) {
		this.templates = templates;
	}
	
	@Override
	public int getCount() {
		return templates == null ? 0 : templates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the template.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleTemplateViewHolder holder;
		if (convertView == null) {
			holder = new SingleTemplateViewHolder(this);
			convertView = View.inflate(context, R.layout.item_template, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.nineBoxesImageView);
			convertView.setTag(holder);
		} else {
			holder = (SingleTemplateViewHolder) convertView.getTag();
		}
		
		// templates is non-null here, because getCount returned more than zero rows.
		holder.imageView.setImageResource(templates.get(position).getTemplate_img_id());
		if (selectedPosition == position) {
			holder.imageView.setBackgroundResource(R.drawable.full_page);
		} else {
			// Resets the background so a recycled row does not keep the previous highlight.
			holder.imageView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

}
