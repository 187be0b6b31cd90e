/*
 * Edits a text sticker's background color, reusing TextColorFragment's layout, seek bar and reset
 * wiring but with its own grid adapter. A grid preview shows a swatch and notifies the background
 * listener. A pick combines the grid RGB with the sticker's current background alpha and writes
 * the result to the sticker. The alpha bar maps straight onto the background alpha: it updates the
 * sticker while dragged and persists to CustomTextPrefs on release or reset. The sticker comes
 * from the parent's stickerHost, which the parent's onAttach sets.
 */
package com.lanvebex.picscollage.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.manager.CustomTextPrefs;
import com.lanvebex.picscollage.view.GridCallback;
import com.nordetix.sticker.bean.TextSticker;

/**
 * TextBackgroundFragment<br>
 * Description:a background color picker.
 */
public final class TextBackgroundFragment extends TextColorFragment implements
        View.OnClickListener,
        GridCallback{
    private String hasBackgroundKey = "has_backgorund";
    /**
     * The parent's private gridAdapter is never created here, because super.onCreateView is not
     * called. All grid access goes through backgroundGridAdapter and the overrides below.
     */
    private ColorGridAdapter backgroundGridAdapter;
    /**
     * Notified on each preview and pick when one is set.
     */
    private BackgroundChangeListener backgroundListener;
    /**
     * Captured in onAttach so onCreateView can build the grid adapter.
     */
    private Context context;

    /**
     * Instantiates a new TextBackgroundFragment.
     */
    public TextBackgroundFragment() {
    }

    /**
     * Instantiates a new instance of TextBackgroundFragment.
     *
     * @param checkId the option stored in the arguments
     * @return the fragment
     */
    public static TextBackgroundFragment newInstance(int checkId) {
        TextBackgroundFragment fragment = new TextBackgroundFragment();
        Bundle bundle = new Bundle();
        fragment.putOption(bundle, checkId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        // super.onAttach must still run, since it sets the StickerProvider that getTextSticker
        // reads.
        super.onAttach(activity);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the parent's inflateView runs, so the text/stroke setup in the parent's
        // onCreateView is skipped.
        View result = super.inflateView(inflater, container);
        result.findViewById(R.id.color_title).setVisibility(View.INVISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        // The mode group is hidden because this fragment edits a single background color with no
        // text/stroke choice.
        modeGroup.setVisibility(View.GONE);
        backgroundGridAdapter = new ColorGridAdapter(context);
        backgroundGridAdapter.setShowTransparent(false);
        colorGrid.setAdapter(backgroundGridAdapter);
        colorGrid.setOnGridCallback(this);
        int alpha;
        boolean enabled;
        // With saved state the alpha is still read from the sticker, and the bar is enabled.
        // onSaveInstanceState below writes nothing.
        if (savedInstanceState != null) {
            alpha = readBackgroundAlpha();
            enabled = true;
        } else {
            alpha = readBackgroundAlpha();
            enabled = isBackgroundEnabled();
        }
        // Example: alpha 255 gives progress 0, alpha 0 gives 100, and alpha 128 gives
        // (127*100/255f) = 49.8, which truncates to 49.
        int alphaProgress = (int) ((255 - alpha) * 100 / 255f);
        alphaSeekBar.setProgress(alphaProgress);
        alphaSeekBar.setEnabled(enabled);

        // Replaces the ColorResetListener that inflateView attached, so reset saves the background
        // color instead of the stroke.
        resetButton.setOnClickListener(new BackgroundResetListener(this));
        result.setOnClickListener(this);
        int currentColor = readCurrentColor(true);
        refreshGrid(currentColor);
        // Attached after the initial setProgress, so positioning the bar does not write back to
        // the sticker.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        return result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = seekBar.getMax();
        // Inverse of the mapping above: progress 0 gives alpha 1.0 (opaque), and progress at max
        // gives 0.0 (transparent).
        float alpha = (max - progress) * 1f / max;
        setAlpha(alpha);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Dragging only updates the sticker; the color is persisted once, on release.
        saveBackgroundColor();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            enableBackground();
            alphaSeekBar.setEnabled(true);
        } else {
            clearBackground();
            alphaSeekBar.setEnabled(false);
        }
        // The on/off state is saved separately from the color.
        saveHasBackground(isChecked);
    }

    private int readBackgroundAlpha() {
        TextSticker sticker = getTextSticker();
        // Falls back to 255 without a sticker, so the bar then shows fully opaque.
        return sticker != null ? Color.alpha(readBackgroundColor(sticker)) : 255;
    }

    private int readCurrentColor(boolean isRGB) {
        TextSticker sticker = getTextSticker();
        int color;
        if (sticker != null) {
            color = readBackgroundColor(sticker);
            if (isRGB) {
                color = stripAlpha(color);
            }
        }else{
            // Without a sticker the grid selection is 0x00000000; with one, stripAlpha makes the
            // color opaque.
            color = 0x00000000;
        }
        return color;
    }

    private int readBackgroundColor(TextSticker sticker){
        return  sticker.getBackgroundColor();
    }

    private boolean isBackgroundEnabled() {
        return true;
    }

    private void enableBackground() {
        TextSticker sticker = getTextSticker();
        if (sticker != null) {
        }
    }

    private void clearBackground() {
        TextSticker sticker = getTextSticker();
        if (sticker != null) {
            sticker.setBackgroundColor(0x00000000);
        }
    }

    private void setAlpha(float alpha) {
        // Keeps the RGB and replaces only the alpha; example: 0.5 gives (int) 127.5 = 127, so
        // 0xFF336699 becomes 0x7F336699.
        int changedAlpha = (int) (255 * alpha);
        changedAlpha = changedAlpha > 255 ? 255 : changedAlpha;
        changedAlpha = changedAlpha < 0 ? 0 : changedAlpha;
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            int readBackground = readBackgroundColor(textSticker);
            textSticker.setBackgroundColor(Color.argb(changedAlpha, Color.red(readBackground), Color.green(readBackground), Color.blue(readBackground)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private int pickGridColor(int position) {
        return backgroundGridAdapter.getColor(position);
    }

    @Override
    protected void refreshGrid(int currentColor) {
        backgroundGridAdapter.setSelectedColor(currentColor);
        backgroundGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onColorPreview(int position) {
        if (backgroundListener != null) {
            backgroundListener.onBackgroundChanged(pickGridColor(position), false);
        }

        // The swatch stays visible across consecutive previews until a pick or onPreviewHidden
        // hides it.
        if (colorPreview.getVisibility() != View.VISIBLE) {
            colorPreview.setVisibility(View.VISIBLE);
        }

        colorPreview.setBackgroundColor(pickGridColor(position));
    }

    @Override
    public void onColorPicked(int position) {
        colorPreview.setVisibility(View.GONE);

        // Picks are ignored while the bar is disabled, which onCheckedChanged does when the
        // background is switched off.
        if (alphaSeekBar.isEnabled()) {
            int color = pickGridColor(position);
            if (backgroundListener != null) {
                backgroundListener.onBackgroundChanged(color, true);
            }

            // Progress at max means alpha 0; moving it to 0 fires onProgressChanged and makes the
            // current background opaque, so the picked color is visible. Example: background
            // 0x00000000, red 0xFFFF0000 picked, gives alpha 255 and 0xFFFF0000.
            if (alphaSeekBar.getProgress() == alphaSeekBar.getMax()) {
                alphaSeekBar.setProgress(0);
            }
            // Read after the possible reset above, so it reflects the alpha that step just
            // applied.
            int alpha = readBackgroundAlpha();
            int displayColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            TextSticker textSticker = getTextSticker();
            if (textSticker != null) {
                textSticker.setBackgroundColor(displayColor);
                // Persisting and moving the grid selection happen only when a sticker exists.
                saveBackgroundColor();
                refreshGrid(color);
            }

        }
    }

    @Override
    public void onPreviewHidden() {
        colorPreview.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Saves the sticker's full ARGB background, so alpha changes persist too; called on bar
     * release, pick and reset.
     */
    final void saveBackgroundColor(){
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            int backgroundColor = readBackgroundColor(textSticker);
            CustomTextPrefs.getInstance().setBackgroundColor(backgroundColor);
        }
    }

    private void saveHasBackground(boolean hasBackground){
        CustomTextPrefs.getInstance().setHasBackground(hasBackground);
    }

}
