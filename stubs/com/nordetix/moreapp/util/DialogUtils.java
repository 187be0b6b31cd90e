// Stand-in for the maker's dialog helper: a plain AlertDialog builder.
package com.nordetix.moreapp.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
