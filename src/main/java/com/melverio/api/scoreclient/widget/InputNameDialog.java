/*
 * A title-less dialog for entering a name. Its layout is set in the constructor, so the submit
 * button exists for setSubmitListener as soon as the dialog is built, and the back key is reported
 * to an optional listener.
 */
package com.melverio.api.scoreclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.melverio.game.ninjarun.R;

public class InputNameDialog extends Dialog
{
	private DismissListener listener;

	public InputNameDialog(Context context)
	{
		super(context, R.style.Theme_Dialog_NoTitle);
		initLayout();
	}

	public InputNameDialog(Context context, DismissListener listener)
	{
		this(context);
		this.listener = listener;
	}

	private void initLayout()
	{
		setContentView(R.layout.dialog_input_name);
	}

	public void setSubmitListener(View.OnClickListener clickListener)
	{
		findViewById(R.id.dialog_submit_btn).setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if (listener != null)
				listener.onBack();
			break;

		}
		// The listener only observes the back key; default handling still runs after it.
		return super.onKeyUp(keyCode, event);
	}
}
