/*
 * Immutable value holder for one achievement: the constructor copies its seven arguments into
 * final fields with no checks, and each getter hands its field back unchanged, so null titles,
 * descriptions or icons reach whoever renders them as null.
 */
package com.melverio.api.scoreclient.model;

/**
 * An achievement as the leaderboard lists it. State 1 is achieved; icons are asset paths, and a
 * null one falls back to the bundled default.
 */
public class Achievement
{

	private final String title;
	private final String description;
	/**
	 * Only 1 counts as achieved; the tests expect a hidden entry with state 0 to be listed under a
	 * locked title with no description.
	 */
	private final int state;
	private final boolean hidden;
	private final String achievedIcon;
	private final String lockedIcon;
	private final String unachievedIcon;

	public Achievement(String title, String description, int state, boolean hidden,
			String achievedIcon, String lockedIcon, String unachievedIcon)
	{
		this.title = title;
		this.description = description;
		this.state = state;
		this.hidden = hidden;
		this.achievedIcon = achievedIcon;
		this.lockedIcon = lockedIcon;
		this.unachievedIcon = unachievedIcon;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public int getState()
	{
		return state;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public String getAchievedIcon()
	{
		return achievedIcon;
	}

	public String getLockedIcon()
	{
		return lockedIcon;
	}

	public String getUnachievedIcon()
	{
		return unachievedIcon;
	}
}
