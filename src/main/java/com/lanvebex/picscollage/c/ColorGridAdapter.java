/*
 * Supplies the swatch cells of a colour grid from a fixed table of 24 colours, optionally preceded
 * by a transparent cell. Positions map to colours through getColor, which getCount, getItem and
 * getView all share, so the optional cell shifts every table index by one. Each cell is a padded
 * frame whose child view shows the colour, while the frame's own background shows through the
 * padding as the selection ring.
 */
package com.lanvebex.picscollage.c;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * The colours of the colour panels; the selected colour's cell gets a white frame.
 */
public class ColorGridAdapter extends BaseAdapter {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFBDBDBD, 0xFF757575, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7,
            0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B, 0xFF880E4F, 0xFF1A237E
    };
    private final Context context;
    private final int cellSize;
    private boolean showTransparent;
    private int selectedColor;

    public ColorGridAdapter(Context context) {
        this.context = context;
        // 36 density-independent pixels; at density 3.0 a cell is 108 px tall.
        this.cellSize = (int) (36 * context.getResources().getDisplayMetrics().density);
    }

    /** With true, the first cell is transparent. */
    public void setShowTransparent(boolean showTransparent) {
        this.showTransparent = showTransparent;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public int getColor(int position) {
        if (showTransparent) {
            // With the transparent cell, position 5 reads COLORS[4], and getCount grows from 24 to
            // 25.
            return position == 0 ? Color.TRANSPARENT : COLORS[position - 1];
        }
        return COLORS[position];
    }

    @Override
    public int getCount() {
        return COLORS.length + (showTransparent ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return getColor(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            // A tenth of the cell, 10 px for a 108 px cell, sets the width of the white ring.
            int pad = cellSize / 10;
            cell.setPadding(pad, pad, pad, pad);
            cell.addView(new View(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int color = getColor(position);
        cell.getChildAt(0).setBackgroundColor(color);
        // selectedColor starts at 0, the value of Color.TRANSPARENT, so until a colour is set the
        // transparent cell, when shown, is the one framed.
        cell.setBackgroundColor(color == selectedColor ? Color.WHITE : Color.TRANSPARENT);
        return cell;
    }
}
