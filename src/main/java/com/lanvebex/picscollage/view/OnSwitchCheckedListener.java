/*
 * Callback that receives the switch button and its new checked state.
 */
package com.lanvebex.picscollage.view;

public interface OnSwitchCheckedListener {
		public void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
	}
