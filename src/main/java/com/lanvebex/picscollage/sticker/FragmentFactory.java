/*
 * Declares a factory that supplies the fragment for a given position.
 */
package com.lanvebex.picscollage.sticker;

import android.support.v4.app.Fragment;

public interface FragmentFactory {

	Fragment createFragment(int position);
}
