/*
 * Adds image and text stickers to a StickerView and tracks the sticker that is currently selected.
 * Image stickers come from a file path or from the Uri in an Intent. They are loaded through a
 * BitmapCache and capped by maxImageCount. Text stickers are built from the "text" and "gravity"
 * Intent extras, then styled from the shared CustomTextPrefs text style. setCurrentSticker must
 * run before updateTextStickerFromIntent, because that update works only on the current
 * TextSticker. release frees the cache and the view when the manager is no longer needed.
 */
package com.lanvebex.picscollage.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.manager.CustomTextPrefs;
import com.lanvebex.picscollage.manager.FontManager;
import com.lanvebex.picscollage.manager.TextStyle;
import com.lanvebex.picscollage.manager.TextWatermarkWrapperInterface;
import com.lanvebex.picscollage.manager.TypefaceManager;
import com.lanvebex.picscollage.utils.ToastUtil;
import com.nordetix.moreapp.util.ShareHelper;
import com.nordetix.sticker.bean.Sticker;
import com.nordetix.sticker.bean.TextSticker;
import com.nordetix.sticker.util.BitmapCache;
import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerViewContainer;

public class StickerManager {

	private StickerView stickerView;
	private BitmapCache imageLoader;

	/**
	 * Cap on image stickers checked by isImageLimitReached: 20 by default, lowered to 10 by the
	 * Activity constructor on narrow screens.
	 */
	private int maxImageCount = 20;

	/**
	 * Wrapper around the selected container, rebuilt on each setCurrentSticker call; null means
	 * nothing is selected.
	 */
	private Sticker currentSticker;

	/**
	 * This constructor never reads the display, so the limit stays at 20.
	 */
	public StickerManager(StickerView stickerView) {
		imageLoader = new BitmapCache();
		this.stickerView = stickerView;
	}

	public StickerManager(StickerView stickerView, Activity activity) {
		imageLoader = new BitmapCache();
		this.stickerView = stickerView;

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int scrWidth = metrics.widthPixels;
		// Width is in pixels, so a 480-pixel-wide display gets a limit of 10 and a 720-pixel one
		// keeps 20.
		if (scrWidth <= 480.0f)
			maxImageCount = 10;
	}

	public void addImageSticker(Context context, String path) {
		// Uses a default box of 1080 by 1080.
		addImageStickerSized(context, path, 1080);
	}

	/**
	 * add image to the sticker view
	 * 
	 * @param context
	 * @param path
	 *            if null or empty, do nothing
	 */
	public void addImageStickerSized(Context context, String path, int stickerSize) {
		// The limit is checked before any decoding, so a full view never loads another bitmap.
		if (isImageLimitReached()) {
			return;
		}

		if (TextUtils.isEmpty(path)) {
			return;
		}
		Bitmap icon = imageLoader.loadBitmap(path);

		// A failed decode shows the retry toast and adds nothing.
		if (icon == null) {
			ToastUtil.showToast(context, R.string.error_retry, Toast.LENGTH_SHORT);
			return;
		}
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(icon);
		// Width and height are both stickerSize, so the sticker is placed in a square box.
		stickerView.addSticker(imageView, stickerSize, stickerSize);
	}

	public void addImageStickerFromIntent(Context context, Intent data) {
		// A null or empty path from the Uri is dropped by the isEmpty check further down, and no
		// toast is shown.
		String path = ShareHelper.getPathFromUri(context, data.getData());
		addImageSticker(context, path);
	}

	public void addImageStickerFromIntentSized(Context context, Intent data, int stickerSize) {
		String path = ShareHelper.getPathFromUri(context, data.getData());
		addImageStickerSized(context, path, stickerSize);
	}

	public void addTextSticker(Context context, Intent data) {
		// Uses the same 1080 default size as addImageSticker.
		addTextStickerSized(context, data, 1080);
	}

	public void addTextStickerSized(Context context, Intent data, int stickerSize) {
		String text = data.getStringExtra("text");
		if (!TextUtils.isEmpty(text)) {
			// A missing gravity extra falls back to 3 before being resolved by Gravity.getGravity.
			// The resolved value is also saved to CustomTextPrefs, but only once a sticker has
			// been added.
			int textGravity = data.getIntExtra("gravity", 3);
			MagicTextView textView = createTextView(context, text, toTextGravity(TextWatermarkWrapperInterface.Gravity.getGravity(textGravity)));
			applyTextStyle(textView);
			stickerView.addSticker(textView, stickerSize, stickerSize);
			CustomTextPrefs.getInstance().setTextGravity(TextWatermarkWrapperInterface.Gravity.getGravity(textGravity));
		}
	}

