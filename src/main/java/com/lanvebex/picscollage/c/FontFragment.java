/*
 * Shows the available fonts in a one-column grid and applies a tapped font to the selected text
 * sticker, storing the choice in CustomTextPrefs. The list comes from TypefaceManager's cache or,
 * when that is empty, from a FontListTask run in the background. Either way refreshList copies it
 * into fontItems behind a default entry and hands it to FontListAdapter. The load and the view
 * creation can finish in either order, so refreshList acts only once both fontList and the grid
 * exist. The add button opens FontActivity, and an OK result clears the cache and reloads.
 */
package com.lanvebex.picscollage.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.bean.FontList;
import com.lanvebex.picscollage.manager.CustomTextPrefs;
import com.lanvebex.picscollage.manager.TypefaceManager;
import com.lanvebex.picscollage.sticker.FontActivity;
import com.lanvebex.picscollage.sticker.StickerProvider;
import com.nordetix.sticker.bean.Sticker;
import com.nordetix.sticker.bean.TextSticker;

import java.util.ArrayList;

/**
 * FontFragment<br>
 * Description:a fragment use for set a text's font
 */
public class FontFragment extends StickerOptionFragment{

    private GridView fontGrid;


	private View newBadge;


    private ViewGroup fontPanel;

    private View addFontButton;


	private FontListAdapter fontAdapter;
	/**
	 * Set by loadFonts from the cache or by FontListTask; refreshList does nothing while it is
	 * null, and onDetach clears it.
	 */
	FontList fontList;

	/**
	 * Rows shown in the grid, read directly by FontListAdapter; populateList always puts the
	 * default entry at index 0.
	 */
	ArrayList<FontBean> fontItems = new ArrayList<FontBean>();

	/**
	 * Set in onCreate; FontListAdapter inflates its rows with it.
	 */
	Context context = null;

    /**
     * Only set when the activity implements StickerProvider; while null, tapping a font changes
     * nothing.
     */
    private StickerProvider stickerHost;

    /**
     * Instantiates a new font fragment.
     */
    public FontFragment() {
    }

    /**
     * Instantiates a new instance of FontFragment.
     *
     * @param checkId the option stored in the arguments
     * @return the font fragment
     */
    public static FontFragment newFontInstance(int checkId) {
        FontFragment fragment = new FontFragment();
        Bundle bundle = new Bundle();
        fragment.putOption(bundle, checkId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof StickerProvider){
            stickerHost = (StickerProvider) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
		// Loading starts before any view exists; on a cache hit refreshList returns without work,
		// and onCreateView fills the grid later.
		loadFonts();
    }

    private void loadFonts(){
		FontList cachedFonts = TypefaceManager.getInstance().getFontList();
		if(cachedFonts == null){
			// no cached font list, load it in the background
			FontListTask task = new FontListTask(this);
			// The thread pool executor lets this run alongside other AsyncTasks instead of
			// queueing behind them on the serial default executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			this.fontList = cachedFonts;
			this.refreshList();
		}

	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.sticker_option_font,container,false);
	    fontPanel = (ViewGroup) result.findViewById(R.id.font_panel);
	    newBadge = fontPanel.findViewById(R.id.iv_new);

	    addFontButton = fontPanel.findViewById(R.id.iv_add_font);

	    fontGrid  = (GridView) result.findViewById(R.id.font_gridView);
	    fontGrid.setNumColumns(1);
	    // While the grid has no adapter it shows the progress view, so the spinner stays until
	    // refreshList attaches the adapter.
	    fontGrid.setEmptyView(result.findViewById(R.id.font_progress));

		// Covers the case where the list arrived before the view: fontList is already set, and
		// only now is there a grid to fill.
		refreshList();
		result.setOnClickListener(this);
        return result;
    }


