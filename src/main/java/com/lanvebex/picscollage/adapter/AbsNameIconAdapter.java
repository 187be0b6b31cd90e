/*
 * Turns each list position into a row with an icon and an optional label, inflated from a
 * configurable layout. Subclasses must supply an icon resource id and may override the bitmap,
 * drawable and name hooks. getView chooses the image source in a fixed order: bitmap, then
 * drawable, then resource id. Scale type and label visibility are reapplied on every bind, while
 * the background is applied only when a row is first inflated. Fallback sizes from dimension
 * resources stand in for the image view's size when it has not been measured yet.
 */
package com.lanvebex.picscollage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.picscollage.R;

public abstract class AbsNameIconAdapter extends BaseAdapter {

    /**
     * Tag used for the log line written when a row falls back to its icon resource id.
     */
    private final String TAG = "AbsNameIconAdapter";

    private LayoutInflater inflater;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;

    /**
     * Item view width minus padding on both sides, in pixels; for example an 80px item with 8px
     * padding gives 64px. Used only when the image view reports a measured width of 0.
     */
    private int fallbackWidth;
    /**
     * Item view height minus padding on both sides, used the same way as fallbackWidth when the
     * measured height is 0.
     */
    private int fallbackHeight;

    /**
     * TextView显示与否，默认隐藏
     */
    private int textVisibility = View.GONE;

    /**
     * ItemView布局
     */
    private int itemLayoutRes = R.layout.item_worldmap;

    /**
     * ItemView背景
     */
    private int itemBackgroundRes;

    /**
     * Reads the padding and item size dimensions once, converted to pixels, so the fallbacks
     * reflect the current screen density.
     */
    public AbsNameIconAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen
                .draw_item_padding);
        fallbackWidth = context.getResources().getDimensionPixelSize(R.dimen
                .item_view_width) - padding * 2;
        fallbackHeight = context.getResources().getDimensionPixelSize(R.dimen
                .item_view_height) - padding * 2;
    }

    /**
     * Takes effect only for rows inflated after this call, because recycled rows skip the
     * background step; 0 means no background is set.
     */
    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; ListView-style parents attach it themselves.
            convertView = inflater.inflate(itemLayoutRes, parent, false);
            if (itemBackgroundRes != 0) {
                convertView.setBackgroundResource(itemBackgroundRes);
            }
        }
        // Looks up the views on every call, with no holder, so recycled rows get the current scale
        // type and label visibility again.
        ImageView itemIconView = (ImageView) convertView.findViewById(R
                .id.icon_view);
        itemIconView.setScaleType(scaleType);
        TextView itemNameView = (TextView) convertView.findViewById(R
                .id.text_view);
        itemNameView.setVisibility(textVisibility);

        // Both hooks are called on every bind, but the drawable is used only when the bitmap is
        // null.
        Bitmap bitmap = getItemBitmap(position);
        Drawable drawable = getItemDrawable(position);
        if (bitmap != null) {
            itemIconView.setImageBitmap(bitmap);
        } else if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // Tile mode is cleared only when the bitmap is strictly larger than the view in
                // both dimensions. For example, a 200x200 bitmap in an unmeasured view with a
                // 64x64 fallback is cleared, but a 200x50 bitmap is not.
                if (bitmapDrawable.getBitmap().getWidth() > getViewWidth
                        (itemIconView) && (bitmapDrawable.getBitmap()
                        .getHeight() > getViewHeight(itemIconView))) {
                    bitmapDrawable.setTileModeXY(null, null);
                }
            }
            itemIconView.setImageDrawable(drawable);
        } else {
            // Neither a bitmap nor a drawable was supplied, so the required resource id is used;
            // it is fetched a second time for the log.
            itemIconView.setImageResource(getItemIconRes(position));
            Log.e(TAG,"...." +  getItemIconRes(position));
        }
        // With the default getItemName this sets null, which TextView shows as empty text.
        itemNameView.setText(getItemName(position));
        return convertView;
    }

    /**
     * A measured width of 0 usually means the view has not been laid out yet, so the fallback from
     * resources is returned instead.
     */
    private int getViewWidth(ImageView imageView) {
        int measureWidth = imageView.getMeasuredWidth();
        return measureWidth == 0 ? fallbackWidth : measureWidth;
    }

    private int getViewHeight(ImageView imageView) {
        int measureHeight = imageView.getMeasuredHeight();
        return measureHeight == 0 ? fallbackHeight : measureHeight;
    }

    /**
     * 设置显示缩放类型
     *
     * @param scaleType scaleType
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * @param position position
     * @return item name
     */
    public String getItemName(int position) {
        // Default rows have no label, which matches the default GONE label visibility.
        return null;
    }

    /**
     * @param position position
     * @return item icon resource id
     */
    public abstract int getItemIconRes(int position);

    /**
     * item bitmap, note: item bitmap takes precedence over the item drawable.
     *
     * @param position position
     * @return item bitmap
     */
    public Bitmap getItemBitmap(int position) {
        return null;
    }

    /**
     * item drawable, note: item drawable will never be executed,
     * if item bitmap has been set.
     *
     * @param position position
     * @return item drawable
     */
    public Drawable getItemDrawable(int position) {
        return null;
    }
}
