/*
 * Completes when kills within a time window reach the target; the window is static, so all
 * instances share the last value written.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class KillEnemyInTimeTask extends Task {

    private static float timeLimit;

    public KillEnemyInTimeTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 9;
    }

    public static float getTimeLimit () {
        return timeLimit;
    }

    @Override
    public void setTarget (int... t) {
        target = t[0];
        timeLimit = t[1];
    }

    @Override
    public boolean check () {
        if (completed) return true;

        if (NinjaGameScene.killsInTimeLimit >= target) {
            game.queueAchievement(9);
            completed = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDescription () {
        return "Kill more than " + target + " enemies \nin " + (int) timeLimit + " seconds";
    }

    @Override
    public void setDefaults () {
        baseTarget = 24;
        growthRate = 1.1f;
    }

    @Override
    public void computeTarget () {
        super.computeTarget();
        // The time limit scales with the target, so level 30 gives 24 kills in 52.8 seconds,
        // displayed as 52.
        timeLimit = 2.2f * target;
    }
}
