/*
 * Completes once the distance run without being hurt reaches the target, queuing its achievement
 * on that first success only.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class KeepHealthTask extends Task {

    public KeepHealthTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 8;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        // distanceWithoutHurt is compared to the target, and respawning is not consulted.
        if (NinjaGameScene.distanceWithoutHurt >= target) {
            game.queueAchievement(8);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Run " + target + " meters without \nhurt in one run";
    }

    @Override
    public void setDefaults () {
        // Level 30 requires 8500, and level 31 requires 9350, since 8500 × 1.1 truncates to 9350.
        baseTarget = 8500;
        growthRate = 1.1f;
    }
}
