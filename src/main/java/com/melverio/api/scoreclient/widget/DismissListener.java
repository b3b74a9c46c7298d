/*
 * Single-method callback, so a lambda can serve, as the tests show.
 */
package com.melverio.api.scoreclient.widget;

/**
 * Told when Back is pressed in an InputNameDialog.
 */
public interface DismissListener
{

	public void onBack();
}
