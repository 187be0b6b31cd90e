// Stand-in for the maker's selfie camera module screen.
package com.nordetix.selfiecamera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity_Bestme extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("module: selfie camera");
        setContentView(text);
    }
}
