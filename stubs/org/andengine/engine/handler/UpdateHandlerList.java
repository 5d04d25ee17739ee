// Stand-in for AndEngine (org.andengine), written for this game: a list of update handlers, updated together. A
// handler that an earlier one removes in the same update is skipped.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this)) {
			if (contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (final IUpdateHandler updateHandler : this) {
			updateHandler.reset();
		}
	}
}
