/*
 * Background task that reapplies one filter to the image of every jigsaw block. An overlay is
 * shown before the work starts; each block is reloaded from its file path at the size of its
 * current bitmap, filtered with params[0], flipped to match the block's reverse flags and stored
 * back. A progress update after each block redraws the view, and the overlay is hidden at the end.
 * Only params[0] is read, so the task needs at least one filter.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.moreapp.util.ShareHelper;

/**
 * @Description:所有块的滤镜异步任务
 */
class CollageFilterTask extends AsyncTask<NoCropFilter, Void, Void> {
    final CollageActivity activity;

    CollageFilterTask(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showOverlay();
    }

    @Override
    protected Void doInBackground(NoCropFilter... params) {
        // Blocks with no path or no current bitmap are skipped but still trigger a redraw.
        AbsJigsawBlock[] blocks = activity.jigsawTemplate.getBlocks();
        for (int i = 0; i < blocks.length; i++) {
            AbsJigsawBlock block = blocks[i];
            String imagePath = block.getImagePath();
            Log.e("CollageActivity", "imagePath=" + imagePath);
            if(!TextUtils.isEmpty(imagePath) && block != null && block.getImageBitmap() != null){
                // Decoding from the file, not filtering the current bitmap, means the new filter
                // starts from the source image instead of stacking on an earlier one.
                Bitmap temp = ShareHelper.decodeBitmap(imagePath, block.getImageBitmap().getWidth(), block.getImageBitmap().getHeight(), ShareHelper.getOrientation(imagePath));
                if (temp != null) {
                    // An Exception or OutOfMemoryError on one block is caught so the remaining
                    // blocks are still processed.
                    try {
                        temp = params[0].getFilter(activity).filterBitmap(activity, temp, true);
                        // Flip 0 is applied for the horizontal reverse flag and flip 1 for the
                        // vertical one, restoring the mirroring the freshly decoded image lacks.
                        if (block.isImageHorizontalReverse() && activity != null && activity.imageFlipper != null) {
                            temp = activity.imageFlipper.flip(temp, 0);
                        }
                        if (block.isImageVerticalReverse() && activity != null && activity.imageFlipper != null) {
                            temp = activity.imageFlipper.flip(temp, 1);
                        }
                        block.setImageBitmapOnly(temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Runs once per block, so the view is redrawn block by block while the task works.
                publishProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... vs) {
        refreshView(vs);
    }

    @Override
    protected void onPostExecute(Void t) {
        onFilterFinished(t);
    }

    protected void refreshView(Void[] vs) {
        activity.jigsawView.postInvalidate();
    }

    protected void onFilterFinished(Void t) {
        super.onPostExecute(t);
        Log.e(".....", ".......onPostExecute");
        activity.hideOverlay();
    }
}
