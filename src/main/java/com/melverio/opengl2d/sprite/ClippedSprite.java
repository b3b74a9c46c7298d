/*
 * Draws a window of its texture region, set in texels by setRegionOffset and setRegionSize,
 * stretched over the sprite's width and height. Each time the window changes, computeClip
 * classifies its horizontal and vertical spans against the region's size with Ranges.classify,
 * hides the sprite for code -2, and otherwise trims texture coordinates and vertices to the part
 * lying on the texture. refreshBuffers uploads those coordinates, which Sprite's own refresh never
 * copies.
 */
package com.melverio.opengl2d.sprite;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.texture.TextureRegion;
import com.melverio.util.Ranges;

/**
 * A sprite rendered with a specific subregion of a texture.
 */
public class ClippedSprite extends Sprite {
	
	protected float       regionX;
	protected float       regionY;
	protected float       regionWidth;
	protected float       regionHeight;
	protected int         clipX   = 0;
	protected int         clipY   = 0;
	protected TextureRegion texRegion = null;
	protected boolean     texCoordsDirty  = true;
	public    boolean     regionVisible = true;

	/**
	 * super already calls the overridden setSize before this class's field initializers run, so
	 * regionVisible is still false there and applyClip returns before it reads texRegion, which is
	 * set only on the next line.
	 */
	public ClippedSprite(TextureRegion textureRegion) {
		super(textureRegion);
		this.texRegion = textureRegion;
	}

	private void computeClip() {
		if (regionWidth == 0.0f || regionHeight == 0.0f) {
			regionVisible = false;
			return;
		}
		regionVisible = true;
		int previousClipX = clipX;
		int previousClipY = clipY;
		
		clipX = Ranges.classify(regionX, regionX+regionWidth, 0.0f, texRegion.width);
		
		
		if (clipX == -2) {
			regionVisible = false;
			return;
		}
		clipY = Ranges.classify(regionY, regionY+regionHeight, 0.0f, texRegion.height);
		
		
		if (clipY == -2) {
			regionVisible = false;
			return;
		}

		// set tex uv

		switch (clipX) {

		case -1:
			setTexU(0.0f, texRegion.invWidth * (regionX + regionWidth) * texRegion.uRatio);
			break;

		// Example: a 256-texel region on a 512-wide atlas has uRatio 0.5, so a window at x 64 of
		// width 128 maps to U 0.125 through 0.375.
		case 0:
			setTexU(texRegion.invWidth * regionX * texRegion.uRatio, texRegion.invWidth * (regionX + regionWidth)* texRegion.uRatio);
			break;

		case 1:
			setTexU(texRegion.invWidth * regionX * texRegion.uRatio, texRegion.uRatio);
			break;

		case 2:
			setTexU(0.0f, texRegion.uRatio);
			break;

		}

		switch (clipY) {

		case -1:
			setTexV(0.0f, texRegion.invHeight * (regionY + regionHeight) * texRegion.vRatio);
			break;

		case 0:
			setTexV(texRegion.invHeight * regionY * texRegion.vRatio, texRegion.invHeight * (regionY + regionHeight)* texRegion.vRatio);
			break;

		case 1:
			setTexV(texRegion.invHeight * regionY * texRegion.vRatio, texRegion.vRatio);
			break;

		case 2:
			setTexV(0.0f, texRegion.vRatio);
			break;

		}

		texCoordsDirty = true;

		// Texture coordinates are updated even at zero size, so a later setSize only has the
		// vertex step left to do.
		if (width == 0.0f || height == 0.0f) {
			visible = false;
			return;
		}

		visible = true;

		// set vertices

		if (clipX != previousClipX || clipX != 0)
			applyClipX();

		// Code 0 always spans the full size, so vertices are rebuilt only when the code changed or
		// is not 0.
		if (clipY != previousClipY || clipY != 0)
			applyClipY();

		dirty = true;
	}
	
	@Override
	public void refreshBuffers() {
		super.refreshBuffers();

		// Sprite.refreshBuffers copies only vertices, so changed texture coordinates are copied
		// and the buffer rewound here.
		if (texCoordsDirty) {
			this.texCoordBuffer.put(this.texCoords);
			this.texCoordBuffer.position(0);
			texCoordsDirty = false;
		}
	}
	
	@Override
	public void draw(GL10 gl, TextureAtlas atlas) {
		if (!visible || !regionVisible)
			return;
		super.draw(gl, atlas);
	}

	@Override
	public void setSize(float newWidth, float newHeight) {
		this.width = newWidth;
		this.height = newHeight;
		applyClip();
	}

	protected void applyClipX() {
		float scaleX = this.width / this.regionWidth;
		switch (clipX) {

		// Example: width 200, regionWidth 100 and regionX -40 give scaleX 2 and resultX 120, so
		// the quad runs from 80 to 200 and the 40 texels before the texture's edge stay empty.
		case -1: {
			float resultX = scaleX * (regionX + regionWidth);
			this.setVertexX(this.width - resultX, this.width);
			break;
		}

		case 0:
			this.setVertexX(0.0f, this.width);
			break;

		case 1:
			this.setVertexX(0.0f, scaleX * (texRegion.width - regionX));
			break;

		case 2:
			this.setVertexX(-regionX * scaleX, scaleX * (-regionX + texRegion.width));
			break;

		}
	}
	
	public void setRegionOffset(float x, float y) {
		regionX = x;
		regionY = y;
		
		this.computeClip();
	}

	protected void applyClipY() {
		float scaleY = this.height / this.regionHeight;
		switch (clipY) {

		// Y mirrors X with negated values, since quads run from 0 down to -height.
		case -1: {
			float resultY = scaleY * (regionY + regionHeight);
			this.setVertexY(-(this.height - resultY), -this.height);
			break;
		}

		case 0:
			this.setVertexY(0.0f, -this.height);
			break;

		case 1:
			this.setVertexY(0.0f, -(scaleY * (texRegion.height - regionY)));
			break;

		case 2:
			this.setVertexY(-(-regionY * scaleY), -(scaleY * (-regionY + texRegion.height)));
			break;
		}
	}
	
	public void setRegionSize(float x, float y) {
		regionWidth = x;
		regionHeight = y;

		this.computeClip();
	}

	protected void applyClip() {
		if (this.width == 0.0f || this.height == 0.0f){
			this.visible = false;
			return;
		}

		this.visible = true;
		if (!this.regionVisible)
			return;

		this.applyClipX();
		this.applyClipY();
		this.dirty = true;
	}
}
