/*
 * Returns the Bitmap for a resource id from one static map, decoding it with BitmapFactory only
 * when the map holds nothing for that id.
 */
package com.melverio.game.engine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapCache{
	
	private static HashMap cache = new HashMap();
	
	public static Bitmap loadBitmap(Resources res, int resId){
		Bitmap b = (Bitmap) cache.get(resId);
		if(b == null){
			b = BitmapFactory.decodeResource(res, resId);
			cache.put(resId, b);
		}
		
		return b;
	}

}
