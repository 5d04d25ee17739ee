// Stand-in for AndEngine (org.andengine), written for this game: runs a modifier again and again, for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifier = pEntityModifier;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		mEntityModifier.onUpdate(pSecondsElapsed, pItem);
		if (mEntityModifier.isFinished()) {
			mEntityModifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mEntityModifier.reset();
	}
}
