/*
 * Keeps one process-wide Typeface loaded from an asset and applies it to Paint and TextView
 * objects; before loadTypeface runs they receive a null typeface.
 */
package com.melverio.game.cache;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceHelper {
	private static Typeface typeface;

	public static void loadTypeface(Context context, String path){
		// Only the first call loads, and later calls ignore their path.
		if (typeface == null){
			typeface = Typeface.createFromAsset(context.getAssets(), path);
		}
	}

	public static void applyToPaint(Paint paint){
		paint.setTypeface(typeface);
	}

	public static void applyToTextView(TextView view){
		view.setTypeface(typeface);
	}
}
