/*
 * Plain row holder: name and value are fixed at construction, while rank starts at 0 and stays
 * there until the code listing the rows sets it.
 */
package com.melverio.api.scoreclient.model;

/**
 * One leaderboard row; rank counts from 1 in the listed order.
 */
public class Score
{

	public final String name;
	public final long value;
	public int rank;

	public Score(String name, long value)
	{
		this.name = name;
		this.value = value;
	}
}
