/*
 * Base for level tasks: the constructor has the subclass set its base target and growth rate, then
 * derives the target from the level. Each task starts neither completed nor reported, and
 * subclasses supply the success test and description.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;

public abstract class Task {

    public int taskId;
    protected int baseTarget;
    protected int target;
    protected int maxTarget;
    protected int level;
    protected float growthRate;
    protected boolean completed;
    protected boolean reported;
    protected NinjaGameScene game;

    public Task(int level, NinjaGameScene game) {
        this.level = level;
        this.game = game;
        // This is reset before setDefaults, so only subclasses that assign maxTarget get a cap.
        maxTarget = -1;
        setDefaults();
        computeTarget();
        completed = false;
        reported = false;
    }

    public void setTarget(int...t) {
        target = t[0];
    }

    public abstract boolean check();
    public abstract String getDescription();
    public abstract void setDefaults();

    // the target grows geometrically with the level relative to level 30, capped when maxTarget is set
    public void computeTarget() {
        // For example, base 52 at level 35 gives (int)(52 × 1.61) = 83, and levels below 30 shrink
        // the target.
        target = (int) (baseTarget * Math.pow(growthRate, level-30));
        if(maxTarget > 0 && target > maxTarget) {
            target = maxTarget;
        }
    }
}
