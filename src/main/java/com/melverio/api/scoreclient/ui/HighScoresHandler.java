/*
 * Updates the high-score activity in response to result codes. Every message first hides the
 * loading indicator; codes 0, 2 and 4 then refresh the list, 1 opens dialog 1, and 3 reports a
 * failure.
 */
package com.melverio.api.scoreclient.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.melverio.game.ninjarun.R;

class HighScoresHandler extends Handler
{

	final HighScoresActivity activity;

	HighScoresHandler(HighScoresActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		HighScoresActivity.setLoadingVisible(activity, false);
		switch (message.what)
		{
		case 0:
			activity.refreshList();
			break;

		case 1:
			try
			{
				// Any exception from showing the dialog is dropped.
				activity.showDialog(1);
			}
			catch (Exception exception)
			{
			}
			break;

		case 2:
			activity.refreshList();
			break;

		case 3:
			// The toast is built once and kept on the activity, so repeated failures reuse it.
			if (activity.failedToast == null)
			{
				activity.failedToast = Toast.makeText(activity.getApplicationContext(), R.string.dialog_submit_failed_message, Toast.LENGTH_LONG);
				activity.failedToast.setGravity(Gravity.CENTER, 0, 0);
			}
			activity.failedToast.show();
			// After a failure the view returns to the first page and scores reload in the current
			// mode.
			activity.pageIndex = 0;
			activity.showPage(activity.pageIndex);
			activity.loadScores(activity.scoreMode);
			break;

		case 4:
			activity.refreshList();
			break;
		}
	}
}
