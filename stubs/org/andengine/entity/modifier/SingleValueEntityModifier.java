// Stand-in for AndEngine (org.andengine), written for this game: a modifier that moves one value of an entity from one number to
// another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueEntityModifier extends EntityModifier {
	private final float mFrom, mTo;

	protected SingleValueEntityModifier(final float pDuration, final float pFrom, final float pTo,
			final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pListener, pEaseFunction);
		mFrom = pFrom;
		mTo = pTo;
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);

	@Override
	protected void onSetPercentage(final IEntity pItem, final float pPercentage) {
		onSetValue(pItem, valueAt(mFrom, mTo, pPercentage));
	}
}
