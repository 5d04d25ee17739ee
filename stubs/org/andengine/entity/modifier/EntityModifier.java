// Stand-in for AndEngine (org.andengine), written for this game: a modifier that runs for a duration. Its first
// update tells the listener it started; at the end the end value is set and the listener told it finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mListener = pListener;
		mEaseFunction = pEaseFunction;
	}

	/**
	 * Sets the item's value at the given share, from 0 (start) to 1 (end), of the way.
	 */
	protected abstract void onSetPercentage(IEntity pItem, float pPercentage);

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		mSecondsElapsed += pSecondsElapsed;
		if (mSecondsElapsed >= mDuration) {
			onSetPercentage(pItem, 1);
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		} else {
			onSetPercentage(pItem, mEaseFunction == null ? mSecondsElapsed / mDuration
					: mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	protected static float valueAt(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

}
