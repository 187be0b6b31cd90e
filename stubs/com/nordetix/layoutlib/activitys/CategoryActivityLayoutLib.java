// Stand-in for the maker's layout library screen: shows which module and pages were configured.
package com.nordetix.layoutlib.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nordetix.layoutlib.LayoutLib;

public class CategoryActivityLayoutLib extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(String.valueOf(LayoutLib.getConfig()));
        setContentView(text);
    }
}
