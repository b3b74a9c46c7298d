/*
 * Base game sprite that combines simple physics, named frame animations and drawing through the GL
 * helper. update applies acceleration, speed caps and spin, then picks the current image either
 * from the rotation or from the animation chosen by setAnimation, timed by the game's elapsed
 * clock. loadFrames fetches images from the game by id, so init or initFrames must set the game
 * first. draw shifts x by the player's position, so the world scrolls around the player.
 */
package com.melverio.game.ninjarun.sprite;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.melverio.game.engine.Poolable;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.ScreenScale;
import com.melverio.opengl2d.view.GlRenderHelper;

import java.util.ArrayList;

public class Sprite extends Poolable {

	protected static Matrix matrix = new Matrix();
	protected NinjaGameScene game;
	public float posX;
	public float posY;
	public float rotation;
	public Vec2 velocity = new Vec2();
	public Vec2 maxSpeed = new Vec2();
	public Vec2 accel = new Vec2();
	protected Vec2 drag = new Vec2();
	protected ArrayList animations = new ArrayList();
	protected float width;
	protected float height;
	protected float offsetX;
	protected float offsetY;
	private com.melverio.opengl2d.sprite.Sprite[] frames;
	private com.melverio.opengl2d.sprite.Sprite[] mirroredFrames;
	private com.melverio.opengl2d.sprite.Sprite[] currentFrames;
	private com.melverio.opengl2d.sprite.Sprite currentFrame;
	private boolean animated;
	private AnimationInfo currentAnim;
	private int frameIndex;
	private float scale;
	public int zOrder;
	public double fade;
	public float rotationSpeed;
	public boolean active;
	public boolean rotating;
	public int frameWidth;
	public int frameHeight;
	public boolean updatable;
	public boolean mirrored;
	public boolean visible;

	/**
	 * Velocity is clamped to ±maxSpeed on each axis before the position step, so the step uses the
	 * capped value; for example vy 0 with accel 420 and dt 0.05 gives vy 21 and moves posY by
	 * 0.525.
	 */
	protected void applyPhysics() {
		float timeStep = getDeltaTime();
		float velocityY = velocity.y;
		float velocityX = velocity.x;

		velocity.y = velocityY + accel.y * timeStep;
		velocity.x = velocityX + accel.x * timeStep;

		if (velocity.y > 0 && velocity.y > maxSpeed.y) {
			velocity.y = maxSpeed.y;
		}

		if (velocity.y < 0) {
			float maxVelocityY = 0 - maxSpeed.y;
			if (velocity.y < maxVelocityY) {
				velocity.y = maxVelocityY;
			}
		}

		if (velocity.x > 0 && velocity.x > maxSpeed.x) {
			velocity.x = maxSpeed.x;
		}

		if (velocity.x < 0) {
			float maxVelocityX = 0 - maxSpeed.x;
			if (velocity.x < maxVelocityX) {
				velocity.x = maxVelocityX;
			}
		}

		// position advances by the average of the old and new velocity
		posX = posX + (velocityX + velocity.x) * timeStep / 2;
		posY = posY + (velocityY + velocity.y) * timeStep / 2;
		rotation += rotationSpeed * getDeltaTime();
	}

	/**
	 * Pooled sprites that are inactive or not updatable neither move nor animate.
	 */
	public void update() {
		if (active && updatable) {
			applyPhysics();
			updateAnimation();
		}
	}

	public void setScale(float scale) {
		this.scale = scale;
	}


	/**
	 * A size of zero or less keeps the existing array.
	 */
	public void allocFrames(int size, int mirroredCount) {
		if (size > 0) {
			frames = new com.melverio.opengl2d.sprite.Sprite[size];
		}

		if (mirroredCount > 0) {
			mirroredFrames = new com.melverio.opengl2d.sprite.Sprite[mirroredCount];
		}
	}

	/**
	 * The hitbox comes from width, height and the offsets, not from the drawn frame size, and the
	 * caller's rectangle is filled in place.
	 */
	public void getBounds(RectF outBounds) {
		outBounds.left = posX + offsetX;
		outBounds.right = outBounds.left + width;

		outBounds.top = posY + offsetY;
		outBounds.bottom = outBounds.top + height;
	}

	public void initFrames(NinjaGameScene game, int[] frames, boolean animated, boolean mirrored, boolean rotating) {
		this.game = game;
		loadFrames(frames, animated, mirrored, rotating, 1);
	}

	public void draw(GlRenderHelper g) {
		if (active && visible) {
			if (currentFrame != null) {

				currentFrame.alpha = (float) (1 - fade);
				currentFrame.scale = scale;
				// A sprite at the player's posX lands at screen x 20; fade 0 means fully opaque.
				g.drawItem(currentFrame, posX - NinjaGameScene.player.posX + 20, posY, NinjaGameScene.textPaint);
			}
		}
	}

