/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
