/*
 * A GLSurfaceView that is its own renderer. init stores the scene and textures, creates the render
 * helper and starts continuous rendering. onSurfaceCreated sets GL state and loads textures, and
 * onSurfaceChanged stores the size used for the projection. Each frame updates the scene until it
 * reports loaded, then clears, draws the scene through the helper, flushes and sleeps. init must
 * run before the surface exists, because these callbacks use the helper and textures.
 */
package com.melverio.opengl2d.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.texture.TextureAtlas;

public class OpenglView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private long lastFrame;

	private GlRenderHelper helper;

	private Scene scene;

	private TextureAtlas textures;

	private int width;
	private int height;

	public OpenglView(Context context) {
		super(context);
	}

	public OpenglView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void throttle() throws InterruptedException {
		long now = System.currentTimeMillis();
		// Example: 10 ms after the last frame, targetTime is 25, so it sleeps 12 ms; at 5 or less
		// it sleeps 3 ms.
		long targetTime = 35L - (now - lastFrame);
		if (targetTime > 5) {
			Thread.sleep(targetTime / 2);
		} else {
			Thread.sleep(3);
		}
		lastFrame = System.currentTimeMillis();
	}

	public synchronized void init(Scene scene, TextureAtlas textures,
			int screenWidth, int screenHeight, Handler handler) {
		this.scene = scene;
		this.textures = textures;
		helper = new GlRenderHelper(textures,screenWidth, screenHeight);
		setRenderer(this);
		this.setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {

		// update runs only until the scene is loaded.
		if (!scene.isLoaded()) {
			scene.update();
		}

		helper.gl.glClearDepthf(1.0f);
		helper.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		helper.setProjection(width, height);

		scene.draw(helper);

		helper.gl.glFlush();

		try {
			throttle();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		helper.setViewport(gl, width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		helper.initGl(gl);
		textures.setGl(gl);
		textures.loadTextures(getResources());
	}
}
