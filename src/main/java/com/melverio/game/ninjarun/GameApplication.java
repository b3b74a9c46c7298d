/*
 * Sets process-wide defaults at startup: the score client's category, result limit and colors,
 * then every sprite pool and the point pool.
 */
package com.melverio.game.ninjarun;

import android.app.Application;

import com.melverio.api.scoreclient.ui.ColorScheme;
import com.melverio.api.scoreclient.ui.ScoreClient;
import com.melverio.api.scoreclient.ui.ScoreClientSettings;
import com.melverio.game.cache.PointPool;
import com.melverio.game.ninjarun.sprite.Block;
import com.melverio.game.ninjarun.sprite.Effect;
import com.melverio.game.ninjarun.sprite.Enemy;
import com.melverio.game.ninjarun.sprite.PooledPoint;
import com.melverio.game.ninjarun.sprite.Segment;
import com.melverio.game.ninjarun.sprite.Shuriken;

public class GameApplication extends Application {
	/**
	 * The same single category that both activities set again in their own onCreate.
	 */
	public static final String[] tags = new String[] {"NinjaRun"};
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Unlike in the activities, getSettings is not wrapped in try/catch here, and GameInfo is
		// left for them to set.
		ScoreClientSettings settings = ScoreClient.getSettings(this);
		settings.setCategories(tags);
		settings.setLimit(50);
		settings.setColorScheme(new ColorScheme(0xFF4A5484, 0xFF00FFFF));


		// Pools are set up here because Application.onCreate runs before any activity;
		// PointPool allocates its 5000 points now.
		PooledPoint.createPool();
		Effect.createPool();
		Enemy.initPool();
		Segment.initPool();
		Block.initPool();
		Shuriken.createPool();
		PointPool.initPool();
		
	}

}
