/*
 * Holds the shared constants for the collage screens: storage directories under external storage,
 * ordered drawable id arrays for the sticker, filter, template and border pickers, and name lists
 * for the magic effect and shape pages. buildCollageLayouts turns a canvas size into split-screen
 * rectangles.
 */
package com.lanvebex.picscollage.utils;

import android.os.Environment;

import com.lanvebex.picscollage.R;

public class CollageResources {
	/**
	 * Both directory paths are computed once, when the class loads, from the external storage
	 * directory, and end with a slash so that file names can be appended.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/PicsCollage/";
	public static final String FILTER_BITMAP_DIR = Environment.getExternalStorageDirectory().getPath() + "/PicsCollage/filterBitmap/";

	// --------------------sticker page--------------------//
	public static int[] STICKER_ICON_IDS = new int[] { R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, };

	// --------------------filter page--------------------//
	public static int[] FILTER_ICON_IDS = new int[] {
			R.drawable.filter_lf_01, R.drawable.filter_lf_02, R.drawable.filter_lf_03, R.drawable.filter_lf_04, R.drawable.filter_lf_05, R.drawable.filter_lf_06, R.drawable.filter_bm_01, R.drawable.filter_bm_02, R.drawable.filter_bm_03, R.drawable.filter_bm_04, R.drawable.filter_bm_05, R.drawable.filter_bm_06 };

	/**
	 * Seventeen layout icons, running from freestyle through the portrait layouts to the landscape
	 * layouts.
	 */
	public static int TEMPLATE_ICON_IDS[] = new int[] { 
		R.drawable.mt_freestyle, R.drawable.mt_portrait_one_border,
			R.drawable.mt_portrait_two_left_right,
			R.drawable.mt_portrait_two_top_bottom,
			R.drawable.mt_portrait_two_around, R.drawable.mt_vertical_four_zones,
			R.drawable.mt_portrait_vertical_three_zones,
			R.drawable.mt_portrait_four_around,
			R.drawable.mt_landscape_one_border,
			R.drawable.mt_landscape_two_left_right,
			R.drawable.mt_landscape_two_top_bottom,
			R.drawable.mt_landscape_two_around,
			R.drawable.mt_landscape_four_zones,
			R.drawable.mt_landscape_three_zones,
			R.drawable.mt_landscape_three_zones_left_right,
			R.drawable.mt_landscape_three_around,
			R.drawable.mt_landscape_four_around };

	// --------------------mg effect page --------------------//
	public static String[] MAGIC_EFFECT_NAMES = new String[] { "mg_heart_normal_reverse", "mg_heart_reverse_normal", "mg_three_d_mirrorgrid_move", "mg_three_d_quadrangle1_move", "mg_three_d_quadrangle2_move", "mg_three_d_triangle_move", "mg_three_d_cube_move", "mg_three_d_three_rect_move", "mg_three_d_hexagon_move",
			
			"mg_hollow_normal_reverse_normal_reverse", "mg_hollow_reverse_normal_reverse_normal", "mg_hollow_normal_normal_reverse_reverse", "mg_hollow_reverse_reverse_normal_normal",
			
			"mg_bulge_normal_reverse_normal_reverse", "mg_bulge_reverse_normal_reverse_normal", "mg_bulge_normal_normal_reverse_reverse", "mg_bulge_reverse_reverse_normal_normal" };

	// --------------------mg shape page --------------------//

	public static String[] MAGIC_SHAPE_NAMES = new String[] { "mg_two_rect_normal_reverse", // 1
			"mg_two_rect_reverse_normal", // 2
			"mg_two_rect_normal_reversehandstand", // 3
			"mg_two_rect_normal_handstand_vertical", // 4
			"mg_two_rect_handstand_normal_vertical", // 5
			"mg_two_rect_normal_handstand_reverse_vertical", // 6
			"mg_four_rect_normal_reverse_reversehandstand_handstand", // 7
			"mg_four_rect_reverse_normal_handstand_reversehandstand", // 8
			"mg_four_rect_handstand_reversehandstand_reverse_narmal", // 9
			"mg_four_rect_reversehandstand_handstand_narmal_reverse", // 10
			"mg_four_rect_narmal_reverse_narmal_reverse", // 11
			"mg_four_rect_reverse_narmal_reverse_narmal" // 12
	};

	// ---------------------------border page----------------------------------------//

	public static int[] BORDER_ICON_IDS = new int[] { R.drawable.ic_border_2, R.drawable.ic_border_8, R.drawable.ic_border_6, R.drawable.ic_border_7, R.drawable.ic_border_na, R.drawable.ic_border_5, R.drawable.ic_border_black, R.drawable.ic_border_a, R.drawable.ic_border_3, R.drawable.ic_border_1,
			R.drawable.ic_border_4 };

	/**
	 * Each template is a flat list of rectangles, four ints each, laid out as left, top, right,
	 * bottom. For a 1000 by 800 canvas, leftRight is {0,0,500,800, 500,0,1000,800}. Integer
	 * division rounds down, so with an odd width of 1001 both halves meet at 500 and the right
	 * half is one pixel wider.
	 */
	public static int[][] buildCollageLayouts(int canvasWidth, int canvasHeight) {
		// build all templates informations
		int[] leftRight = { 0, 0, canvasWidth / 2, canvasHeight, canvasWidth / 2, 0, canvasWidth, canvasHeight };
		int[] topBottom = { 0, 0, canvasWidth, canvasHeight / 2, 0, canvasHeight / 2, canvasWidth, canvasHeight };
		// The four rectangles run clockwise from the top-left, so the third entry is bottom-right,
		// not bottom-left.
		int[] fourZones = { 0, 0, canvasWidth / 2, canvasHeight / 2, // left-top
				canvasWidth / 2, 0, canvasWidth, canvasHeight / 2,// right-top
				canvasWidth / 2, canvasHeight / 2, canvasWidth, canvasHeight, // right-bottom
				0, canvasHeight / 2, canvasWidth / 2, canvasHeight // left-bottom
		};
		// The templates come back in the order left-right, top-bottom, four zones.
		int[][] templateSettings = { leftRight, topBottom, fourZones };
		return templateSettings;
	}
}
