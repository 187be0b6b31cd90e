/*
 * Re-filters only the selected free image in the background. The image is decoded again from its
 * path at the size of the shown bitmap, filtered with the first filter given, and then set as the
 * selection's bitmap. The overlay is shown before the work and hidden afterwards, when the view is
 * also redrawn.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.utils.BitmapUtils;

class ScrapbookFilterSelectedTask extends AsyncTask
{

    final ScrapbookActivity activity;

    ScrapbookFilterSelectedTask(ScrapbookActivity scrapbookactivity)
    {
        activity = scrapbookactivity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return doInBackground((NoCropFilter[])params);
    }

    protected Void doInBackground(NoCropFilter... filters)
    {
        Bitmap bitmap = activity.freeImageView.getSelectedImageBitmap();
        String imagePath = activity.freeImageView.getSelectedImagePath();
        // Nothing happens without both a path and a shown bitmap, but the overlay is still hidden
        // in onPostExecute.
        if (!TextUtils.isEmpty(imagePath) && bitmap != null)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The fresh decode keeps a new filter from being applied on top of an older one.
            Bitmap decoded = BitmapUtils.decodeScaledBitmap(imagePath, width, height);
            if (decoded != null)
            {
                try
                {
                    Bitmap filtered = filters[0].getFilter(activity).filterBitmap(activity, decoded, true);
                    // The view is redrawn only once, in onSelectedFilterDone, because no progress
                    // events are sent.
                    activity.freeImageView.setSelectedImageBitmapOnly(filtered);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onSelectedFilterDone((Void)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showOverlay();
    }

    protected void onSelectedFilterDone(Void result)
    {
        super.onPostExecute(result);
        activity.hideOverlay();
        activity.freeImageView.postInvalidate();
    }
}
