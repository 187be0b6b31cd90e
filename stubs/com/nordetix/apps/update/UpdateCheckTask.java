// Stand-in for the maker's update check (no update server): the check finds no newer version and shows nothing.
package com.nordetix.apps.update;

import android.content.Context;
import android.os.AsyncTask;

public class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final UpdateCheckMode mode;

    public UpdateCheckTask(Context context, UpdateCheckMode mode) {
        this.context = context;
        this.mode = mode;
    }

    /** Returns whether a newer version exists; without a server there is none. */
    @Override
    protected Boolean doInBackground(Void... params) {
        return Boolean.FALSE;
    }
}
