/*
 * Plain JUnit tests, without Robolectric, of Ranges.classify and of how ClippedSprite clips its
 * quad and texture coordinates when the region window runs past the texture edge.
 */
package com.melverio.opengl2d.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.opengl2d.texture.TextureRegion;
import com.melverio.util.Ranges;

import org.junit.Test;

public class ClippedSpriteTest {

    @Test
    public void rangesAreClassifiedByWhereTheyAreCut() {
        // As asserted, classify gives -2 for a range wholly outside (ending exactly at the minimum
        // counts as outside), -1 when cut only at the low end, 1 at the high end, 2 at both ends,
        // and 0 for an exact fit.
        assertEquals(-2, Ranges.classify(-20, 0, 0, 100));
        assertEquals(-2, Ranges.classify(100, 120, 0, 100));
        assertEquals(-1, Ranges.classify(-20, 50, 0, 100));
        assertEquals(1, Ranges.classify(50, 120, 0, 100));
        assertEquals(2, Ranges.classify(-20, 120, 0, 100));
        assertEquals(0, Ranges.classify(0, 100, 0, 100));
    }

    @Test
    public void aWindowPastTheTextureShrinksTheQuadOrHidesIt() {
        ClippedSprite sprite = new ClippedSprite(new TextureRegion(0, 100, 50, 128, 64));
        sprite.setSize(200, 100);
        sprite.setRegionSize(100, 50);
        sprite.setRegionOffset(-10, 0);
        assertTrue(sprite.regionVisible);
        // The quad is 200 wide for a 100-wide window. Offset -10 puts the window at -10..90, and
        // the cut 10 is 10/100 of 200, so the left x is 20. The visible 0..90 gives u from 0 to
        // 90/128.
        assertEquals(20f, sprite.vertices[0], 1e-4f);
        assertEquals(200f, sprite.vertices[6], 1e-4f);
        assertEquals(0f, sprite.texCoords[0], 1e-6f);
        assertEquals(90f / 128f, sprite.texCoords[4], 1e-6f);

        sprite.setRegionOffset(30, 0);
        // Offset 30 puts the window at 30..130, cut at 100, which leaves 70 of 100. That is 140 of
        // the 200 quad width, and the left edge stays at 0.
        assertEquals(0f, sprite.vertices[0], 1e-4f);
        assertEquals(140f, sprite.vertices[6], 1e-4f);

        sprite.setRegionOffset(150, 0);
        // Offset 150 puts the whole window past 100, so nothing is drawn.
        assertFalse(sprite.regionVisible);
    }
}
