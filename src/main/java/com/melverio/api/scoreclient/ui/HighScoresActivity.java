/*
 * Builds its whole layout in code and reads the category, mode, sort order and an optional pending
 * submission from the starting intent. It then either submits first or loads page 0. Every
 * leaderboard call runs on a fresh thread started by runInBackground, which first shows the
 * spinner. The worker stores rows in page and posts a result code to handler, its only route back
 * to the views. Paging just moves pageIndex and refetches at offset pageIndex times limit.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.server.Leaderboard;

import java.io.IOException;
import java.util.List;

/**
 * The high-score board: rank, name and score for one category and mode, limit rows a page. The
 * leaderboard is asked off the UI thread; HighScoresHandler takes each answer back: 0 loaded, 1
 * unreachable, 2 score accepted, 3 score refused, 4 another page loaded.
 */
public class HighScoresActivity extends Activity
{

	static final String EXTRA_CATEGORY = "category";
	static final String EXTRA_MODE = "mode";
	static final String EXTRA_HIGH_FIRST = "high_first";
	static final String EXTRA_SUBMIT_NAME = "submit_name";
	static final String EXTRA_SUBMIT_SCORE = "submit_score";

	Toast failedToast;
	int pageIndex;
	int scoreMode;
	private final HighScoresHandler handler = new HighScoresHandler(this);
	private ScoreClientSettings settings;
	private String category;
	private boolean highFirst;
	/**
	 * Written by worker threads and read by refreshList on the UI thread; volatile makes the
	 * newest list visible there.
	 */
	private volatile List<Score> page;
	ArrayAdapter<String> rows;
	ProgressBar loading;
	Button previous;
	Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		settings = ScoreClient.getSettings(this);
		// A missing category extra becomes the first configured category, or stays null when none
		// is configured.
		category = settings.resolveCategory(getIntent().getStringExtra(EXTRA_CATEGORY));
		scoreMode = getIntent().getIntExtra(EXTRA_MODE, 0);
		highFirst = getIntent().getBooleanExtra(EXTRA_HIGH_FIRST, true);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (settings.colorScheme != null)
			root.setBackgroundColor(settings.colorScheme.background);
		TextView title = new TextView(this);
		title.setText("High scores: " + category);
		root.addView(title);
		loading = new ProgressBar(this);
		loading.setIndeterminate(true);
		root.addView(loading);
		ListView list = new ListView(this);
		rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(rows);
		// Zero height with weight 1 lets the list fill whatever space the title and paging row
		// leave.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout paging = new LinearLayout(this);
		previous = new Button(this);
		previous.setText("Previous");
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				showPage(pageIndex - 1);
			}
		});
		next = new Button(this);
		next.setText("Next");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				showPage(pageIndex + 1);
			}
		});
		// Only a loaded page enables them.
		previous.setEnabled(false);
		next.setEnabled(false);
		paging.addView(previous);
		paging.addView(next);
		root.addView(paging);
		setContentView(root);

		String name = getIntent().getStringExtra(EXTRA_SUBMIT_NAME);
		// With a name in the intent the submission runs first and its own fetch fills page 0, so
		// no separate load is started.
		if (name != null)
			submit(name, getIntent().getLongExtra(EXTRA_SUBMIT_SCORE, 0));
		else
			loadScores(scoreMode);
	}

	/** Shows the rows last loaded. */
	void refreshList()
	{
		rows.clear();
		for (Score score : page)
			rows.add(score.rank + ". " + score.name + "   " + score.value);
		rows.notifyDataSetChanged();
		previous.setEnabled(pageIndex > 0);
		// A full page enables Next: with limit 3, a page of 3 rows enables it and a final page of
		// 1 row disables it.
		next.setEnabled(page.size() == settings.limit);
	}

	void showPage(int index)
	{
		// No bounds check here; Previous is disabled at index 0 and Next after a short page, which
		// keeps the index in range.
		pageIndex = index;
		load(4);
	}

	void loadScores(int mode)
	{
		scoreMode = mode;
		pageIndex = 0;
		load(0);
	}

	private void load(final int doneCode)
	{
		runInBackground(new Runnable() {
			@Override
			public void run()
			{
				// A failed fetch always posts 1, whatever done code the caller asked for.
				handler.sendEmptyMessage(fetch() ? doneCode : 1);
			}
		});
	}

	private void submit(final String name, final long score)
	{
		runInBackground(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					// False means the leaderboard refused the score, so code 3 is posted and
					// nothing is refetched; an IOException posts 1 instead.
					if (!Leaderboard.submit(settings.getGameName(), category, scoreMode, name, score))
					{
						handler.sendEmptyMessage(3);
						return;
					}
				}
				catch (IOException e)
				{
					handler.sendEmptyMessage(1);
					return;
				}
				// Goes back to the first page before refetching, and code 2 reports that the
				// submission went through.
				pageIndex = 0;
				handler.sendEmptyMessage(fetch() ? 2 : 1);
			}
		});
	}

	private boolean fetch()
	{
		try
		{
			// The offset counts the rows of earlier pages: page 2 with limit 3 asks for rows
			// starting at offset 6, the seventh row.
			page = Leaderboard.scores(settings.getGameName(), category, scoreMode, pageIndex * settings.limit, settings.limit, highFirst);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private void runInBackground(Runnable work)
	{
		// Runs on the UI thread before the worker starts, so the spinner is showing before any
		// reply can hide it.
		setLoadingVisible(this, true);
		new Thread(work).start();
	}

	/** Shows or hides the loading indicator. */
	static void setLoadingVisible(HighScoresActivity activity, boolean visible)
	{
		activity.loading.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Dialog id 1 is the unreachable notice; every other id falls back to the default
		// handling.
		if (id == 1)
			return new AlertDialog.Builder(this).setMessage("The leaderboard cannot be reached.")
					.setPositiveButton(android.R.string.ok, null).create();
		return super.onCreateDialog(id);
	}
}
