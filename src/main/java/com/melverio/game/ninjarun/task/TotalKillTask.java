/*
 * Completes once the total hits in the run reach the target, queuing achievement 3 a single time
 * and then short-circuiting.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class TotalKillTask extends Task {

    public TotalKillTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 3;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        // Reaching the target exactly counts, and respawning is not consulted.
        if (NinjaGameScene.totalHits >= target) {
            game.queueAchievement(3);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Kill more than " + target + " \nenemies in one run";
    }

    @Override
    public void setDefaults () {
        // Level 30 needs 52 kills, and level 31 needs (int)57.2 = 57.
        baseTarget = 52;
        growthRate = 1.1f;
    }
}