	private static MagicTextView createTextView(Context context, String content, int textGravity) {
		// The line count sets both max lines and lines. For example, "Hi\nthere" gives 2.
		// String.split drops trailing empty parts, so "Hi\n" gives 1.
		String[] lines = content.split("\n");
		MagicTextView textView = (MagicTextView) LayoutInflater.from(context).inflate(R.layout.ui_textview, null);
		textView.setText(content);
		textView.setGravity(textGravity);
		textView.setSingleLine(false);
		textView.setMaxLines(lines.length);
		textView.setLines(lines.length);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		if (textView.isHardwareAccelerated()) {
			Log.e("Stickermanger", "......textview is hardware");
		}
		return textView;
	}

	private static int toTextGravity(TextWatermarkWrapperInterface.Gravity gravity) {
		// Any value other than LEFT, RIGHT or CENTER keeps plain LEFT, with no vertical centering.
		int result = android.view.Gravity.LEFT;
		switch (gravity) {
		case LEFT:
			result = android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL;
			break;
		case RIGHT:
			result = android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL;
			break;
		case CENTER:
			result = android.view.Gravity.CENTER;
			break;
		default:
			break;
		}
		return result;
	}

	public boolean isImageLimitReached() {
		return stickerView.getImageStickerCount() >= maxImageCount;
	}

	public int getMaxImageCount() {
		return maxImageCount;
	}

	private void applyTextStyle(MagicTextView textView) {
		TextStyle textStyle = CustomTextPrefs.getInstance().getTextStyle();
		textView.setTextColor(textStyle.textColor);
		if (textStyle.hasStroke) {
			textView.setStrokeColor(textStyle.strokeColor);
			textView.applyStroke();
		}
		textView.setBackgroundColor(textStyle.backgroundColor);
		Typeface typeface = null;
		FontBean bean = FontManager.getInstance().findFontByName(textStyle.typefaceName);
		// A font is applied only when FontManager knows the name and reports status 0, and both
		// the name and the path are set. Otherwise the view keeps its inflated typeface.
		boolean typefaceReady = bean != null && bean.getStatus() == 0;
		if (typefaceReady && textStyle.typefaceName != null && textStyle.typefacePath != null) {
			typeface = TypefaceManager.getInstance().getTypeface(textStyle.typefacePath);
			// Only the font panel fills the typeface map, so after a restart the file is loaded here.
			if (typeface == null) {
				typeface = TypefaceManager.loadTypeface(textView.getContext(), textStyle.typefacePath);
			}
		}
		if (typeface != null) {
			textView.setCustomTypeface(typeface, textStyle.typefaceName);
		}
	}

	public void setCurrentSticker(StickerViewContainer viewContainer) {
		if (viewContainer != null) {
			// A container holding a MagicTextView is wrapped as a TextSticker, so
			// isCurrentTextSticker and updateTextStickerFromIntent can recognise it.
			if (viewContainer.getView() instanceof MagicTextView) {
				currentSticker = new TextSticker(viewContainer);
			} else {
				currentSticker = new Sticker(viewContainer);
			}
		} else {
			currentSticker = null;
		}
	}

	public Sticker getCurrentSticker() {
		return currentSticker;
	}

	public boolean isTextSticker(Sticker sticker) {
		return (sticker != null && sticker instanceof TextSticker);
	}

	public boolean isCurrentTextSticker() {
		return isTextSticker(currentSticker);
	}

	public void removeSticker(StickerViewContainer container) {
		stickerView.removeSticker(container);
	}

	public void clearStickers() {
		// Only the selection on the view is cleared here; no sticker is removed.
		stickerView.clearSelection();
	}

	public void refreshView() {
		// postInvalidate schedules a redraw and may be called from a thread other than the UI
		// thread.
		stickerView.postInvalidate();
	}

	public void updateTextStickerFromIntent(Intent data) {
		// Returns silently unless the current sticker is a TextSticker, so it depends on an
		// earlier setCurrentSticker call.
		if(currentSticker==null||!(currentSticker instanceof TextSticker)){
			return;
		}
		TextSticker textSticker = (TextSticker) currentSticker;
		String text = data.getStringExtra("text");
		if (!TextUtils.isEmpty(text)) {
			int textGravity = data.getIntExtra("gravity", 3);
			applyTextToSticker(textSticker, text, toTextGravity(TextWatermarkWrapperInterface.Gravity.getGravity(textGravity)));
		}
	}

	private void applyTextToSticker(TextSticker sticker, String content, int textGravity) {
		String[] lines = content.split("\n");
		sticker.setText(content);
		// One line switches to single-line mode. Several lines fix min, max and line count to the
		// split count, as createTextView does.
		if (lines.length == 1) {
			sticker.setSingleLine(true);
		} else {
			sticker.setSingleLine(false);
		}
		sticker.setMinLines(lines.length);
		sticker.setMaxLines(lines.length);
		sticker.setLines(lines.length);
		sticker.setGravity(textGravity);
	}

	public void release() {
		// The bitmap cache is cleared before the view is released.
		imageLoader.clear();
		stickerView.release();
	}
}
