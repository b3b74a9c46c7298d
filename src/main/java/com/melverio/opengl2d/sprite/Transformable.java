package com.melverio.opengl2d.sprite;

/**
 * Base for all positionable visual elements. Stores translation, scale, rotation, and alpha.
 */
public abstract class Transformable {

    public    float translateX = 0.0f;
    public    float translateY = 0.0f;
    public    float translateZ = 0.0f;

    /**
     * offsetX and offsetY are applied after scale and rotation. width and height are the unscaled
     * size.
     */
    protected float offsetX = 0.0f;
    protected float offsetY = 0.0f;
    protected float width = 0.0f;
    protected float height = 0.0f;

    public    float scale = 1.0f;
    public    float rotation = 0.0f;
    public    float alpha = 1.0f;

    /**
     * Sets the translation (position) in 2D space.
     *
     * @param tx new X
     * @param ty new Y
     */
    public void setTranslation(float tx, float ty) {
        // translateZ is left unchanged.
        translateX = tx;
        translateY = ty;
    }

}
