/*
 * Builds one strip of equal quads laid left to right with a fixed gap between them, then draws any
 * leading run of them, each textured with a piece chosen from a shared UV table. The constructor
 * calls build, which fills positions and indices once. setTextureIndices copies each chosen
 * piece's UVs into texCoordBytes, sets how many indices to draw, and recomputes width and offset.
 * draw binds the texture and draws only those indices. setScroll only stores values, which take
 * effect at the next setTextureIndices call.
 */
package com.melverio.opengl2d.sprite;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.opengl2d.util.BufferUtil;
import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.texture.TextureRegion;

public class TileStrip extends BaseSprite {

	protected ShortBuffer indexBuffer = null;
	protected FloatBuffer vertexBuffer = null;

	// preserve the uvBytes in this instance
	public byte[] pieceUvBytes = null;

	public int count = 0;

	public int offset = 0;

	public float itemWidth = 0;

	public float gap = 0;

	protected float _scrollX = 0;
	protected float _scrollY = 0;

	protected BufferReleaser uvMapper = NoOpReleaser.INSTANCE;

	public TileStrip(TextureRegion texRegion, float width, float height,
			float gap, int count) {
		build(texRegion, width, height, gap, count);
	}

	@Override
	public void setOffset(float x, float y) {
		// Offsets are fractions of the current size, and y is negated because each quad spans from
		// 0 down to -height.
		offsetX = width * x;
		offsetY = -height * y;
		dirty = true;
	}

	protected void build(TextureRegion texRegion, float width, float height,
			float intervalX, int count) {
		this.count = count;
		this.gap = intervalX;
		this.textureIndex = texRegion.index;
		allocate(count);

		vertexBuffer = BufferUtil.asFloats(vertexBytes);

		indexBuffer = BufferUtil.asShorts(indexBytes);

		this.width = width;
		this.height = height;
		itemWidth = width;

		// Every quad shares this vertical span, so only x changes inside the loop.
		setVertexY(0, -this.height);

		float x = 0;
		short vertexIndex = 0;

		short[] ids = new short[6];

		vertexBuffer.position(0);

		// Example: width 10, gap 2, count 3 gives quads at x 0..10, 12..22 and 24..34, and each
		// quad's six indices are shifted by 4, so the second quad uses vertices 4 to 7.
		for (int i = 0; i < count; ++i) {
			float x2 = x + width;
			setVertexX(x, x2);
			x = (x2 + intervalX);
			vertexBuffer.put(vertices);
			for (int index = 0; index < 6; ++index) {
				ids[index] = (short) (indices[index] + vertexIndex);
			}
			indexBuffer.put(ids);
			vertexIndex += 4;
		}
		// Both buffers are rewound so GL reads them from the start.
		indexBuffer.position(0);
		vertexBuffer.position(0);

		// The UV bytes are cached on the region, so later strips from the same region reuse them
		// instead of rebuilding them.
		if (texRegion.uvBytes != null) {
			pieceUvBytes = texRegion.uvBytes;
		} else {
			pieceUvBytes = texRegion.uvBytes = BufferUtil
					.toBytes(TexCoords.buildUvs(texRegion));
		}
	}

	@Override
	public void draw(GL10 gl, TextureAtlas texture) {
		boolean changeColor = false;
		if (alpha != 1.0f) {
			changeColor = true;
			gl.glColor4f(1, 1, 1, alpha);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D,
				texture.getTextureId(textureIndex));

		gl.glPushMatrix();
		gl.glTranslatef(translateX, translateY, translateZ);
		if (scale != 1.0f) {
			gl.glScalef(scale, scale, scale);
		}
		if (rotation != 0.0f) {
			gl.glRotatef(rotation, 0, 0, 1);
		}

		gl.glTranslatef(offsetX, offsetY, 0);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

		// indexCount limits drawing to the quads that setTextureIndices filled.
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,
				GL10.GL_UNSIGNED_SHORT, indexBuffer);

		gl.glPopMatrix();
		if (changeColor) {
			gl.glColor4f(1, 1, 1, 1);
		}
	}

	public void setTextureIndices(int[] piecesIndex, int offset, int length) {
		uvMapper.release(piecesIndex, offset, length);

		texCoordBytes.position(0);
		// each piece has 32 bytes of texture coordinates
		for (int i = offset; i < offset + length; ++i) {
			texCoordBytes.put(pieceUvBytes, piecesIndex[i] * 32, 32);
		}

		texCoordBytes.position(0);
		// Example: itemWidth 10, gap 2, length 3 gives 3*12-2 = 34, the right edge of the third
		// quad.
		width = (itemWidth + gap) * length - gap;
		indexCount = length * 6;
		// Reapplies the stored scroll against the new width, so the offset follows the visible
		// length.
		setOffset(_scrollX, _scrollY);

	}

	public void setScroll(float x, float y) {
		_scrollX = x;
		_scrollY = y;
	}

}
