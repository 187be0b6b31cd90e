/*
 * Hands the fragment's selected paths to the host LocalImagesPickActivity through onImagesPicked.
 */
package com.lanvebex.picscollage.imagepick;

import android.view.View;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.LocalImagesPickActivity;

class SubmitClickListener implements View.OnClickListener {
    final SelectedPhotosFragment fragment;

    SubmitClickListener(SelectedPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty selection shows a short toast and returns, so onImagesPicked never gets an
        // empty list.
        if (fragment.selectedPaths.size() == 0) {
            Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.please_select_photos_first, Toast.LENGTH_SHORT).show();
            return;
        }

        LocalImagesPickActivity pickActivity = (LocalImagesPickActivity) fragment.getActivity();
        // The fragment's own selectedPaths list is passed, not a copy.
        pickActivity.onImagesPicked(fragment.selectedPaths);
    }
}
