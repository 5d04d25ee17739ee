// Stand-in for AndEngine (org.andengine), written for this game: an entity with a width and a height, which can be
// a touch area; its box in the scene is its position summed through its parents and its size, scaled by its own
// scale around its centre.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {
	private final float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		// Rotation is ignored here, while in AndEngine the touch box turns with the shape.
		return Math.abs(local[0] - mWidth / 2) <= mWidth / 2 * getScaleX()
				&& Math.abs(local[1] - mHeight / 2) <= mHeight / 2 * getScaleY();
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - getSceneX(), pY - getSceneY() };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
