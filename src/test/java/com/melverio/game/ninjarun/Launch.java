/*
 * Walks the whole path from the launcher to play, and reports instead of asserting: its only
 * outputs are the PNG and the printed lines. The menu is built from the launch intent and drawn to
 * a bitmap under native graphics. Its Play button's intent then builds GameActivity, whose
 * GameView gets a NullGL10 surface the size of the menu's window. A tap at the center ends the
 * start screen, and six one-second stretches of frames each end with a status line read from the
 * scene's statics.
 */
package com.melverio.game.ninjarun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.game.ninjarun.ui.MenuPage;

import java.io.FileOutputStream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import gpu.NullGL10;

/**
 * Starts the game as a user does, under Robolectric as its Android host: the launcher activity, a
 * PNG of the menu in target/, Play, then a few seconds of play with one line of status a second.
 * The host's part (the GPU, the screen's touches) is played by NullGL10 and this class. Not a test
 * that `mvn test` runs by itself: `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void play() throws Exception {
        // The package manager's launch intent is the one the launcher sends, so the menu starts as
        // it would from the home screen.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity menu = Robolectric.buildActivity(CoverActivity.class, start).setup().get();
        View screen = menu.getWindow().getDecorView();
        // Native graphics mode makes the decor view draw real pixels into this bitmap, which takes
        // the window's measured size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("menu: target/menu.png");

        menu.findViewById(R.id.btn_play).performClick();
        // The intent that the Play click started builds the game activity, and window focus is
        // given as on a device.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        GameView view = (GameView) game.findViewById(R.id.game_view);
        GL10 gl = NullGL10.create();
        view.onSurfaceCreated(gl, null);
        // The surface takes the window's size, so the center touch below maps to the center of the
        // game view.
        view.onSurfaceChanged(gl, screen.getWidth(), screen.getHeight());
        frame(view, gl);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and are sent at the screen's center; the first frame of
        // the loop handles the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        for (int second = 1; second <= 6; second++) {
            // Each status line follows about one second of wall time, however many frames that
            // takes.
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                frame(view, gl);
            }
            System.out.println("second " + second + ": distance " + NinjaGameScene.distance + ", score "
                    + NinjaGameScene.score + ", lives " + NinjaGameScene.player.lives + ", menu " + menuName(game.game));
        }
    }

    private static void frame(GameView view, GL10 gl) {
        view.onDrawFrame(gl);
        // Idling the main looper after each frame runs the messages that frame posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String menuName(NinjaGameScene scene) {
        MenuPage menu = NinjaGameScene.activeMenu;
        if (menu == null || !menu.visible) {
            // With no visible menu, the label still tells a tutorial run from a normal one.
            return scene.tutorialMode ? "none (tutorial)" : "none";
        }
        // Any visible menu other than the help and pause menus is reported as game over.
        return menu == scene.helpMenu ? "start screen" : menu == scene.controlPanel ? "pause" : "game over";
    }
}
