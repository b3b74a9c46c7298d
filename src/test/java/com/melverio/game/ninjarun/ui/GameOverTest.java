/*
 * Robolectric tests of the game-over screen in an 800 by 480 dp landscape configuration. Setup
 * saves a record of 1, starts a run through GameHarness, plays, loses the last life and requires
 * the game-over menu to be the open menu. Each test then taps a menu button or calls an activity
 * callback. It checks view visibility, the saved record, the static NinjaGameScene.score or the
 * intent the activity started. The tests read the score as static state, so they rely on the run
 * in setup having set it.
 */
package com.melverio.game.ninjarun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdView;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameHarness;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.R;
import com.melverio.game.ninjarun.config.GamePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameOverTest {

    private GameHarness game;
    private GameOverMenu menu;

    @Before
    public void loseTheLastLife() {
        // The record is seeded at 1 so that the first test can prove a save: with a score above 1,
        // the stored record can equal the score only if game over overwrote the seeded value.
        GamePrefs.setRecord(RuntimeEnvironment.getApplication(), 1);
        game = new GameHarness(2, true);
        game.beginRun();
        game.play(1500);
        game.loseLastLife();
        menu = game.scene.gameOverMenu;
        // Every test depends on this: if losing the last life does not open the game-over menu,
        // each test fails here rather than in its own steps.
        assertSame(menu, game.openMenu());
    }

    /**
     * Returns the View visibility constant for an id in the activity's layout. An id missing from
     * that layout makes findViewById return null, and this throws.
     */
    private int shown(int id) {
        return game.activity.findViewById(id).getVisibility();
    }

    @Test
    public void theNewRecordIsSavedAndTheScoreViewsAndAdShow() {
        // The score must beat the seeded record of 1 for the next assertion to mean anything; a
        // score of 1 would match the record without any save.
        assertTrue(NinjaGameScene.score > 1);
        assertEquals(NinjaGameScene.score, GamePrefs.getRecord(game.activity));
        for (int id : new int[] {R.id.text_username, R.id.text_score, R.id.text_bestscore, R.id.ad_area}) {
            assertEquals(View.VISIBLE, shown(id));
        }
        // The score text is expected to be Long.toString of the score, so 1234 must read "1234",
        // with no grouping or padding.
        assertEquals(Long.toString(NinjaGameScene.score), ((TextView) game.activity.findViewById(R.id.text_score)).getText().toString());
    }

    @Test
    public void focusLossHidesTheScoreViewsAndRegainingItBringsThemBack() {
        game.activity.onWindowFocusChanged(false);
        // The hide is checked after idle(), but the show only after frames(1) has run one frame,
        // so the two are expected to happen at different points.
        GameHarness.idle();
        assertEquals(View.GONE, shown(R.id.text_score));
        game.activity.onWindowFocusChanged(true);
        game.frames(1);
        assertEquals(View.VISIBLE, shown(R.id.text_score));
    }

    @Test
    public void playAgainStartsANewRun() {
        game.tap(menu.startButton);
        assertSame(game.scene.helpMenu, game.openMenu());
        assertEquals(View.GONE, shown(R.id.text_score));
        // Play again must reset the static score to 0 and must also hide the ad and the score
        // views.
        assertEquals(0, NinjaGameScene.score);
        assertEquals(View.GONE, shown(R.id.ad_area));
        // AdView keeps each AdRequest passed to loadAd, so a size of 1 means one request over the
        // activity's life so far. A second request made on restart would make it 2.
        assertEquals(1, ((AdView) game.activity.findViewById(R.id.ad_area)).requests.size());
    }

    @Test
    public void menuReturnsToTheCover() {
        game.tap(menu.mainMenuButton);
        // getNextStartedActivity takes the oldest intent the shadow recorded. If none was started
        // it gives null, and getComponent then throws.
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void moreGamesAndShareOpenTheirStandIns() {
        game.tap(menu.moreButton);
        // getLatestDialog gives the most recently shown dialog, so this checks that tapping more
        // shows a dialog.
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        game.tap(menu.shareButton);
        // Only the action is checked: the share tap must start a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(game.activity).getNextStartedActivity().getAction());
    }
}
