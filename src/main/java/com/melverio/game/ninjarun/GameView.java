/*
 * OpenGL view that builds the touch handler from the game scene at init and attaches a listener
 * that forwards touches to it. It also reports the first surface size to the activity's game.
 */
package com.melverio.game.ninjarun;

import android.content.Context;
import android.os.Handler;

import com.melverio.game.engine.GameFactory;
import com.melverio.game.engine.TouchHandler;
import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.view.OpenglView;
import com.melverio.opengl2d.view.Scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main game view
 */
public class GameView extends OpenglView{
	private static boolean initialized = false;
	TouchHandler touchHandler;
	private Context context;
	
	
	public GameView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void init(Scene scene, TextureAtlas atlas, int width, int height,
			Handler handler) {
		super.init(scene, atlas, width, height, handler);
		// The scene must be a NinjaGameScene. The handler is assigned before the listener is set
		// because the listener reads it on each event.
		this.touchHandler = GameFactory.create((NinjaGameScene)scene);
		setOnTouchListener(new ViewTouchListener(this));
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// initialized is static, so only the first surface change in the process reaches
		// onSizeChanged; context must be a GameActivity.
		if(!initialized){
			((GameActivity)context).game.onSizeChanged(width, height);
			initialized = true;
		}
	}




}
