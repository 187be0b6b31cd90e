package com.lanvebex.picscollage.c;

import android.view.View;
import android.widget.AdapterView;

import com.lanvebex.picscollage.fragment.BaseMenuFragment;

/**
 * Base of the text sticker panels (font, colour, background) shown in an editor's container;
 * putOption (BaseFragment) stores the container id.
 */
public class StickerOptionFragment extends BaseMenuFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
