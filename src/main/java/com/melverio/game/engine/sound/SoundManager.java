/*
 * Plays SoundEffect constants: pooled ones are loaded into one SoundPool and played as short
 * streams, the rest each get a looping MediaPlayer that is started and paused. The constructor
 * writes each effect's id onto the shared enum, which play and pause then use to find the sound.
 */
package com.melverio.game.engine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager implements SoundPlayer{
	private static volatile SoundManager instance;
	protected SoundPool soundPool;
	private static SoundEffect[] effects = SoundEffect.values();
	private MediaPlayer[] players;

	public SoundManager(Context context) {
		soundPool = new SoundPool(18, AudioManager.STREAM_MUSIC, 0);

		// Counts non-pooled effects first so the player array has exactly one slot per
		// MediaPlayer.
		int effectNum = 0;
		for (int i = 0; i < effects.length; i++) {
			if (!effects[i].isPooled()) {
				effectNum ++;
			}
		}
		players = new MediaPlayer[effectNum];
		int playerCount = 0;
		for (int i = 0; i < effects.length; i++) {
			SoundEffect se = effects[i];
			if (se.isPooled()) {
				int id = soundPool.load(context,  se.getResId(), 1);
				se.setSoundId(id);
			} else {
				MediaPlayer player =  MediaPlayer.create(context.getApplicationContext(), se.getResId());
				if (player != null) {
					player.setLooping(true);
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				// A null player from a failed create still takes its slot, keeping later indices
				// aligned; startPlayer and pausePlayer skip null.
				players[playerCount] = player;
				
				se.setSoundId(playerCount);
				playerCount++;
			}
		}
	}

	public static SoundManager getInstance(Context context) {
		// Double-checked locking on a volatile field; the context of the first call builds the
		// instance and later contexts are ignored.
		if (instance == null) {
			synchronized (SoundManager.class) {
				if (instance == null)
					instance = new SoundManager(context);
			}

		}
		return instance;
	}

	private synchronized void startPlayer(MediaPlayer player) {
		try {
			if (player != null && ! player.isPlaying()) {
				player.start();
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			//ignore
		}
	}

	private synchronized void pausePlayer(MediaPlayer player) {
		try {
			// Sleeps 5 ms before each pause and repeats until the player reports it is no longer
			// playing.
			while (player != null && player.isPlaying()) {
				try { 
					Thread.sleep(5); 
				} catch (InterruptedException ex) { };
				player.pause();
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			//ignore
		}
	}

	@Override
	public synchronized int play(SoundEffect soundEffect) {
		int streamId = 0;
		if (soundEffect.isPooled()) {
			// Priority 1, no loop, normal rate; a non-pooled effect returns 0.
			streamId = soundPool.play(soundEffect.getSoundId(), soundEffect.getVolume(), soundEffect.getVolume(), 1, 0, 1f);
		} else {
			MediaPlayer player = players[soundEffect.getSoundId()];
			startPlayer(player);
		}
		return streamId;
	}

	@Override
	public synchronized void pauseAll() {
		for (int i = 0; i < effects.length; i++) {
			SoundEffect se = effects[i];
			if (!se.isPooled()) {
				MediaPlayer player = players[se.getSoundId()];
				pausePlayer(player);
			} 
		}
	}

	@Override
	public synchronized void pause(SoundEffect soundEffect) {
		if (!soundEffect.isPooled()) {
			MediaPlayer player = players[soundEffect.getSoundId()];
				pausePlayer(player);
		}
	}

}
