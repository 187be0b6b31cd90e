/*
 * Handles the yes button of the home confirmation dialog by resetting the collage. It acts only
 * when the dialog's context is a CollageActivity; for any other context the click does nothing.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvebex.picscollage.activity.CollageActivity;

final class CollageConfirmClickListener implements DialogInterface.OnClickListener{
    final Context context;
    CollageConfirmClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(context instanceof CollageActivity){
            ((CollageActivity) context).resetCollage();
        }
    }
}
