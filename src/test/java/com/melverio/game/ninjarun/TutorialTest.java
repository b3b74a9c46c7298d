/*
 * Follows the tutorial from its first hint to the start screen. Each move shows the next hint and
 * pulses the next button, in the order jump, double jump, speed up, star, fever. A full fever
 * meter ends the tutorial, saves it as finished and shows the start button; tapping that button
 * turns tutorial mode off and opens the help menu.
 */
package com.melverio.game.ninjarun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.config.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TutorialTest {

    @Test
    public void hintsFollowTheMovesThenTheStartButtonBeginsARun() {
        // Level 1 with the tutorial unfinished opens in tutorial mode.
        GameHarness game = new GameHarness(1, false);
        NinjaGameScene scene = game.scene;
        assertTrue(scene.tutorialMode);
        assertTrue(scene.jumpHint.visible);
        assertFalse(scene.tutorialStartButton.visible);
        game.play(300);

        game.tap(game.button(PlayerAction.Jump));
        assertTrue(scene.doubleJumpHint.visible);
        assertFalse(scene.jumpHint.visible);

        game.tap(game.button(PlayerAction.Jump));
        assertTrue(scene.speedUpHint.visible);
        assertTrue(game.button(PlayerAction.Speedup).pulsing);
        // Once the hint moves to speeding up, only the Speedup button pulses.
        assertFalse(game.button(PlayerAction.Jump).pulsing);

        Button speedup = game.button(PlayerAction.Speedup);
        // Speedup is held over two frames, not tapped, before its release moves the tutorial on.
        game.touch(MotionEvent.ACTION_DOWN, speedup);
        game.frames(2);
        game.touch(MotionEvent.ACTION_UP, speedup);
        assertTrue(scene.ninjaStarHint.visible);
        assertTrue(game.button(PlayerAction.NinjaStar).pulsing);

        game.tap(game.button(PlayerAction.NinjaStar));
        assertTrue(scene.feverHint.visible);

        // A meter of 1 finishes the fever step within two frames.
        NinjaGameScene.boostMeter = 1;
        game.frames(2);
        assertTrue(scene.finishedHint.visible);
        assertFalse(scene.feverHint.visible);
        // The finished tutorial is saved at once, before the start button is tapped.
        assertTrue(GamePrefs.isTutorialFinished(game.activity));
        assertTrue(scene.tutorialStartButton.visible);

        game.tap(scene.tutorialStartButton);
        // The extra frames let the tap's effect reach the mode and the menu.
        game.frames(2);
        assertFalse(scene.tutorialMode);
        assertSame(scene.helpMenu, game.openMenu());
    }
}
