// Stand-in for AndEngine (org.andengine), written for this game: runs modifiers together, each with its own
// listener; it ends when all of them have.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		for (final IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.onUpdate(pSecondsElapsed, pItem);
		}
	}

	@Override
	public boolean isFinished() {
		for (final IEntityModifier entityModifier : mEntityModifiers) {
			if (!entityModifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		for (final IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
