/*
 * Lists filter previews after a leading "remove filter" cell at position 0, so position p shows
 * filters[p - 1]. The selected filter is marked through the row's activated state. Scale type and
 * name visibility are reset on every bind, because one recycled view can move between the remove
 * cell and a filter cell.
 */
package com.lanvebex.picscollage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.NoCropFilter;

public class NoCropFilterAdapter extends BaseAdapter {

    private Context context;
    private NoCropFilter[] filters;
    /**
     * -1 matches no position, so no row is activated until a selection is set.
     */
    private int selectedPosition = -1;

    public NoCropFilterAdapter(Context context, NoCropFilter[] filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        // One extra row for the remove cell at position 0.
        return filters.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the Integer 0; any other position returns its NoCropFilter.
        return position > 0 ? filters[position - 1] : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            holder = new FilterViewHolder(this);
            convertView = View.inflate(context, R.layout.item_no_crop_filter, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_preview);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        // 0为移除滤镜
        if (position > 0) {
            if (selectedPosition == position) {
                convertView.setActivated(true);
            } else {
                convertView.setActivated(false);
            }
            // CENTER_CROP and a visible name must be restored here, because this view may last
            // have been the remove cell. For example, position 3 shows filters[2].
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(filters[position-1].getPreviewResId());
            holder.nameView.setText(filters[position-1].getNameResId());
        } else {
            convertView.setActivated(false);
            // CENTER_INSIDE keeps the whole tool_no icon visible; the name is hidden because this
            // cell has no filter.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setImageResource(R.drawable.tool_no);
            holder.nameView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
