/*
 * Lists each game sound with its raw resource, whether it goes to a SoundPool or a looping
 * MediaPlayer, and its volume; SoundManager stores a runtime id on each constant.
 */
package com.melverio.game.engine.sound;

import com.melverio.game.ninjarun.R;

public enum SoundEffect {

	MusicCover(R.raw.music_game, false, 0.8f),
	AchievementShow(R.raw.snd_achievement_show, true, 1.4f),
	EnemyKilled(R.raw.snd_enemy_kill, true, 0.8f),
	EnemyWater(R.raw.snd_enemy_water, true, 1f),
	GameOver(R.raw.snd_game_over, true, 1f),
	Hook(R.raw.snd_hook, true, 0.9f),
	Jump(R.raw.snd_jump, true, 0.9f),
	JumpDouble(R.raw.snd_jumpdouble, true, 0.9f),
	Landing(R.raw.snd_landing, true, 0.8f),
	BtnClick(R.raw.snd_mouse_click, true, 0.6f),
	PlayerHurt(R.raw.snd_player_hurt, true, 0.7f),
	Run(R.raw.snd_run, false, 0.8f),
	SwitchToFever(R.raw.snd_switch_fever, true, 1.3f),
	Shoot(R.raw.snd_shoot, true, 0.7f),
	StartGame(R.raw.snd_start_game, true, 0.7f),
	Whoop1(R.raw.snd_whoop1, true, 0.5f),
	Whoop2(R.raw.snd_whoop2, true, 0.5f),
	Wind(R.raw.snd_wind, false, 0.9f);
	
	/**
	 * Set by SoundManager: a SoundPool sound id for pooled effects, an index into its player array
	 * otherwise; 0 until then.
	 */
	private int soundId;
	private int resId;
	private boolean pooled;
	/**
	 * Used as both the left and right volume when a pooled effect plays.
	 */
	private float volume;
	
	private SoundEffect (int id, boolean pooled, float volume) {
		this.resId = id;
		this.pooled = pooled;
		this.volume = volume;
	}
	
	public int getResId() {
		return resId;
	}
	
	public void setSoundId(int id) {
		this.soundId = id;
	}
	
	public boolean isPooled() {
		return pooled;
	}

	public float getVolume() {
		return volume;
	}

	public int getSoundId() {
		return soundId;
	}
	
}
