/*
 * Base scene that keeps game time: each update adds the milliseconds since the previous tick to a
 * running total, and the frame time is the gap between the last two totals. Pause and resume only
 * flip a flag, and resume also resets the tick so the next update counts from that moment.
 */
package com.melverio.game.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

import com.melverio.opengl2d.view.Scene;

public abstract class GameTimer implements Scene {
	protected Handler handler;
	protected Resources resources;
	private long elapsed;
	private long lastTick;
	private boolean started = false;
	private long lastElapsed;
	private Paint paint;
	private boolean paused;
	
	public GameTimer(Context context, Handler handler) {
		resources = context.getResources();
		this.handler = handler;
        paint = new Paint();
	}

	@Override
	public synchronized void update() {
		if (! started) {
			//First time through...
			lastTick = System.currentTimeMillis();
			elapsed = 0;
			started = true;
		}
		lastElapsed = elapsed;
		long now = System.currentTimeMillis();
		elapsed += now - lastTick;
		lastTick = now;
	}
	
	public synchronized void pause()
	{
		paused = true;
	}
	
	public synchronized void resume()
	{
		paused = false;
		lastTick = System.currentTimeMillis();
		this.notifyAll();
	}
	
	@Override
	public synchronized boolean isLoaded()
	{
		return paused;
	}
	
	public long getElapsed() {
		return (elapsed < 0) ? 0 : elapsed;
	}
	
	public long getFrameTime() {
		long ft = elapsed - lastElapsed;
		// Gaps below 0 or above 200 ms read as 0, so a 350 ms stall between updates yields 0.
		return (ft < 0 || ft > 200) ? 0 : ft;
	}
}
