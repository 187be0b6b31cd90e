/*
 * Ends the whole process with status 0 through System.exit when the button is pressed.
 */
package com.lanvebex.picscollage.utils;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
