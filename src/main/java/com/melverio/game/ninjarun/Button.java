/*
 * Draws a screen button with one of two sprites and hit-tests touches against its bounds. press
 * and release set its state and enable or disable its PlayerAction callback. While pulsing and not
 * pressed, draw itself advances pulseTime by the player's delta time, so the blink only moves
 * while the button is being drawn.
 */
package com.melverio.game.ninjarun;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.opengl2d.sprite.Sprite;
import com.melverio.opengl2d.view.GlRenderHelper;

public class Button{
    public PlayerAction callback;

    protected RectF bounds;
    protected float x;
    protected float y;

    protected Sprite normalTexture;

    protected Sprite pressedTexture;

    public boolean pressed;
    public boolean selected;

    public boolean visible = true;

    public boolean pulsing;
    public float pulseTime;

    private boolean hidden;

    public Button(Sprite normalTexture, Sprite pressedTexture, float x, float y, RectF bounds, boolean hidden, PlayerAction callback){
        this.callback = callback;
        this.normalTexture = normalTexture;
        this.pressedTexture = pressedTexture;

        this.x = x;
        this.y = y;
        this.bounds = bounds;

        this.hidden = hidden;

        pressed = false;
        selected = false;

        // With no bounds given, the hit box is the normal sprite's unscaled size, measured from
        // the button's own x and y.
        if(this.bounds == null){
            this.bounds = new RectF(0, 0, normalTexture.getWidth(), normalTexture.getHeight());
        }

        pulseTime = 0;
        pulsing = false;

    }

    public void update(){
        
    }
    public void draw(GlRenderHelper paint){
        Sprite texture = null;
        if(pressed) texture = pressedTexture ;
        else if (pulsing){
            // The sign of pulseTime is the phase. Positive counts up with the pressed sprite until
            // past 0.3, then jumps to -0.01. Negative counts down with the normal sprite until
            // below -0.3, then jumps to 0.01. A start value of 0 begins in the normal phase.
            if(pulseTime > 0){
                pulseTime += NinjaGameScene.player.getDeltaTime();
                texture = pressedTexture;

                if(pulseTime > 0.3f)
                    pulseTime = -0.01f;
            }else{
                pulseTime -=  NinjaGameScene.player.getDeltaTime();
                texture = normalTexture;

                if(pulseTime < -0.3f)
                    pulseTime = 0.01f;
            }
        }

        else texture = normalTexture;


        if(visible && !hidden){
            // Centers a differently sized sprite over the normal one: a pressed sprite 20 units
            // wider after scaling gives offsetX 10 and is drawn 10 to the left.
            float offsetX = (texture.getWidth() * texture.scale - normalTexture.getWidth() * normalTexture.scale) / 2;
            float offsetY = (texture.getHeight() * texture.scale - normalTexture.getHeight() * normalTexture.scale) / 2;
            paint.drawItem(texture, x - offsetX, y - offsetY, NinjaGameScene.textPaint);
        }
    }

    public boolean contains(float x, float y)
    {
        // The touch point is made relative to the button's position; only visible is checked here,
        // not hidden.
        return ( visible && (bounds.contains(x - this.x, y - this.y)));
    }

    public void press(){
        pressed = true;
        selected = false;
        callback.enable();
    }

    public void release(){
        pressed = false;
        selected = false;
        callback.disable();
    }

}
