/*
 * Robolectric tests that drive the score client through the cover activity, a game harness and the
 * board activity. They also fill Leaderboard directly with scores and achievements. Leaderboard
 * work runs on background threads, so poll idles the harness and retries every 10 ms, up to 300
 * times, until its condition holds. The settings are a process-wide singleton, so each test starts
 * from an empty stored name, and tests that change the limit or reachability restore them in
 * finally blocks.
 */
package com.melverio.api.scoreclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.server.Leaderboard;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameHarness;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoreClientTest {

    private Activity menu;
    private ScoreClientSettings settings;

    @Before
    public void openTheMenu() {
        // Launching the cover activity first is what gives the settings the game name, category,
        // colours and limit that later checks expect.
        menu = Robolectric.buildActivity(CoverActivity.class).setup().get();
        settings = ScoreClient.getSettings(menu);
        settings.setUsername("");
    }

    private static void poll(java.util.function.BooleanSupplier done) {
        // 300 rounds with 10 ms sleeps cap the wait at about 3 seconds, plus the time spent
        // idling.
        for (int i = 0; i < 300; i++) {
            GameHarness.idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private HighScoresActivity board(Activity from) {
        // Takes the intent that the previous action started, builds the board from it and waits
        // for its spinner to hide.
        Intent intent = shadowOf(from).getNextStartedActivity();
        HighScoresActivity board = Robolectric.buildActivity(HighScoresActivity.class, intent).setup().get();
        poll(() -> board.loading.getVisibility() == View.GONE);
        return board;
    }

    private static String row(HighScoresActivity board, int i) {
        return board.rows.getItem(i);
    }

    @Test
    public void theNameIsTypedEndedByDoneStoredAndShownOnTheNextLaunch() throws Exception {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        UsernameEdit field = (UsernameEdit) menu.findViewById(R.id.text_username);
        assertEquals("", field.getText().toString());
        assertEquals("Tap to input your name", field.getHint().toString());
        // The last entry is a single space, which commitInput ignores, so the second name stays
        // stored.
        for (String name : new String[] {"Kai", "Zoe", " "}) {
            assertTrue(field.requestFocus());
            field.setText(name);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertFalse(field.hasFocus());
        }
        assertEquals("Zoe", settings.getUsername());
        // A freshly built cover activity must show the name kept in preferences.
        Activity again = Robolectric.buildActivity(CoverActivity.class).setup().get();
        assertEquals("Zoe", ((EditText) again.findViewById(R.id.text_username)).getText().toString());

        UsernameEdit onGameOver = new UsernameEdit(menu, true);
        onGameOver.setScore(4321, 0);
        onGameOver.setUsername("Lee");
        assertEquals("Lee", settings.getUsername());
        // The first commit sends the pending score under the stored name. The second finds score
        // reset to -1 and sends nothing, which the final count of zero checks.
        onGameOver.commitInput(true);
        onGameOver.setText("Lou");
        onGameOver.commitInput(true);
        poll(() -> count("Lee", 4321) > 0);
        // Gives a stray second submission time to land before asserting that it never did.
        Thread.sleep(50);
        assertEquals(0, count("Lou", 4321));
    }

    private int count(String name, long value) {
        try {
            int n = 0;
            // Reads up to 1000 rows of mode 0 in the NinjaRun category, so every matching entry is
            // counted.
            for (Score score : Leaderboard.scores(settings.getGameName(), "NinjaRun", 0, 0, 1000, true)) {
                n += score.name.equals(name) && score.value == value ? 1 : 0;
            }
            return n;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void submitAsksForTheNameAndTheBoardOpensWithTheScore() {
        settings.setUsername("Mia");
        GameHarness game = new GameHarness(2, true);
        game.beginRun();
        game.play(1500);
        game.loseLastLife();
        // Tapping the game-over submit button must bring up the name dialog, already filled with
        // the stored name.
        game.tap(game.scene.gameOverMenu.submitScoreButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.dialog_name);
        assertEquals("Mia", name.getText().toString());
        name.setText("Ren");
        dialog.findViewById(R.id.dialog_submit_btn).performClick();

        assertEquals("Ren", settings.getUsername());
        // After submitting, the menu hides the submit button and shows the score button, and the
        // cover field shows the new name.
        assertFalse(game.scene.gameOverMenu.submitScoreButton.visible);
        assertTrue(game.scene.gameOverMenu.scoreButton.visible);
        assertEquals("Ren", ((EditText) game.activity.findViewById(R.id.text_username)).getText().toString());
        HighScoresActivity board = board(game.activity);
        boolean listed = false;
        for (int i = 0; i < board.rows.getCount(); i++) {
            // Rows read rank, dot, name, three spaces and value, so the suffix match finds the
            // player's row at any rank.
            listed |= row(board, i).endsWith(". Ren   " + NinjaGameScene.score);
        }
        assertTrue(listed);
    }

    @Test
    public void backInTheNameDialogGoesToItsListener() {
        final boolean[] told = {false};
        // The lambda is the DismissListener, and releasing Back on the dialog must reach it.
        Dialog dialog = ScoreBoard.createDialog(menu, () -> told[0] = true);
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(told[0]);
    }

    @Test
    public void theBoardRanksBestFirstAndPagesByTheLimit() throws Exception {
        // Seven scores from 10 to 70 with limit 3 give pages of 3, 3 and 1 rows, highest first.
        for (int i = 1; i <= 7; i++) {
            Leaderboard.submit(settings.getGameName(), "Paging", 0, "P" + i, i * 10);
        }
        settings.setLimit(3);
        try {
            ScoreBoard.show(menu, "Paging", 0, true);
            HighScoresActivity board = board(menu);
            assertEquals(3, board.rows.getCount());
            assertEquals("1. P7   70", row(board, 0));
            assertEquals("3. P5   50", row(board, 2));
            // Page index 2 starts at offset 6, which leaves only the lowest score, 10, ranked 7.
            board.showPage(2);
            poll(() -> board.loading.getVisibility() == View.GONE);
            assertEquals(1, board.rows.getCount());
            assertEquals("7. P1   10", row(board, 0));
        } finally {
            // Puts back the limit the game set, since the settings object is shared with the tests
            // that follow.
            settings.setLimit(50);
        }
    }

    @Test
    public void theMenusBoardUsesWhatTheGameSet() {
        menu.findViewById(R.id.btn_score).performClick();
        HighScoresActivity board = board(menu);
        ViewGroup root = (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("High scores: NinjaRun", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals(0xFF4A5484, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals("Ninja Run", settings.getGameName());
        assertEquals(50, settings.limit);
    }

    private HighScoresActivity submitOnBoard(String category, String name, long score) {
        Intent intent = new Intent(menu, HighScoresActivity.class)
                .putExtra(HighScoresActivity.EXTRA_CATEGORY, category)
                .putExtra(HighScoresActivity.EXTRA_SUBMIT_NAME, name)
                .putExtra(HighScoresActivity.EXTRA_SUBMIT_SCORE, score);
        HighScoresActivity board = Robolectric.buildActivity(HighScoresActivity.class, intent).setup().get();
        // Waits for rows as well, since a board opened with a name submits first and only fetches
        // afterwards.
        poll(() -> board.rows.getCount() > 0 && board.loading.getVisibility() == View.GONE);
        return board;
    }

    @Test
    public void aRefusedSubmissionToastsAndTheListReloads() throws Exception {
        Leaderboard.submit(settings.getGameName(), "Refused", 0, "Ada", 10);
        // A name made of one space is expected to be refused; the board then toasts and still
        // lists the existing row on page 0.
        HighScoresActivity board = submitOnBoard("Refused", " ", 99);
        assertEquals(menu.getString(R.string.dialog_submit_failed_message), ShadowToast.getTextOfLatestToast());
        assertEquals("1. Ada   10", row(board, 0));
        assertEquals(0, board.pageIndex);
    }

    @Test
    public void aLowerScoreForAListedNameLeavesItsBestRow() throws Exception {
        Leaderboard.submit(settings.getGameName(), "Best", 0, "Ada", 50);
        // A lower second score under the same name must neither add a row nor replace the best
        // one.
        HighScoresActivity board = submitOnBoard("Best", "Ada", 20);
        assertEquals(1, board.rows.getCount());
        assertEquals("1. Ada   50", row(board, 0));
    }

    @Test
    public void anUnreachableLeaderboardShowsItsDialogAndNoPaging() {
        // A static switch on Leaderboard, reset in finally so later tests can reach it again.
        Leaderboard.reachable = false;
        try {
            // The null category resolves to the game's first one before the fetch fails.
            ScoreBoard.show(menu, null, 0, true);
            HighScoresActivity board = board(menu);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Both paging buttons stay disabled because no page ever loaded.
            assertFalse(board.previous.isEnabled());
            assertFalse(board.next.isEnabled());
        } finally {
            Leaderboard.reachable = true;
        }
    }

    @Test
    public void achievementsListWithTheirStatesAndTheSchemesIconBackground() {
        String game = settings.getGameName();
        // The three entries cover an achieved one with an asset icon, a hidden unachieved one and
        // a visible unachieved one.
        Leaderboard.putAchievement(game, new Achievement("Runner", "Run far", 1, false, "game_icon.png", null, null));
        Leaderboard.putAchievement(game, new Achievement("Secret", "Hidden text", 0, true, null, null, null));
        Leaderboard.putAchievement(game, new Achievement("Killer", "Kill many", 0, false, null, null, null));
        AchievementListActivity list = Robolectric.buildActivity(AchievementListActivity.class).setup().get();
        ListView view = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        poll(() -> view.getAdapter() != null);
        List<String> seen = new java.util.ArrayList<String>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            seen.add(((TextView) row.findViewById(R.id.achievement_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.achievement_description)).getText() + "|"
                    + shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            assertEquals(0xFF00FFFF, ((ColorDrawable) row.findViewById(R.id.image).getBackground()).getColor());
        }
        // Resource id -1 marks an icon not built from a resource, here the achieved entry's asset
        // path; the others fall back to the default drawables.
        assertTrue(seen.contains("Runner|Run far|-1"));
        assertTrue(seen.contains("Locked||" + R.drawable.default_locked_icon));
        assertTrue(seen.contains("Killer|Kill many|" + R.drawable.default_unachieved_icon));
    }
}
