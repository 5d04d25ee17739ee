// Stand-in for AndEngine (org.andengine), written for this game: moves an entity from one point to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetPercentage(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(valueAt(mFromX, mToX, pPercentage), valueAt(mFromY, mToY, pPercentage));
	}
}
