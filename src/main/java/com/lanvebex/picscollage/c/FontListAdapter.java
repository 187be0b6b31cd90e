/*
 * Backs the font grid by reading rows straight from the owning fragment's fontItems. Each row
 * shows its display name drawn in its own typeface. A row is black when its name matches the
 * selected sticker's typeface name, otherwise it takes the default text color. Typefaces come from
 * TypefaceManager's shared map keyed by file path, and a missing one starts a TypefaceLoadTask for
 * that row. getItem and getItemId carry no data, so callers index fontItems by position.
 */
package com.lanvebex.picscollage.c;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.manager.TypefaceManager;
import com.nordetix.sticker.bean.TextSticker;

import java.util.Map;

class FontListAdapter extends BaseAdapter{

	Context context;

	/**
	 * Map from font file path to loaded typeface, taken from TypefaceManager; rows missing from it
	 * are loaded on demand.
	 */
	Map<String,Typeface> typefaces = null;

	private TypefaceManager fontManager;

	final FontFragment owner;

	public FontListAdapter(FontFragment f){
		owner = f;
		context = f.getActivity();
		this.typefaces = TypefaceManager.getInstance().getTypefaceMap();
		this.context = f.getActivity();
		this.fontManager = TypefaceManager.getInstance();
		this.typefaces = fontManager.getTypefaceMap();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontBean item = owner.fontItems.get(position);

		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(owner.context);
			convertView = inflater.inflate(R.layout.cell_font,null);
		}

		TextView lbFont = (TextView) convertView.findViewById(R.id.txt_name);
		String name = item.getDisplayName();
		lbFont.setText(name);
		String path = item.getFilePath();
		applyTypeface(position,path,lbFont);

		TextSticker currentTextSticker = owner.getSelectedTextSticker();
		String typefaceName = null;
		if(currentTextSticker != null){
			typefaceName = currentTextSticker.getTypefaceName();
		}

		boolean isSelected = false;
		// The default row matches through its name, which is the same string as its display name.
		if(typefaceName != null && typefaceName.equals(item.getName())){
			Log.d( "font list", "is selected" );
			isSelected = true;
		}

		if(typefaceName != null && typefaceName.equals(item.getName())){
			Log.d( "font list", "is selected" );
			isSelected = true;
		}

		if(isSelected){
			lbFont.setTextColor(owner.getResources().getColor(R.color.black));
		}else{
			lbFont.setTextColor(owner.getResources().getColor(R.color.color_text_default));
		}

		return convertView;
	}

	/**
	 * Returns null for a path not yet in the map.
	 */
	public Typeface getTypeface(String filePath){
		return this.typefaces.get(filePath);
	}

	private void applyTypeface(int position,String path,TextView textView){
		Typeface typeface = null;

		if(position == 0){
			//system font
			typeface = Typeface.DEFAULT;
		}else{
			typeface = typefaces.get(path);
		}

		// On a miss the row keeps whatever typeface its view already had until the task started
		// below gets the row's TextView and path.
		if(typeface != null){
			textView.setTypeface(typeface);
		}else{
			// typeface not cached yet, load it in the background
			TypefaceLoadTask task = new TypefaceLoadTask(this,textView, path);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public int getCount() {
		return owner.fontItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
