/*
 * Persists level completion on its own thread by storing the next level as current and resetting
 * all three task slots, so the next level above 30 draws fresh tasks.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.GamePrefs;

class SaveProgressThread extends Thread {
    final LevelTasks owner;

    SaveProgressThread(LevelTasks owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        GamePrefs.setCurrentLevel(NinjaGameScene.context, owner.levelNumber + 1);
        // clear saved tasks
        GamePrefs.setTaskValue(NinjaGameScene.context, 1, -1);
        GamePrefs.setTaskValue(NinjaGameScene.context, 2, -1);
        GamePrefs.setTaskValue(NinjaGameScene.context, 3, -1);
        // Achieved flags are cleared as well, so a newly drawn task in a slot does not start out
        // completed.
        GamePrefs.setTaskAchieved(NinjaGameScene.context, 1, false);
        GamePrefs.setTaskAchieved(NinjaGameScene.context, 2, false);
        GamePrefs.setTaskAchieved(NinjaGameScene.context, 3, false);
    }
}
