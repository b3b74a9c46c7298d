/*
 * Opens the board in one of two ways. show starts HighScoresActivity straight away. submit parks
 * the category, mode, score and listener in static fields and asks the host activity to show its
 * name dialog. The host's onCreateDialog must return createDialog for DIALOG_INPUT_NAME. That
 * dialog's button reads the parked values and starts the board with the name and score as extras,
 * so the board submits before it lists.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melverio.api.scoreclient.widget.DismissListener;
import com.melverio.api.scoreclient.widget.InputNameDialog;
import com.melverio.game.ninjarun.R;

/**
 * Opens the high-score board, and asks for the player's name before a score goes to it.
 */
public class ScoreBoard
{

	/** The name dialog's id in the hosting activity's onCreateDialog. */
	public static final int DIALOG_INPUT_NAME = 1111;

	/**
	 * Shared between submit and the dialog's button; only the latest call to submit is kept.
	 */
	private static String pendingCategory;
	private static int pendingMode;
	private static long pendingScore;
	private static UsernameListener pendingListener;

	public static void show(Activity activity, String category, int mode, boolean highFirst)
	{
		activity.startActivity(boardIntent(activity, category, mode, highFirst));
	}

	/**
	 * Shows the activity's dialog DIALOG_INPUT_NAME, whose button sends this score.
	 */
	public static void submit(Activity activity, String category, int mode, long score, UsernameListener listener)
	{
		pendingCategory = category;
		pendingMode = mode;
		pendingScore = score;
		pendingListener = listener;
		activity.showDialog(DIALOG_INPUT_NAME);
	}

	/**
	 * The name dialog: its field shows the stored name; its button stores the typed one, tells the
	 * listener, and opens the board with the score to submit.
	 */
	public static Dialog createDialog(final Activity activity, DismissListener listener)
	{
		final ScoreClientSettings settings = ScoreClient.getSettings(activity);
		final InputNameDialog dialog = new InputNameDialog(activity, listener);
		final EditText nameField = dialog.findViewById(R.id.dialog_name);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d)
			{
				// The field is filled on each show rather than once at creation, because
				// Activity.showDialog reuses the dialog it created and the stored name may have
				// changed since.
				nameField.setText(settings.getUsername());
			}
		});
		dialog.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Surrounding spaces are dropped before the name is stored, passed to the listener
				// and sent to the board.
				String name = nameField.getText().toString().trim();
				settings.setUsername(name);
				if (pendingListener != null)
					pendingListener.onUsernameReceived(name);
				dialog.dismiss();
				// The board opened after a submission always sorts highest first, whatever sort
				// order it was shown with before.
				Intent board = boardIntent(activity, pendingCategory, pendingMode, true);
				board.putExtra(HighScoresActivity.EXTRA_SUBMIT_NAME, name);
				board.putExtra(HighScoresActivity.EXTRA_SUBMIT_SCORE, pendingScore);
				activity.startActivity(board);
			}
		});
		return dialog;
	}

	private static Intent boardIntent(Activity activity, String category, int mode, boolean highFirst)
	{
		Intent intent = new Intent(activity, HighScoresActivity.class);
		intent.putExtra(HighScoresActivity.EXTRA_CATEGORY, category);
		intent.putExtra(HighScoresActivity.EXTRA_MODE, mode);
		intent.putExtra(HighScoresActivity.EXTRA_HIGH_FIRST, highFirst);
		return intent;
	}
}
