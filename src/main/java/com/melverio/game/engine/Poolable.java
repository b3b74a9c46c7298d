/*
 * Base for pooled objects: holds the in-use flag ObjectPool reads and sets.
 */
package com.melverio.game.engine;

public class Poolable {
	
	private boolean inUse = false;

	public void setInUse(boolean b) {
		inUse = b;
	}

	public boolean isInUse() {
		return inUse;
	}


}
