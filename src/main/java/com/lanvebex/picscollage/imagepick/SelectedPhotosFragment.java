/*
 * Tray fragment that shows the photos picked so far as a horizontal row of thumbnails, with a
 * count and an add button. selectedPaths and photoViews are parallel lists: a thumbnail's index in
 * photoViews matches its path's index in selectedPaths, and an empty string or null marks a free
 * slot. Single picks fill the activity's target block or the first empty path, while multi picks
 * append. Each photo is decoded with BitmapUtils options for 300 by 300, rotated by its EXIF
 * orientation, and wrapped in a view whose listeners are given this fragment. reset must run
 * before photos are placed so that photoViews has slots.
 */
package com.lanvebex.picscollage.imagepick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.LocalImagesPickActivity;
import com.lanvebex.picscollage.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectedPhotosFragment extends Fragment {
	private final String TAG = "SelectedPhotosFragment";

	/**
	 * Slot limit from the last reset; isFull compares the size of selectedPaths against it, and
	 * the full toast shows it.
	 */
	private int maxCount;
	private TextView countText;
	private ImageView previewImage;
	private LinearLayout addButton;
	HorizontalScrollView scrollView;
	LinearLayout photoContainer;
	/**
	 * setSelectedPhotos replaces this list object, and getSelectedPhotos hands it out, so callers
	 * share the same list.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Indexed like selectedPaths; null entries are free slots that refreshPhotoViews skips.
	 */
	private List<View> photoViews = new ArrayList<View>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.more_app_selected_photos_fragment,
				container, false);
		photoContainer = (LinearLayout) v
				.findViewById(R.id.selecedt_photos_linearlayout);
		countText = (TextView) v
				.findViewById(R.id.selected_photos_count_textview);
		scrollView = (HorizontalScrollView) v
				.findViewById(R.id.selected_photos_scrollview);
		previewImage = (ImageView) v
				.findViewById(R.id.preview_image_button);
		addButton = (LinearLayout) v
				.findViewById(R.id.add_selected_photos_button);
		addButton.setOnClickListener(new SubmitClickListener(this));
		return v;
	}
	
	/**
	 * Stores the new limit, shows the current count and empties photoViews. When isOpen is false
	 * it fills photoViews with maxCount nulls so that the indexed set calls have slots to write
	 * to; for example, maxCount 4 gives four null slots.
	 */
	public void reset(int maxCount, boolean isOpen) {
		this.maxCount = maxCount;
		// The count comes from selectedPaths, which reset leaves unchanged, so it is updated
		// before the views are cleared.
		updateCountText(countSelected());
		photoViews.clear();
		if (isOpen){}
		else{
			for (int i = 0; i < maxCount; i++) {
				photoViews.add(null);
			}
		}
	}

	/**
	 * Returns the activity's target block when one is set. With -1 it returns the index of the
	 * first empty-string path, or -1 if there is none; for example, paths [a, "", b] give 1.
	 */
	private int findEmptySlot() {
		int targetIndex = ((LocalImagesPickActivity) getActivity()).getTargetBlock();
		if(targetIndex == -1){
			for (int i = 0; i < selectedPaths.size(); i++) {
				if ("".equals(selectedPaths.get(i))) {
					targetIndex = i;
					return targetIndex;
				}
			}
			return -1;
		}
		return targetIndex;
	}

	private int countSelected() {
		int count = 0;
		for (String path : selectedPaths) {
			// Both null and empty paths count as unfilled slots.
			if (path != null && !"".equals(path))
				count++; // counts the filled slots
		}
		return count;
	}

	public boolean isFull() {
		// Full only when there is no target block, no empty path, and the list already holds at
		// least maxCount entries.
		return  (findEmptySlot() == -1) && (selectedPaths.size() >= maxCount)
				&& !selectedPaths.contains("");
	}

	public void addPhoto(final String path, boolean isMulti) {
		// When full, a toast shows the limit and nothing is decoded.
		if (isFull()) {
			Toast.makeText(
					getActivity().getApplicationContext(),
					getResources().getString(R.string.max_count_alert,
							maxCount), Toast.LENGTH_SHORT).show();
			return;
		}

		FileInputStream fis = null;
		Bitmap b = null;
		try {
			File f = new File(path);
			fis = new FileInputStream(f);
			// The first decode reads through the stream's file descriptor; if it returns null,
			// decodeFile is tried with the same options.
			b = BitmapFactory.decodeFileDescriptor(
					fis.getFD(),
					null,
					BitmapUtils.decodeOptions(path,
							300,
							300));

			if (b == null) {
				b = BitmapFactory.decodeFile(
						path,
						BitmapUtils.decodeOptions(path,
								300,
								300));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// After an OutOfMemoryError b stays null, so the method returns below, and a single
			// pick then shows a second toast.
			e.printStackTrace();
			Toast.makeText(
					getActivity().getApplicationContext(),
					getResources()
							.getString(R.string.photo_memory_cannot_open),
					Toast.LENGTH_SHORT).show();
		} finally {
			// The stream is closed in finally on every path, including a failed decode.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (b == null) {
			// Multi picks skip the toast, so each unreadable file in a batch is left out without
			// notice.
			if (!isMulti) {
				Toast.makeText(
						getActivity().getApplicationContext(),
						getResources()
								.getString(R.string.photo_memory_cannot_open),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		int degree = getExifRotation(path);
		// A non-zero EXIF angle rebuilds the bitmap rotated by that many degrees; 0 means there is
		// no orientation or it could not be read.
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
					matrix, true);
		}

		WeakReference<Bitmap> bcache = new WeakReference<Bitmap>(b);
		View pView = createPhotoView(path, bcache.get());
		// Multi picks append the view. Single picks overwrite the slot from findEmptySlot, which
		// must already exist in photoViews.
		if(isMulti){
			photoViews.add(pView);
		}else{
			photoViews.set(findEmptySlot(), pView);
		}
		refreshPhotoViews();
		if(!isMulti){
			// The path is written after the view using findEmptySlot again, and the target block
			// is reset only afterwards, so both lookups land on the same slot.
			selectedPaths.set(findEmptySlot(), path);
			if (((LocalImagesPickActivity) getActivity()).getTargetBlock() != -1) {
				((LocalImagesPickActivity) getActivity()).resetTargetBlock();
			}
		}else{
			selectedPaths.add(path);
		}

		// The scroll runnable is posted with a 100 ms delay, after the row has been rebuilt with
		// the new view.
		pView.postDelayed(new SelectedScrollRunnable(this), 100);
		updateCountText(countSelected());
	}
	
	/**
	 * Rebuilds the row from photoViews in slot order and leaves out null slots.
	 */
	private void refreshPhotoViews() {
		photoContainer.removeAllViews();
		for (View pView : photoViews) {
			if (pView != null) {
				photoContainer.addView(pView);
			}
		}
	}
	
	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Files without EXIF data and all
	 * other orientations, mirrored ones included, give 0.
	 */
	private int getExifRotation(String path){
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int degree = 0;

		if (exif != null) {
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		}
		return degree;
	}

	/**
	 * Decodes and rotates a photo the way addPhoto does, but writes the view into the given
	 * targetIndex. While loading (isloadingsd true) selectedPaths is left alone, because
	 * setSelectedPhotos has already installed the list. Otherwise the path goes to findEmptySlot's
	 * index and the target block is cleared.
	 */
	public void replacePhoto(final String path, boolean isloadingsd,int targetIndex) {
		Bitmap b = BitmapFactory.decodeFile(path,
				BitmapUtils.decodeOptions(path,300,300));

		if (b == null) {
			if (!isloadingsd) {
				Toast.makeText(
						getActivity().getApplicationContext(),
						getResources()
								.getString(R.string.photo_memory_cannot_open),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		int degree = getExifRotation(path);
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
					matrix, true);
		}
		WeakReference<Bitmap> bcache = new WeakReference<Bitmap>(b);
		View pView = createPhotoView(path, bcache.get());
		// targetIndex must already exist in photoViews, which needs an earlier reset that created
		// the slots.
		photoViews.set(targetIndex, pView);
		refreshPhotoViews();
		Log.e(TAG+selectedPaths.size(), "....targetindex"+findEmptySlot());
		if (!isloadingsd) {
			selectedPaths.set(findEmptySlot(), path);
			if (((LocalImagesPickActivity) getActivity()).getTargetBlock() != -1) {
				((LocalImagesPickActivity) getActivity()).resetTargetBlock();
			}
		}
		pView.postDelayed(new SelectedScrollRunnableAlt(this), 100);
		updateCountText(countSelected());
	}

	/**
	 * Inflates one thumbnail item. The item and its remove button get separate listeners that both
	 * carry the path, and the remove listener also receives the item view.
	 */
	private View createPhotoView(final String path, Bitmap b) {
		View pView = getActivity().getLayoutInflater().inflate(
				R.layout.more_app_selected_photo_item, null);
		ImageView iv = (ImageView) pView
				.findViewById(R.id.cut_photo_imageview);
		iv.setImageBitmap(b);
		pView.setOnClickListener(new PhotoClickListener(this, path));
		ImageButton removeButton = (ImageButton) pView
				.findViewById(R.id.remove_photo_button);
		removeButton.setOnClickListener(new PhotoViewClickListener(this, path, pView));
		return pView;
	}

	private void updateCountText(int count) {
		countText.setText("" + count);
	}
	
	/**
	 * Frees the slot holding pView. In multi mode the slot is blanked to an empty path and a null
	 * view so that later indexes keep their positions. Otherwise both entries are removed and
	 * later ones shift down; for example, removing b from [a, b, c] gives [a, "", c] in multi mode
	 * and [a, c] otherwise.
	 */
	void onPhotoClicked(String path, View pView) {
		Log.e("SelectedPhotosFragment", selectedPaths.size()+"......"+photoViews.size());
		if(((LocalImagesPickActivity) getActivity()).getPickType().equals("multi")){
			selectedPaths.set(photoViews.indexOf(pView), "");
			photoViews.set(photoViews.indexOf(pView), null);
		}else{
			// The path is removed first because its index is looked up in photoViews, which must
			// still contain pView at that point.
			selectedPaths.remove(photoViews.indexOf(pView));
			photoViews.remove(photoViews.indexOf(pView));
		}
	    refreshPhotoViews();
	    updateCountText(countSelected());
	}
	
	/**
	 * Adopts the given list as selectedPaths and builds a thumbnail for each path in the slot with
	 * the same index.
	 */
	public void setSelectedPhotos(ArrayList<String> paths) {
		Log.e("....selectedfragment", "...."+paths.size());
		if(paths != null )	{
			selectedPaths = paths;
			for(int i=0; i<paths.size();i++){
				replacePhoto(selectedPaths.get(i), true, i);
			}
		}
	}

	/**
	 * Returns the list itself, with empty strings for free slots.
	 */
	public ArrayList<String> getSelectedPhotos() {
		return selectedPaths;
	}

}
