package com.melverio.opengl2d.sprite;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.texture.TextureRegion;

/**
 * Two ClippedSprites tiled side by side for seamless scrolling backgrounds.
 */
public class TiledSprite {

	/**
	 * Two copies of one region. The secondary's window is shifted one period back, so it fills the
	 * gap as the primary scrolls past the texture's end.
	 */
	private ClippedSprite primary  = null;
	private ClippedSprite secondary = null;
	private float period = 0.0f;

	public TiledSprite(TextureRegion textureRegion) {

		primary = new ClippedSprite(textureRegion);
		this.secondary = new ClippedSprite(textureRegion);
		// The period is the width Sprite's constructor set. Zero is replaced with 1, since float %
		// 0 gives NaN.
		this.period = primary.getWidth();
		if (period == 0.0f)
			period = 1.0f;
	}
	
	public void setY(float y) {
		primary.translateY = y;
		secondary.translateY = y;
	}
	
	public void setSize(float x, float y) {
		primary.setSize(x, y);
		secondary.setSize(x, y);
	}

	public void draw(GL10 glContext, TextureAtlas textureAtlas) {

		this.primary.draw(glContext, textureAtlas);
		this.secondary.draw(glContext, textureAtlas);
	}

	public void setScale(float scaleFactor) {
		this.primary.scale = scaleFactor;
		this.secondary.scale = scaleFactor;

	}

	public void setScrollOffset(float scrollX, float scrollY) {
		// Java % keeps the sign of scrollX, so a period is added before the second %. With period
		// 512, scrollX 600 and -424 both give 88, and the secondary gets -424.
		float wrappedX = (scrollX % this.period + this.period) % this.period;
		primary.setRegionOffset(wrappedX, scrollY);
		secondary.setRegionOffset(wrappedX - this.period, scrollY);
	}
	
	public void setRegionSize(float x, float y) {
		primary.setRegionSize(x, y);
		secondary.setRegionSize(x, y);
	}
	
	public void setOffset(float fracX, float fracY) {
		primary.setOffset(fracX, fracY);
		secondary.setOffset(fracX, fracY);

	}

}
