/*
 * Checks once per process that the display is supported. If it is not, it shows a toast and closes
 * the activity; otherwise it sets ScreenScale.scale from the display's aspect ratio.
 */
package com.melverio.game.ninjarun.config;

import android.app.Activity;
import android.view.Display;
import android.widget.Toast;

import com.melverio.game.hud.ScreenSize;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenSetup {
    private static AtomicBoolean initialized = new AtomicBoolean(false);

	private static int longSide;
	private static int shortSide;

    public static synchronized void initialize(Activity activity){
        // getAndSet marks setup done even when the device is rejected, so later calls do nothing.
        if(!initialized.getAndSet(true)){
            Display display =  activity.getWindowManager().getDefaultDisplay();
            if(!ScreenSize.isSupported(display.getWidth(), display.getHeight(), true)){
                Toast.makeText(activity, "DONOT SUPPORT YOUR DEVICE!",
                        Toast.LENGTH_LONG).show();
                activity.finish();
            }else{
                computeScale(activity);
            }
        }
    }
	
	private static void computeScale(Activity activity){
		Display dm = activity.getWindowManager().getDefaultDisplay();
		int width = dm.getWidth();
		int height = dm.getHeight();
		longSide = Math.max(width, height);
		shortSide = Math.min(width, height);
		
		// Integer division happens before the float store: an 800 by 480 display gives 160000 /
		// 480 = 333, stored as 333.0.
		ScreenScale.scale = (longSide * 200)/shortSide;
		
	}
	
	
}
