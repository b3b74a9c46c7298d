/*
 * Builds a panel of seven buttons on top of MenuPage and switches which of them are visible. The
 * constructor fills the static sprite fields only while they are null, so the first panel created
 * loads every image and sets its draw scale, and later panels reuse the same objects.
 * createButtons then reads those sprites' sizes to build each hit rectangle and adds every button
 * to the inherited buttons list. pause and resume swap visibility between a column of four buttons
 * and a row of two, and post a matching call to the GameActivity held in NinjaGameScene.context.
 */
package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.ScreenScale;
import com.melverio.opengl2d.sprite.Sprite;
import com.melverio.opengl2d.view.GlRenderHelper;

public class ControlPanel extends MenuPage{

	/**
	 * Static, so one sprite per image is shared by every panel, and a change to a sprite's scale
	 * shows in all of them.
	 */
	private static Sprite jumpImage;
	private static Sprite jumpPressedImage;

	private static Sprite standImage;
	private static Sprite standPressedImage;

	private static Sprite throwImage;
	private static Sprite throwPressedImage;

	private static Sprite attackImage;
	private static Sprite attackPressedImage;

	private static Sprite dashImage;
	private static Sprite dashPressedImage;

	private static Sprite pauseImage;
	private static Sprite pausePressedImage;

	private static Sprite menuImage;

	/**
	 * Kept as fields because pause and resume flip their visible flags after creation.
	 */
	Button resumeButton;
	Button objectivesButton;
	Button newGameButton;
	Button mainMenuButton;
	Button objectivesBackButton;
	Button objectivesResumeButton;
	Button shareButton;
	
	public ControlPanel(NinjaGameScene game, float ax, float ay){
		super(game, ax, ay);

		// background is inherited and set only once, one unit wider than ScreenScale.scale and 201
		// units high.
		if (background == null) {
			background = game.getBitmap(96, false);
			background.setSize(ScreenScale.scale + 1, 201);
		}
		
		if (jumpImage == null) {
			jumpImage = game.getBitmap(
					103, false);
			jumpImage.scale = 0.5f;
			
		}
		if (jumpPressedImage == null) {
			jumpPressedImage = game.getBitmap(
					104, false);
			jumpPressedImage.scale = 0.5f;
			
		}
		if (standImage == null) {
			standImage = game.getBitmap(
					132, false);
			standImage.scale = 0.5f;
		}
		
		if (standPressedImage == null) {
			standPressedImage = game.getBitmap(
					133, false);
			standPressedImage.scale = 0.5f;
		}
		
		if (throwImage == null) {
			throwImage = game.getBitmap(
					101, false);
			throwImage.scale = 0.5f;
		}
		
		if (throwPressedImage == null) {
			throwPressedImage = game.getBitmap(
					102, false);
			throwPressedImage.scale = 0.5f;
		}
		
		if (attackImage == null) {
			attackImage = game.getBitmap(
					99, false);
			attackImage.scale = 0.5f;
		}
		
		if (attackPressedImage == null) {
			attackPressedImage = game.getBitmap(
					100, false);
			attackPressedImage.scale = 0.5f;
		}
		
		if (dashImage == null) {
			dashImage = game.getBitmap(
					97, false);
			dashImage.scale = 0.5f;
		}
		
		if (dashPressedImage == null) {
			dashPressedImage = game.getBitmap(
					98, false);
			dashPressedImage.scale = 0.5f;
		}
		
		// Both sprites of the lower row's left button are drawn at 0.45 rather than the 0.5 used
		// for the column buttons.
		if (pauseImage == null) {
			pauseImage = game.getBitmap(
					105, false);
			pauseImage.scale = 0.45f;
			
		}
		
		if (pausePressedImage == null) {
			pausePressedImage = game.getBitmap(
					106, false);
			pausePressedImage.scale = 0.45f;
			
		}
		
		if (menuImage == null) {
			menuImage = game.getBitmap(
					129, false);
			menuImage.scale = 0.4f;
		}

		// Must come after the loads above, because createButtons reads each sprite's width and
		// height.
		createButtons();
	}
	
