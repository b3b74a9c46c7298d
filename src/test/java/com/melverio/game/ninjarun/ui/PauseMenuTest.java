/*
 * Robolectric tests of the pause panel in an 800 by 480 dp landscape configuration. Setup starts a
 * run, plays, and presses the pause action as a player would. It then requires the control panel
 * to be the open menu and the scene to report isLoaded. Each test taps panel buttons or sends
 * focus and key events. The tests treat "no open menu and isLoaded false" as running, and they
 * check objectives visibility, the static distance and the intents started.
 */
package com.melverio.game.ninjarun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameHarness;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PauseMenuTest {

    private GameHarness game;
    private ControlPanel panel;

    @Before
    public void pauseARun() {
        game = new GameHarness(2, true);
        game.beginRun();
        game.play(300);
        // Pausing goes through the same tap path as the on-screen button for
        // PlayerAction.PauseGame, not through a direct call on the scene.
        game.tap(game.button(PlayerAction.PauseGame));
        panel = game.scene.controlPanel;
        assertSame(panel, game.openMenu());
        // This fixes the paused baseline: running() is false here, so a true from running() after
        // a tap shows that the tap resumed the game.
        assertTrue(game.scene.isLoaded());
    }

    private boolean running() {
        // Both conditions are needed. A closed menu while isLoaded still reports true does not
        // count as running, and neither does the reverse.
        return game.openMenu() == null && !game.scene.isLoaded();
    }

    private View objectives() {
        return game.activity.findViewById(R.id.objectives_view);
    }

    @Test
    public void resumeGoesOnWithTheRun() {
        game.tap(panel.resumeButton);
        assertTrue(running());
    }

    @Test
    public void newGameStartsAFreshRunAtTheStartScreen() {
        game.tap(panel.newGameButton);
        assertSame(game.scene.helpMenu, game.openMenu());
        // The static distance is the proof that a fresh run began: it must be back at 0, and the
        // start screen must show the objectives view.
        assertEquals(0, NinjaGameScene.distance);
        assertEquals(View.VISIBLE, objectives().getVisibility());
    }

    @Test
    public void objectivesShowThePanelWithBackAndResume() {
        game.tap(panel.objectivesButton);
        assertEquals(View.VISIBLE, objectives().getVisibility());
        // Opening objectives must swap the single resume button for the pair of back and resume
        // buttons.
        assertFalse(panel.resumeButton.visible);
        assertTrue(panel.objectivesBackButton.visible && panel.objectivesResumeButton.visible);

        game.tap(panel.objectivesBackButton);
        // Back must hide the objectives, bring back the plain resume button and keep the pause
        // panel as the open menu.
        assertEquals(View.GONE, objectives().getVisibility());
        assertTrue(panel.resumeButton.visible);
        assertSame(panel, game.openMenu());

        // This second path reopens objectives and resumes straight from them. Resuming must hide
        // the view and return to running, not only close the panel.
        game.tap(panel.objectivesButton);
        game.tap(panel.objectivesResumeButton);
        assertEquals(View.GONE, objectives().getVisibility());
        assertTrue(running());
    }

    @Test
    public void mainMenuReturnsToTheCover() {
        game.tap(panel.mainMenuButton);
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
        // Main menu must start the cover activity and also finish this one.
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void shareOpensTheChooserWithThePostImage() {
        game.tap(panel.shareButton);
        Intent chooser = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Intent.createChooser wraps the send intent in EXTRA_INTENT, so it is read back from
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With ShareDialog.show as shown, EXTRA_STREAM is set only when the image bytes loaded and
        // the cache file was written. An image that failed to load would fail this check.
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void focusLossAndTheBackKeyPauseARunningGame() {
        // The test resumes first, so the focus-loss pause is checked from a running game and not
        // from the paused state that setup left.
        game.tap(panel.resumeButton);
        game.activity.onWindowFocusChanged(false);
        assertSame(panel, game.openMenu());
        game.activity.onWindowFocusChanged(true);
        // Getting focus back does not resume on its own; the resume tap is what returns the game
        // to running.
        game.tap(panel.resumeButton);
        assertTrue(running());
        // The key event is passed as null, so the back handler must act on the key code alone;
        // reading the event would throw here.
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertSame(panel, game.openMenu());
    }
}
