/*
 * Inflates fragment_border and sets up a width slider, a round-corner slider and a colour button.
 * Every change goes straight to the host activity when it implements BorderChangeListener.
 * Starting values come from the arguments. The corner slider works in hundredths: a stored 0.35
 * shows as 35, and progress 35 goes back as 0.35f.
 */
package com.lanvebex.picscollage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lanvebex.picscollage.R;

/**
 * Border width and round-corner sliders and the way to the border colours. Arguments:
 * param_key_max_boarder_width, param_key_current_boarder_width, param_key_current_round_corner
 * (0 to 1).
 */
public class BorderFragment extends BaseMenuFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_border, container, false);
		// Missing arguments act as an empty bundle, so the width starts at 0 of a maximum of 20
		// and the corners start at 0.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		final int maxWidth = args.getInt("param_key_max_boarder_width", 20);
		SeekBar widthBar = (SeekBar) view.findViewById(R.id.border_width_bar);
		// The maximum is set before the progress, so a starting width above the bar's default
		// range is not clamped to that default.
		widthBar.setMax(maxWidth);
		widthBar.setProgress(args.getInt("param_key_current_boarder_width"));
		// The listener is attached after setProgress, so the starting value is not echoed back to
		// the host.
		widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is ignored, so any change to the progress is reported, together with
				// the maximum it is relative to.
				if (host() != null) {
					host().onBoarderWidthChanged(progress, maxWidth);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		SeekBar roundBar = (SeekBar) view.findViewById(R.id.border_round_bar);
		roundBar.setMax(100);
		// The cast truncates, so a fraction of 0.355 starts the bar at 35.
		roundBar.setProgress((int) (args.getFloat("param_key_current_round_corner") * 100));
		roundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (host() != null) {
					host().onRoundPercentChanged(progress / 100f);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		view.findViewById(R.id.border_color_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (host() != null) {
					host().showBoarderColorFragment();
				}
			}
		});
		return view;
	}

	/**
	 * The host is looked up on every event instead of being cached. A detached fragment, whose
	 * activity is null, therefore reports nothing.
	 */
	private BorderChangeListener host() {
		Activity activity = getActivity();
		return activity instanceof BorderChangeListener ? (BorderChangeListener) activity : null;
	}
}
