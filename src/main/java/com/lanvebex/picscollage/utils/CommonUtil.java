/*
 * Holds static flags for debug and test mode, location readiness and first launch. Only testMode
 * can be set here.
 */
package com.lanvebex.picscollage.utils;

public class CommonUtil {
	/**
	 * Lists the kinds of location data: none, a location or the weather.
	 */
	public static enum LocationType {
		none, location, weather;
	}

	public static boolean debugMode = false;
	private static boolean testMode = false;
	private static boolean locationReady = false;
	private static LocationType locationType = LocationType.none;
	private static boolean weatherReady = false;

	private static boolean firstLaunch = true;

	public static void setTestMode(boolean testMode) {
		CommonUtil.testMode = testMode;
	}

}
