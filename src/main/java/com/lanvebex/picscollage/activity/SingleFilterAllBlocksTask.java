/*
 * Applies one filter to every block of the single-image template in the background. For each block
 * with an image path and a bitmap, the source file is decoded again at the bitmap's size and
 * filtered, the block's horizontal or vertical mirroring is applied again, and the result replaces
 * the block's image. A progress event after each block makes the view redraw on the UI thread, so
 * blocks update one by one. The canvas overlay is shown before the work and hidden in
 * onPostExecute.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.utils.BitmapUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class SingleFilterAllBlocksTask extends AsyncTask
{

    final SingleActivity activity;

    SingleFilterAllBlocksTask(SingleActivity singleactivity)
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
        // The block array is read once, so its length fixes how many passes the loop makes.
        AbsJigsawBlock blocks[] = activity.jigsawTemplate.getBlocks();
        int i = 0;
        // The loop only ends through the index check; an empty array exits at once with no
        // progress events.
        do
        {
            if (i >= blocks.length)
            {
                break;
            }
            AbsJigsawBlock block = blocks[i];
            String imagePath = block.getImagePath();
            android.util.Log.e("EditActivityPiplib", "imagePath=" + imagePath);
            // Blocks lacking a path or a shown bitmap are left untouched but still cause a
            // progress redraw.
            if (!TextUtils.isEmpty(imagePath) && block.getImageBitmap() != null)
            {
                // The decode from the file is unfiltered and unflipped, which is why the flips
                // below have to be applied again.
                Bitmap decoded = BitmapUtils.decodeScaledBitmap(imagePath, block.getImageBitmap().getWidth(), block.getImageBitmap().getHeight());
                if (decoded != null)
                {
                    try
                    {
                        // Only filters[0] is used; errors from an empty array or from the filter
                        // are caught below, and the block keeps its old image.
                        Bitmap filtered = filters[0].getFilter(activity).filterBitmap(activity, decoded, true);
                        // Flip code 0 is passed for horizontal mirroring and 1 for vertical; with
                        // both flags set, both flips run in that order.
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
            try
            {
                // Each publish leads to refreshCanvas on the UI thread, which invalidates the
                // jigsaw view.
                publishProgress(new Void[0]);
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
            i++;
        } while (true);
        return null;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onAllFilterDone((Void)obj);
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        refreshCanvas((Void[])values);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showCanvasOverlay();
    }

    protected void refreshCanvas(Void values[])
    {
        activity.jigsawView.postInvalidate();
    }

    protected void onAllFilterDone(Void result)
    {
        super.onPostExecute(result);
        android.util.Log.e(".....", ".......onPostExecute");
        // The overlay is hidden only after all blocks have been processed.
        activity.hideCanvasOverlay();
    }
}
