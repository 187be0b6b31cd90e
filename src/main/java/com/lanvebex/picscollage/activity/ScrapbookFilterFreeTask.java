/*
 * Re-filters every free image on the scrapbook canvas in the background with the first filter
 * passed to execute. For each item it decodes the image file again, scaled to the item's current
 * bitmap size, runs the filter on the unfiltered decode, and swaps the result into the item. A
 * progress event after each item makes the UI thread redraw the view, so images change one by one.
 * The activity overlay is shown in onPreExecute and hidden in onPostExecute. Failures are printed
 * per item and the loop goes on to the next one.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.utils.BitmapUtils;
import com.nordetix.jigsaw.widget.FreeImageItem;

class ScrapbookFilterFreeTask extends AsyncTask
{

    final ScrapbookActivity activity;

    ScrapbookFilterFreeTask(ScrapbookActivity scrapbookactivity)
    {
        activity = scrapbookactivity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The raw AsyncTask entry point casts the params and forwards to the typed overload below.
        return doInBackground((NoCropFilter[])params);
    }

    protected Void doInBackground(NoCropFilter... filters)
    {
        if (activity.freeImageView.getFreeImageCount() > 0)
        {
            // The count is read again on each pass, so items added or removed during the run
            // change how far the loop goes.
            for (int i = 0; i < activity.freeImageView.getFreeImageCount(); i++)
            {
                try
                {
                    FreeImageItem freeImage = activity.freeImageView.getFreeImage(i);
                    // The target size comes from the bitmap now shown, so the filtered result
                    // keeps the item's current pixel size.
                    int width = freeImage.getBitmap().getWidth();
                    int height = freeImage.getBitmap().getHeight();
                    String imagePath = freeImage.getImagePath();
                    if (!TextUtils.isEmpty(imagePath))
                    {
                        // Decoding from the file, rather than filtering the shown bitmap, keeps
                        // filters from stacking on earlier results.
                        Bitmap decoded = BitmapUtils.decodeScaledBitmap(imagePath, width, height);
                        if (decoded != null)
                        {
                            try
                            {
                                // Only filters[0] is used; if the array is empty, the exception
                                // lands in the catch below and the item keeps its bitmap.
                                Bitmap filtered = filters[0].getFilter(activity.getApplicationContext()).filterBitmap(activity.getApplicationContext(), decoded, true);
                                freeImage.setBitmap(filtered);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    }
                    // Progress is published even for items skipped for lack of a path or decode.
                    publishProgress(new Void[0]);
                }
                catch (Throwable throwable)
                {
                    // Catching Throwable also takes in errors such as OutOfMemoryError, so one
                    // failing image does not end the task.
                    throwable.printStackTrace();
                }
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onFilterDone((Void)obj);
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
        activity.showOverlay();
    }

    protected void refreshCanvas(Void values[])
    {
        activity.freeImageView.postInvalidate();
    }

    protected void onFilterDone(Void result)
    {
        super.onPostExecute(result);
        activity.hideOverlay();
    }
}
