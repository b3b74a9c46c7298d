/*
 * Sets fixed-function state for 2D drawing, sets an orthographic projection and draws sprites at
 * screen positions where y grows downward. It keeps the GL10 passed to initGl, so initGl must run
 * before setProjection, drawItem, translate or scale.
 */
package com.melverio.opengl2d.view;

import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.sprite.Sprite;
import com.melverio.opengl2d.texture.TextureAtlas;

public class GlRenderHelper {

	public GL10 gl = null;

	private TextureAtlas textures = null;
	
	private int screenWidth;
	private int screenHeight;
	
	public GlRenderHelper(TextureAtlas textures,int screenWidth, int screenHeight) {
		this.textures = textures;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void setProjection(float width, float height) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Maps x to 0..width and y to -height..0, so a screen y of 50 lands at -50, which is why
		// translate and drawItem negate y.
		gl.glOrthof(0f, width, -height, 0f, -100f, 100f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void drawItem(Sprite item, float x, float y, Paint paint) {
		// Skips sprites lying wholly outside the screen size given at construction; on a 480-wide
		// screen x=500 is skipped, as is x=-30 with width 20, since -30+20 < 0.
		if (x > screenWidth || (x + item.getWidth() < 0)
				|| y > screenHeight || (y + item.getHeight() < 0)) {
			return;
		}
		// Push and pop keep each item's translation from adding up across items.
		gl.glPushMatrix();
		gl.glTranslatef(x, -y, 0);
		item.draw(gl, textures);
		gl.glPopMatrix();
	}

	public void initGl(GL10 gl) {
		this.gl = gl;
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0, 0, 0, 0);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void setViewport(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void translate(float x, float y) {
		gl.glTranslatef(x, -y, 0);
	}

	public void scale(float x, float y) {
		gl.glScalef(x, y, 1);
	}
}
