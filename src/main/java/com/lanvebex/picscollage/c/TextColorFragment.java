/*
 * Edits a text sticker's fill or stroke color and the matching alpha through a color grid, a
 * two-way mode switch and an alpha seek bar. The grid callbacks drive the flow. A preview shows a
 * swatch and notifies the color listener. A pick sets the active mode's color on the sticker,
 * reapplies the kept alpha and saves the result to CustomTextPrefs. The seek bar maps inversely to
 * alpha, writing to the sticker while dragged and saving on release. Mode and both alphas live in
 * fields kept in the instance bundle, and the sticker comes from the attached StickerProvider, so
 * edits only take effect after onAttach.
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
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.sticker.StickerProvider;
import com.lanvebex.picscollage.view.ColorPickerGrid;
import com.lanvebex.picscollage.view.GridCallback;
import com.lanvebex.picscollage.manager.CustomTextPrefs;
import com.nordetix.sticker.bean.Sticker;
import com.nordetix.sticker.bean.TextSticker;

/**
 * TextColorFragment<br> Description:The text color fragment, used for set a
 * text's color,alpha...
 */
public class TextColorFragment extends StickerOptionFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        GridCallback{

    /**
     * 1 means text color and 2 means stroke; it chooses which color and alpha the setters and
     * savers touch.
     */
    private int mode = 1;
    /**
     * Alphas from 0 to 255, clamped in setAlpha; they restore the bar position when the mode
     * switches.
     */
    private int colorAlpha = 255;
    private int strokeAlpha = 255;
    /**
     * Last grid colors set on the sticker; kept in the saved state.
     */
    private int textColor = 0;
    private int strokeColor = -1;
    private Context context;
    /**
     * Set in onAttach only if the activity is a StickerProvider; otherwise getTextSticker returns
     * null and sticker edits are skipped.
     */
    private StickerProvider stickerHost;
    /**
     * Created in onCreateView; it must exist before refreshGrid or pickColor run.
     */
    private ColorGridAdapter gridAdapter;

    /**
     * color select view
     */
    protected ColorPickerGrid colorGrid;
    /**
     * color preview view
     */
    protected View colorPreview;
    /**
     * reset button
     */
    protected ImageButton resetButton;
    /**
     * alpha SeekBar
     */
    protected SeekBar alphaSeekBar;
    /**
     * text or stroke mode
     */
    protected RadioGroup modeGroup;
    private ColorChangeListener colorListener;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView and
     * onViewStateRestored.
     */
    private final String keyMode = "mode";
    private final String keyColorAlpha = "color_alpha";
    private final String keyStrokeAlpha = "stroke_alpha";
    private final String keyTextColor = "text_color";
    private final String keyStrokeColor = "stroke_color";

    /**
     * Instantiates a new TextColorFragment.
     */
    public TextColorFragment() {

    }

    /**
     * Instantiates a new TextColorFragment
     *
     * @param option the option stored in the arguments
     * @return the fragment
     */
    public static TextColorFragment newInstance(int option) {
        TextColorFragment fragment = new TextColorFragment();
        Bundle bundle = new Bundle();
        fragment.putOption(bundle, option);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for creating the grid adapter in onCreateView.
        context = activity;
        if (activity instanceof StickerProvider) {
            stickerHost = (StickerProvider) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflateView(inflater, container);
        gridAdapter = new ColorGridAdapter(context);
        gridAdapter.setShowTransparent(false);
        colorGrid.setAdapter(gridAdapter);
        colorGrid.setOnGridCallback(this);
        // Saved state takes precedence over the sticker; without it, the alphas come from the
        // sticker, or 0 when there is none.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(keyMode)) {
                mode = savedInstanceState.getInt(keyMode);
            }
            if (savedInstanceState.containsKey(keyColorAlpha)) {
                colorAlpha = savedInstanceState.getInt(keyColorAlpha);
            }
            if (savedInstanceState.containsKey(keyStrokeAlpha)) {
                strokeAlpha = savedInstanceState.getInt(keyStrokeAlpha);
            }
            if (savedInstanceState.containsKey(keyTextColor)) {
                textColor = savedInstanceState.getInt(keyTextColor);
            }
            if (savedInstanceState.containsKey(keyStrokeColor)) {
                strokeColor = savedInstanceState.getInt(keyStrokeColor);
            }

        } else {
            colorAlpha = readTextAlpha();
            strokeAlpha = readStrokeAlpha();
        }

