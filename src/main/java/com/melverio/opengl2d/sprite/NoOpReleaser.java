/*
 * Releaser that ignores every call; INSTANCE is one shared object for callers to pass.
 */
package com.melverio.opengl2d.sprite;

public class NoOpReleaser extends BufferReleaser {

	public static NoOpReleaser INSTANCE = new NoOpReleaser();

	@Override
	public void release(int[] bufferIds, int offset, int length) {
		// Intentionally does nothing.
	}

}
