package com.melverio.api.scoreclient.widget;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener
{

	final UsernameEdit edit;

	UsernameFocusListener(UsernameEdit useredit)
	{
		edit = useredit;
	}

	@Override
	public void onFocusChange(View view, boolean flag)
	{
		// Only on losing focus: hide the cursor and commit the typed name.
		if (!flag)
		{
			edit.setCursorVisible(false);
			UsernameEdit.access$000(edit, false);
			edit.commitInput(true);
		}
	}
}
