// Stand-in for the online leaderboard, a game's server that is not to be had: an in-process store of
// submitted scores per game, category and mode, one row per name with the highest score sent for it,
// listed best first and paged by offset and count, and of achievements per game. It refuses a score
// without a name; while `reachable` is false, every call fails as an unreachable server does.
package com.melverio.api.scoreclient.server;

import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.model.Score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboard {

	public static volatile boolean reachable = true;

	private static final Map<String, List<Score>> scores = new HashMap<String, List<Score>>();
	private static final Map<String, List<Achievement>> achievements = new HashMap<String, List<Achievement>>();

	/** Returns false when the score is refused. */
	public static synchronized boolean submit(String game, String category, int mode, String name,
			long value) throws IOException {
		connect();
		if (name == null || name.trim().length() == 0) {
			return false;
		}
		List<Score> table = table(game + "/" + category + "/" + mode);
		for (int i = 0; i < table.size(); i++) {
			if (table.get(i).name.equals(name.trim())) {
				if (value > table.get(i).value) {
					table.set(i, new Score(name.trim(), value));
				}
				return true;
			}
		}
		table.add(new Score(name.trim(), value));
		return true;
	}

	/** Rows offset to offset + count, highest first when highFirst is set, lowest first otherwise. */
	public static synchronized List<Score> scores(String game, String category, int mode, int offset,
			int count, boolean highFirst) throws IOException {
		connect();
		List<Score> all = new ArrayList<Score>(table(game + "/" + category + "/" + mode));
		Comparator<Score> byValue = Comparator.comparingLong(s -> s.value);
		all.sort(highFirst ? byValue.reversed() : byValue);
		List<Score> page = new ArrayList<Score>();
		for (int i = offset; i < Math.min(all.size(), offset + count); i++) {
			Score row = new Score(all.get(i).name, all.get(i).value);
			row.rank = i + 1;
			page.add(row);
		}
		return page;
	}

	public static synchronized List<Achievement> achievements(String game) throws IOException {
		connect();
		List<Achievement> list = achievements.get(game);
		return list == null ? new ArrayList<Achievement>() : new ArrayList<Achievement>(list);
	}

	public static synchronized void putAchievement(String game, Achievement achievement) {
		List<Achievement> list = achievements.get(game);
		if (list == null) {
			achievements.put(game, list = new ArrayList<Achievement>());
		}
		list.add(achievement);
	}

	private static List<Score> table(String key) {
		List<Score> table = scores.get(key);
		if (table == null) {
			scores.put(key, table = new ArrayList<Score>());
		}
		return table;
	}

	private static void connect() throws IOException {
		if (!reachable) {
			throw new IOException("leaderboard unreachable");
		}
	}
}
