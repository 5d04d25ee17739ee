// Stand-in for AndEngine (org.andengine), written for this game: something the engine or an entity updates each tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
