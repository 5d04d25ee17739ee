package com.obtaro.common;

/**
 * Plain statics: they hold zero and false until something assigns them.
 */
public class Const {
	/**
	 * The device screen in pixels, which the gallery picture is down-sampled to fit.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/**
	 * The picture chosen in the picture dialog.
	 */
	public static int POSITION;
	/**
	 * Whether the next UiGamePlayCameraMode puzzle comes from the camera or from the picture dialog.
	 */
	public static boolean isCamera;
}
