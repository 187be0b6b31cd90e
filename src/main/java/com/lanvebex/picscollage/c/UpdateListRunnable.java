package com.lanvebex.picscollage.c;

import android.view.View;

import java.util.ArrayList;

/**
 * Ends the loading state, then shows either the fetched fonts or the empty view.
 */
class UpdateListRunnable implements Runnable{
		
	final ArrayList fonts;
	final FontDownloadView owner;
	
	UpdateListRunnable(FontDownloadView owner, ArrayList fonts) {
		this.owner = owner;
		this.fonts = fonts;
	}

	@Override
	public void run() {
		owner.loading = false;
		owner.progressView.setVisibility(View.GONE);
		// A null or empty list sets isEmpty and shows the empty view. After a failure (null) the
		// fragment keeps the fonts it had before; an empty list clears them.
		if (fonts == null || fonts.size() == 0) {
			owner.isEmpty = true;
			owner.emptyView.setVisibility(View.VISIBLE);
			if (fonts != null) {
				owner.refresher.setFonts(fonts);
			}
		} else {
			owner.isEmpty = false;
			owner.emptyView.setVisibility(View.GONE);
			owner.refresher.setFonts(fonts);
		}
	}
}
