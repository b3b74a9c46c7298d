/*
 * Runs the player ninja each frame: it turns the jump, speed-up and throw actions into motion,
 * sounds and dust, runs physics through the base sprite, and keeps scene-wide state such as
 * landing state, phase, boost meter, fever and tutorial hints in step. update keeps a fixed order:
 * speed changes, physics, wind and shield fade, then jump, throw and ground handling, and last the
 * timers and animation choice. The player is drawn at the fixed column startX while world posX
 * grows, and other sprites are placed relative to that posX. init must run first, because update
 * needs the game it stores.
 */
package com.melverio.game.ninjarun.sprite;

import android.content.res.Resources;

import com.melverio.game.PlayerAction;
import com.melverio.game.engine.sound.SoundEffect;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.PauseToggle;
import com.melverio.game.ninjarun.config.GamePrefs;
import com.melverio.opengl2d.view.GlRenderHelper;

import java.util.ArrayList;

public class NinjaPlayer extends Sprite {

	public float animTime = 0;
	private boolean speedBoosted;
	public int animState = 0;
	public boolean respawning;
	private float attackTimer = 0;
	private static int sprites[] = {8, 9, 10, 11, 12, 13, 14, 15, 134};
	public static float fadeDuration = 3;
	public PauseToggle runSound = new PauseToggle(SoundEffect.Run);
	public PauseToggle windSound = new PauseToggle(SoundEffect.Wind);
	public float hurtTimer = 0;
	private float shootCooldown = 0;
	public boolean jumping;
	public int jumpCount = 0;

	public NinjaPlayer() {
		animations.clear();
	}

	@Override
	public void update() {

		// Speed changes come before super.update so that this frame's physics step already uses
		// the new velocity and speed cap.
		updateScroll();
		updateSpeedup();
		super.update();

		// Wind and shield-fade handling read maxSpeed.x after the speed-up step has raised or
		// decayed it.
		updateWindState();
		updateAnimFrames();

		handleJump();
		tryShoot();
		updateGroundState();

		// While active is false, only the run sound is silenced; timers freeze and no animation is
		// chosen.
		if (!active) {
			runSound.deactivate();
			super.update();
		} else {

			if (hurtTimer > 0) {
				// Hurt and attack timers drain three times faster than real time, so hurtTimer 1
				// lasts about 0.33 s and attackTimer 0.25 about 83 ms.
				hurtTimer -= getDeltaTime() * 3f;
			}

			if (attackTimer > 0) {
				attackTimer -= getDeltaTime() * 3f;
			}

			if (shootCooldown > 0) {
				// The cooldown drains at real speed, so the 0.25 set by tryShoot allows one throw
				// per quarter second while the attack pose lasts only a third of that.
				shootCooldown -= getDeltaTime();
			}

			if (NinjaGameScene.hitDustCooldown > 0) {
				NinjaGameScene.hitDustCooldown -= getDeltaTime();
			}

			// The animation is picked after all state changes so it reflects this frame's jump,
			// hit and ground results.
			chooseAnimation();
			startFeverIfMeterFull();
		}
	}




	/**
	 * Standing resets jumpCount so both jumps are available again; the first grounded frame after
	 * state 0 emits landing dust and a sound, and setting state 1 keeps them from repeating.
	 */
	private void updateGroundState() {
		if (ground != null) {
			jumpCount = 0;

			if (NinjaGameScene.state == 0) {
				game.dustLow.setPosition(posX + 8, posY + 22, 0, 0);
				game.dustLow.start(2, 4);
				NinjaGameScene.state = 1;

				GameActivity.playSound(SoundEffect.Landing);
			}

			if (!runSound.active && NinjaGameScene.achievement == 0) {
				runSound.activate();
			}

		} else {

			// Being airborne sets state 0, which arms the landing effect for the next touchdown.
			NinjaGameScene.state = 0;
			runSound.deactivate();
		}
	}

	/**
	 * A pending jump flag is consumed here, restoring gravity and starting the boost display state
	 * 2; otherwise a living player keeps gaining 200 units/s² of forward speed, which physics then
	 * caps at maxSpeed.x.
	 */
	private void updateScroll() {
		if (jumping) {
			jumping = false;
			accel.y = 420;
			animState = 2;
			animTime = 0;
		} else if (!dead) {
			velocity.x += 200 * getDeltaTime();
		}
	}

