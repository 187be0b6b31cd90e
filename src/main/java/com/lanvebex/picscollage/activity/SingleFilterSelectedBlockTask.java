/*
 * Applies a filter to the selected block of the single-image template in the background. The
 * block's source file is decoded again at its current bitmap size and filtered with the first
 * filter given, and the block's mirroring is applied again before the image is replaced. The
 * overlay is shown before the work, and when the task finishes it is hidden and the view is
 * redrawn.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.utils.BitmapUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class SingleFilterSelectedBlockTask extends AsyncTask
{

    final SingleActivity activity;

    SingleFilterSelectedBlockTask(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return doInBackground((NoCropFilter[])params);
    }

    protected Void doInBackground(NoCropFilter... filters)
    {
        // The block is looked up at run time, so it is whichever block is selected when the
        // background work starts.
        AbsJigsawBlock block = activity.jigsawView.getJigsawTemplate().getSelectedJigsawBlock();
        String imagePath = block.getImagePath();
        // Without both a path and a bitmap the task does nothing, but the overlay is still hidden
        // at the end.
        if (!TextUtils.isEmpty(imagePath) && block.getImageBitmap() != null)
        {
            Bitmap decoded = BitmapUtils.decodeScaledBitmap(imagePath, block.getImageBitmap().getWidth(), block.getImageBitmap().getHeight());
            if (decoded != null)
            {
                try
                {
                    // Filtering a fresh decode keeps a new filter from stacking on an earlier one.
                    Bitmap filtered = filters[0].getFilter(activity).filterBitmap(activity, decoded, true);
                    // Flip 0 restores horizontal mirroring and flip 1 vertical, so the filtered
                    // image matches how the block was shown.
                    if (block.isImageHorizontalReverse() && activity != null && activity.imageProcessor != null)
                    {
                        filtered = activity.imageProcessor.flipBitmap(filtered, 0);
                    }
                    if (block.isImageVerticalReverse() && activity != null && activity.imageProcessor != null)
                    {
                        filtered = activity.imageProcessor.flipBitmap(filtered, 1);
                    }
                    block.setImageBitmapOnly(filtered);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                catch (OutOfMemoryError outofmemoryerror)
                {
                    outofmemoryerror.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onSelectedBlockFilterDone((Void)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showCanvasOverlay();
    }

    protected void onSelectedBlockFilterDone(Void result)
    {
        super.onPostExecute(result);
        activity.hideCanvasOverlay();
        // No progress events are sent, so this single invalidate is what shows the new image.
        activity.jigsawView.postInvalidate();
    }
}
