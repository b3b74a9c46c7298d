/*
 * Checks the level tasks: where a level's three tasks come from, how each completion is saved and
 * raises the level, and what each task counts. Tests build LevelTasks or single Task objects
 * against a scene from GameHarness, which resets the save slots first. They then set the scene's
 * statics and call check or checkTasks. Saves run on their own threads, so tests that read saved
 * state wait for them through awaitSaves.
 */
package com.melverio.game.ninjarun.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melverio.game.ninjarun.GameHarness;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.GamePrefs;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TaskRulesTest {

    private NinjaGameScene scene;
    private Context context;

    @Before
    public void openAGame() {
        GameHarness game = new GameHarness(2, true);
        scene = game.scene;
        context = game.activity;
        // Cleared because some tasks never complete during the respawn flight.
        NinjaGameScene.player.respawning = false;
    }

    /** Waits for the threads that save task progress; a save cut off at the test's end would hang. */
    private static void awaitSaves() throws InterruptedException {
        // getAllStackTraces gives the threads alive at this moment; each save thread found is
        // joined for at most 5 s.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CompleteTaskThread || thread instanceof SaveProgressThread) {
                thread.join(5000);
            }
        }
    }

    @Test
    public void levelsUpTo30ReadTheirTasksFromTheirFile() {
        // Level 1 is within the first 30 levels, so its tasks come from its file.
        LevelTasks tasks = new LevelTasks(1, scene);
        assertEquals("Level 1", tasks.getTitle());
        assertTrue(tasks.getTaskDescription(1).startsWith("Run more than 300 "));
        assertTrue(tasks.getTaskDescription(2).startsWith("Kill more than 3 "));
        assertTrue(tasks.getTaskDescription(3).startsWith("Jump over 1 platform"));
    }

    @Test
    public void laterLevelsDrawThreeTasksKeptInTheSaveSlots() {
        // Level 31 draws its tasks; the harness left every slot at -1, so a slot still at -1 would
        // mean no task was drawn for it.
        LevelTasks first = new LevelTasks(31, scene);
        Set<Integer> ids = new HashSet<Integer>();
        for (int slot = 1; slot <= 3; slot++) {
            ids.add(GamePrefs.getTaskValue(context, slot));
        }
        // Three distinct ids mean that no task was drawn twice.
        assertEquals(3, ids.size());
        assertFalse(ids.contains(-1));
        // A second load of level 31 reuses the saved ids and gives the same descriptions.
        LevelTasks again = new LevelTasks(31, scene);
        for (int n = 1; n <= 3; n++) {
            assertEquals(first.getTaskDescription(n), again.getTaskDescription(n));
        }
    }

    @Test
    public void eachCompletionIsSavedAndAllThreeRaiseTheLevel() throws InterruptedException {
        LevelTasks tasks = new LevelTasks(2, scene);
        // A star streak of 3 completes task 2 alone; checkTasks returns false while any task is
        // still open.
        NinjaGameScene.starKillStreak = 3;
        assertFalse(tasks.checkTasks());
        awaitSaves();
        assertTrue(GamePrefs.isTaskAchieved(context, 2));
        assertFalse(GamePrefs.isTaskAchieved(context, 1));

        // These two counters complete the other two tasks; with all three done the saved level
        // rises from 2 to 3, and slot 1 is cleared back to -1.
        NinjaGameScene.highSpeedTime = 3;
        NinjaGameScene.distanceWithoutHurt = 350;
        assertTrue(tasks.checkTasks());
        awaitSaves();
        assertEquals(3, GamePrefs.getCurrentLevel(context));
        assertEquals(-1, GamePrefs.getTaskValue(context, 1));
    }

    @Test
    public void eachTaskCompletesOnItsOwnCounter() {
        Task jumps = new JumpOverBlocksTask(2, scene);
        jumps.setTarget(2);
        // The jump task reads only blocksJumpedOver; the shield streak of 5 does not count toward
        // it.
        NinjaGameScene.blocksJumpedOver = 1;
        NinjaGameScene.shieldKillStreak = 5;
        assertFalse(jumps.check());
        NinjaGameScene.blocksJumpedOver = 2;
        assertTrue(jumps.check());

        Task shield = new KillByShieldTask(2, scene);
        shield.setTarget(3);
        NinjaGameScene.shieldKillStreak = 2;
        // Likewise the shield task ignores blocksJumpedOver, even at 9.
        NinjaGameScene.blocksJumpedOver = 9;
        assertFalse(shield.check());
        NinjaGameScene.shieldKillStreak = 3;
        assertTrue(shield.check());
    }

    @Test
    public void nothingCompletesDuringTheRespawnFlightWhereTheTaskSaysSo() {
        Task distance = new DistanceTask(2, scene);
        distance.setTarget(100);
        NinjaGameScene.distance = 150;
        // A distance of 150 beats the target of 100, yet the task must fail while the player is
        // respawning.
        NinjaGameScene.player.respawning = true;
        assertFalse(distance.check());
        NinjaGameScene.player.respawning = false;
        assertTrue(distance.check());
    }

    @Test
    public void targetsGrowWithTheLevelUpToTheirCap() {
        // At level 31 the distance target is 14300, and at level 45 the jump target is 7.
        assertEquals(14300, new DistanceTask(31, scene).target);
        assertEquals(7, new JumpOverBlocksTask(45, scene).target);
        KillEnemyInTimeTask timed = new KillEnemyInTimeTask(2, scene);
        // The second argument of setTarget sets the time limit, which the class holds statically.
        timed.setTarget(4, 10);
        assertEquals(10f, KillEnemyInTimeTask.getTimeLimit(), 0f);
    }
}