	/**
	 * The first boosted frame raises the cap to 400 and gives a 15% velocity kick, and later
	 * boosted frames add 200 units/s². Without boost the cap decays at 260 units/s back to 200, so
	 * from 400 it takes about 0.77 s, and a frame that drops below 200 is snapped back to 200 on
	 * the next frame.
	 */
	private void updateSpeedup() {
		if (PlayerAction.Speedup.isEnabled() && !dead && !respawning && !jumping) {
			if (!speedBoosted) {
				maxSpeed.x = 400;
				velocity.x = velocity.x * 1.15f;
				speedBoosted = true;
			} else {
				velocity.x += getDeltaTime() * 200;
			}
		} else {
			if (maxSpeed.x > 200) {
				maxSpeed.x -= getDeltaTime() * 200 * 1.3f;
			} else {
				maxSpeed.x = 200;
			}
			speedBoosted = false;
		}
	}

	/**
	 * A full meter starts fever once: the meter is clamped to 1 and isBoosting blocks re-entry
	 * while it stays true. In the tutorial, reaching fever is the last step and marks the tutorial
	 * finished.
	 */
	private void startFeverIfMeterFull() {
		if (NinjaGameScene.boostMeter >= 1 && !NinjaGameScene.isBoosting) {

			NinjaGameScene.isBoosting = true;
			NinjaGameScene.boostMeter = 1;
			NinjaGameScene.feverCount++;
			if (game.tutorialMode && game.feverHint.visible) {
				game.feverHint.visible = false;
				game.finishedHint.visible = true;
				game.tutorialStartButton.visible = true;
				game.findButton(PlayerAction.Speedup).pulsing = false;
				game.findButton(PlayerAction.NinjaStar).pulsing = false;
				GamePrefs.setTutorialFinished(NinjaGameScene.context, true);
			}
		}
	}

	/**
	 * First match wins in this order, so a player who is hurt in the air shows hurt rather than
	 * jump.
	 */
	private void chooseAnimation() {
		if (jumping) {
			setAnimation("jump");
		} else if (dead) {
			setAnimation("dead");
		} else if (hurtTimer > 0) {
			setAnimation("hurt");
		} else if (attackTimer > 0) {
			setAnimation("attack");
		} else if (ground == null) {
			setAnimation("jump");
		} else if (velocity.x == 0) {
			setAnimation("stopped");
		} else {
			setAnimation("normal");
		}
	}

	/**
	 * A throw needs the action enabled, the cooldown spent, and the player alive, not respawning
	 * and not mid-jump; in the tutorial the first throw advances the hint to fever.
	 */
	private void tryShoot() {
		if (PlayerAction.NinjaStar.isEnabled() && shootCooldown <= 0 && !dead && !respawning && !jumping) {
			attackTimer = .25f;
			setAnimation("attack");
			spawnShuriken();

			GameActivity.playSound(SoundEffect.Shoot);

			// floor(random·2) is 0 or 1 with equal odds, choosing one of two whoop sounds.
			if (Math.floor(Math.random() * 2) == 0) {
				GameActivity.playSound(SoundEffect.Whoop1);
			} else {
				GameActivity.playSound(SoundEffect.Whoop2);
			}

			shootCooldown = attackTimer;
			if (game.tutorialMode && game.ninjaStarHint.visible) {
				game.ninjaStarHint.visible = false;
				game.feverHint.visible = true;
				game.findButton(PlayerAction.Speedup).pulsing = true;
			}
		}
	}

