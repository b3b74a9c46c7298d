/*
 * Marks the task in a 1-based save slot as achieved in the stored preferences, writing from its
 * own thread rather than the caller's.
 */
package com.melverio.game.ninjarun.task;

import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.GamePrefs;

public class CompleteTaskThread extends Thread {
    private int index;

    public CompleteTaskThread(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        GamePrefs.setTaskAchieved(NinjaGameScene.context, index, true);
    }
}
