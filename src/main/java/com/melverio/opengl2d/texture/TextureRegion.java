/*
 * Describes one texture page: its resource id, pixel size and atlas size, that size as a fraction
 * of the atlas and its inverse, and grid dimensions that default to 1 by 1; TextureAtlas.setFrames
 * assigns index.
 */
package com.melverio.opengl2d.texture;

public class TextureRegion {

	public int     index;
	public float   uRatio;
	public float   vRatio;
	public int     resId;
	public int     width;
	public int     height;
	public int     atlasWidth;
	public int     atlasHeight;
	public int     cols;
	public int     rows;
	public byte[]  uvBytes;
	public float   invWidth;
	public float   invHeight;

	public TextureRegion(int resourceId, int regionWidth, int regionHeight,
	                     int atlasW, int atlasH) {
		index = 0;
		uRatio = 0;
		vRatio = 0;
		cols = 1;
		rows = 1;
		uvBytes = null;
		invWidth = 1.0f;
		invHeight = 1.0f;

		resId = resourceId;
		width = regionWidth;
		height = regionHeight;
		atlasWidth = atlasW;
		atlasHeight = atlasH;
		// Example: 100 by 50 in a 128 by 64 atlas gives uRatio and vRatio 0.78125 and invWidth
		// 0.01; a zero width gives an infinite inverse, not an exception.
		uRatio = (float) regionWidth / (float) atlasW;
		vRatio = (float) regionHeight / (float) atlasH;
		invWidth = 1.0f / regionWidth;
		invHeight = 1.0f / regionHeight;
	}

	public TextureRegion(int resourceId, int regionWidth, int regionHeight,
	                     int atlasW, int atlasH, int gridCols, int gridRows) {
		this(resourceId, regionWidth, regionHeight, atlasW, atlasH);
		cols = gridCols;
		rows = gridRows;
	}

}
