/*
 * Tracks time spent at high speed, completing the first time it reaches the target while the
 * player is not respawning; after that, check() returns true at once.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class HighSpeedTask extends Task {

    public HighSpeedTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 2;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        // highSpeedTime is compared to the target, and nothing completes while the player's tasks are
        // blocked.
        if (NinjaGameScene.highSpeedTime >= target && (!NinjaGameScene.player.respawning)) {
            game.queueAchievement(2);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "run " + target + " second(s) on \nHIGH SPEED";
    }

    @Override
    public void setDefaults () {
        // Level 30 asks for 26 seconds, and level 32 asks for (int)(26 × 1.21) = 31.
        baseTarget = 26;
        growthRate = 1.1f;
    }
}