	public void drawAt(GlRenderHelper c, float x, float y) {
		if (currentFrame != null && visible) {
			currentFrame.alpha = (float) (1 - fade);
			currentFrame.scale = scale;
			c.drawItem(currentFrame, x, y, NinjaGameScene.textPaint);
		}
	}

	/**
	 * Interning lets the lookup compare by reference; an unknown name keeps the current animation.
	 */
	public void setAnimation(String name) {
		name = name.intern();
		if (currentAnim == null || currentAnim.name != name) {
			for (int i = 0; i < animations.size(); i++) {
				AnimationInfo info = (AnimationInfo) animations.get(i);
				if (info.name == name) {
					currentAnim = info;
					break;
				}
			}
		}
	}

	public void addAnimation(String name, int[] frames, int frameMillis) {

		AnimationInfo info = new AnimationInfo();
		info.name = name.intern();
		info.frames = frames;
		info.frameMillis = frameMillis;

		animations.add(info);
	}

	public void setFrames(int[] frames, boolean animated, boolean mirrored, boolean rotating) {
		loadFrames(frames, animated, mirrored, rotating, 1);
	}

	/**
	 * An existing frame array is reused, so it must be at least as long as frames. frameWidth and
	 * frameHeight end up as the last image's size, and mirroring follows the mirrored field as set
	 * before the call.
	 */
	public void loadFrames(int[] frames, boolean animated, boolean mirrored, boolean rotating, float scale) {

		if (this.frames == null) {
			this.frames = new com.melverio.opengl2d.sprite.Sprite[frames.length];
		}

		this.rotating = rotating;

		for (int i = 0; i < frames.length; i++) {
			this.frames[i] = game.getBitmap(frames[i], false);
			frameWidth = (int) this.frames[i].getWidth();
			frameHeight = (int) this.frames[i].getHeight();

			if (this.rotating) {
				this.frames[i].centerOrigin();
			}
		}

		if (this.mirrored) {
			if (this.mirroredFrames == null) {
				this.mirroredFrames = new com.melverio.opengl2d.sprite.Sprite[frames.length];
			}
			for (int i = 0; i < frames.length; i++) {
				this.mirroredFrames[i] = game.getBitmap(frames[i], true);
			}
		} else {
			this.mirroredFrames = null;
		}
		this.animated = animated;

		// Unanimated sprites fix on the first image now; animated ones keep currentFrame until
		// updateAnimation picks one, and draw skips a null frame.
		if (!this.animated) {
			this.currentFrames = this.frames;
			frameIndex = 0;
			this.currentFrame = currentFrames[frameIndex];
		}
	}

	public void stop() {
		velocity.x = 0;
		velocity.y = 0;
		active = false;
	}

	public void init(NinjaGameScene game, float x, float y) {
		this.game = game;
		this.posX = x;
		this.posY = y;
		zOrder = 1;
		active = true;
		rotation = 0;
		fade = 0;
		rotationSpeed = 20;
		updatable = true;
		mirrored = false;
		visible = true;
		scale = 1;
	}

	/**
	 * cam is the player's world x; with cam 1000 and frameWidth 16, a sprite drops out once posX
	 * falls below 864 or passes 980 + ScreenScale.scale.
	 */
	public boolean isInView(float cam) {
		float wBound = posX + frameWidth + 100;
		if (wBound < cam - 20 || posY < 0 || posY > 320 || posX > cam + ScreenScale.scale - 20) {
			return false;
		}

		return true;
	}

	/**
	 * Leftward motion without mirroring keeps whichever frame set was last chosen.
	 */
	protected void updateFrame() {
		if (velocity.x >= 0) {
			currentFrames = frames;
		} else if (velocity.x < 0) {
			if (mirrored) {
				currentFrames = mirroredFrames;
			}
		}
		currentFrame = currentFrames[frameIndex];
	}

	/**
	 * Frame time is in milliseconds, so 16 becomes 0.016 s.
	 */
	public float getDeltaTime() {
		return game.getFrameTime() / 1000f;
	}

	/**
	 * Rotating sprites only turn the current image, with the angle normalized so -30 becomes 330.
	 * Otherwise the elapsed clock is cut into frameMillis slots that cycle through the animation:
	 * elapsed 1250 at 100 ms over {0,1,2,3} gives slot 12 % 4 = 0, which is frame index 0. A
	 * frameMillis of 0 freezes the index.
	 */
	protected void updateAnimation() {
		if (rotating) {
			int nRotation = (int) (rotation % 360);
			if (nRotation < 0) {
				nRotation = 360 + nRotation;
			}
			frames[frameIndex].rotation = nRotation;
		} else {
			if (animated && currentAnim != null) {
				if (currentAnim.frameMillis != 0) {
					frameIndex = currentAnim.frames[(int) (game.getElapsed() / currentAnim.frameMillis % currentAnim.frames.length)];
				}
				updateFrame();
			}
		}
	}
}
