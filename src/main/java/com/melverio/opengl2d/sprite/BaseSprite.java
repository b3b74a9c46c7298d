package com.melverio.opengl2d.sprite;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.util.BufferUtil;
import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.texture.TextureRegion;

/**
 * Base sprite that manages vertex/UV data and handles rendering of a single texture region.
 */
public abstract class BaseSprite extends Renderable {

    /** UV coordinates for a full texture (unit quad). */
    protected static float[] defaultTexCoords = {
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f,
        1.0f, 0.0f
    };
    /** Two-triangle index pattern. */
    protected static short[] indices = {0, 1, 3, 1, 2, 3};
    /**
     * Opaque white for each of the 4 vertices, as RGBA.
     */
    protected static float[] colors = {
        1.0f, 1.0f, 1.0f, 1.0f,
        1.0f, 1.0f, 1.0f, 1.0f,
        1.0f, 1.0f, 1.0f, 1.0f,
        1.0f, 1.0f, 1.0f, 1.0f
    };

    /** Vertex positions: 4 groups of 3 floats (x, y, z). */
    public    float[] vertices  = null;
    /** Texture coordinates: 4 groups of 2 floats. */
    public    float[] texCoords = null;

    /**
     * The region's u and v ratios, which are the far texture edges.
     */
    protected float maxU = 0.0f;
    protected float maxV = 0.0f;

    public BaseSprite() {
        vertices = new float[12];
        texCoords = new float[8];
        // The 4 vertices are drawn as two triangles, 0-1-3 and 1-2-3.
        indexCount = indices.length;
    }

    /** Runs before drawing; subclasses refresh their buffers here. */
    protected void refreshBuffers() {
    }

    /** Sets the drawing offset as a fraction of the sprite's size. */
    public void setOffset(float fracX, float fracY) {
        offsetX = width * fracX;
        // Negated because the quad spans y = 0 down to -height. centerOrigin's -0.5 gives offsetX
        // = -width/2 and offsetY = +height/2, which centers the quad.
        offsetY = fracY * -height;
    }

    /** Allocates buffer memory for the given number of quads. */
    public void allocate(int quadCount) {
        // Per quad: 4 vertices x 2 floats x 4 bytes = 32, 4 x 3 x 4 = 48, and 6 shorts x 2 bytes =
        // 12.
        texCoordBytes = BufferUtil.allocateBuffer(quadCount * 32);
        vertexBytes = BufferUtil.allocateBuffer(quadCount * 48);
        indexBytes = BufferUtil.allocateBuffer(quadCount * 12);
    }

    /** Takes the texture index, size and texture coordinates from the given region. */
    public void setRegion(TextureRegion texRegion) {
        textureIndex = texRegion.index;
        maxU = texRegion.uRatio;
        maxV = texRegion.vRatio;
        setVertexX(0.0f, texRegion.width);
        setVertexY(0.0f, -texRegion.height);
        // UVs start at 0, so the region is read from the page's top-left corner.
        setTexU(0.0f, maxU);
        setTexV(0.0f, maxV);
        dirty = true;
    }

    /** Allocates the byte buffers for a single quad. */
    public void allocateBuffers() {
        texCoordBytes = BufferUtil.allocateBuffer(32);
        vertexBytes = BufferUtil.allocateBuffer(48);
        indexBytes = BufferUtil.allocateBuffer(12);
    }

    /** Sets the y values of the quad's vertices. */
    protected void setVertexY(float yTop, float yBottom) {
        // Vertex layout: v0 uses 0-2, v1 3-5, v2 6-8 and v3 9-11. v0 and v3 are the top edge, v1
        // and v2 the bottom.
        vertices[3 + 3 + 3 + 1] = yTop;
        vertices[1] = yTop;
        vertices[3 + 3 + 1] = yBottom;
        vertices[3 + 1] = yBottom;
    }

    /** Centers the anchor point at the sprite's geometric center. */
    public void centerOrigin() {
        setOffset(-0.5f, -0.5f);
    }

    protected void setVertexX(float xLeft, float xRight) {
        vertices[3] = xLeft;
        vertices[0] = xLeft;
        vertices[3 + 3 + 3] = xRight;
        vertices[3 + 3] = xRight;
    }

    /** Mirrors the quad horizontally. */
    public void flipX() {
        // Swaps the x of v0 with v3 and v1 with v2. The texture coordinates stay put, so the image
        // appears mirrored.
        float tempX = vertices[9];
        vertices[9] = vertices[0];
        vertices[0] = tempX;
        tempX = vertices[6];
        vertices[6] = vertices[3];
        vertices[3] = tempX;
        dirty = true;
    }

    protected void setTexU(float uLeft, float uRight) {
        texCoords[2] = uLeft;
        texCoords[0] = uLeft;
        texCoords[6] = uRight;
        texCoords[4] = uRight;
    }

    public float getWidth() {
        return width;
    }

    protected void setTexV(float vTop, float vBottom) {
        texCoords[7] = vTop;
        texCoords[1] = vTop;
        texCoords[5] = vBottom;
        texCoords[3] = vBottom;
    }

    public float getHeight() {
        return height;
    }

    /** Sets the size and rebuilds the quad's vertices. */
    public void setSize(float newWidth, float newHeight) {
        width = newWidth;
        height = newHeight;
        setVertexX(0.0f, newWidth);
        setVertexY(0.0f, -newHeight);
        dirty = true;
    }

    @Override
    public void draw(GL10 gl, TextureAtlas atlas) {
        // Copies changed vertices into the native buffer before GL reads them.
        refreshBuffers();
        boolean needColor = false;
        if (alpha != 1.0f) {
            needColor = true;
            gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, atlas.getTextureId(textureIndex));

        gl.glPushMatrix();
        // The offset is applied after scale and rotation, so both pivot on the translate point.
        // After centerOrigin, the quad rotates about its center.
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

        // Restores opaque white so the alpha does not tint later sprites.
        if (needColor) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
