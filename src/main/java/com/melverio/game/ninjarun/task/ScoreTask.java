/*
 * Completes once the run's score reaches the target while the player is not respawning, queuing
 * achievement 10 only on that first success.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class ScoreTask extends Task {

    public ScoreTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 10;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        if (NinjaGameScene.score >= target && (!NinjaGameScene.player.respawning)) {
            game.queueAchievement(10);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Gain more than " + target + " \nscore in one run";
    }

    @Override
    public void setDefaults () {
        // Level 30 needs 17000, and level 31 needs 18700.
        baseTarget = 17000;
        growthRate = 1.1f;
    }
}
