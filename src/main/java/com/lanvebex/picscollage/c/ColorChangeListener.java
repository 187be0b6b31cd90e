/*
 * Callback for a grid color being previewed (false) or finally picked (true).
 */
package com.lanvebex.picscollage.c;

public interface ColorChangeListener {
    void onColorChanged(int i, boolean flag);
}
