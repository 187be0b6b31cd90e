/*
 * Lets the user crop one image to a square and returns the saved crop's path. onCreate reads the
 * imageSrcPath extra and decodes it at no more than 1080 by 1080, with its orientation applied. It
 * closes at once if the path is missing or decoding fails. The save menu item writes the crop and
 * sends its path back in the imagePath extra of the same intent.
 */
package com.lanvebex.picscollage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.edmodo.cropper.CropImageView;
import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.utils.BitmapSaver;
import com.nordetix.moreapp.util.ShareHelper;

public class CropActivity extends BaseActivity {

	private CropImageView cropView;

	private Intent intent;
	private String sourcePath;
	private Bitmap bitmap, croppedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		initActionBar();

		intent = getIntent();
		sourcePath = intent.getStringExtra("imageSrcPath");
		if (sourcePath == null) {
			finish();
			return;
		}
		int orientation = ShareHelper.readOrientation(sourcePath);
		bitmap = ShareHelper.decodeBitmap(sourcePath, 1080, 1080, orientation);
		if (bitmap == null) {
			finish();
			return;
		}
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		cropView.setFixedAspectRatio(true);
		// Equal values give a 1:1 ratio, so with the fixed ratio set above the crop frame is
		// always square.
		cropView.setAspectRatio(20, 20);
		cropView.setImageBitmap(bitmap);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.isCheckable())
			item.setChecked(true);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.bt_save:
			System.out.println("bt_crop");
			croppedBitmap = cropView.getCroppedImage();
			String filename = "";
			// If saving throws or returns an empty name, the caller receives the uncropped source
			// path instead of a crop.
			try {
				filename = BitmapSaver.saveBitmap(AppPaths.IMAGE_DIR, croppedBitmap);
			} catch (Exception e) {
				filename = sourcePath;
			}
			if ("".equals(filename))
				filename = sourcePath;

			intent.putExtra("imagePath", filename);
			// The result code is RESULT_CANCELED, so callers must accept it to read imagePath.
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		}
		return true;
	}
}
