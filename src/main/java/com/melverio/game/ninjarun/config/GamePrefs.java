/*
 * Static store for game progress and settings in the default SharedPreferences: the record, the
 * current level, the sound and tutorial flags, and a value and an achieved flag for each of three
 * tasks. Every call first caches the preferences, and each setter commits its one change
 * synchronously before returning. Task ids 1 to 3 map to fixed keys; any other id writes nothing
 * and reads back the default.
 */
package com.melverio.game.ninjarun.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GamePrefs {
	private static SharedPreferences prefs;
	
	/**
	 * Like the other task methods, this locks on the class, so task reads and writes run one at a
	 * time.
	 */
	public synchronized static void setTaskAchieved(Context context, int taskId, boolean value){
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        switch (taskId){
            case 1:
                editor.putBoolean("current_task_one_achieved", value);
                break;
            case 2:
                editor.putBoolean("current_task_two_achieved", value);
                break;
            case 3:
                editor.putBoolean("current_task_three_achieved", value);
                break;
        }
        // For an id outside 1 to 3 this commits an empty edit.
        editor.commit();
    }

    public synchronized static void setTaskValue(Context context, int taskId, int value){
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        switch (taskId){
            case 1:
                editor.putInt("current_task_one", value);
                break;
            case 2:
                editor.putInt("current_task_two", value);
                break;
            case 3:
                editor.putInt("current_task_three", value);
                break;
        }
        editor.commit();
    }

    /**
     * Overwrites the stored record unconditionally; no comparison with the old value is made here.
     */
    public static void setRecord(Context context, long record){
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("record", record);
        editor.commit();
    }

    public static void setSoundEnabled(Context context, boolean enabled){
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound_enabled", enabled);
        editor.commit();
    }
	
	public static void setCurrentLevel(Context context, int levelId){
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("current_level", levelId);
		editor.commit();
	}
	
	public static void setTutorialFinished(Context context, boolean value){
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tutorial_finished", value);
        editor.commit();
    }

    public static boolean isTutorialFinished(Context context){
        ensurePrefs(context);
        return prefs.getBoolean("tutorial_finished", false);
    }
    public static int getCurrentLevel(Context context){
        ensurePrefs(context);
        // Level 1 when nothing is stored.
        return prefs.getInt("current_level", 1);
    }

    public static boolean isSoundEnabled(Context context){
        ensurePrefs(context);
        // Sound counts as on until a value is stored.
        return prefs.getBoolean("sound_enabled", true);
    }

    public static long getRecord(Context context){
        ensurePrefs(context);
        return prefs.getLong("record", 0);
    }

    public synchronized static int getTaskValue(Context context, int taskId){
        ensurePrefs(context);
        // -1 is both the default for an unstored task and the result for an id outside 1 to 3.
        int result = -1;
        switch (taskId){
            case 1:
                result = prefs.getInt("current_task_one", -1);
                break;
            case 2:
                result = prefs.getInt("current_task_two", -1);
                break;
            case 3:
                result = prefs.getInt("current_task_three", -1);
                break;
        }
        return result;
    }

    public synchronized static boolean isTaskAchieved(Context context, int taskId){
        ensurePrefs(context);
        // False for an unknown id as well as for an unstored flag.
        boolean result = false;
        switch (taskId){
            case 1:
                result = prefs.getBoolean("current_task_one_achieved", false);
                break;
            case 2:
                result = prefs.getBoolean("current_task_two_achieved", false);
                break;
            case 3:
                result = prefs.getBoolean("current_task_three_achieved", false);
                break;
        }
        return result;
    }

    private static void ensurePrefs(Context context){
        // The first context's default preferences are cached for the process; contexts passed
        // later are ignored.
        if (prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
