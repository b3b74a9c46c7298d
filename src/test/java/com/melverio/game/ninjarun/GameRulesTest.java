/*
 * Exercises the game rules one at a time on a running game: collisions among the player, blocks,
 * stars and enemies, the fever boost, the hook swing and the notice queue. Every test starts from
 * the state that startARun builds. It then sets the scene's statics or the player's fields
 * directly, and either calls Collisions or scene methods or runs frames. Counters such as
 * feverCount and boostMeter are statics, so a test sets each one it checks before acting, which
 * makes the expected values exact.
 */
package com.melverio.game.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.sprite.Block;
import com.melverio.game.ninjarun.sprite.Collisions;
import com.melverio.game.ninjarun.sprite.Enemy;
import com.melverio.game.ninjarun.sprite.NinjaPlayer;
import com.melverio.game.ninjarun.sprite.Shuriken;
import com.melverio.game.ninjarun.sprite.Sprite;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameRulesTest {

    private GameHarness game;
    private NinjaGameScene scene;
    private NinjaPlayer player;

    @Before
    public void startARun() {
        // Level 2 with the tutorial done; after beginRun, 300 ms of play leaves the player
        // mid-run.
        game = new GameHarness(2, true);
        game.beginRun();
        game.play(300);
        scene = game.scene;
        player = NinjaGameScene.player;
    }

    private Block block(float x, float y, int size) {
        // A square block of the given size at (x, y), with type set to 1 for every test block.
        Block block = Block.obtain(scene, x, y, size, size);
        block.type = 1;
        return block;
    }

    /**
     * Wraps one item in a raw list, the form in which these collision methods are called here.
     */
    private static ArrayList list(Object item) {
        ArrayList list = new ArrayList();
        list.add(item);
        return list;
    }

    @Test
    public void aFallingPlayerLandsOnABlockAndOneWalkingIntoItsSideIsStopped() {
        Collisions collisions = new Collisions();
        Block block = block(0, 100, 128);
        // Ground and respawning are cleared so the update treats the player as airborne and
        // outside the respawn flight.
        player.ground = null;
        player.respawning = false;
        player.posX = 50;
        player.posY = 80;
        player.velocity.y = 100;
        // Falling at speed 100 from y 80 onto the block's top at y 100, the player is expected to
        // rest at y 76, 24 above that top, with vertical speed 0.
        collisions.updatePlayer(list(block), player);
        assertSame(block, player.ground);
        assertEquals(0f, player.velocity.y, 0f);
        assertEquals(76f, player.posY, 0.5f);
        assertTrue(block.landedOn);

        // Ground is cleared again so that the second call meets the side, not the top; y 110 lies
        // inside the block's height.
        player.ground = null;
        player.posX = -10;
        player.posY = 110;
        player.velocity.x = 150;
        collisions.updatePlayer(list(block), player);
        // Moving right at 150 from x -10, the player is pushed back to -20, 20 left of the block's
        // left edge at 0, and stopped.
        assertEquals(-20f, player.posX, 0.01f);
        assertEquals(0f, player.velocity.x, 0f);
    }

    @Test
    public void aStarStopsAtABlockAndKillsAnEnemyForPointsAndFever() {
        Block block = block(500, 100, 128);
        Shuriken star = Shuriken.obtain(scene, scene.sparkles, 510, 110, 450);
        // The star starts inside the block at (510, 110), so a single check stops it.
        new Collisions().checkHits(list(block), list(star));
        assertFalse(star.active);

        // The counters are fixed before the kill so that the expected results below are exact.
        NinjaGameScene.feverCount = 0;
        NinjaGameScene.shieldKillStreak = 3;
        NinjaGameScene.boostMeter = 0;
        long chain = NinjaGameScene.starKillStreak;
        // Distance is held at 100 so that the score difference comes only from the kill.
        NinjaGameScene.distance = 100;
        scene.updateScore();
        long score = NinjaGameScene.score;
        // The enemy stands on the block at (520, 76), with 500 and 604 passed as its range.
        Enemy enemy = Enemy.spawn(scene, block, 520, 76, 500, 604);
        scene.onEnemyHit(Shuriken.obtain(scene, scene.sparkles, 510, 80, 450), enemy);
        assertFalse(enemy.active);
        assertEquals(chain + 1, NinjaGameScene.starKillStreak);
        assertEquals(0, NinjaGameScene.shieldKillStreak);
        // From an empty meter one star kill adds 0.3 to boostMeter, clears the shield streak of 3
        // and extends the star streak by one.
        assertEquals(0.3f, NinjaGameScene.boostMeter, 1e-6f);
        scene.updateScore();
        // The star kill is expected to add exactly 35 to the score.
        assertEquals(score + 35, NinjaGameScene.score);
    }

    @Test
    public void anEnemyHurtsOnceUnlessThePlayerSpeedsIntoItAndKillsIt() {
        Block block = block(0, 250, 384);
        Enemy enemy = Enemy.spawn(scene, block, 100, 226, 0, 360);
        int lives = player.lives;
        // With animState 0 and no boost, the contact hurts the player instead of killing the
        // enemy.
        player.animState = 0;
        NinjaGameScene.isBoosting = false;
        scene.onPlayerContact(enemy, player);
        // Even with hurtTimer cleared between the two contacts, the test expects one life lost in
        // all and the enemy still active.
        player.hurtTimer = 0;
        scene.onPlayerContact(enemy, player);
        assertEquals(lives - 1, player.lives);
        assertTrue(enemy.active);

        Enemy second = Enemy.spawn(scene, block, 120, 226, 0, 360);
        player.hurtTimer = 0;
        // With animState 2 the contact kills the second enemy and costs no life; it counts as a
        // shield kill, and the star streak drops to 0.
        player.animState = 2;
        int inARow = NinjaGameScene.shieldKillStreak;
        scene.onPlayerContact(second, player);
        assertFalse(second.active);
        assertEquals(lives - 1, player.lives);
        assertEquals(inARow + 1, NinjaGameScene.shieldKillStreak);
        assertEquals(0, NinjaGameScene.starKillStreak);
    }

    @Test
    public void fallingOffCostsALifeAndTheRespawnFlightLandsOnABlock() {
        int lives = player.lives;
        // At y 400 the player is off the screen; one frame charges the life and starts the respawn
        // flight.
        player.posY = 400;
        game.frames(1);
        assertEquals(lives - 1, player.lives);
        assertTrue(player.respawning);
        // Allows up to 10 s of wall time for the flight to end; a timeout shows as a failure of
        // the asserts after the loop.
        long end = System.currentTimeMillis() + 10000;
        while (player.respawning && System.currentTimeMillis() < end) {
            game.frames(1);
        }
        assertFalse(player.respawning);
        assertTrue(player.active);
    }

    @Test
    public void aFullFeverMeterStartsBoostingUntilItDrains() {
        int times = NinjaGameScene.feverCount;
        // A meter above 1 starts the boost on the next frame and counts one more fever.
        NinjaGameScene.boostMeter = 1.2f;
        game.frames(1);
        assertTrue(NinjaGameScene.isBoosting);
        assertEquals(times + 1, NinjaGameScene.feverCount);
        // A nearly empty meter drains within two frames; it must end at exactly 0, and the boost
        // stops.
        NinjaGameScene.boostMeter = 0.0001f;
        game.frames(2);
        assertFalse(NinjaGameScene.isBoosting);
        assertEquals(0f, NinjaGameScene.boostMeter, 0f);
    }

    @Test
    public void aJumpUnderAHookBlockSwingsOnTheRope() {
        // The hook block is 192 square, placed 20 left of the player and 250 above him, with type
        // 2 and image 78 set on it.
        Block hook = Block.obtain(scene, player.posX - 20, player.posY - 250, 192, 192);
        hook.type = 2;
        hook.setImage(78);
        NinjaGameScene.obstacles.add(hook);
        game.frames(1);
        // One frame with the hook among the obstacles sets phase 1; a jump then moves it to 3 and
        // shows the first rope sprite.
        assertEquals(1, NinjaGameScene.phase);
        game.tap(game.button(PlayerAction.Jump));
        assertEquals(3, NinjaGameScene.phase);
        assertTrue(((Sprite) NinjaGameScene.ropeSprites.get(0)).active);
        // The rope's target is the hook's bottom edge: its y plus its height of 192.
        assertEquals(hook.y + 192, NinjaGameScene.targetY, 0.01f);

        NinjaGameScene.platformX = 1000;
        // With platformX moved to 1000, checkHookHit is expected to return false and reset phase
        // to 0.
        assertFalse(scene.checkHookHit());
        assertEquals(0, NinjaGameScene.phase);
    }

    @Test
    public void noticesShowOneAtATime() {
        scene.queueAchievement(1);
        scene.queueAchievement(2);
        // After three frames, one of the two notices has left the queue and the other still waits.
        game.frames(3);
        assertEquals(1, scene.achievementQueue.size());
        scene.setTutorial(true);
        // In tutorial mode a new notice is not queued, so the size stays at one.
        scene.queueAchievement(3);
        assertEquals(1, scene.achievementQueue.size());
        scene.setTutorial(false);
    }
}
