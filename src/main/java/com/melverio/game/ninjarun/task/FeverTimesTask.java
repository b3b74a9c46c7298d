/*
 * Completes once the fever count reaches the target, queues its achievement only on that first
 * success, and from then on reports complete without rechecking.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public class FeverTimesTask extends Task {

    public FeverTimesTask (int level, NinjaGameScene game) {
        super(level, game);
        taskId = 7;
    }

    @Override
    public boolean check () {
        if (completed) return true;

        // feverCount is compared, and reaching the target exactly counts.
        if (NinjaGameScene.feverCount >= target) {
            // The completed flag set next keeps this achievement from being queued again.
            game.queueAchievement(7);
            completed = true;
            return true;
        }
        return false;
    }

    @Override
    public String getDescription () {
        return "Become SUPER NINJA for \n" + target + " time(s)";
    }

    @Override
    public void setDefaults () {
        // Level 30 needs 11 fevers, and level 31 needs (int)(11 × 1.1) = 12.
        baseTarget = 11;
        growthRate = 1.1f;
    }

}
