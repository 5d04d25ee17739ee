// Stand-in for AndEngine (org.andengine), written for this game: particles come from a rectangle, given by its centre and size.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {
	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
