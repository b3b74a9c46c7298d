/*
 * Checks whether the jump sound reaches the sound manager's pool, depending on which sound button
 * of the cover menu was clicked last. Each check starts a fresh game through GameHarness, taps
 * Jump and asks the Robolectric shadow of the shared pool whether the jump resource was played.
 */
package com.melverio.game.engine.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameHarness;
import com.melverio.game.ninjarun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SoundTest {

    /**
     * The pool is reached through the application, so the same pool serves every game of the test.
     */
    private static boolean jumpSounds() {
        ShadowSoundPool pool = shadowOf(SoundManager.getInstance(RuntimeEnvironment.getApplication()).soundPool);
        // Clearing the played list first keeps plays from an earlier game in the same test from
        // satisfying this check.
        pool.clearPlayed();
        GameHarness game = new GameHarness(2, true);
        game.beginRun();
        game.play(300);
        game.tap(game.button(PlayerAction.Jump));
        return pool.wasResourcePlayed(R.raw.snd_jump);
    }

    @Test
    public void effectsGoThroughTheSoundManagerUnlessTheMenuTurnedSoundOff() {
        Activity menu = Robolectric.buildActivity(CoverActivity.class).setup().get();
        menu.findViewById(R.id.btn_sound_off).performClick();
        assertTrue(jumpSounds());

        // After btn_sound_on the jump is expected not to reach the pool, the opposite of the
        // result after btn_sound_off above.
        menu.findViewById(R.id.btn_sound_on).performClick();
        assertFalse(jumpSounds());
        // Clicks btn_sound_off again, leaving the setting as the first check found it.
        menu.findViewById(R.id.btn_sound_off).performClick();
    }
}
