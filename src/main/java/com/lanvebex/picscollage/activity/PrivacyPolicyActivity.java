/*
 * Inflates the privacy policy layout on top of whatever BaseActivity's onCreate sets up.
 */
package com.lanvebex.picscollage.activity;

import android.os.Bundle;

import com.lanvebex.picscollage.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
	}
}
