/*
 * Base for drawable items: holds the texture page index, the byte buffers GL reads and the drawing
 * flags, and draws one indexed triangle list using the inherited translation, scale, rotation,
 * offset and alpha.
 */
package com.melverio.opengl2d.sprite;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.texture.TextureAtlas;

public abstract class Renderable extends Transformable {

    /**
     * Page index handed to TextureAtlas.getTextureId, not a GL texture name.
     */
    protected int textureIndex = 0;
    protected int indexCount = 0;

    protected ByteBuffer indexBytes = null;
    protected ByteBuffer colorBytes = null;
    protected ByteBuffer texCoordBytes = null;
    protected ByteBuffer vertexBytes = null;

    protected boolean dirty = true;
    public  boolean hidden  = false;
    public  boolean visible = true;

    /**
     * Renders this sprite using the given GL context.
     *
     * @param gl the OpenGL ES 1.x context
     * @param atlas the texture atlas holding the GL texture handles
     */
    public void draw(GL10 gl, TextureAtlas atlas) {
        boolean needColor = false;
        // Alpha below 1 tints through the current GL color, which is reset to opaque white
        // afterwards so later draws are not faded.
        if (alpha != 1.0f) {
            needColor = true;
            gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, atlas.getTextureId(textureIndex));

        gl.glPushMatrix();
        // GL applies these to vertices in reverse, so the offset shifts the quad first and
        // rotation and scale then pivot about the translated point.
        gl.glTranslatef(translateX, translateY, translateZ);
        if (scale != 1.0f) {
            gl.glScalef(scale, scale, scale);
        }
        if (rotation != 0) {
            gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
        }
        gl.glTranslatef(offsetX, offsetY, 0.0f);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBytes);
        gl.glPopMatrix();

        if (needColor) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

}
