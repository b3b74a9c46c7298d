/*
 * Rectangle defined against one ScreenSize that can be rebuilt for another: size and x/y scale by
 * the smaller of the width and height ratios, and a non-negative fraction offset keeps its share
 * of the free space.
 */
package com.melverio.game.hud;

public class ScaledRect{
	
	int fractionX, fractionY;
	int width, height;
	private float x, y;
	ScreenSize screen;
	
	public ScaledRect(ScreenSize screen, int fractionX, int fractionY, int width, int height){
		this(screen, fractionX, fractionY, width, height, -1, -1);
	}
	
	public ScaledRect(ScreenSize screen, int fractionX, int fractionY, int width, int height, int x, int y){
		this.screen = screen;
		this.fractionX = fractionX;
		this.fractionY = fractionY;
		this.width = width;
		this.height = height;
		this.y = y;
		this.x = x;
	}
	
	public ScaledRect(ScreenSize newSize, ScaledRect r){
		screen = newSize;
		float ratio = Math.min(screen.getWidth() *1.f/ r.screen.getWidth(), screen.getHeight() * 1.f / r.screen.getHeight());
		width = (int) (r.width * ratio);
		height = (int) (r.height * ratio);
		// An x or y of -1 stays negative after scaling, so the screen-size fallback below still
		// applies.
		x = r.x*ratio;
		y = r.y*ratio;
		
		
		if(r.fractionX < 0){
			fractionX = r.fractionX;
		} else {
			float actualX = x < 0 ? screen.getWidth() : x;
			float newX = r.x < 0 ? r.screen.getWidth() : r.x;
			// Example: screens 400x800 to 800x1600 (ratio 2), r.width 230, r.fractionX 185, x
			// unset: 185/170 times (800-460) gives 370.
			float ratioX = (float) (r.fractionX) / (newX - r.width );
			fractionX = (int) (ratioX * (actualX-width));
		}
		
		if(r.fractionY < 0){
			fractionY = r.fractionY;
		} else {
			float actualY = y < 0 ? screen.getHeight() : y;
			float newY = r.y < 0 ? r.screen.getHeight() :  r.y;
			float ratioY = (float) (r.fractionY) / (newY- r.height );
			fractionY = (int) (ratioY * (actualY-height));
		}
	}

}
