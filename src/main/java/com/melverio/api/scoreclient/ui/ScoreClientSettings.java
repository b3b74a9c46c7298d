/*
 * Holds the game's setup in package-private fields, which the score screens read directly, plus
 * the player name in a private preference file.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the game sets for the score screens. The player's name is kept in preferences, so it stays
 * across launches.
 */
public class ScoreClientSettings
{

	private final SharedPreferences prefs;
	GameInfo gameInfo;
	/**
	 * Starts empty, so resolveCategory leaves a null category null until setCategories is called.
	 */
	String[] categories = new String[0];
	/**
	 * Rows per board page and also the paging step; it sets both the offset and the full-page
	 * test.
	 */
	int limit = 10;
	ColorScheme colorScheme;

	ScoreClientSettings(Context context)
	{
		prefs = context.getSharedPreferences("score_client", Context.MODE_PRIVATE);
	}

	public void setGameInfo(GameInfo info)
	{
		gameInfo = info;
	}

	public void setCategories(String[] tags)
	{
		categories = tags;
	}

	public void setLimit(int rows)
	{
		limit = rows;
	}

	public void setColorScheme(ColorScheme scheme)
	{
		colorScheme = scheme;
	}

	public String getGameName()
	{
		return gameInfo == null ? "" : gameInfo.name;
	}

	/**
	 * A null category stands for the game's first one.
	 */
	public String resolveCategory(String category)
	{
		// With categories {A, B}, null gives A and C stays C; with none configured, null stays
		// null.
		return category != null || categories.length == 0 ? category : categories[0];
	}

	public String getUsername()
	{
		return prefs.getString("username", "");
	}

	public void setUsername(String name)
	{
		// commit writes synchronously, so a new activity that reads the name right after sees it.
		prefs.edit().putString("username", name).commit();
	}
}
