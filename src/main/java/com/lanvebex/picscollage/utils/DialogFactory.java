/*
 * Builds the app's AlertDialogs, each pairing a message or item list with listener classes from
 * this package that carry out the button actions. Every dialog except the resolution picker
 * ignores taps outside it, so the user must press a button. The resolution picker is shown before
 * it is returned, while the other dialogs are returned unshown for the caller to show.
 */
package com.lanvebex.picscollage.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvebex.picscollage.R;

public class DialogFactory {
	
	public static AlertDialog createInfoDialog(Context context){
		// The only button, OK, ends the whole process through ExitClickListener.
		AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.build35)
        .setPositiveButton(R.string.ok, new ExitClickListener()).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
	}
	public static AlertDialog createExitConfirmDialog(Context context){
		// Yes shows the back ad and finishes the activity, so the context passed in must be an
		// Activity.
		AlertDialog inviteExitAlertDialog = new AlertDialog.Builder(context)
        .setMessage(R.string.invite_exit_message_info)
        .setPositiveButton(R.string.yes, new AdExitClickListener(context))
        .setNegativeButton(R.string.no, new CancelClickListener()).create();
        inviteExitAlertDialog.setCanceledOnTouchOutside(false);
		return inviteExitAlertDialog;
	}
	public static AlertDialog createHomeConfirmDialog(Context context){
		AlertDialog inviteReturnAlertDialog = new AlertDialog.Builder(context)
        .setMessage(R.string.collage_home_message_info)
        .setPositiveButton(R.string.yes, new CollageConfirmClickListener(context))
        .setNegativeButton(R.string.no, new ReturnCancelClickListener()).create();
        inviteReturnAlertDialog.setCanceledOnTouchOutside(false);
		return inviteReturnAlertDialog;
	}
	/**
	 * Uses the same message as createExitConfirmDialog, but yes goes through
	 * BackToHomeClickListener, which adds a log line and an exit animation.
	 */
	public static AlertDialog createBackConfirmDialog(Context context){
		AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setMessage(R.string.invite_exit_message_info)
        .setPositiveButton(R.string.yes, new BackToHomeClickListener(context))
        .setNegativeButton(R.string.no, new ExitCancelClickListener()).create();
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}


    public static AlertDialog createResolutionDialog(Context context){
        String[] resolutionItems = new String[2];
        resolutionItems[0] = context.getString(R.string.resolution_1mp);
        resolutionItems[1] = context.getString(R.string.resolution_2mp);
        // The stored pixel value, not the list index, is read back and mapped to an index. For
        // example, a stored 1660 checks item 1, while 1080, the 1080 default or any other value
        // checks item 0.
        SharedPreferences prefs = context.getSharedPreferences("resolution_info", Context.MODE_PRIVATE);
        int resolution = prefs.getInt("resolution", 1080);
        int checkedItem; // 1 : 1660; 0 : 1080
        if(resolution == 1080){
            checkedItem = 0;
        } else if(resolution == 1660){
            checkedItem = 1;
        } else {
            checkedItem = 0;
        }
        // Picking an item writes the matching value through ResolutionClickListener, which also
        // dismisses the dialog, so no buttons are needed.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(resolutionItems, checkedItem, new ResolutionClickListener(prefs))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
	
}
