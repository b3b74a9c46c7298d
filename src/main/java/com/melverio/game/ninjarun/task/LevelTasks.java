/*
 * Builds the three tasks for one level and tracks whether they are all done. Levels above 30
 * restore task ids and achieved flags from three saved preference slots and fill any gap with
 * unused random ids, while lower levels parse a fixed task list from a text asset. The game calls
 * checkTasks repeatedly, and each newly passing task starts a CompleteTaskThread to persist its
 * flag. Once every task passes, a SaveProgressThread advances the saved level and clears the
 * slots.
 */
package com.melverio.game.ninjarun.task;

import android.content.res.AssetManager;

import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.GamePrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LevelTasks {
    /**
     * SaveProgressThread reads this to compute the next level, so it stays package-visible.
     */
    int levelNumber;
    /**
     * Latches true once every task has passed, after which checkTasks stops rechecking.
     */
    boolean allTasksDone;
    protected NinjaGameScene game;

    private InputStream assetStream;
    private InputStreamReader assetReader;
    /**
     * Holds the level's three tasks, where list index i corresponds to task number i + 1.
     */
    private ArrayList<Task> tasks = new ArrayList<Task>();

    public LevelTasks(int levelNumber, NinjaGameScene game) {
        this.levelNumber = levelNumber;
        this.game = game;
        allTasksDone = false;
        // levels past 30 use random tasks kept in three save slots; earlier levels read theirs from assets
        if (this.levelNumber > 30) {
            int taskId = 0;
            int saveSlotId;
            for (int taskSlotId = 0; taskSlotId < 3; taskSlotId++) {
                saveSlotId = taskSlotId + 1;
                // A non-positive slot value, such as the -1 written by SaveProgressThread, fails
                // the taskId > 0 test, so the loop below draws a new task for that slot.
                taskId = GamePrefs.getTaskValue(NinjaGameScene.context, saveSlotId);
                if (taskId > 0) {
                    Task task = createTask(game, taskId);
                    task.completed = GamePrefs.isTaskAchieved(NinjaGameScene.context, saveSlotId);
                    // A task achieved in an earlier session is marked reported, so checkTasks does
                    // not start another CompleteTaskThread for it.
                    if (task.completed) {
                        task.reported = true;
                    }
                    tasks.add(task);
                }
            }
            // Tops the list up to three tasks with distinct ids and saves each new id in the next
            // slot, so the same tasks come back if the level is reopened.
            while (tasks.size() < 3) {
                // Math.random() * 10 + 1 lies in [1, 11), so the cast yields an id from 1 to 10;
                // for example, 0.47 gives 5.7, which becomes 5.
                taskId = (int) (Math.random() * 10 + 1);
                // This redraws until the id differs from every task already listed, which ends
                // because at most two of the ten ids are taken.
                while (isTaskIdUsed(taskId)) {
                    taskId = (int) (Math.random() * 10 + 1);
                }
                saveTaskValue(tasks.size() + 1, taskId);
                tasks.add(createTask(game, taskId));
            }
        } else {
            tasks.clear();
            // Achieved flags for asset-defined tasks are read by position, so the task at index i
            // uses slot i + 1.
            Task[] ts = loadTasks(this.levelNumber);
            for (int i = 0; i < ts.length; i++) {
                ts[i].completed = GamePrefs.isTaskAchieved(NinjaGameScene.context, i + 1);
                if (ts[i].completed) {
                    ts[i].completed = true;
                }
                tasks.add(ts[i]);
            }
        }
    }

    /**
     * Maps a numeric id from 1 to 10 to its task class; the ids match the taskId that each
     * subclass sets, and any other id returns null.
     */
    private Task createTask(NinjaGameScene game, int taskId) {
        Task t = null;
        switch (taskId) {
            case 1:
                t = new DistanceTask(levelNumber, game);
                break;
            case 2:
                t = new HighSpeedTask(levelNumber, game);
                break;
            case 3:
                t = new TotalKillTask(levelNumber, game);
                break;
            case 4:
                t = new JumpOverBlocksTask(levelNumber, game);
                break;
            case 5:
                t = new KillByNinjaStarTask(levelNumber, game);
                break;
            case 6:
                t = new KillByShieldTask(levelNumber, game);
                break;
            case 7:
                t = new FeverTimesTask(levelNumber, game);
                break;
            case 8:
                t = new KeepHealthTask(levelNumber, game);
                break;
            case 9:
                t = new KillEnemyInTimeTask(levelNumber, game);
                break;
            case 10:
                t = new ScoreTask(levelNumber, game);
                break;
        }
        return t;
    }

    /**
     * Builds a task from one asset line split on spaces, where the first word names the class and
     * the following words are integer targets. KillEnemyInTimeTask reads two numbers, so a line
     * like "KillEnemyInTimeTask 20 40" gives 20 kills in 40 seconds, while every other class reads
     * one. An unknown name returns null, and a non-numeric value throws NumberFormatException.
     */
    private Task parseTask(String[] subSplit) {
        Task t = null;
        if (subSplit[0].equals("KillEnemyInTimeTask")) {
            t = new KillEnemyInTimeTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]), Integer.parseInt(subSplit[2]));
        } else if (subSplit[0].equals("DistanceTask")) {
            t = new DistanceTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("FeverTimesTask")) {
            t = new FeverTimesTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("HighSpeedTask")) {
            t = new HighSpeedTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("JumpOverBlocksTask")) {
            t = new JumpOverBlocksTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("KeepHealthTask")) {
            t = new KeepHealthTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("KillByNinjaStarTask")) {
            t = new KillByNinjaStarTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("KillByShieldTask")) {
            t = new KillByShieldTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("ScoreTask")) {
            t = new ScoreTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        } else if (subSplit[0].equals("TotalKillTask")) {
            t = new TotalKillTask(levelNumber, game);
            t.setTarget(Integer.parseInt(subSplit[1]));
        }
        return t;
    }

    /**
     * Writes the id only for slots 1 to 3 and ignores any other slot number.
     */
    private void saveTaskValue(int saveSlotId, int taskId) {
        switch (saveSlotId) {
            case 1:
                GamePrefs.setTaskValue(NinjaGameScene.context, 1, taskId);
                break;
            case 2:
                GamePrefs.setTaskValue(NinjaGameScene.context, 2, taskId);
                break;
            case 3:
                GamePrefs.setTaskValue(NinjaGameScene.context, 3, taskId);
                break;
        }

    }

    /**
     * Opens level<N>.txt from the app assets, so level 12 reads level12.txt, and parses exactly
     * its first three lines. On an IOException the trace is printed and the array is returned
     * holding only the entries parsed before the failure, with the rest left null.
     */
    private Task[] loadTasks(int levelNumber) {
        Task[] retVal = new Task[3];
        try {
            String filename = "level" + levelNumber + ".txt";
            AssetManager assets = NinjaGameScene.context.getResources().getAssets();
            assetStream = assets.open(filename);
            assetReader = new InputStreamReader(assetStream);
            BufferedReader reader = new BufferedReader(assetReader);

            for (int i = 0; i < retVal.length; i++) {
                String subStr = reader.readLine();
                // Splitting on a single space means two spaces in a row produce an empty token,
                // which then fails the integer parse.
                String[] subSplit = subStr.split(" ");
                retVal[i] = parseTask(subSplit);
            }
            assetReader.close();
            assetStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return retVal;
    }

    /**
     * Scans linearly, so only tasks already added to the list are considered.
     */
    private boolean isTaskIdUsed(int taskId) {
        boolean retVal = false;
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).taskId == taskId) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    /**
     * taskNumber is 1-based; a number outside 1 to the list size makes ArrayList.get throw
     * IndexOutOfBoundsException, while a null entry yields an empty string.
     */
    public String getTaskDescription(int taskNumber) {
        return tasks.get(taskNumber - 1) != null
          ? tasks.get(taskNumber - 1).getDescription()
          : "";
    }

    /**
     * This is called repeatedly, and allTasksDone stays true only if every check() passes. Once all
     * tasks are done it queues achievement 11 and saves progress a single time, because later
     * calls return at the top.
     */
    public boolean checkTasks() {
        if (!allTasksDone) {
            allTasksDone = true;
            for (int i = 0; i < tasks.size(); i++) {
                Task t = tasks.get(i);
                // Every task is checked on each pass, even after one fails, so several tasks can
                // complete and be reported in the same call.
                boolean thisCheck = t.check();
                if (thisCheck && !t.reported) {
                    // Index i becomes the 1-based save slot, and the reported flag set next stops
                    // this task from starting a second thread on later calls.
                    new CompleteTaskThread(i + 1).start();
                    t.reported = true;

                }
                if (!thisCheck) allTasksDone = false;
            }
            if (allTasksDone) {
                // Achievement 11 marks the whole level, and the save thread receives this object
                // so it can read levelNumber.
                game.queueAchievement(11);
                new SaveProgressThread(this).start();
            }
            return allTasksDone;
        }
        return true;
    }

    /**
     * This delegates to check(), so the first call that finds a task satisfied also queues its
     * achievement and marks it completed, though without setting reported.
     */
    public boolean isTaskDone(int taskNumber) {
        return tasks.get(taskNumber - 1).check();
    }

    public String getTitle() {
        return "Level " + levelNumber;
    }
}
