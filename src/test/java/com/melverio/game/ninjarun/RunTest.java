/*
 * Covers a normal run from the start screen on: what the objectives view draws, the tap that
 * begins the run, the controls, the stream of obstacles, and touch mapping after the view changes
 * shape. Each test builds its own GameHarness at level 2 with the tutorial done and acts only
 * through its touches and frames.
 */
package com.melverio.game.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.sprite.Block;
import com.melverio.game.ninjarun.sprite.NinjaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RunTest {

    @Test
    public void startScreenShowsTheObjectivesAndATapBeginsTheRun() {
        // Task slot 1 is saved as achieved, slots 2 and 3 as not.
        GameHarness game = new GameHarness(2, true, true, false, false);
        assertSame(game.scene.helpMenu, game.openMenu());
        ObjectivesView objectives = (ObjectivesView) game.activity.findViewById(R.id.objectives_view);
        assertEquals(View.VISIBLE, objectives.getVisibility());

        final List<String> texts = new ArrayList<String>();
        final List<Bitmap> icons = new ArrayList<Bitmap>();
        // This canvas records text and bitmaps instead of drawing them, so the test can read what
        // the view painted and in which order.
        objectives.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                icons.add(bitmap);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icons.add(bitmap);
            }
        });
        assertTrue(texts.contains("Level 2"));
        for (int n = 1; n <= 3; n++) {
            // Only the first line of each description is compared, since a description can span
            // several lines.
            assertTrue(texts.contains(game.scene.levelTasks.getTaskDescription(n).split("\n")[0]));
        }
        assertTrue(texts.contains("Please tap to start"));
        // The checks below compare bitmap instances, so they need the view to draw the very
        // bitmaps these drawables hold.
        Bitmap checked = ((BitmapDrawable) game.activity.getResources().getDrawable(R.drawable.checked)).getBitmap();
        Bitmap notChecked = ((BitmapDrawable) game.activity.getResources().getDrawable(R.drawable.not_checked)).getBitmap();
        assertEquals(3, icons.size());
        // The icons follow the slots as saved: checked for slot 1, unchecked for slots 2 and 3.
        assertSame(checked, icons.get(0));
        assertSame(notChecked, icons.get(1));
        assertSame(notChecked, icons.get(2));

        game.beginRun();
        assertNull(game.openMenu());
        // Starting the run hides the objectives view entirely.
        assertEquals(View.GONE, objectives.getVisibility());
        game.play(1500);
        assertTrue(NinjaGameScene.distance > 0);
    }

    @Test
    public void theRunSpawnsAheadDropsBehindAndAnswersTheControls() {
        GameHarness game = new GameHarness(2, true);
        game.beginRun();
        game.play(300);
        NinjaPlayer player = NinjaGameScene.player;
        game.tap(game.button(PlayerAction.Jump));
        assertEquals(1, player.jumpCount);
        // A second tap in the air counts as a double jump, so jumpCount reaches 2.
        game.tap(game.button(PlayerAction.Jump));
        assertEquals(2, player.jumpCount);

        Button speedup = game.button(PlayerAction.Speedup);
        game.touch(MotionEvent.ACTION_DOWN, speedup);
        // Held over two frames, Speedup raises maxSpeed.x to 400; after the release the action is
        // disabled.
        game.frames(2);
        assertEquals(400f, player.maxSpeed.x, 0f);
        game.touch(MotionEvent.ACTION_UP, speedup);
        game.frames(1);
        assertFalse(PlayerAction.Speedup.isEnabled());

        int stars = player.shurikens.size();
        game.tap(game.button(PlayerAction.NinjaStar));
        assertTrue(player.shurikens.size() > stars);
        // Waits up to 10 s of wall time until the first obstacle's x is no longer 0.
        long end = System.currentTimeMillis() + 10000;
        while (((Block) NinjaGameScene.obstacles.get(0)).x == 0 && System.currentTimeMillis() < end) {
            game.frames(1);
        }
        // Then exactly five obstacles exist, none at or left of 0 and none ending more than 100
        // behind the player, and at least one starts more than 300 ahead.
        assertEquals(5, NinjaGameScene.obstacles.size());
        boolean ahead = false;
        for (Object o : NinjaGameScene.obstacles) {
            Block block = (Block) o;
            assertTrue(block.x > 0 && block.x + block.width >= player.posX - 100);
            ahead |= block.x > player.posX + 300;
        }
        assertTrue(ahead);
        // The score must be at least the distance, and the distance must have grown.
        assertTrue(NinjaGameScene.score >= NinjaGameScene.distance && NinjaGameScene.distance > 0);
    }

    @Test
    public void aViewOfAnotherShapeTakesTouchesWhereTheButtonsAreDrawn() {
        GameHarness game = new GameHarness(2, true);
        // An 800 by 300 view changes the scale the scene works with.
        game.scene.onSizeChanged(800, 300);
        game.beginRun();
        Button speedup = game.button(PlayerAction.Speedup);
        float scale = NinjaGameScene.scale;
        long now = SystemClock.uptimeMillis();
        // Unlike GameHarness.touch, no viewOffsetX is added: the point is only the button's center
        // times scale.
        game.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (speedup.x + speedup.bounds.centerX()) * scale, (speedup.y + speedup.bounds.centerY()) * scale, 0));
        game.frames(1);
        assertTrue(speedup.pressed);
        // Scale and offset are statics, so the 800 by 480 size is restored for later tests.
        game.scene.onSizeChanged(800, 480);
    }
}
