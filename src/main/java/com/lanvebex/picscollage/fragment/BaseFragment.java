package com.lanvebex.picscollage.fragment;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Base of the editors' panel fragments; the option (a colour type or a container id) travels in
 * the arguments.
 */
public abstract class BaseFragment extends Fragment {

	static final String KEY_OPTION = "option";

	protected void putOption(Bundle bundle, int option) {
		bundle.putInt(KEY_OPTION, option);
	}

	protected int getOption() {
		return getArguments() == null ? 0 : getArguments().getInt(KEY_OPTION);
	}
}
