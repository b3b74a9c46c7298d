/*
 * Hosts one game session. onCreate configures the score client and a static sound player, builds
 * the GameHud layout, and creates a NinjaGameScene with tutorial mode for level 1 or below. It
 * starts the scene paused and initialises the OpenglView with the scene, its atlas and the
 * handler. The post methods queue empty messages on a MessageHandler, window focus pauses and
 * resumes the view and scene, and Back is forwarded to the scene.
 */
package com.melverio.game.ninjarun;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.api.scoreclient.ui.ColorScheme;
import com.melverio.api.scoreclient.ui.GameInfo;
import com.melverio.api.scoreclient.ui.ScoreBoard;
import com.melverio.api.scoreclient.ui.ScoreClient;
import com.melverio.api.scoreclient.ui.ScoreClientSettings;
import com.melverio.api.scoreclient.ui.UsernameListener;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.engine.sound.SoundEffect;
import com.melverio.game.engine.sound.SoundManagerFactory;
import com.melverio.game.engine.sound.SoundPlayer;
import com.melverio.game.hud.GameHud;
import com.melverio.game.hud.ScreenSize;
import com.melverio.game.ninjarun.config.GamePrefs;
import com.melverio.game.ninjarun.config.ScreenSetup;
import com.melverio.opengl2d.view.OpenglView;

public class GameActivity extends Activity implements View.OnKeyListener, UsernameListener {

	/**
	 * Screen height divided by 200, as in CoverActivity; a height of 480 gives 2.4.
	 */
	public static float scaleFactor = 1;
	/**
	 * Static so the static play, stop and pause helpers can reach it; each onCreate replaces it.
	 */
	protected static SoundPlayer soundManager;
	/**
	 * One MessageHandler, built in the constructor and shared with the scene and the GL view.
	 */
	protected Handler handler;
	protected NinjaGameScene game;
	private int screenWidth;
	private int screenHeight;
	private OpenglView glView;
	private int currentLevel;

	/**
	 * Does nothing while no player exists; stopSound and pauseSounds follow the same null rule.
	 */
	public static void playSound(SoundEffect soundEffect) {
		if (soundManager != null) {
			soundManager.play(soundEffect);
		}
	}
	
 
   /**
    * Expects an ad_area view in the current layout; without one, findViewById returns null and
    * this throws.
    */
   void setAdVisible(final boolean visible) {
        final View adLayout = this.findViewById(R.id.ad_area);
        if (visible) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

	public static void stopSound(SoundEffect soundEffect) {
		if (soundManager != null) {
			soundManager.pause(soundEffect);
		}
	}

	public static void pauseSounds() {
		if (soundManager != null) {
			soundManager.pauseAll();
		}
	}

	public GameActivity() {
		handler = new MessageHandler(this);
	}

	/**
	 * The post methods differ only in the what code sent to MessageHandler, here 1.
	 */
	public void postShowScores() {
		handler.sendEmptyMessage(MessageHandler.SHOW_SCORES);
	}

	/**
	 * Swaps the submit button for the score button on the game-over menu, then fills the username
	 * field, found through NinjaGameScene.context, only when both the name and the field are
	 * non-null.
	 */
	@Override
	public void onUsernameReceived(String name) {
		game.gameOverMenu.submitScoreButton.visible = false;
		game.gameOverMenu.scoreButton.visible = true;
		UsernameEdit ue = ((Activity) NinjaGameScene.context)
				.findViewById(R.id.text_username);
		if (name != null && ue != null)
			ue.setUsername(name);
	}

	public void postHideScores() {
		handler.sendEmptyMessage(MessageHandler.HIDE_SCORES);
	}

	public void postShowObjectives() {
		handler.sendEmptyMessage(MessageHandler.SHOW_OBJECTIVES);
	}

	public void postHideObjectives() {
		handler.sendEmptyMessage(MessageHandler.HIDE_OBJECTIVES);
	}

	public void postStartGame() {
		handler.sendEmptyMessage(MessageHandler.START_GAME);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScreenSetup.initialize(this);

		scaleFactor = ScreenSize.current.getHeight() / 200f;

		try {
			String[] tags = new String[] { "NinjaRun" };

			ScoreClientSettings settings = ScoreClient.getSettings(this);
			settings.setGameInfo(new GameInfo(getString(R.string.app_name),
					"game_icon.png"));
			settings.setCategories(tags);
			settings.setLimit(50);
			settings.setColorScheme(new ColorScheme(0xFF4A5484, 0xFF00FFFF));
		} catch (IllegalStateException e) {
		}

		soundManager = SoundManagerFactory.create(this);

		currentLevel = GamePrefs.getCurrentLevel(this);

		setContentView(new GameHud(this).buildLayout());

		glView = findViewById(R.id.game_view);

		screenWidth = ScreenSize.current.getWidth();
		screenHeight = ScreenSize.current.getHeight();

		game = new NinjaGameScene(this, handler);

		// Levels 1 and below, including 0 or negative stored values, enable the tutorial; level 2
		// skips it.
		if (currentLevel <= 1) {
			game.setTutorial(true);
		} else {
			game.setTutorial(false);
		}

		// Started paused; onWindowFocusChanged resumes it once the window gains focus.
		game.pause();

		game.startGame();

		glView.init(game, game.getTextureAtlas(), screenWidth, screenHeight,
				handler);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		switch (id) {
			// Id 1111 yields the score board dialog; other ids get Activity's default, which is
			// null for unknown ones.
			case 1111:
				d = ScoreBoard.createDialog(this, null);
				break;
			default:
				d = super.onCreateDialog(id);
		}
		return d;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		game.pause();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return false;
	}

	/**
	 * Back goes to the scene and is consumed, Menu and Search are swallowed, and all other keys
	 * get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				game.onBackPressed();
				result = true;
				break;
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	/**
	 * Focus, not onPause or onResume (which only call super), drives pausing. Gaining focus
	 * resumes the GL view and scene and re-enables the game-over prompt when that menu is active.
	 * Losing focus pauses both, disables the prompt and queues hiding of the scores.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (glView != null) {
				glView.onResume();
			}
			if (game != null) {
				game.resume();
			}
			if (NinjaGameScene.activeMenu == game.gameOverMenu) {
				game.gameOverMenu.setPromptEnabled(true);
			}
		} else {
			if (glView != null) {
				glView.onPause();
			}
			if (game != null) {
				game.pause();
			}
			if (NinjaGameScene.activeMenu == game.gameOverMenu) {
				game.gameOverMenu.setPromptEnabled(false);
				postHideScores();
			}
		}
	}
}
