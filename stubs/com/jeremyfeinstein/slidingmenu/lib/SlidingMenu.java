// Small working replacement of jeremyfeinstein's SlidingMenu (not served): a menu layout beside the activity content that slides in and out.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private static final int DURATION = 250;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float fadeDegree;
	private View content;
	private View menu;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
		updateMenuLayout();
	}

	/** Only TOUCHMODE_NONE is used: the menu opens and closes in code, never by a swipe. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getContext().getResources().getDimensionPixelSize(resId);
		updateMenuLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * Moves the activity's layout (SLIDING_CONTENT: the child of the content frame, set by
	 * setContentView before; SLIDING_WINDOW: the decor's child) into this view and puts this view
	 * in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_CONTENT ? (ViewGroup) activity.findViewById(android.R.id.content)
				: (ViewGroup) activity.getWindow().getDecorView();
		View above = parent.getChildAt(0);
		parent.removeView(above);
		content = above;
		addView(above, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(GONE);
		addView(menu);
		updateMenuLayout();
	}

	public View getMenu() {
		return menu;
	}

	private void updateMenuLayout() {
		if (menu == null) {
			return;
		}
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		if (mode == RIGHT) {
			lp.leftMargin = behindOffset;
		} else {
			lp.rightMargin = behindOffset;
		}
		menu.setLayoutParams(lp);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** The menu slides in from its side, fading in by the fade degree, and pushes the content the other way. */
	public void showMenu() {
		menuShowing = true;
		int width = menuWidth();
		int sign = mode == RIGHT ? 1 : -1;
		menu.setVisibility(VISIBLE);
		menu.setTranslationX(sign * width);
		menu.setAlpha(1f - fadeDegree);
		menu.animate().translationX(0).alpha(1f).setDuration(DURATION).start();
		if (content != null) {
			content.animate().translationX(-sign * width).setDuration(DURATION).start();
		}
	}

	public void showContent() {
		menuShowing = false;
		int sign = mode == RIGHT ? 1 : -1;
		menu.animate().translationX(sign * menuWidth()).alpha(1f - fadeDegree).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!menuShowing) {
					menu.setVisibility(GONE);
				}
			}
		}).start();
		if (content != null) {
			content.animate().translationX(0).setDuration(DURATION).start();
		}
	}

	private int menuWidth() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, width - behindOffset);
	}
}
