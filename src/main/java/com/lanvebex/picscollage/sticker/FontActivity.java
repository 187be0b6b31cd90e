/*
 * Font picker screen with two tabs: downloaded fonts and online fonts. Page fragments register
 * themselves by index through putFragment. Each pick is pushed back into the matching fragment and
 * recorded in fontChanged, which decides whether RESULT_OK is returned on exit. Back and up share
 * one exit path, and that path first leaves edit mode on the downloaded page.
 */
package com.lanvebex.picscollage.sticker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.bean.FragmentInfo;
import com.lanvebex.picscollage.c.FontDownloadView;
import com.lanvebex.picscollage.c.OnlineFontFragment;
import com.lanvebex.picscollage.manager.MDownloadKeeping;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;

import java.util.ArrayList;

public class FontActivity extends BaseFragmentActivity {
	private boolean fontChanged = false;

	/**
	 * Keyed by page id: 0 holds the FontDownloadView page and 1 the OnlineFontFragment page. The
	 * casts below need those entries to be put first.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public void putFragment(int index, Fragment fragment) {
		fragments.put(index, fragment);
	}

	public void onOnlineFontPicked(FontBean font) {
		((OnlineFontFragment) fragments.get(1)).updateFont(font);
		fontChanged = true;
	}

	public void onLocalFontPicked(FontBean font) {
		((FontDownloadView) fragments.get(0)).updateFont(font);
		fontChanged = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_font);

		// A missing network only shows a toast; the tabs are still built.
		if (!TemplateXmlUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT)
					.show();
		}
		initFragmentInfos();
		// initFragmentInfos has to run first, because setupViewPager hands fragmentInfos to the
		// adapter.
		setupViewPager();
		setupActionBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initFragmentInfos() {
		fragmentInfos = new ArrayList<FragmentInfo>();

		fragmentInfos.add(new FragmentInfo(0, getString(R.string.downloaded)));
		fragmentInfos.add(new FragmentInfo(1, getString(R.string.online_fonts)));
	}

	@Override
	public Fragment createFragment(int position) {
		// Chooses by page id, not position: id 0 gives the downloaded page and any other id gives
		// the online page.
		return fragmentInfos.get(position).id == 0 ? new FontDownloadView()
				: new OnlineFontFragment();
	}

	@Override
	public void onBackPressed() {
		// Back follows the same path as the up button.
		onHomeSelected();
	}

	@Override
	protected void onHomeSelected() {
		if (!closeEditModeIfNeeded()) {
			// This runs only when actually leaving the screen. The download tracker is cleared,
			// and RESULT_OK is set only if a font was picked, so otherwise the default cancelled
			// result stands.
			MDownloadKeeping.getInstance().clear();
			if (fontChanged) {
				setResult(RESULT_OK);
			}
			finish();
		}
	}

	// Returns true when the downloaded-fonts page consumed the back action.
	private boolean closeEditModeIfNeeded() {
		FontDownloadView downloadView = ((FontDownloadView) fragments.get(0));
		if (downloadView.isInEditMode()) {
			downloadView.exitEditMode();
			return true;
		} else {
			return false;
		}

	}
}
