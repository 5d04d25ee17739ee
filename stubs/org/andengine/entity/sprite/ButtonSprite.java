// Stand-in for AndEngine (org.andengine), written for this game: a button. It shows tile 0, and tile 1 while it is
// pressed; a press then a release on it calls its OnClickListener.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			mPressed = true;
			setCurrentTileIndex(Math.min(1, getTileCount() - 1));
		} else if (!pSceneTouchEvent.isActionMove()) {
			final boolean clicked = mPressed && pSceneTouchEvent.isActionUp()
					&& contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			mPressed = false;
			setCurrentTileIndex(0);
			if (clicked && mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	public interface OnClickListener {
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
