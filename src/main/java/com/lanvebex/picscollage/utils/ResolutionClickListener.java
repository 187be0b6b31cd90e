/*
 * Saves the output resolution picked in the single-choice dialog under the "resolution" key. Index
 * 1 stores 1660, and index 0 or any other index stores 1080. The change is then committed and the
 * dialog closed.
 */
package com.lanvebex.picscollage.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ResolutionClickListener implements DialogInterface.OnClickListener{
    final SharedPreferences preferences;

    ResolutionClickListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (which){
            case 0 :
                editor.putInt("resolution", 1080);
                break;
            case 1 :
                editor.putInt("resolution", 1660);
                break;
            default :
                editor.putInt("resolution", 1080);
                break;
        }
        // commit() writes synchronously before returning, so the next createResolutionDialog call
        // reads back the new value.
        editor.commit();
        dialog.dismiss();
    }
}
