/*
 * On losing focus, hides the cursor and keyboard of its UsernameEdit and commits the typed input;
 * gaining focus does nothing.
 */
package com.melverio.api.scoreclient.widget;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener
{

	final UsernameEdit edit;

	UsernameFocusListener(UsernameEdit edit)
	{
		this.edit = edit;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (!hasFocus)
		{
			edit.setCursorVisible(false);
			UsernameEdit.setKeyboardVisible(edit, false);
			edit.commitInput(true);
		}
	}
}
