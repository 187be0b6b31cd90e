/*
 * Lists NoCropFilter entries one per position, with no leading "none" cell, so position p is
 * filters[p]. Each row shows the filter's circular preview and name, plus a check mark on the
 * selected position unless hideSelection is set. Rows cache their views in a
 * CircleFilterViewHolder stored as the view tag. Of the selection setters, only setSelection
 * refreshes the list; setSelectedPosition and setHideSelection need a later notifyDataSetChanged.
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
import com.lanvebex.picscollage.view.CircleImageView;

public class CircleFilterAdapter extends BaseAdapter {

    private Context context;
    private NoCropFilter[] filters;
    /**
     * -1 matches no position, so no check mark shows until a selection is set.
     */
    private int selectedPosition = -1;
    private boolean hideSelection;

    public CircleFilterAdapter(Context context, NoCropFilter[] filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters.length;
    }

    @Override
    public Object getItem(int position) {
        return filters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hides the check mark on every row regardless of selectedPosition; visible rows change only
     * on the next refresh.
     */
    public void setHideSelection(boolean hide) {
        hideSelection = hide;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Stores the position and redraws visible rows right away, unlike setSelectedPosition.
     */
    public void setSelection(int position) {
        setSelectedPosition(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the selected position, not the filter object; -1 if nothing is selected.
     */
    public int getSelectedFilter() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleFilterViewHolder holder;
        if (convertView == null) {
            holder = new CircleFilterViewHolder(this);
            convertView = View.inflate(context, R.layout.item_circle_filter, null);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.iv_preview);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (CircleFilterViewHolder) convertView.getTag();
        }

        holder.imageView.setImageResource(filters[position].getPreviewResId());
        holder.nameView.setText(filters[position].getNameResId());

        // Visibility is set in every branch because a recycled row may still show the check mark
        // from its previous position.
        if (hideSelection) {
            holder.checkView.setVisibility(View.GONE);
        } else {
            if (selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
