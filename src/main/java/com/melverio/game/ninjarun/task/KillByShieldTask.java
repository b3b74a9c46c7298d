/*
 * Completes when the shield kill streak reaches the target, queuing achievement 6 on the first
 * success and latching as complete afterward.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class KillByShieldTask extends Task {

    public KillByShieldTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 6;
    }

    @Override
    public boolean check () {
        if(completed) return true;
        
        // Only shieldKillStreak, the contact kills in a row, is compared here; respawning is not consulted.
        if (NinjaGameScene.shieldKillStreak >= target) {
            game.queueAchievement(6);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Kill next " + target + " enemies\n with STONE SKIN";
    }

    @Override
    public void setDefaults () {
        // The curve matches the star task: 32 at level 30, 35 at level 31 and 38 at level 32.
        baseTarget = 32;
        growthRate = 1.1f;
    }

}