	/**
	 * In phase 1, an enabled jump that hits a hook is consumed by the hook instead, and a player
	 * who had used both jumps gets one back.
	 */
	private void handleJump() {

		if (NinjaGameScene.phase == 1 && PlayerAction.Jump.isEnabled() && game.checkHookHit()) {
			PlayerAction.Jump.disable();
			if (jumpCount == 2) {
				jumpCount = 1;
			}
		}

		// Jumps happen only in phases 0 and 1; the action is consumed by disabling it, and ground
		// is cleared so the landing logic sees the player as airborne.
		if (PlayerAction.Jump.isEnabled() && !dead && !respawning && !jumping && (NinjaGameScene.phase == 0 || NinjaGameScene.phase == 1)) {
			PlayerAction.Jump.disable();
			ground = null;
			accel.y = 420;

			// jumpCount goes 0, 1, 2: the ground jump (-200) is stronger than the air jump (-180).
			// At count 2, only a boosting player with posY above 130 can jump again, and that sets
			// the count back to 1 so jumps can chain.
			switch (jumpCount) {
				case 0:
					NinjaGameScene.state = 0;
					velocity.y = -200;
					jumpCount = 1;
					runSound.deactivate();
					GameActivity.playSound(SoundEffect.Jump);
					if (game.tutorialMode && game.jumpHint.visible) {
						game.jumpHint.visible = false;
						game.doubleJumpHint.visible = true;
					}
					break;
				case 1:
					velocity.y = -180;
					jumpCount = 2;
					game.dustLow.setPosition(posX + 12, posY + 12, 0, 0);
					game.dustLow.start(10, 4);
					GameActivity.playSound(SoundEffect.JumpDouble);
					if (game.tutorialMode && game.doubleJumpHint.visible) {
						game.doubleJumpHint.visible = false;
						game.speedUpHint.visible = true;
						game.findButton(PlayerAction.Jump).pulsing = false;
						game.findButton(PlayerAction.Speedup).pulsing = true;
					}
					break;
				case 2:
					// while boosting, a further jump is allowed above this height
					if (NinjaGameScene.isBoosting && posY > 130) {
						if (!dead) {
							velocity.y = -180;
							jumpCount = 1;
						}
					}
					break;
			}
		}
	}

	/**
	 * State 2 is full boost. State 3 fades out as animTime grows three times faster than real
	 * time, so fadeDuration 3 takes one second. State 4 lasts one frame and then returns to 0.
	 */
	private void updateAnimFrames() {
		switch (animState) {
			case 3:
				animTime += getDeltaTime() * 3;

				if (animTime >= fadeDuration) {
					animTime = 0;
					animState = 4;
				}
				break;
			case 4:
				animState = 0;
				break;

		}

		// Fade runs from 0 to 1 as animTime reaches fadeDuration.
		NinjaGameScene.shieldSprite.fade = animTime / fadeDuration;
	}

	/**
	 * The exact test for 400 works because updateSpeedup assigns exactly 400 while boosting and
	 * any decay moves it below. At that cap, high-speed time builds up, dust puffs come about
	 * every 17 ms of play (0.05 drained at triple speed), the shield display enters state 2 and
	 * wind starts. Any other cap silences the wind, sends state 2 to the fading state 3 and clears
	 * high-speed time.
	 */
	private void updateWindState() {
		if (maxSpeed.x == 400) {
			if (game.tutorialMode && game.speedUpHint.visible) {
				game.speedUpHint.visible = false;
				game.ninjaStarHint.visible = true;
				game.findButton(PlayerAction.Speedup).pulsing = false;
				game.findButton(PlayerAction.NinjaStar).pulsing = true;
			}
			NinjaGameScene.highSpeedTime += getDeltaTime();

			if (NinjaGameScene.holdTimer <= 0) {
				NinjaGameScene.holdTimer = 0.05f;
				game.dustHigh.setPosition(posX + 12, posY + 12, 0, 0);
				game.dustHigh.start(1, 1);
			} else {
				NinjaGameScene.holdTimer -= getDeltaTime() * 3;
			}

			if (animState == 0) {
				animState = 2;
				animTime = 0;
			} else if (animState == 3) {
				animState = 2;
				animTime = 0;
			}

			if (!windSound.active && !respawning) {
				windSound.activate();
			}
		} else if (maxSpeed.x == 100) {
			windSound.deactivate();
			if (animState == 2) {
				animState = 3;
				animTime = 0;
			}
			NinjaGameScene.highSpeedTime = 0;
		} else {
			windSound.deactivate();

			if (animState == 2) {
				animState = 3;
				animTime = 0;
			}
			NinjaGameScene.highSpeedTime = 0;
		}
	}

