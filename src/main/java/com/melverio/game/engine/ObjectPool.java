/*
 * Fixed ring of Poolable items: acquire takes them in array order, wrapping round, and release
 * writes in-use items back at a second cursor.
 */
package com.melverio.game.engine;

import android.util.Log;

public class ObjectPool {
	
	private Poolable[] items;
	private int size;
	private int nextOut = 0;
	private int nextIn = 0;


	public ObjectPool(Poolable[] items){
		this.items = items;
		size = items.length;
	}
	
	private void store(Poolable item) {
		items[nextIn] = item;
		nextIn = (nextIn + 1) % size;
		item.setInUse(false);
	}
	
	synchronized public Poolable acquire() {
		Poolable item = items[nextOut];
		nextOut = (nextOut + 1) % size;
		// A fourth acquire on 3 items returns slot 0 again; if that item is still in use, it is
		// only logged.
		if(item.isInUse()){
			Log.e("Robin", "pool full!!!!!!!!!!!!!");
		}
		item.setInUse(true);
		
		return item;
	}
	
	synchronized public void release(Poolable anItem) {
		if(anItem.isInUse()){
			store(anItem);
		}
	}

	public Poolable[] getItems() {
		return items;
	}


}
