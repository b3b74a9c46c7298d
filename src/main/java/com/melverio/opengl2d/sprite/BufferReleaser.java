/*
 * Abstract hook for freeing length buffer ids from bufferIds, starting at offset.
 */
package com.melverio.opengl2d.sprite;

public abstract class BufferReleaser {

	protected int[] handles = null;

	public abstract void release(int[] bufferIds, int offset, int length);

}
