package com.nordetix.ad.widget;

/**
 * Called when the exit dialog's Exit button is pressed.
 */
public interface ExitAdListener {

	public void onExit(ExitAdDialog dialog);
}
