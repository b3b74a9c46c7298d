/*
 * Drives the back key through GameActivity.onKeyDown in three game states and checks where each
 * press leads. In a running game the first press opens the pause menu; there the next press only
 * shows a toast, and the one after starts CoverActivity and finishes the game. In the tutorial and
 * on the game-over menu a single press leaves.
 */
package com.melverio.game.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BackKeyTest {

    /**
     * Leaving needs both parts: CoverActivity is the next started activity, and the game activity
     * is finishing.
     */
    private static void assertBackAtCover(GameHarness game) {
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.activity.isFinishing());
    }

    private static void back(GameHarness game) {
        // A null event is passed, and the key must be reported as handled.
        assertTrue(game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void inThePauseMenuTheFirstPressWarnsAndTheSecondLeaves() {
        GameHarness game = new GameHarness(2, true);
        game.beginRun();
        back(game);
        assertSame(game.scene.controlPanel, game.openMenu());
        back(game);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Press back once more"));
        // The warning press must not finish the activity yet.
        assertFalse(game.activity.isFinishing());
        back(game);
        assertBackAtCover(game);
    }

    @Test
    public void inTheTutorialOnePressLeaves() {
        // Level 1 with the tutorial unfinished starts in tutorial mode, with no start screen to
        // tap away.
        GameHarness game = new GameHarness(1, false);
        back(game);
        assertBackAtCover(game);
    }

    @Test
    public void onTheGameOverMenuOnePressLeaves() {
        GameHarness game = new GameHarness(2, true);
        game.beginRun();
        game.play(300);
        // Play runs first, so the run is under way before the last life is lost.
        game.loseLastLife();
        assertSame(game.scene.gameOverMenu, game.openMenu());
        back(game);
        assertBackAtCover(game);
    }
}
