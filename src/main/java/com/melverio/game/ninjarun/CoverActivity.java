/*
 * Runs the main menu. onCreate builds a MainMenuLayout, configures the score client and routes
 * every button to onClick. A click starts the game, toggles the stored sound preference, or opens
 * sharing, scores or more games, and then plays a random effect. A static sound player shared with
 * playRandomSound is rebuilt on create, on resume and after each click.
 */
package com.melverio.game.ninjarun;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.melverio.api.promptclient.more.MoreGames;
import com.melverio.api.promptclient.share.PostImage;
import com.melverio.api.promptclient.share.ShareDialog;
import com.melverio.api.scoreclient.ui.ColorScheme;
import com.melverio.api.scoreclient.ui.GameInfo;
import com.melverio.api.scoreclient.ui.ScoreBoard;
import com.melverio.api.scoreclient.ui.ScoreClient;
import com.melverio.api.scoreclient.ui.ScoreClientSettings;
import com.melverio.game.engine.sound.SoundEffect;
import com.melverio.game.engine.sound.SoundManagerFactory;
import com.melverio.game.engine.sound.SoundPlayer;
import com.melverio.game.hud.MainMenuLayout;
import com.melverio.game.hud.ScreenSize;
import com.melverio.game.ninjarun.config.AdsManager;
import com.melverio.game.ninjarun.config.GamePrefs;
import com.melverio.game.ninjarun.config.ScreenSetup;

public class CoverActivity extends Activity implements View.OnClickListener {

	/**
	 * Screen height divided by 200, set in onCreate; a height of 480 gives 2.4, and it stays 1
	 * until then.
	 */
	public static float scaleFactor = 1;

	/**
	 * Math.random() * 9 lies in [0, 9), so the cast yields 0 to 8 and each of the nine cases is
	 * equally likely; the BtnClick initializer never survives the switch. The given player is
	 * used, otherwise the static one, and nothing plays if both are null.
	 */
	public static void playRandomSound(SoundPlayer soundManager) {
		final int i = (int)(Math.random() * 9);
		SoundEffect s = SoundEffect.BtnClick;

		switch (i) {
			case 0:
				s = SoundEffect.EnemyKilled;
				break;
			case 1:
				s = SoundEffect.EnemyWater;
				break;
			case 2:
				s = SoundEffect.Hook;
				break;
			case 3:
				s = SoundEffect.Jump;
				break;
			case 4:
				s = SoundEffect.Landing;
				break;
			case 5:
				s = SoundEffect.BtnClick;
				break;
			case 6:
				s = SoundEffect.Shoot;
				break;
			case 7:
				s = SoundEffect.Whoop1;
				break;
			case 8:
				s = SoundEffect.Whoop2;
				break;
		}
		if (soundManager != null) {
			soundManager.play(s);
		} else if (CoverActivity.soundManager != null) {
			CoverActivity.soundManager.play(s);
		}
	}
	
	/**
	 * Read once in onCreate; the sound buttons update GamePrefs, not this field.
	 */
	private static boolean soundOn;
	private static SoundPlayer soundManager;
	static final String[] tags = new String[] { "NinjaRun" };
	ImageView moreGameView;
	/**
	 * Created with the activity and bound to the constructing thread's looper, so the delayed
	 * AnimationStarter runs on that thread.
	 */
	protected Handler handler = new Handler();

	/**
	 * The play button is checked first; other ids go through the switch, where unlisted ids do
	 * nothing before the sound step.
	 */
	@Override
	public void onClick(View v) {

		// start game
		if (v.getId() == R.id.btn_play) {
			Intent i = new Intent(CoverActivity.this, GameActivity.class);
			startActivity(i);
		} else {
			switch (v.getId()) {
				// The visible button shows the current state: pressing the on button stores sound
				// as disabled and swaps in the off button, and the off case reverses this.
				case R.id.btn_sound_on:
					findViewById(R.id.btn_sound_on).setVisibility(View.GONE);
					findViewById(R.id.btn_sound_off).setVisibility(
							View.VISIBLE);
					GamePrefs.setSoundEnabled(CoverActivity.this, false);
					break;
				case R.id.btn_sound_off:
					findViewById(R.id.btn_sound_on)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.btn_sound_off).setVisibility(View.GONE);
					GamePrefs.setSoundEnabled(CoverActivity.this, true);
					break;
				case R.id.btn_share:
					ShareDialog.show(
							CoverActivity.this,
							PostImage
									.load(CoverActivity.this, "post.jpg"));
					break;
				case R.id.btn_score:
					ScoreBoard.show(CoverActivity.this, null, 0, true);
					break;
				case R.id.btn_moregame:
				case R.id.btn_moregame_highlighted_anim:
					MoreGames.configure(CoverActivity.this, AdsManager.instance);
					MoreGames.show(CoverActivity.this);
					break;
			}
		}
		// Runs after every click, whichever branch ran, replacing the shared player before
		// playing.
		soundManager = SoundManagerFactory.create(CoverActivity.this);
		playRandomSound(soundManager);

	}

	/**
	 * Exactly one of the two more-games buttons ends up visible, depending on MoreGames.isEnabled.
	 */
	private void updateMoreGameVisibility() {
		boolean isMoreGameEnable = MoreGames.isEnabled(this);

		if (isMoreGameEnable) {
			moreGameView.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_moregame).setVisibility(View.GONE);
		} else {
			moreGameView.setVisibility(View.GONE);
			findViewById(R.id.btn_moregame).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ScreenSetup.initialize(this);

		// An IllegalStateException from the score client is swallowed so the menu still opens.
		try {
			ScoreClientSettings settings = ScoreClient.getSettings(this);
			settings.setGameInfo(new GameInfo(getString(R.string.app_name),
					"game_icon.png"));
			settings.setCategories(tags);
			settings.setLimit(50);
			settings.setColorScheme(new ColorScheme(0xFF4A5484, 0xFF00FFFF));
		} catch (IllegalStateException e) {
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		scaleFactor = ScreenSize.current.getHeight() / 200f;

		soundManager = SoundManagerFactory.create(this);

		setContentView(new MainMenuLayout(this).buildLayout());

		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_score).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_moregame).setOnClickListener(this);
		// The plain more-games button starts hidden; onResume decides which button finally shows.
		findViewById(R.id.btn_moregame).setVisibility(View.GONE);
		findViewById(R.id.btn_sound_on).setOnClickListener(this);
		findViewById(R.id.btn_sound_off).setOnClickListener(this);

		soundOn = GamePrefs.isSoundEnabled(this);
		if (soundOn) {
			findViewById(R.id.btn_sound_on).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_sound_off).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_sound_on).setVisibility(View.GONE);
			findViewById(R.id.btn_sound_off).setVisibility(View.VISIBLE);
		}

		moreGameView = findViewById(R.id.btn_moregame_highlighted_anim);
		moreGameView.setBackgroundResource(R.drawable.more_game_animation);
		moreGameView.setOnClickListener(this);
		// Posted only after moreGameView and its background are set, since AnimationStarter reads
		// both; it runs 200 ms later.
		handler.postDelayed(new AnimationStarter(this), 200);

		AdsManager.showAds(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundManager != null) {
			soundManager.pauseAll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on every resume, replacing the player from onCreate or from a click.
		soundManager = SoundManagerFactory.create(this);

		updateMoreGameVisibility();
	}

}
