// Small working replacement of the free-placement engine: draws, moves, scales and rotates photos on a canvas.
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nordetix.jigsaw.exception.UnSupportImageException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FreeImageView extends View {

	/** Read by worker threads (filters) while the UI thread draws. */
	private final List<FreeImageItem> images = Collections.synchronizedList(new ArrayList<FreeImageItem>());
	private volatile FreeImageItem selected;
	private int boarderWidth = 10;
	private int boarderColor = Color.WHITE;
	private float roundPercent = 0f;
	private OnFreeImageClickListener clickListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint boarderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private FreeImageItem touched;
	private boolean moved, twoFingers;
	private float downX, downY, lastX, lastY;
	private float startDistance, startAngle, startScale, startRotate;

	public FreeImageView(Context context) {
		super(context);
	}

	public FreeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFreeImageClickListener(OnFreeImageClickListener listener) {
		this.clickListener = listener;
	}

	/** Decodes the photos off the UI thread; photos that do not decode are left out. */
	public void setImages(List<FreeImageItem> items, final int previewWidth, final int previewHeight,
			final OnFreeImageLoadListener listener) {
		final List<FreeImageItem> loading = new ArrayList<FreeImageItem>(items);
		images.clear();
		images.addAll(loading);
		selected = null;
		if (listener != null) {
			listener.onFreeImagesLoadStarted();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (FreeImageItem item : loading) {
					item.setBitmap(decode(item.getImagePath(), previewWidth, previewHeight));
					postInvalidate();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						for (FreeImageItem item : loading) {
							if (item.getBitmap() == null) {
								images.remove(item);
							}
						}
						invalidate();
						if (listener != null) {
							listener.onFreeImagesLoadFinished();
						}
					}
				});
			}
		}).start();
	}

	public void addImage(FreeImageItem item, int previewWidth, int previewHeight) throws UnSupportImageException {
		Bitmap bitmap = decode(item.getImagePath(), previewWidth, previewHeight);
		if (bitmap == null) {
			throw new UnSupportImageException(item.getImagePath());
		}
		item.setBitmap(bitmap);
		images.add(item);
		selected = item;
		invalidate();
	}

	public void replaceSelectedImage(String path, int previewWidth, int previewHeight) throws UnSupportImageException {
		Bitmap bitmap = decode(path, previewWidth, previewHeight);
		if (bitmap == null) {
			throw new UnSupportImageException(path);
		}
		FreeImageItem item = selected;
		if (item != null) {
			item.replace(path, bitmap);
			invalidate();
		}
	}

	public int getFreeImageCount() {
		return images.size();
	}

	public FreeImageItem getFreeImage(int index) {
		return images.get(index);
	}

	public FreeImageItem getSelectedFreeImage() {
		return selected;
	}

	public Bitmap getSelectedImageBitmap() {
		FreeImageItem item = selected;
		return item == null ? null : item.getBitmap();
	}

	public String getSelectedImagePath() {
		FreeImageItem item = selected;
		return item == null ? null : item.getImagePath();
	}

	public void setSelectedImageBitmapOnly(Bitmap bitmap) {
		FreeImageItem item = selected;
		if (item != null) {
			item.setBitmap(bitmap);
			postInvalidate();
		}
	}

	public int getBoarderWidth() {
		return boarderWidth;
	}

	public void setBoarderWidth(int boarderWidth) {
		this.boarderWidth = boarderWidth;
		invalidate();
	}

	/** 0 gives square corners, 1 rounds each corner by half the photo's shorter side. */
	public float getImageRoundPercent() {
		return roundPercent;
	}

	public void setImageRoundPercent(float roundPercent) {
		this.roundPercent = Math.max(0f, Math.min(1f, roundPercent));
		invalidate();
	}

	public void setBoarderColor(int color) {
		this.boarderColor = color;
		invalidate();
	}

	public void applyOperation(FreeImageOperation operation) {
		operation.apply(this);
		invalidate();
	}

	/** View pixels per canvas pixel. */
	private float canvasScale() {
		List<FreeImageItem> items = snapshot();
		if (items.isEmpty() || getWidth() == 0) {
			return 1f;
		}
		return getWidth() / (float) items.get(0).getDst().getCanvasSize().getWidth();
	}

	private List<FreeImageItem> snapshot() {
		synchronized (images) {
			return new ArrayList<FreeImageItem>(images);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float k = canvasScale();
		canvas.save();
		canvas.scale(k, k);
		for (FreeImageItem item : snapshot()) {
			Bitmap bitmap = item.getBitmap();
			if (bitmap == null || bitmap.isRecycled()) {
				continue;
			}
			RectF rect = item.getBaseRect();
			float radius = roundPercent * Math.min(rect.width(), rect.height()) / 2f;
			canvas.save();
			canvas.translate(item.centerX, item.centerY);
			canvas.rotate(item.rotate);
			canvas.scale(item.scale, item.scale);
			if (boarderWidth > 0) {
				float b = boarderWidth / item.scale;
				RectF outer = new RectF(rect);
				outer.inset(-b, -b);
				boarderPaint.setColor(boarderColor);
				float outerRadius = radius > 0 ? radius + b : 0;
				canvas.drawRoundRect(outer, outerRadius, outerRadius, boarderPaint);
			}
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(matrix);
			imagePaint.setShader(shader);
			canvas.drawRoundRect(rect, radius, radius, imagePaint);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float k = canvasScale();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			float x = event.getX() / k;
			float y = event.getY() / k;
			touched = null;
			List<FreeImageItem> items = snapshot();
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).getBitmap() != null && items.get(i).contains(x, y, boarderWidth)) {
					touched = items.get(i);
					break;
				}
			}
			selected = touched;
			if (touched == null) {
				invalidate();
				return false;
			}
			images.remove(touched);
			images.add(touched);
			moved = false;
			twoFingers = false;
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			invalidate();
			return true;
		}
		case MotionEvent.ACTION_POINTER_DOWN:
			if (touched != null && event.getPointerCount() >= 2) {
				twoFingers = true;
				moved = true;
				startDistance = distance(event);
				startAngle = angle(event);
				startScale = touched.scale;
				startRotate = touched.rotate;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touched == null) {
				return false;
			}
			if (twoFingers && event.getPointerCount() >= 2) {
				if (startDistance > 0) {
					touched.scale = Math.max(0.2f, Math.min(5f, startScale * distance(event) / startDistance));
				}
				touched.rotate = startRotate + angle(event) - startAngle;
			} else if (!twoFingers) {
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (moved || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
					moved = true;
					touched.centerX += (event.getX() - lastX) / k;
					touched.centerY += (event.getY() - lastY) / k;
				}
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			twoFingers = false;
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			return true;
		case MotionEvent.ACTION_UP:
			if (touched != null && !moved && clickListener != null) {
				clickListener.onFreeImageClick(touched.getImagePath(), touched.getBitmap(), event.getRawX(), event.getRawY());
			}
			touched = null;
			return true;
		case MotionEvent.ACTION_CANCEL:
			touched = null;
			return true;
		default:
			return touched != null;
		}
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	/** Decodes at the smallest power-of-two sample that still covers the preview size; null if not an image. */
	private static Bitmap decode(String path, int previewWidth, int previewHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= previewWidth && options.outHeight / (sample * 2) >= previewHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
