/*
 * Shows tool icons after a "remove" cell at position 0, so position p uses iconIds[p - 1]. The
 * selected icon is marked through the row's activated state. Views are cached in a
 * ToolIconViewHolder tag. getItem returns the position itself rather than a resource id.
 */
package com.lanvebex.picscollage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;

public class ToolIconAdapter extends BaseAdapter {

    private Context context;
    private int emptyIconRes;
    private int[] iconIds;

    public ToolIconAdapter(Context context, int[] iconIds, int emptyIconRes) {
        this.context = context;
        this.iconIds = iconIds;
        this.emptyIconRes = emptyIconRes;
    }

    /**
     * The default 0 selects the remove cell, which is never drawn as activated.
     */
    private int selectedPosition = 0;
    
    @Override
    public int getCount() {
        // One extra row for the remove cell.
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
        // Returns the position as an Integer; callers map it to iconIds[position - 1] themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolIconViewHolder holder;
        if (convertView == null) {
            holder = new ToolIconViewHolder();
            convertView = View.inflate(context, R.layout.tool_icon_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.tool_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ToolIconViewHolder) convertView.getTag();
        }

        // 0是移除图标
        if (position >= 1) {
        	if (selectedPosition == position) {
        		convertView.setActivated(true);
        	} else {
        		convertView.setActivated(false);
        	}
            // For example, with iconIds {a, b}, position 2 shows b.
            holder.iconView.setImageResource(iconIds[position - 1]);
        } else if (position == 0) {
            // The remove cell is always deactivated, even when selected.
            convertView.setActivated(false);
            holder.iconView.setImageResource(R.drawable.tool_no);
        }

        return convertView;
    }

}
