/*
 * A static label on the game-over menu, built on Button. The constructor passes the sprites,
 * position, rectangle, pressed flag and action straight to Button and keeps the menu reference.
 * Because update is empty, tapping it changes no game state. It has the same shape as the other
 * caption classes; only the values passed in set it apart on screen.
 */
package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.opengl2d.sprite.Sprite;

/**
 * Menu element that does nothing when pressed.
 */
class BestScoreCaption extends Button {
    /**
     * Never read in this class, because update() does nothing.
     */
    final GameOverMenu menu;

    /**
     * Button Constructor.
     *
     * @param gameOverMenu menu button belongs to
     * @param normal sprite
     * @param selected sprite
     * @param x position
     * @param y position
     * @param rect dimension rectangle
     * @param pressed the button pressed
     * @param action that happened.
     */
    BestScoreCaption(GameOverMenu gameOverMenu, Sprite normal, Sprite selected, float x, float y, RectF rect,
             boolean pressed, PlayerAction action) {
        // Still takes part in hit tests, so MenuPage.touchDown returns true over it even though
        // pressing has no effect.
        super(normal, selected, x, y, rect, pressed, action);
        this.menu = gameOverMenu;
    }

    /**
     * Update the action of the button pressed : Do nothing.
     * */
    @Override
    public void update() {
    }
}
