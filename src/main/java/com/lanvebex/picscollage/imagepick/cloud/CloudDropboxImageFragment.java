/*
 * Browses a Dropbox account as a grid of folders and thumbnailed files so that a photo can be
 * picked. initDropbox builds the session from saved tokens or starts sign-in, and onResume
 * finishes sign-in and saves the tokens; once authenticated, either path lists the root.
 * RootListThread, FileDownloadThread and ParentListThread call loadEntries off the UI thread, set
 * currentPath and the adapter's items, and post message codes to handler for UI work. Tapping a
 * file picks a cached copy if one decodes; otherwise ImageDownloadTask fetches it, and progress
 * and the result pass through the shared download fields and progressDialog.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.lanvebex.picscollage.AppPaths;
import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.activity.LocalImagesPickActivity;
import com.lanvebex.picscollage.utils.BitmapUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDropboxImageFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * The account root; when currentPath equals it, goToParent leaves the cloud view instead of
	 * listing a parent.
	 */
	private final String rootPath = "/";

	/**
	 * Set when the session is already linked or sign-in finishes; initDropbox lists the root only
	 * when it is true.
	 */
	private boolean authenticated = false;
	DropboxAPI<AndroidAuthSession> dropboxApi;
	FrameLayout loadingView;
	private GridView gridView;
	DropboxImageAdapter adapter;
	/**
	 * Per-path listing cache, filled only by successful loads and never cleared here, so a
	 * revisited folder shows the stored list.
	 */
	private Map<String, List<DropboxItem>> cachedEntries = new HashMap<String, List<DropboxItem>>();

	// Maps a listed folder path to its parent path
	Map<String, String> cursorByPath = new HashMap<String, String>();
	/**
	 * Folder shown in the grid; the listing threads write it and goToParent reads it, and it is
	 * null until the first listing starts.
	 */
	String currentPath;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * When session.authenticationSuccessful() is true, calls session.finishAuthentication(),
	 * saves the tokens and lists the root. An IllegalStateException is logged and leaves
	 * authenticated false.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// dropboxApi stays null until initDropbox runs, so a resume before that does nothing.
		if (dropboxApi != null) {
			AndroidAuthSession session = dropboxApi.getSession();
			if (session.authenticationSuccessful()) {
				try {
					session.finishAuthentication();
					saveTokens(session);
					authenticated = true;
					Log.e("....", "......onResume");
					// Unlike initDropbox, this path does not show loadingView before the listing
					// starts.
					startRootLoad();
				} catch (IllegalStateException e) {
					Log.i("CloudDropboxImageFragment", "Error authenticating", e);
				}
			}
		}
	}

	public void startRootLoad() {
		// Each call starts a separate RootListThread, which lists "/" and reports through handler.
		new RootListThread(this).start();
	}

	/**
	 * Runs on worker threads and keeps only entries with ent.isDir or ent.thumbExists set. On a
	 * DropboxException it posts the error message and returns an empty list. That list is not
	 * cached, so the next call retries.
	 */
	List<DropboxItem> loadEntries(String path) {
		List<DropboxItem> ret;
		// A cached list is returned without a network call, and the adapter receives that same
		// list object.
		if (cachedEntries.containsKey(path) && cachedEntries.get(path) != null) {
			ret = cachedEntries.get(path);
		} else {
			ret = new ArrayList<DropboxItem>();
			try {
				// The true argument asks for the folder's contents, which the loop below reads.
				Entry dirent = dropboxApi.metadata(path, 0, null, true, null);
				for (Entry ent : dirent.contents) {
					if (ent.isDir) {
						DropboxItem cli = new DropboxItem();
						cli.setEntry(ent);
						ret.add(cli);
					} else if (ent.thumbExists) {
						DropboxItem cli = new DropboxItem();
						cli.setEntry(ent);
						ret.add(cli);
					}
				}
				cachedEntries.put(path, ret);
				// The parent is recorded only for folders that loaded, so goToParent can list it
				// later.
				cursorByPath.put(path, dirent.parentPath());
			} catch (DropboxException e) {
				e.printStackTrace();
				// The error goes through handler instead of being shown from this worker thread.
				handler.sendEmptyMessage(msgShowError);
			}
		}
		return ret;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dropbox_image,
				container, false);
		gridView = (GridView) view.findViewById(R.id.dropbox_gridview);
		gridView.setOnItemClickListener(this);
		// dropboxApi may still be null here; initDropbox later passes the API in through setApi.
		adapter = new DropboxImageAdapter(getActivity(), dropboxApi);
		gridView.setAdapter(adapter);

		// loadingView must be set before initDropbox, goToParent or a folder tap use it.
		loadingView = (FrameLayout) view.findViewById(R.id.fl_cloud_loading);
		Log.e("CloudDropboxImageFragment", "......onCreateView");
		return view;
	}

	/**
	 * Uses loadingView, so it must run after onCreateView. If the session is not linked, it
	 * starts the sign-in instead, and listing waits until onResume.
	 */
	public void initDropbox() {
		// The session starts from any saved tokens, so an account linked earlier skips sign-in.
		AndroidAuthSession session = createSession();
		dropboxApi = new DropboxAPI<AndroidAuthSession>(session);
		Log.e("CloudDropboxImageFragment", "......onActivityCreated");
		if (dropboxApi.getSession().isLinked()) {
			authenticated = true;
		} else {
			// Sign-in is launched from the host activity, and onResume completes it when the
			// fragment resumes.
			dropboxApi.getSession().startOAuth2Authentication(getActivity());
		}

		// The adapter exists only after onCreateView, so it is updated here only if it was already
		// built.
		if (adapter != null)
			adapter.setApi(dropboxApi);

		if (authenticated) {
			if (!loadingView.isShown())
				loadingView.setVisibility(View.VISIBLE);
			startRootLoad();
		}

	}

	private AndroidAuthSession createSession() {
		AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY",
				"YOUR_DROPBOX_APP_SECRET");
		AndroidAuthSession session = new AndroidAuthSession(
				appKeyPair);
		loadTokens(session);
		return session;
	}

	/**
	 * Restores what saveTokens wrote: the marker key "oauth2:" means the secret is an OAuth2
	 * token, and any other key forms an OAuth1 pair with the secret. Missing or empty values leave
	 * the session unlinked.
	 */
	private void loadTokens(AndroidAuthSession session) {
		// With no attached activity, the preferences can't be read and the session gets no tokens.
		if (getActivity() != null) {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					"dropbox_prefs", Context.MODE_PRIVATE);
			String key = prefs.getString("ACCESS_KEY", null);
			String secret = prefs.getString("ACCESS_SECRET", null);
			if (key != null && secret != null && key.length() != 0
					&& secret.length() != 0) {
				if (key.equals("oauth2:")) {
					session.setOAuth2AccessToken(secret);
				} else {
					session.setAccessTokenPair(new AccessTokenPair(key,secret));
				}
			}
		}
	}

	/**
	 * Writes the two preference keys that loadTokens reads, preferring the OAuth2 token under the
	 * "oauth2:" marker and falling back to the OAuth1 pair; if neither exists, nothing is saved.
	 */
	private void saveTokens(AndroidAuthSession session) {
		if (getActivity() != null) {
			String oauth2 = session.getOAuth2AccessToken();
			if (oauth2 != null) {
				SharedPreferences prefs = getActivity().getSharedPreferences(
						"dropbox_prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("ACCESS_KEY", "oauth2:");
				editor.putString("ACCESS_SECRET", oauth2);
				// commit writes synchronously, so the tokens are stored before the root listing
				// begins.
				editor.commit();
			} else {
				AccessTokenPair tokens = session.getAccessTokenPair();
				if (tokens != null) {
					SharedPreferences prefs = getActivity()
							.getSharedPreferences("dropbox_prefs",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("ACCESS_KEY", tokens.key);
					editor.putString("ACCESS_SECRET", tokens.secret);
					editor.commit();
				}
			}
		}
	}

	/**
	 * Time in milliseconds of the last accepted click; it starts at 0, so the first click always
	 * passes.
	 */
	private long lastClickTime;

	/**
	 * A click within 500 ms of the last accepted one is rejected without moving lastClickTime, so
	 * taps every 300 ms let through every second tap (0, 600, 1200).
	 */
	public boolean isRapidClick() {
		long nowTickTime = System.currentTimeMillis();
		if ((nowTickTime - lastClickTime) < 500) {
			return true;
		}
		lastClickTime = nowTickTime;
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(isRapidClick()) {
			return;
		}
		// The position indexes the adapter's current list directly, so that list must match what
		// the grid shows.
		DropboxItem item = adapter.getItems().get(position);
		Entry itemEntry = item.getEntry();
		// Entries with isDir set are opened by listing them on a worker thread behind the loading
		// overlay.
		if (itemEntry.isDir) {
			if (!loadingView.isShown())
				loadingView.setVisibility(View.VISIBLE);
			new FileDownloadThread(this, itemEntry).start();
		} else {
			// The pick limit is checked only in mirror, multi and scrapbook modes; other modes
			// pick without it.
			if("mirror".equals(((LocalImagesPickActivity) getActivity()).getMode())||
					"multi".equals(((LocalImagesPickActivity) getActivity()).getMode())|| 
					"scrapbook".equals(((LocalImagesPickActivity) getActivity()).getMode()))
			if(((LocalImagesPickActivity) getActivity()).isPickLimitReached()) {
				Toast.makeText(
						getActivity().getApplicationContext(),
						getResources()
								.getString(
										R.string.cannot_pick_more_than_photos,
										((LocalImagesPickActivity) getActivity())
												.getMaxPickCount()),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Cache check and decode run here on the UI thread; a file that decodes is picked
			// without downloading.
			String cachePath = getCachePath(itemEntry.path);
			if (isCachedImage(cachePath)) {
				pickImage(cachePath);
			} else {
				ImageDownloadTask downloadTask = new ImageDownloadTask(this);
				// THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead
				// of queuing behind them.
				downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemEntry);
			}

		}
	}

	/**
	 * Keeps the Dropbox path under the cache folder, so "/a/b.jpg" becomes cacheDir + "a/b.jpg"
	 * and "/ab.jpg" stays a file of its own. This must match the naming in ImageDownloadTask.
	 */
	private String getCachePath(String fullPath) {
		return AppPaths.cacheDir + fullPath;
	}

	/**
	 * A file counts as cached only if it decodes with the 350 by 350 options from BitmapUtils, so
	 * a file that fails to decode is fetched again. The bitmap is recycled at once because only
	 * success matters.
	 */
	private boolean isCachedImage(String cachePath) {
		Bitmap bitMap = BitmapFactory.decodeFile(cachePath,
				BitmapUtils.getDecodeOptions(cachePath, 350, 350));
		boolean isCached = bitMap != null;
		if (bitMap != null) {
			bitMap.recycle();
		}
		return isCached;
	}

	/**
	 * Download state that ImageDownloadTask writes and DownloadHandler and onPostExecute read;
	 * these single fields hold one download at a time.
	 */
	FileOutputStream outputStream;
	String localPath;
	Long fileSize;

	String errorMessage;

	ProgressDialog progressDialog;
	/**
	 * Message codes for handler; DownloadHandler switches on the same literal values 0 to 4, so
	 * the two must change together.
	 */
	final int msgNotifyAdapter = 0;
	final int msgHideLoading = 1;
	final int msgShowError = 2;
	final int msgUpdateProgress = 3;
	final int msgStartDownload = 4;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * fragment, and every message runs there.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * Hands a local file path to the host activity, for a cached image or a finished download.
	 */
	public void pickImage(String localPath) {
		((LocalImagesPickActivity) getActivity()).onImagePicked(localPath);
	}

	/**
	 * At the root, or before any listing has set currentPath, it returns from the cloud view;
	 * otherwise it shows the loading overlay and lists the parent recorded in cursorByPath.
	 */
	public void goToParent() {
		Log.e("CloudDropboxImageFragment", "......."+currentPath);
		if (currentPath != null) {
			if (rootPath.equals(currentPath)) {
				((LocalImagesPickActivity) getActivity()).backFromCloud();
			} else {
				if (!loadingView.isShown())
					loadingView.setVisibility(View.VISIBLE);
				new ParentListThread(this).start();
			}

		} else {
			((LocalImagesPickActivity) getActivity()).backFromCloud();
		}

	}

}