    @Override
  	public void onViewCreated(View view, Bundle savedInstanceState) {
  		super.onViewCreated(view, savedInstanceState);
  	}

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    @Override
  	public void onResume() {
      	super.onResume();
  	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
	    // With the grid nulled, a FontListTask finishing after the view is gone skips the view
	    // work in refreshList; the adapter is kept and attached to the next view.
	    fontGrid = null;
    }

    @Override
  	public void onDestroy() {
      	super.onDestroy();
  	}

    @Override
    public void onDetach() {
        super.onDetach();
	    if(fontAdapter != null){
	    }
	    fontList = null;
    }

	/**
	 * Runs only once both the list and the grid exist, so whichever of onCreateView or the font
	 * load comes last fills the grid.
	 */
	final void refreshList(){
		if(fontList != null && fontGrid != null){

			if(fontAdapter == null){
				// Items are built before the adapter exists, because its getCount and getView read
				// fontItems.
				populateList(fontList);
				fontAdapter = new FontListAdapter(this);
			}
			fontPanel.setOnClickListener(this);
			addFontButton.setOnClickListener(this);


			// A grid without an adapter, such as a new view after onDestroyView, just gets the
			// existing one; otherwise the items are rebuilt from fontList and the grid is redrawn.
			if(fontGrid.getAdapter() == null && fontGrid.getAdapter() != fontAdapter){
				fontGrid.setAdapter(fontAdapter);
			}else{
				populateList(fontList);
				fontAdapter.notifyDataSetChanged();
			}
			fontGrid.setOnItemClickListener(this);


			// The badge follows the list's flag on each refresh; tapping add font hides it until
			// the next refresh.
			if(fontList.isShowNew()){
				newBadge.setVisibility(View.VISIBLE);
			}else{
				newBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Example: a list of three fonts yields four rows with the default entry first, so row n is
	 * the list's item n-1.
	 */
	private void populateList(FontList source){
		fontItems.clear();
		FontBean systemFont = new FontBean();
		systemFont.setName(getString(R.string.sticker_font_default));
		systemFont.setDisplayName(getString(R.string.sticker_font_default));
		fontItems.add(systemFont);

		fontItems.addAll(source.getList());

	}

	/**
	 * Row 0 uses Typeface.DEFAULT. Other rows look up the cached typeface by file path, which is
	 * null if it is not loaded yet.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		FontBean item = fontItems.get(position);
		String filePath = item.getFilePath();
		String typefaceName = item.getName();
		Typeface font = Typeface.DEFAULT;
		if(position != 0){
			font = fontAdapter.getTypeface(filePath);
		}

		TextSticker textSticker = getSelectedTextSticker();
		if(textSticker != null){
			textSticker.setTypeface(font,typefaceName);
			if (stickerHost != null){
				stickerHost.reset();
			}
			saveFont(typefaceName,filePath);
			// Redrawing lets the row whose name matches the sticker's new typeface name turn
			// black.
			fontAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.iv_add_font){
			newBadge.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), FontActivity.class);
			// The same request code is matched in onActivityResult.
			startActivityForResult(intent,999999);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( 999999 == requestCode ){
			if( resultCode != Activity.RESULT_OK ){
				return;
			}
			// Clearing the cache makes loadFonts take the background path and rebuild the list, so
			// newly added fonts appear.
			TypefaceManager.getInstance().clearFontList();//triggers full refresh
			loadFonts();
		}
	}

	private void saveFont(String typefaceName,String path){
        CustomTextPrefs ctp = CustomTextPrefs.getInstance();
        String textCustomTypefaceLabelName = typefaceName ;
        ctp.setTypeface(textCustomTypefaceLabelName ,path);
    }

	/**
	 * Returns null unless the host exists and its current sticker is a TextSticker; both this
	 * fragment and the adapter depend on that check.
	 */
	final TextSticker getSelectedTextSticker(){
		if (stickerHost != null){
			Sticker item = stickerHost.getSticker();
			if ( item instanceof TextSticker){
				return (TextSticker) item;
			}

		}
		return null;
	}
}
