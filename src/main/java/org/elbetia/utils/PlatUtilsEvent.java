/*
 * Holds the integer codes shared with the game side: P2G_ for platform-to-game events, G2P_ for
 * game-to-platform events, and G_ keys for getPlatData. It also holds the JSON field names key and
 * param.
 */
package org.elbetia.utils;

public class PlatUtilsEvent {

	public static final int P2G_LOAD_START = 0;

	public static final int G2P_INIT_PERMISSION = 0;

	/**
	 * Each group is numbered on its own, so 0 means G_VERSION only as a getPlatData key.
	 */
	public static final int G_VERSION = 0;
	public static final int G_CHANNEL = 2;
	public static final int	G_APPID = 1;
	public static final int	G_OS_TYPE = 3;
	public static final int	G_OS_VERSION = 4;
	public static final int	G_CLIENT_TYPE = 5;
	public static final int	G_MAC = 6;
	public static final int	G_IMEI = 7;
	public static final int	G_ICCID = 8;
	public static final int	G_IMSI = 9;
	public static final int	G_MOBILE_NAME = 10;
	public static final int	G_PACKAGE_NAME = 11;
	public static final int	G_APP_NAME = 12;
	public static final int	G_APP_CONFIG = 13;

	public interface JsonKey {
		public static final String KEY = "key";
		public static final String PARAM = "param";
	}
}
