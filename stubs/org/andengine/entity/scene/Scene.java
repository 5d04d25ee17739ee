// Stand-in for AndEngine (org.andengine), written for this game: the root of the scene tree. A touch goes to the
// registered touch areas that hold it, in registration order (or the reverse after
// setOnAreaTouchTraversalFrontToBack), until one takes it. With binding on, the area that took a press gets the
// moves and the release of that touch.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	/**
	 * This stub keeps one bound area for all fingers, while AndEngine keeps a separate binding for
	 * each pointer ID.
	 */
	private ITouchArea mBoundTouchArea;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
		mBoundTouchArea = null;
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final ITouchArea boundTouchArea = mBoundTouchArea;
		if (boundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
			if (pSceneTouchEvent.isActionMove() && mTouchAreaBindingOnActionMoveEnabled) {
				return onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
			}
			if (!pSceneTouchEvent.isActionMove()) {
				mBoundTouchArea = null;
				return onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
			}
		}
		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
		if (mOnAreaTouchTraversalFrontToBack) {
			Collections.reverse(touchAreas);
		}
		for (final ITouchArea touchArea : touchAreas) {
			if (mTouchAreas.contains(touchArea) && touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
				if (pSceneTouchEvent.isActionDown() && mTouchAreaBindingOnActionDownEnabled) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean onAreaTouchEvent(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
