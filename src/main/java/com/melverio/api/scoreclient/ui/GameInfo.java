/*
 * Immutable pair read directly by ScoreClientSettings, which falls back to an empty game name when
 * none is set.
 */
package com.melverio.api.scoreclient.ui;

/**
 * The game's name on the leaderboard, and its icon asset.
 */
public class GameInfo
{

	final String name;
	final String iconAsset;

	public GameInfo(String name, String iconAsset)
	{
		this.name = name;
		this.iconAsset = iconAsset;
	}
}
