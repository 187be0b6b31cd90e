/*
 * Builds the font list through FontManager on a background thread, then hands it to the fragment
 * on the main thread, where refreshList fills the grid if a view exists.
 */
package com.lanvebex.picscollage.c;

import android.os.AsyncTask;

import com.lanvebex.picscollage.bean.FontList;
import com.lanvebex.picscollage.manager.FontManager;

class FontListTask extends AsyncTask< Void, Void, FontList >{

	final FontFragment owner;

	FontListTask(FontFragment f){
		super();
		this.owner = f;
	}

	@Override
	protected FontList doInBackground(Void... params) {
		return fetchFontList(params);
	}

	@Override
	protected void onPostExecute(FontList result) {
		applyFontList( result );
	}

	protected FontList fetchFontList( Void... params){
		return FontManager.getInstance().buildFontList();
	}

	protected void applyFontList(FontList result){
		owner.fontList = result;
		owner.refreshList();
	}
}
