/*
 * Passes the host, the drawer layout and the icon and description resources to the support
 * ActionBarDrawerToggle, and keeps the home activity in a field.
 */
package com.lanvebex.picscollage.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

/**
 * The home drawer's action bar toggle.
 */
class HomeDrawerToggle extends ActionBarDrawerToggle {

	final HomeActivity activity;

	HomeDrawerToggle(HomeActivity activity, Activity host, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}
}
