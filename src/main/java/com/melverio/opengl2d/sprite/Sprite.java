/*
 * Views BaseSprite's byte buffers as float and short buffers for one quad, loads the six fixed
 * indices once, and on each refreshBuffers copies the vertex array into vertexBuffer while dirty
 * is set.
 */
package com.melverio.opengl2d.sprite;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.melverio.opengl2d.util.BufferUtil;
import com.melverio.opengl2d.texture.TextureRegion;

/**
 * A sprite that keeps its quad data in native buffers for drawing.
 */
public class Sprite extends BaseSprite {

    protected ShortBuffer  indexBuffer   = null;
    protected FloatBuffer  spareBuffer	= null;
    protected FloatBuffer  texCoordBuffer = null;
    protected FloatBuffer  vertexBuffer   = null;
    protected FloatBuffer  colorBuffer    = null;
    
    /**
     * Without a region the texture coordinates cover the full unit square and all vertices stay
     * zero until setSize.
     */
    public Sprite() {
        super();

        this.allocateBuffers();
        this.vertexBuffer = BufferUtil.asFloats(this.vertexBytes);
        this.texCoordBuffer = BufferUtil.asFloats(this.texCoordBytes);
        this.indexBuffer = BufferUtil.asShorts(this.indexBytes);

        this.indexBuffer.put(indices);
        this.indexBuffer.position(0);

        this.texCoordBuffer.put(defaultTexCoords);
        this.texCoordBuffer.position(0);
    }

    public Sprite(TextureRegion textureRegion) {
        super();

        this.allocateBuffers();
        this.vertexBuffer = BufferUtil.asFloats(this.vertexBytes);
        this.texCoordBuffer = BufferUtil.asFloats(this.texCoordBytes);
        this.indexBuffer = BufferUtil.asShorts(this.indexBytes);

        this.indexBuffer.put(indices);
        this.indexBuffer.position(0);

        // Order matters. setRegion fills texCoords before they are copied. centerOrigin needs the
        // size setSize has set.
        this.setRegion(textureRegion);
        this.texCoordBuffer.put(this.texCoords);
        this.texCoordBuffer.position(0);
        this.setSize(textureRegion.width, textureRegion.height);
        // Example: a 64 by 32 region gets offsetX -32 and offsetY 16, so the quad spans x -32 to
        // 32 and y 16 to -16 around its position.
        this.centerOrigin();
    }

    @Override
    public void refreshBuffers() {
        if (dirty) {
            vertexBuffer.put(vertices);
            // put leaves the position at the end and GL reads from the current position, so it is
            // rewound to 0.
            vertexBuffer.position(0);
        }
    }
}
