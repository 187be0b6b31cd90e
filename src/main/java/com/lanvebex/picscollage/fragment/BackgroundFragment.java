/*
 * Shows the background panel in one of two modes, chosen by the category stored in the arguments.
 * With no category it lists the entries of CATEGORIES by icon and name and has no back button.
 * With a category it shows that category's picture ids with a back button. Each click goes to the
 * host activity through whichever of three listener interfaces it implements. A picked picture is
 * decoded and sent on as a drawable tiled in both directions.
 */
package com.lanvebex.picscollage.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.BackgroundCategory;
import com.lanvebex.picscollage.c.ScrapbookBackgroundListener;

/**
 * Background panel. Without a category it lists the categories (none, colour, patterns); with one
 * it shows that category's pictures, which go back to the host as repeating drawables.
 */
public class BackgroundFragment extends BaseMenuFragment {

	/**
	 * withCategory writes the category under this key and onCreateView reads it back, so both
	 * sides must use the same key.
	 */
	static final String KEY_CATEGORY = "category";

	/**
	 * The array order is the grid order. onCreateView copies each entry's icon and name into
	 * parallel arrays, so a click at position i maps back to CATEGORIES[i]. Only the third entry
	 * is given an array of pattern drawables.
	 */
	static final BackgroundCategory[] CATEGORIES = {
			new BackgroundCategory(-1, R.drawable.background_none, R.string.background_none, null),
			new BackgroundCategory(0, R.drawable.background_color, R.string.background_color, null),
			new BackgroundCategory(1, R.drawable.pattern_1, R.string.background_pattern,
					new int[] { R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3, R.drawable.pattern_4 }) };

	/**
	 * Passing null gives the category list, because the stored null reads back as null in
	 * onCreateView.
	 */
	public static BackgroundFragment newInstance(BackgroundCategory category) {
		return withCategory(new BackgroundFragment(), category);
	}

	/**
	 * The method is generic so PatternFragment and BackgroundPictureFragment get their own type
	 * back with the category argument set.
	 */
	static <T extends BackgroundFragment> T withCategory(T fragment, BackgroundCategory category) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_CATEGORY, category);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment with no arguments at all also falls into category-list mode.
		final BackgroundCategory category = getArguments() == null ? null
				: (BackgroundCategory) getArguments().getSerializable(KEY_CATEGORY);
		if (category == null) {
			// These are parallel arrays indexed like CATEGORIES, so PanelAdapter's cell i shows
			// the icon and name of entry i.
			int[] icons = new int[CATEGORIES.length];
			int[] names = new int[CATEGORIES.length];
			for (int i = 0; i < CATEGORIES.length; i++) {
				icons[i] = CATEGORIES[i].getIconResId();
				names[i] = CATEGORIES[i].getNameResId();
			}
			// The back listener is null here, so createPanel hides the back button for the
			// top-level list.
			return createPanel(inflater, container, new PanelAdapter(getActivity(), null, icons, names),
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							onCategoryPicked(CATEGORIES[position]);
						}
					}, null);
		}
		// The adapter and the click handler share this one array, so the clicked position indexes
		// the same id that the cell showed.
		final int[] patterns = category.getPatternResIds();
		return createPanel(inflater, container, new PanelAdapter(getActivity(), null, patterns, null),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Each click decodes a new bitmap on the UI thread.
						BitmapDrawable drawable = new BitmapDrawable(getResources(),
								BitmapFactory.decodeResource(getResources(), patterns[position]));
						// REPEAT on both axes makes the picture tile across the background instead
						// of stretching. The true passed to the listeners below matches this.
						drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
						onPatternPicked(drawable);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBack();
					}
				});
	}

	/**
	 * These are independent ifs, so a host that implements several interfaces is told through each
	 * one. When getActivity() is null, or the host implements none of them, every instanceof test
	 * fails and nothing is sent.
	 */
	void onCategoryPicked(BackgroundCategory category) {
		Activity host = getActivity();
		if (host instanceof OnBackgroundCategoryListener) {
			((OnBackgroundCategoryListener) host).onCategorySelected(category);
		}
		if (host instanceof BackgroundPickerListener) {
			((BackgroundPickerListener) host).onBackgroundCategoryChanged(category);
		}
		if (host instanceof ScrapbookBackgroundListener) {
			((ScrapbookBackgroundListener) host).onBackgroundCategorySelected(category);
		}
	}

	/**
	 * This uses the same fan-out as onCategoryPicked. The repeat flag is always true, because
	 * every drawable built here tiles.
	 */
	void onPatternPicked(Drawable drawable) {
		Activity host = getActivity();
		if (host instanceof OnBackgroundChangedListener) {
			((OnBackgroundChangedListener) host).onBackgroundDrawable(true, drawable);
		}
		if (host instanceof BackgroundPickerListener) {
			((BackgroundPickerListener) host).onBackgroundDrawableChanged(true, drawable);
		}
		if (host instanceof ScrapbookBackgroundListener) {
			((ScrapbookBackgroundListener) host).onPatternSelected(true, drawable);
		}
	}

	/**
	 * Only the picture mode wires this method, as the back button's action.
	 */
	void onBack() {
		Activity host = getActivity();
		if (host instanceof OnBackgroundCategoryListener) {
			((OnBackgroundCategoryListener) host).showBackgroundPicker();
		}
		if (host instanceof BackgroundPickerListener) {
			((BackgroundPickerListener) host).showDefaultPatterns();
		}
		if (host instanceof ScrapbookBackgroundListener) {
			((ScrapbookBackgroundListener) host).returnToBackgroundFragment();
		}
	}
}
