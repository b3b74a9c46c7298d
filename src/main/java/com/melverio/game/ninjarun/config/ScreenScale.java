/*
 * Shared scale value, 400 until ScreenSetup's computeScale overwrites it.
 */
package com.melverio.game.ninjarun.config;

public class ScreenScale {
	
	public static float scale  = 400;
}