	private void spawnShuriken() {
		if (NinjaGameScene.isBoosting) {

		}
		// The star starts at offset (18, 10) from the player with speed 450 and joins the shared
		// list, so reset can return it to its pool.
		Shuriken sh = Shuriken.obtain(game, game.sparkles, posX + 18, posY + 10, 200 + 250);
		shurikens.add(sh);
	}

	/**
	 * The scene-wide hitDustCooldown, which update drains, limits this to one smoke puff per 0.1
	 * s.
	 */
	public void emitHitDust() {

		if (NinjaGameScene.hitDustCooldown <= 0) {
			NinjaGameScene.hitDustCooldown = .1f;
			game.smokeLow.setPosition(posX + 20, posY + 20, 0, 0);
			game.smokeLow.start(1, 1);
		}

	}

	/**
	 * The hurt pose always shows, but lives drop only outside the tutorial, and zero or fewer
	 * lives calls stop, which kills the player.
	 */
	public void takeDamage(int value) {

		hurtTimer = 1;

		if (!game.tutorialMode) {
			lives -= value;

			if (lives <= 0) {
				stop();
			}
		}
	}
	public float startX = 0;

	/**
	 * Stores the game, fixes startX as the screen column for drawing, loads the nine frame images
	 * and registers the named animations, whose numbers are indices into that frame list; at 100
	 * ms per frame, normal loops its four frames every 400 ms.
	 */
	public void init(NinjaGameScene game, Resources res, int x, int y, ArrayList shurikens) {
		super.init(game, x, y);

		this.posX = x;
		this.posY = y;
		startX = x;

		this.shurikens = shurikens;

		setFrames(sprites, true, true, false);
		maxSpeed.x = 200;
		maxSpeed.y = 200;
		velocity.x = 0;
		velocity.y = 0;
		lives = 3;
		accel.y = 420;
		drag.x = 1;
		width = 20;
		height = 24;
		offsetX = 0;
		offsetY = 0;
		zOrder = 1;
		speedBoosted = false;
		dead = false;
		addAnimation("normal", new int[]{0, 1, 2, 3}, 100);
		addAnimation("jump", new int[]{2}, 100);
		addAnimation("attack", new int[]{4, 5, 6}, 100);
		addAnimation("stopped", new int[]{0}, 100);
		addAnimation("hurt", new int[]{2, 7}, 100);
		addAnimation("dead", new int[]{8}, 200);
	}

	@Override
	public void draw(GlRenderHelper g) {
		// Drawing at startX instead of posX keeps the player in a fixed screen column while the
		// world scrolls past.
		super.drawAt(g, startX, posY);
	}

	@Override
	public void stop() {
		// Overrides the base stop so the player stays active: it pops up at -200 under gravity, is
		// marked dead, which blocks jumps, throws and forward acceleration, ends fever and moves
		// the scene to phase 5.
		velocity.x = 0;
		accel.y = 420;
		velocity.y = -200;
		dead = true;
		jumpCount = 2;
		NinjaGameScene.isBoosting = false;
		NinjaGameScene.phase = 5;
	}

	public boolean isOnScreen() {
		// Stays true until posY passes 320, for example after falling below the bottom.
		return !(posY > 320);
	}

	public ArrayList shurikens;
	public int lives;
	public boolean dead;
	public Block ground;

	/**
	 * Returns every thrown star to its pool before clearing the list, then restores the start
	 * position (20, 190), the speed caps, lives, timers and flags, and sets active again.
	 */
	public void reset() {

		if (shurikens != null) {
			for (int i = 0; i < shurikens.size(); i++) {
				Shuriken.recycle((Shuriken) shurikens.get(i));
			}
			shurikens.clear();
		}

		attackTimer = 0;
		shootCooldown = 0;
		jumpCount = 0;
		animTime = 0;
		ground = null;
		lives = 3;
		animState = 0;
		runSound.deactivate();
		windSound.deactivate();
		hurtTimer = 0;
		posX = 20;
		posY = 190;
		maxSpeed.x = 200;
		maxSpeed.y = 200;
		accel.y = 420;
		active = true;
		dead = false;
		respawning = false;
		jumping = false;
	}
}
