package com.melverio.game.ninjarun.ui;

import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.ScreenScale;

/**
 * Menu page showing only a background sprite.
 *
 */
public class HelpMenu extends MenuPage {
    /**
     * Page Constructor.
     *
     * @param game the menu page belongs to
     * @param originX position on the screen
     * @param originY position on the screen
     */
    public HelpMenu(NinjaGameScene game, float originX, float originY) {
        super(game, originX, originY);

        // Creating the background sprite.
        if (background == null) {
            // Always loads here, because MenuPage leaves background null. It is sized like
            // GameOverMenu, one pixel wider than the screen and 201 high.
            background = game.getBitmap(130, false);
            background.setSize(ScreenScale.scale + 1, 201);
        }
    }
}
