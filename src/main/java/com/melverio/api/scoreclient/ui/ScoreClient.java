/*
 * Lazily builds one shared ScoreClientSettings. The method is synchronized so two first callers
 * cannot build two, and it keeps the application context so no activity is held.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;

public class ScoreClient
{

	private static ScoreClientSettings settings;

	/**
	 * One settings object per process, kept with the application context.
	 */
	public static synchronized ScoreClientSettings getSettings(Context context)
	{
		if (settings == null)
			settings = new ScoreClientSettings(context.getApplicationContext());
		return settings;
	}
}