	private void createButtons() {
		
		// Column buttons share x = ScreenScale.scale - 180 and step down 30 units at a time from y
		// 50 to 140; each hit rectangle is half the sprite's size, the same factor as the 0.5 draw
		// scale.
		resumeButton = new MenuButton(this,
				jumpImage, jumpPressedImage, ScreenScale.scale - 180 , 50,
				new RectF(0, 0, jumpImage.getWidth() * 0.5f, jumpImage.getHeight() * 0.5f),
				false, PlayerAction.notUsed);
		buttons.add(resumeButton);

		newGameButton = new NewGameButton(this,
				attackImage, attackPressedImage, ScreenScale.scale - 180, 80,
				new RectF(0, 0, attackImage.getWidth() * 0.5f, attackImage.getHeight() * 0.5f),
				false, PlayerAction.notUsed);
		buttons.add(newGameButton);

		objectivesButton = new OptionOnButton(this,
				throwImage, throwPressedImage, ScreenScale.scale - 180, 110,
				new RectF(0, 0, throwImage.getWidth() * 0.5f, throwPressedImage.getHeight() * 0.5f),
				false, PlayerAction.notUsed);
		buttons.add(objectivesButton);
		
		mainMenuButton = new ExitButton(this,
				dashImage, dashPressedImage, ScreenScale.scale - 180, 140,
				new RectF(0, 0, dashImage.getWidth() * 0.5f, dashImage.getHeight() * 0.5f),
				false, PlayerAction.notUsed);
		buttons.add(mainMenuButton);
		
		// The lower pair sits at y 165, 30 units left and 55 units right of the column's x, and
		// stays hidden until pause shows it.
		objectivesBackButton = new OptionOffButton(this,
				pauseImage, pausePressedImage, ScreenScale.scale - 180 - 30, 165,
				new RectF(0, 0, pauseImage.getWidth() * 0.5f, pauseImage.getHeight() * 0.5f),
				false, PlayerAction.notUsed);
		objectivesBackButton.visible = false;
		buttons.add(objectivesBackButton);
		
		objectivesResumeButton = new RestartButton(this,
				standImage, standPressedImage, ScreenScale.scale - 180 + 55, 165,
				new RectF(0, 0, jumpImage.getWidth() * 0.5f, jumpImage.getHeight() * 0.5f),
				false, PlayerAction.notUsed);
		objectivesResumeButton.visible = false;
		buttons.add(objectivesResumeButton);
		
		// Stays visible in both states because neither pause nor resume touches it; its hit
		// rectangle is 0.5 times 0.8, or 0.4 of the sprite's size, the same as menuImage's draw
		// scale.
		shareButton = new ShareButton(this,
				menuImage, menuImage, 10, 10,
				new RectF(0, 0, menuImage.getWidth() * 0.5f * 0.8f, menuImage.getHeight() * 0.5f * 0.8f),
				false, PlayerAction.notUsed);
		shareButton.visible = true;
		buttons.add(shareButton);
	}
	
	/**
	 * Synchronized like draw and resume, so a draw of this panel never runs while the flags are
	 * half switched.
	 */
	public synchronized void pause() {
		resumeButton.visible = false;
		objectivesButton.visible = false;
		newGameButton.visible = false;
		mainMenuButton.visible = false;
		objectivesBackButton.visible = true;
		objectivesResumeButton.visible = true;
		((GameActivity)NinjaGameScene.context).postShowObjectives();
	}

	@Override
	public synchronized void draw(GlRenderHelper glHelper) {
		super.draw(glHelper);
	}

	/**
	 * Exact reverse of pause: the column returns, the lower pair hides and the activity is told to
	 * hide its objectives.
	 */
	public synchronized void resume() {
		resumeButton.visible = true;
		objectivesButton.visible = true;
		newGameButton.visible = true;
		mainMenuButton.visible = true;
		objectivesBackButton.visible = false;
		objectivesResumeButton.visible = false;
		((GameActivity)NinjaGameScene.context).postHideObjectives();
	}
}
