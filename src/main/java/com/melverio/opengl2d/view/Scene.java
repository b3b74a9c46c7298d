/*
 * The render loop calls update each frame until isLoaded is true, and draw every frame.
 */
package com.melverio.opengl2d.view;

public interface Scene {

	public boolean isLoaded();
	
	public void update();
	
	public void draw(GlRenderHelper helper);
	
}
