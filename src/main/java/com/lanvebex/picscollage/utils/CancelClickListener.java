/*
 * Handles the no button by doing nothing; the AlertDialog dismisses itself.
 */
package com.lanvebex.picscollage.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
