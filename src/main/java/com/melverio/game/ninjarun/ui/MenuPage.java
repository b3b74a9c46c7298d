package com.melverio.game.ninjarun.ui;

import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;
import com.melverio.opengl2d.view.GlRenderHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * A menu page: a background sprite and a list of buttons drawn at an origin.
 *
 * @see GameOverMenu
 */
public class MenuPage {
    protected NinjaGameScene game; // Game the page belongs to.
    public float originX; // Drawing origin.
    public float originY; // Drawing origin.

    public float currentX;
    public float currentY;

    public boolean visible = true; // Ensures that the menu is visible or not.

    protected Sprite background; // The background sprite for the menu page.
    /**
     * Raw list of Button. Order is both draw order and touch priority.
     */
    protected List buttons = new LinkedList(); // List of buttons of the page.

    private Button selected; // Currently selected button.

    public MenuPage(NinjaGameScene game, float x, float y) {
        this.game = game;
        originX = x;
        originY = y;
        currentX = originX;
        currentY = originY;
    }

    /**
     * Display the menu page.
     *
     * @param glRender context
     */
    public void draw(GlRenderHelper glRender) {
        // Only drawing checks visible. The touch methods still respond when the page is hidden.
        if (!visible) return;

        // The background is drawn at the page origin. The translation is undone at the end so
        // later drawing is unaffected.
        glRender.translate(originX, originY);

        if (background != null) {
            glRender.drawItem(background, 0, 0, NinjaGameScene.textPaint);
        }

        for (int i=0; i<buttons.size(); i++) {
            ((Button)buttons.get(i)).draw(glRender);
        }

        glRender.translate(-originX, -originY);
    }

    /**
     * Change the state of the button as it is pressed.
     *
     * @param x click position on screen
     * @param y click position on screen
     * @return touch of the user got an effect
     */
    public boolean touchDown(float x, float y) {
        // The first button containing the point wins. Coordinates are passed on unchanged, not
        // offset by originX or originY.
        for (int i=0; i<buttons.size(); i++) {
            if (((Button)buttons.get(i)).contains(x, y)) {
                selected = (Button)buttons.get(i);
                selected.pressed = true;
                return true;
            }
        }

        selected = null;
        return false;
    }

    /**
     * Monitor the touch move action.
     *
     * @param x click position on screen
     * @param y click position on screen
     * @return touch has an impact
     */
    public boolean touchMove(float x, float y) {
        // Buttons before the hit one are released. Those after it keep their pressed flag.
        for (int i=0; i<buttons.size(); i++) {
            if (((Button)buttons.get(i)).contains(x, y)) {
                selected = (Button)buttons.get(i);
                selected.pressed = true;

                return true;
            } else {
                ((Button)buttons.get(i)).pressed = false;
            }
        }

        selected = null;

        return false;
    }

    /**
     * Monitor the touch up action: runs the selected button if released on it.
     *
     * @param x click position on screen
     * @param y click position on screen
     * @return touch has an impact
     */
    public boolean touchUp(float x, float y) {
        for (int i=0; i<buttons.size(); i++) {
            if (((Button)buttons.get(i)).contains(x, y)) {
                // update runs only when the release lands on the button pressed earlier. Releasing
                // over a different button runs nothing.
                if (selected == buttons.get(i)) {
                    selected.pressed = false;
                    selected.update();
                    selected = null;

                    return true;
                }
            }
        }

        // Clears the selection without resetting any button's pressed flag.
        selected = null;
        return false;
    }
}
