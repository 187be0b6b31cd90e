/*
 * On creation it reads the mode, block count, target block and preset paths from the Intent, sizes
 * the selection strip, and asks for the storage permission with LocalImagesPermissionCallback as
 * listener. loadImages puts the folder list in R.id.pick_content, and a folder's images or Dropbox
 * replace it on the back stack. Taps arrive at onImagePicked, where one-photo modes go straight to
 * onImagesPicked and the others add to SelectedPhotosFragment, whose fullness isPickLimitReached
 * reports. onImagesPicked either returns paths with RESULT_OK or starts the matching editor.
 */
package com.lanvebex.picscollage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

import com.gun0912.tedpermission.TedPermission;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.imagepick.Callback;
import com.lanvebex.picscollage.imagepick.LocalImageDirsFragment;
import com.lanvebex.picscollage.imagepick.LocalImagesFragment;
import com.lanvebex.picscollage.imagepick.SelectedPhotosFragment;
import com.lanvebex.picscollage.imagepick.cloud.CloudDropboxImageFragment;

import java.util.ArrayList;

/**
 * Picks photos from the device's folders or Dropbox. The Intent type is the mode: "single", "" and
 * "single1" take one photo at the first tap; "scrapbook" and "multi" collect photos in the
 * selection strip until submit. "single", "scrapbook" and "" open their editor; "multi" and
 * "single1" return the paths to the caller.
 */
public class LocalImagesPickActivity extends FragmentActivity implements Callback {

	private String pickType;
	private int maxCount;
	/**
	 * -1 means no block; reset to -1 by resetTargetBlock.
	 */
	private int targetBlock;
	private SelectedPhotosFragment selectedFragment;
	private CloudDropboxImageFragment cloudFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_images_pick);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		Intent intent = getIntent();
		// A missing type becomes "", which isOnePick counts as one-photo and onImagesPicked sends
		// to MirrorActivity.
		pickType = intent.getType() == null ? "" : intent.getType();
		targetBlock = intent.getIntExtra("targetblock", -1);
		// The scrapbook takes up to 9 photos; "multi" gets its block count.
		maxCount = isOnePick() ? 1 : intent.getIntExtra("blocks", 9);

		selectedFragment = (SelectedPhotosFragment) getSupportFragmentManager().findFragmentById(R.id.pick_selected);
		// One-photo picks finish at the first tap, so the strip is hidden.
		if (isOnePick()) {
			findViewById(R.id.pick_selected).setVisibility(View.GONE);
		}
		// "multi" keeps one slot per block, "" marking an empty one.
		selectedFragment.reset(maxCount, !"multi".equals(pickType));
		ArrayList<String> paths = intent.getStringArrayListExtra("imagepathlist");
		// Only "multi" preloads its slots with the caller's paths; other modes ignore the extra.
		if ("multi".equals(pickType) && paths != null) {
			selectedFragment.setSelectedPhotos(paths);
		}

		new TedPermission(this)
				.setPermissionListener(new LocalImagesPermissionCallback(this))
				.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.check();
	}

	private boolean isOnePick() {
		// True for every other type, including "" and unknown values.
		return !"multi".equals(pickType) && !"scrapbook".equals(pickType);
	}

	void loadImages() {
		getSupportFragmentManager().beginTransaction().replace(R.id.pick_content, new LocalImageDirsFragment())
				.commitNow();
	}

	public void showCloudFragment() {
		cloudFragment = new CloudDropboxImageFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.pick_content, cloudFragment)
				.addToBackStack(null).commit();
		// Runs the commit now so the fragment is added before initDropbox is called on it.
		getSupportFragmentManager().executePendingTransactions();
		cloudFragment.initDropbox();
	}

	public void backFromCloud() {
		// With the field cleared, onBackPressed falls back to the default behaviour.
		cloudFragment = null;
		getSupportFragmentManager().popBackStack();
	}

	public void onAlbumSelected(String dirName, ArrayList<String> paths) {
		setTitle(dirName);
		LocalImagesFragment imagesFragment = new LocalImagesFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.pick_content, imagesFragment)
				.addToBackStack(null).commit();
		// Runs the commit now so the fragment is added before its images are set.
		getSupportFragmentManager().executePendingTransactions();
		imagesFragment.setImages(paths);
	}

	public void onImagePicked(String path) {
		if (isOnePick()) {
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(path);
			onImagesPicked(paths);
		} else {
			// The flag matches the one given to reset: false only for "multi".
			selectedFragment.addPhoto(path, !"multi".equals(pickType));
		}
	}

	public void onImagesPicked(ArrayList<String> paths) {
		Intent intent;
		// "multi" returns the list under "imagepathlist"; "single1" returns only its first path
		// under "imagePath".
		if ("multi".equals(pickType) || "single1".equals(pickType)) {
			intent = new Intent();
			if ("multi".equals(pickType)) {
				intent.putStringArrayListExtra("imagepathlist", paths);
			} else {
				// paths must hold at least one entry here and in the editor branches below.
				intent.putExtra("imagePath", paths.get(0));
			}
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		if ("single".equals(pickType)) {
			intent = new Intent(this, SingleActivity.class);
			intent.putExtra("mode", "single");
			intent.putExtra("imagePath", paths.get(0));
		} else if ("scrapbook".equals(pickType)) {
			intent = new Intent(this, ScrapbookActivity.class);
			intent.putStringArrayListExtra("imagepathlist", paths);
		} else {
			intent = new Intent(this, MirrorActivity.class);
			intent.putExtra("imagePath", paths.get(0));
		}
		// This activity stays open beneath the editor; only the returning modes call finish.
		startActivity(intent);
	}

	public int getTargetBlock() {
		return targetBlock;
	}

	public void resetTargetBlock() {
		targetBlock = -1;
	}

	public String getPickType() {
		return pickType;
	}

	public String getMode() {
		return pickType;
	}

	public boolean isPickLimitReached() {
		return selectedFragment.isFull();
	}

	public int getMaxPickCount() {
		return maxCount;
	}

	@Override
	public void onCallback() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// While Dropbox is shown, Back moves up one Dropbox folder instead of popping the
		// fragment.
		if (cloudFragment != null) {
			cloudFragment.goToParent();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up on the folder list reaches LocalImageDirsFragment, which calls onCallback.
		if (item.getItemId() == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
