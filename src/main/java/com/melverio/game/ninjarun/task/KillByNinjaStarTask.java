/*
 * Completes when the star kill streak reaches the target; once it succeeds, the completed flag
 * short-circuits every later check.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class KillByNinjaStarTask extends Task {

    public KillByNinjaStarTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 5;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        // Only starKillStreak is compared here; respawning is not consulted, unlike the distance and
        // score tasks.
        if (NinjaGameScene.starKillStreak >= target) {
            game.queueAchievement(5);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Kill next " + target + " enemies\n with NINJA STAR";
    }

    @Override
    public void setDefaults () {
        // With base 32 and rate 1.1, level 30 needs 32 star kills and level 31 needs (int)35.2 =
        // 35.
        baseTarget = 32;
        growthRate = 1.1f;
    }

}
