/*
 * Completes when the count of platforms jumped over reaches the target while the player is not
 * respawning, then latches as complete.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class JumpOverBlocksTask extends Task {

    public JumpOverBlocksTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 4;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        if (NinjaGameScene.blocksJumpedOver >= target && (!NinjaGameScene.player.respawning)) {
            game.queueAchievement(4);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Jump over " + target + " platform(s) \nby one jump";
    }

    @Override
    public void setDefaults () {
        baseTarget = 2;
        growthRate = 1.1f;
        // This caps the growing target: level 40 gives (int)(2 × 2.59) = 5, and level 45 gives 8,
        // which is cut to 7.
        maxTarget = 7;
    }
}