        int currentColor;
        // Checking a radio button also triggers onCheckedChanged, which sets mode, progress and
        // grid for the same mode.
        if (mode == 1) {   // default is Text mode
            currentColor = readCurrentColor(true);
            modeGroup.check(R.id.rb_text);
            // Example: colorAlpha 255 gives progress 0; with no sticker colorAlpha is 0, giving
            // progress 100.
            int progress = (int) ((255 - colorAlpha) * 100 / 255f);
            alphaSeekBar.setProgress(progress);
            // Reset is offered only in stroke mode.
            resetButton.setVisibility(View.INVISIBLE);
        } else {
            currentColor = readStrokeColor(true);
            modeGroup.check(R.id.rb_stroke);
            int progress = (int) ((255 - strokeAlpha) * 100 / 255f);
            alphaSeekBar.setProgress(progress);
            resetButton.setVisibility(View.VISIBLE);
        }
        alphaSeekBar.setOnSeekBarChangeListener(this);
        refreshGrid(currentColor);
        result.setOnClickListener(this);
        return result;
    }

    /**
     * Inflate the content view of the fragment.
     *
     * @return the inflated view.
     */
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Shared with TextBackgroundFragment, which calls it instead of onCreateView; it attaches
        // no grid adapter, so each caller must.
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        resetButton = (ImageButton) view.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new ColorResetListener(this));
        modeGroup = (RadioGroup) view.findViewById(R.id.mode_group);
        modeGroup.setOnCheckedChangeListener(this);
        alphaSeekBar = (SeekBar) view.findViewById(R.id.sb_alpha);
        colorGrid = (ColorPickerGrid) view.findViewById(R.id.color_pick_grid);
        colorPreview = view.findViewById(R.id.color_reviews_view);
        // The preview swatch stays hidden until a grid preview shows it.
        colorPreview.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView and sets the fields again from the same bundle, without touching
        // the views already set up.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(keyMode)) {
                mode = savedInstanceState.getInt(keyMode);
            }
            if (savedInstanceState.containsKey(keyColorAlpha)) {
                colorAlpha = savedInstanceState.getInt(keyColorAlpha);
            }
            if (savedInstanceState.containsKey(keyStrokeAlpha)) {
                strokeAlpha = savedInstanceState.getInt(keyStrokeAlpha);
            }
            if (savedInstanceState.containsKey(keyTextColor)) {
                textColor = savedInstanceState.getInt(keyTextColor);
            }
            if (savedInstanceState.containsKey(keyStrokeColor)) {
                strokeColor = savedInstanceState.getInt(keyStrokeColor);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(keyMode, mode);
        outState.putInt(keyColorAlpha, colorAlpha);
        outState.putInt(keyStrokeAlpha, strokeAlpha);
        outState.putInt(keyTextColor, textColor);
        outState.putInt(keyStrokeColor, strokeColor);
        super.onSaveInstanceState(outState);
    }

    private int pickColor(int position) {
        return gridAdapter.getColor(position);
    }

    @Override
    public void onColorPreview(int position) {

        // A preview only notifies the listener (flag false) and shows the swatch; the sticker is
        // unchanged until onColorPicked.
        if (colorListener != null) {
            colorListener.onColorChanged(pickColor(position), false);
        }
        if (colorPreview.getVisibility() != View.VISIBLE) {
            colorPreview.setVisibility(View.VISIBLE);
        }
        colorPreview.setBackgroundColor(pickColor(position));
    }

    @Override
    public void onColorPicked(int position) {
        colorPreview.setVisibility(View.GONE);
        int color = pickColor(position);
        if (colorListener != null) {
            colorListener.onColorChanged(color, true);
        }

        // Progress at max means alpha 0; resetting to 0 fires onProgressChanged, which makes the
        // current mode opaque so the new color is not invisible.
        if (alphaSeekBar.getProgress() == alphaSeekBar.getMax()) {
            alphaSeekBar.setProgress(0);
        }

        // Read after that reset, so a pick over a fully transparent setting lands at 1.0;
        // otherwise the existing alpha carries over.
        float alpha = mode == 1 ? (float) (colorAlpha / 255.0) : (float) (strokeAlpha / 255.0);
        setStickerColor(color, position);
        // The alpha is applied after the color, so the kept alpha ends up on the sticker together
        // with the new RGB.
        setAlpha(alpha);
        applyCurrentColor();
        refreshGrid(color);
    }

    private void applyCurrentColor() {
        if (mode == 1 ){
            saveTextColor();
        }else{
            saveStrokeColor();
        }
    }

    private void setStickerColor(int color, int position) {
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            if (mode == 1) {
                textSticker.setTextColor(color);
                textColor = color;
            } else {
                textSticker.setStrokeColor(color);
                strokeColor = color;
            }

        }
    }

    private void clearStroke() {
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            textSticker.clearStrokeColor();
        }
    }

    private void enableStroke() {
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            textSticker.enableStrokeColor();
        }
    }

    /**
     * Example: 0.51 gives (int) 130.05 = 130; the clamps hold the result to 0..255, and the field
     * changes only when a sticker exists.
     */
    private void setAlpha(float alpha) {
        int changedAlpha = (int) (255 * alpha);
        changedAlpha = changedAlpha > 255 ? 255 : changedAlpha;
        changedAlpha = changedAlpha < 0 ? 0 : changedAlpha;
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            if (mode == 1) {
                textSticker.setColorAlpha(changedAlpha);
                colorAlpha = changedAlpha;
            } else {
                textSticker.setStrokeColorAlpha(changedAlpha);
                strokeAlpha = changedAlpha;
            }

        }

    }

    private int readTextAlpha() {
        TextSticker textSticker = getTextSticker();
        // Returns 0 without a sticker.
        return textSticker != null ? textSticker.getTextColorAlpha() : 0;
    }

    private int readStrokeAlpha() {
        TextSticker textSticker = getTextSticker();
        return textSticker != null ? textSticker.getStrokeColorAlpha() : 0;
    }

    private int readCurrentColor(boolean isRGB) {
        TextSticker textSticker = getTextSticker();
        int color;
        if (textSticker != null) {
            color = textSticker.getCurrentTextColor();
            if (isRGB) {
                color = stripAlpha(color);
            }
        } else {
            // Without a sticker, text mode selects opaque black, while readStrokeColor below gives
            // 0.
            color = 0xff000000;
        }
        return color;
    }

    private int readStrokeColor(boolean isRGB) {
        TextSticker textSticker = getTextSticker();
        int color = 0;
        if (textSticker != null) {
            color = textSticker.getStrokeColor();
            if (isRGB) {
                color = stripAlpha(color);
            }
        }
        return color;
    }

    /**
     * Color.rgb sets alpha to 0xFF, for example 0x80FF0000 becomes 0xFFFF0000, so the grid
     * selection ignores transparency.
     */
    protected int stripAlpha(int color) {
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    private void saveTextColor() {
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            // Stores the sticker's current color as read back, including its alpha.
            int textColor = textSticker.getCurrentTextColor();
            CustomTextPrefs.getInstance().setTextColor(textColor);
        }
    }

    final void saveStrokeColor(){
        TextSticker textSticker = getTextSticker();
        if (textSticker != null) {
            int strokeColor = textSticker.getStrokeColor();
            CustomTextPrefs.getInstance().setStrokeColor(strokeColor);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPreviewHidden() {
        colorPreview.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int displayColor = -1;
        // The bar listener is detached while the progress is set, so the rounded progress cannot
        // feed back through setAlpha and shift the new mode's alpha. Example, with a max of 100:
        // alpha 128 maps to progress 49, which would come back as 130.
        alphaSeekBar.setOnSeekBarChangeListener(null);
        switch (checkedId) {
            case R.id.rb_text:
                displayColor = readCurrentColor(true);
                resetButton.setVisibility(View.INVISIBLE);
                alphaSeekBar.setEnabled(true);
                mode = 1;
                int progress = (int) ((255 - colorAlpha) * 100 / 255f);
                alphaSeekBar.setProgress(progress);
                break;
            case R.id.rb_stroke:
                displayColor = readStrokeColor(true);
                resetButton.setVisibility(View.VISIBLE);
                mode = 2;
                int strokeProgress = (int) ((255 - strokeAlpha) * 100 / 255f);
                alphaSeekBar.setProgress(strokeProgress);
                break;
        }
        refreshGrid(displayColor);
        alphaSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = seekBar.getMax();
        // Progress 0 gives 1.0 and progress at max gives 0.0; the sticker is updated on every
        // step.
        float alpha = (max - progress) * 1f / max;
        setAlpha(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Persists once, when the bar is released, for the mode in use.
        if (mode == 1) {
            saveTextColor();
        } else {
            saveStrokeColor();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle switches the stroke on or off on the sticker and enables the bar to match.
        if (isChecked) {
            enableStroke();
            alphaSeekBar.setEnabled(true);
        } else {
            clearStroke();
            alphaSeekBar.setEnabled(false);
        }

    }

    /**
     * Marks the color as selected in the grid; a subclass with its own adapter overrides this.
     */
    protected void refreshGrid(int color) {
        gridAdapter.setSelectedColor(color);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null when there is no host or its sticker is not a TextSticker; callers then skip
     * sticker work.
     */
    protected TextSticker getTextSticker(){
        if (stickerHost != null){
            Sticker item = stickerHost.getSticker();
            if (item instanceof TextSticker){
                return (TextSticker) item;
            }
        }
        return null;
    }
}
