/*
 * Background task that applies one filter to the selected jigsaw block only. The overlay is shown
 * first; the block's image is reloaded from its path at its current bitmap size, filtered with
 * params[0], flipped to match the block's reverse flags and set back. On completion, the overlay
 * is hidden and the view is redrawn.
 */
package com.lanvebex.picscollage.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvebex.picscollage.bean.NoCropFilter;
import com.lanvebex.picscollage.utils.BitmapUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * @Description:所选中块的滤镜异步任务
 */
class SelectedBlockFilterTask extends AsyncTask<NoCropFilter, Void, Void> {
    final CollageActivity activity;

    SelectedBlockFilterTask(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showOverlay();
    }

    @Override
    protected Void doInBackground(NoCropFilter... params) {
        return filterSelectedBlock(params);
    }

    @Override
    protected void onPostExecute(Void t) {
        onFilterFinished(t);
    }

    protected Void filterSelectedBlock(NoCropFilter... params) {
        // The selected block is read on the background thread when the task runs, not when it is
        // created.
        AbsJigsawBlock selectedBlock = activity.jigsawView.getJigsawTemplate().getSelectedJigsawBlock();
        String imagePath = selectedBlock.getImagePath();
        if(!TextUtils.isEmpty(imagePath)){
		    // Reloading from the file means the filter replaces, rather than stacks on, any
		    // earlier filter.
		    Bitmap temp = BitmapUtils.loadBitmap(imagePath, selectedBlock.getImageBitmap().getWidth(), selectedBlock.getImageBitmap().getHeight());
		    if (temp != null) {
		        try {
		            temp = params[0].getFilter(activity).filterBitmap(activity, temp, true);
                    if (selectedBlock.isImageHorizontalReverse() && activity != null && activity.imageFlipper != null) {
                        temp = activity.imageFlipper.flip(temp, 0);
                    }
                    if (selectedBlock.isImageVerticalReverse() && activity != null && activity.imageFlipper != null) {
                        temp = activity.imageFlipper.flip(temp, 1);
                    }
                    if (selectedBlock != null) {
		            selectedBlock.setImageBitmapOnly(temp);
                    }
		        } catch (Exception e) {
		            e.printStackTrace();
		        } catch (OutOfMemoryError e2) {
		            e2.printStackTrace();
		        }
		    }
		}
        return null;
    }

    protected void onFilterFinished(Void t) {
        super.onPostExecute(t);
        activity.hideOverlay();
        // With no per-block progress updates, as CollageFilterTask has, this is the only redraw.
        activity.jigsawView.postInvalidate();
    }
}
