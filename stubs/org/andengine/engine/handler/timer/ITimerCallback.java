// Stand-in for AndEngine (org.andengine), written for this game: what a TimerHandler calls when its time has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
