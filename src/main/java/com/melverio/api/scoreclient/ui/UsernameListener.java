/*
 * Callback that the name dialog fires with the trimmed name, after storing it and before opening
 * the board.
 */
package com.melverio.api.scoreclient.ui;

public interface UsernameListener
{

	public void onUsernameReceived(String name);
}
