package com.melverio.opengl2d.texture;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds texture resources, uploads them to GL and looks up their regions.
 */
public abstract class TextureAtlas {

    protected GL10 gl;
    protected int[] textureIds   = null;
    protected int[] resIds       = null;
    protected TextureRegion[][] frames  = null;
    protected TextureRegion[] flatFrames = null;

    /** Sets up the atlas; called from the constructor. */
    public abstract void init();

    /**
     * init() runs before any subclass field initializers, so values it assigns to subclass fields
     * that have initializers are overwritten afterwards.
     */
    public TextureAtlas() {
        init();
    }

    /** Returns the GL texture handle for the page at the given index. */
    public int getTextureId(int pageIndex) {
        return textureIds[pageIndex];
    }

    /** Returns the frame at row {@code rowIndex}, column {@code colIndex} in the frame grid. */
    public TextureRegion getFrameAt(int rowIndex, int colIndex) {
        return frames[rowIndex][colIndex];
    }

    /**
     * Uploads all texture pages to GPU.
     *
     * @param resources the Android Resources instance for bitmap loading
     */
    public void loadTextures(Resources resources) {
        // Needs setFrames and setGl first, because resIds and gl are read here. Each flat frame
        // gets its own texture page.
        int pageCount = resIds.length;
        textureIds = new int[pageCount];
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glGenTextures(pageCount, textureIds, 0);
        for (int i = 0; i < pageCount; i++) {
            Bitmap rgbBitmap = BitmapFactory.decodeResource(resources, resIds[i]);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i]);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, rgbBitmap, 0);
            // Only clears the GL error flag; the result is discarded.
            gl.glGetError();
            // GLUtils.texImage2D has already copied the pixels to GL, so the bitmap can be freed.
            rgbBitmap.recycle();
        }
    }

    /** Sets the GL context used for texture operations. */
    public void setGl(GL10 gl10) {
        this.gl = gl10;
    }

    /**
     * Registers the 2D frame grid and builds the flat list of resource ids.
     *
     * @param grid 2D array of TextureRegion descriptors, indexed [row][col]
     */
    protected void setFrames(TextureRegion[][] grid) {
        // Numbers frames row by row, so a region's index is also its texture page. Rows of 3 and 2
        // frames give indices 0 to 4, and the second row starts at 3.
        int rowCount = grid.length;
        int totalFrames = 0;
        for (int r = 0; r < rowCount; r++) {
            totalFrames += grid[r].length;
        }
        int[] flatIds = new int[totalFrames];
        int flatIndex = 0;
        for (int r = 0; r < rowCount; r++) {
            int colCount = grid[r].length;
            for (int c = 0; c < colCount; c++) {
                grid[r][c].index = flatIndex;
                flatIds[flatIndex] = grid[r][c].resId;
                flatIndex++;
            }
        }
        resIds = flatIds;
        frames = grid;
    }

    /** Returns the frame at the given column index in row 0. */
    public TextureRegion getFrame(int flatColIndex) {
        return getFrameAt(0, flatColIndex);
    }
}
