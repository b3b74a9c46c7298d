/*
 * Immutable pair of colour ints, kept package-private so the score screens read the fields
 * directly.
 */
package com.melverio.api.scoreclient.ui;

/**
 * The score screens' colours: the window background, and the accent behind icons.
 */
public class ColorScheme
{

	final int background;
	final int accent;

	public ColorScheme(int background, int accent)
	{
		this.background = background;
		this.accent = accent;
	}
}
