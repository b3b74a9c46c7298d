/*
 * Wires three listeners onto the player's name field. A click shows the cursor and the soft
 * keyboard, Done clears focus, and UsernameFocusListener handles the focus change. commitInput
 * trims the text, ignores blanks and stores the name when storesName is set. When setScore gave a
 * score, commitInput also sends that score once on a new thread and resets score to -1, so later
 * commits send nothing.
 */
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.api.scoreclient.server.Leaderboard;
import com.melverio.api.scoreclient.ui.ScoreClient;
import com.melverio.api.scoreclient.ui.ScoreClientSettings;

import java.io.IOException;

/**
 * The player's name field: it shows the stored name, or the default hint while there is none, and
 * stores what is typed once the field loses focus, which the keyboard's Done action gives up. Given a score, it hands it to the leaderboard
 * with the first name committed.
 */
public class UsernameEdit extends EditText
{

	/**
	 * Static, so setDefaultHint must run before any field is built; fields built earlier keep the
	 * hint they already had.
	 */
	private static String defaultHint;
	private final ScoreClientSettings settings;
	private final boolean storesName;
	/**
	 * -1 marks no pending score; the next submitting commit sends any value of 0 or more.
	 */
	private long score = -1;
	private int scoreMode;

	public UsernameEdit(Context context, boolean storesName)
	{
		super(context);
		this.storesName = storesName;
		settings = ScoreClient.getSettings(context);
		setHint(defaultHint);
		setText(settings.getUsername());
		setCursorVisible(false);
		setOnFocusChangeListener(new UsernameFocusListener(this));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				setCursorVisible(true);
				setKeyboardVisible(UsernameEdit.this, true);
			}
		});
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
					clearFocus();
				// Returning false leaves the default Done handling in place once focus is cleared.
				return false;
			}
		});
	}

	public static void setDefaultHint(String hint)
	{
		defaultHint = hint;
	}

	public void setUsername(String name)
	{
		setText(name);
		settings.setUsername(name);
	}

	public void setScore(long score, int mode)
	{
		this.score = score;
		scoreMode = mode;
	}

	/**
	 * Stores a typed name; with submit set, a score given earlier goes to the leaderboard once.
	 */
	public void commitInput(boolean submit)
	{
		final String name = getText().toString().trim();
		// Empty or all-space input returns here before anything is stored, so the earlier name
		// survives.
		if (name.length() == 0)
			return;
		if (storesName)
			settings.setUsername(name);
		if (submit && score >= 0)
		{
			final long value = score;
			final int mode = scoreMode;
			// Cleared before the thread starts, so a second commit straight after finds no score
			// and sends nothing.
			score = -1;
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						// Always goes to the game's first category; failures are swallowed, so the
						// caller never learns whether the score arrived.
						Leaderboard.submit(settings.getGameName(), settings.resolveCategory(null), mode, name, value);
					}
					catch (IOException e)
					{
					}
				}
			}).start();
		}
	}

	/** Shows or hides the soft keyboard for the field. */
	static void setKeyboardVisible(UsernameEdit edit, boolean show)
	{
		InputMethodManager keyboard = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show)
			keyboard.showSoftInput(edit, 0);
		else
			keyboard.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}
}
