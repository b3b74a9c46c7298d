/*
 * Completes once the run's distance reaches the target while the player is not respawning, and
 * stays complete afterward.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class DistanceTask extends Task {

    public DistanceTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 1;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        if (NinjaGameScene.distance >= target && (!NinjaGameScene.player.respawning)) {
            game.queueAchievement(1);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Run more than " + target + " \nmeters in one run";
    }

    @Override
    public void setDefaults () {
        // At level 30 the target is 13000, and each later level multiplies it by 1.1, so level 31
        // gives 14300.
        baseTarget = 13000;
        growthRate = 1.1f;

    }
}
