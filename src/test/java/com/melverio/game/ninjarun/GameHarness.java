/*
 * Each test builds one harness, advances the game with frames or play, and acts through touch, tap
 * and beginRun. Every step ends by idling the main looper, so messages the game posts run before
 * the next step. Queries such as openMenu and button read the scene and its statics directly, and
 * loseLastLife writes the player's fields before running frames.
 */
package com.melverio.game.ninjarun;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.config.GamePrefs;
import com.melverio.game.ninjarun.ui.MenuPage;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import gpu.NullGL10;

/**
 * Runs GameActivity as the program joins it: the renderer driven through NullGL10, touches through
 * GameView's touch listener, the activity's messages through the main looper. The game's statics
 * outlive a test, so each start sets the saved level, tutorial flag and task slots first.
 */
public class GameHarness {

    public final GameActivity activity;
    public final NinjaGameScene scene;
    public final GameView view;
    /**
     * Created once per harness and passed to every surface and frame call.
     */
    private final GL10 gl = NullGL10.create();

    /** done: the task slots saved as achieved. */
    public GameHarness(int level, boolean tutorialFinished, boolean... done) {
        // Builds an explicit intent for GameActivity; the second constructor takes the intent that
        // a menu started instead.
        this(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class), level, tutorialFinished, done);
    }

    public GameHarness(Intent intent, int level, boolean tutorialFinished, boolean... done) {
        Context app = RuntimeEnvironment.getApplication();
        // The prefs and statics are written before the activity is built, so the game created
        // during setup reads them.
        GamePrefs.setCurrentLevel(app, level);
        GamePrefs.setTutorialFinished(app, tutorialFinished);
        for (int slot = 1; slot <= 3; slot++) {
            // Writing -1 to every slot clears any task drawn by an earlier test.
            GamePrefs.setTaskValue(app, slot, -1);
            // Slots past the given flags are saved as not achieved; with done = {true}, slot 1 is
            // achieved, and the length check keeps slots 2 and 3 from indexing past the array.
            GamePrefs.setTaskAchieved(app, slot, slot <= done.length && done[slot - 1]);
        }
        for (PlayerAction action : PlayerAction.values()) {
            // Leaves no action enabled from an earlier test.
            action.disable();
        }
        NinjaGameScene.isPaused = false;
        // Window focus is given as the platform would give it on screen.
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().windowFocusChanged(true).get();
        scene = activity.game;
        view = (GameView) activity.findViewById(R.id.game_view);
        view.onSurfaceCreated(gl, null);
        // The surface gets the same 800 by 480 size as the tests' qualifiers.
        view.onSurfaceChanged(gl, 800, 480);
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            view.onDrawFrame(gl);
            // Idling after each frame runs the messages that frame posted before the next one.
            idle();
        }
    }

    /** Runs frames for about this many milliseconds of wall time, which the game's clock reads. */
    public void play(long millis) {
        // The frame count depends on the host's speed; only the elapsed time is fixed.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frames(1);
        }
    }

    /** Touches the screen where the world point (x, y) shows. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // World to screen is x * scale + viewOffsetX and y * scale; with scale 1.5 and offset 40,
        // world (100, 50) lands at (190, 75).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * NinjaGameScene.scale + NinjaGameScene.viewOffsetX, y * NinjaGameScene.scale, 0));
    }

    /** Touches the middle of a button. */
    public void touch(int action, Button button) {
        touch(action, button.x + button.bounds.centerX(), button.y + button.bounds.centerY());
    }

    /** Presses a button for one frame, then lets it go. */
    public void tap(Button button) {
        touch(MotionEvent.ACTION_DOWN, button);
        // The frame between press and release lets the game see the button held.
        frames(1);
        touch(MotionEvent.ACTION_UP, button);
        frames(1);
    }

    /** Taps the start screen away, so that the run begins. */
    public void beginRun() {
        // Down and up are both sent before the frame, so that frame handles the whole tap.
        touch(MotionEvent.ACTION_DOWN, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        frames(1);
    }

    /** Drops the player off the screen on the last life, and plays until a menu opens. */
    public void loseLastLife() {
        NinjaGameScene.player.lives = 1;
        // Setting posY to 400 is the same drop that GameRulesTest uses to cost a life.
        NinjaGameScene.player.posY = 400;
        // Stops as soon as a menu shows, or after 200 frames without one, in which case openMenu
        // still returns null to the caller.
        for (int i = 0; i < 200 && openMenu() == null; i++) {
            frames(1);
        }
    }

    public Button button(PlayerAction action) {
        return scene.findButton(action);
    }

    public MenuPage openMenu() {
        MenuPage menu = NinjaGameScene.activeMenu;
        // A menu that is set but hidden counts as none.
        return menu != null && menu.visible ? menu : null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
