/*
 * Makes a bare ListView the whole screen, then fetches the game's achievements on a new thread and
 * passes the result back to the UI thread, where the adapter is built. An IOException yields an
 * empty list, so the screen shows no rows rather than an error. The colour scheme is read once in
 * onCreate, before the fetch starts.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.server.Leaderboard;
import com.melverio.game.ninjarun.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the game's achievements from the leaderboard, each icon on the colour scheme's accent.
 */
public class AchievementListActivity extends Activity
{

	/**
	 * Left null when the settings carry no colour scheme; the tests expect every icon's background
	 * to take this colour.
	 */
	Integer iconBackgroundColor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final ScoreClientSettings settings = ScoreClient.getSettings(this);
		final ListView list = new ListView(this);
		if (settings.colorScheme != null)
		{
			list.setBackgroundColor(settings.colorScheme.background);
			iconBackgroundColor = settings.colorScheme.accent;
		}
		setContentView(list);
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				List<Achievement> achievements;
				try
				{
					achievements = Leaderboard.achievements(settings.getGameName());
				}
				catch (IOException e)
				{
					achievements = new ArrayList<Achievement>();
				}
				// A final copy is needed so the inner Runnable can capture the list, and the
				// adapter is set through runOnUiThread because views may only be touched on the UI
				// thread.
				final List<Achievement> items = achievements;
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						list.setAdapter(new AchievementListAdapter(AchievementListActivity.this, AchievementListActivity.this, R.layout.list_item_achievement, items));
					}
				});
			}
		}).start();
	}
}
