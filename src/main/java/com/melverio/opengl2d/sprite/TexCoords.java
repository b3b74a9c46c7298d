/*
 * Builds texture coordinates for a grid of cols times rows cells over a region, 8 floats per cell
 * in the same corner order as BaseSprite's setTexU and setTexV.
 */
package com.melverio.opengl2d.sprite;

import com.melverio.opengl2d.texture.TextureRegion;

public class TexCoords {

    public static float[] buildUvs(TextureRegion region) {
        int cols = region.cols;
        int rows = region.rows;
        int n = cols * rows * 8;
        float[] uvs = new float[n];

        // Example: height 64 on a 256-high atlas with cols 2 gives stepV 0.125, so the outer
        // loop's second pass covers V 0.125 to 0.25.
        float stepV = ((float) region.height / (float) region.atlasHeight) / (float) cols;
        float stepU = ((float) region.width / (float) region.atlasWidth) / (float) rows;
        int idx = 0;
        float vOffset = 0.0f;
        for (int i = 0; i < cols; i++) {
            float vNext = vOffset + stepV;
            float uOffset = 0.0f;
            for (int j = 0; j < rows; j++) {
                uvs[idx + 2] = uOffset;
                uvs[idx + 0] = uOffset;
                uvs[idx + 7] = vOffset;
                uvs[idx + 1] = vOffset;
                uOffset += stepU;
                uvs[idx + 6] = uOffset;
                uvs[idx + 4] = uOffset;
                uvs[idx + 5] = vNext;
                uvs[idx + 3] = vNext;
                idx += 8;
            }
            vOffset = vNext;
        }
        return uvs;
    }

}
