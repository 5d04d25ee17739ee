/*
 * Builds a scrolling grid of nine picture tiles, two per row, on an invisible rectangle that
 * slides up into place and can be dragged vertically. A drag on the rectangle or on a tile moves
 * it by the finger's change since the previous event. On release, MoveRectangle animates it back
 * if it went past the top or bottom bound. A tile release within 20 units of its press counts as a
 * tap: it plays the touch sound and starts a game with that tile's tag. The rectangle and tile
 * handlers share downY, scrollLimit and currentRectangleY.
 */
package com.obtaro.ui;

import android.view.View;

import com.obtaro.common.Shared;
import com.obtaro.extendedcomponents.ExtendedSprite;
import com.obtaro.resources.MediaManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class UiCatolog implements IUi {
	View view;
	
	private Entity entityContentCatolog;
	private ExtendedSprite[] spriteCatolog = new ExtendedSprite[9];
	private ExtendedSprite[] spriteSquare = new ExtendedSprite[9];
	private Rectangle rectangle;
	/**
	 * Last touch Y seen during a drag; each move adds only the change since this value, then
	 * replaces it.
	 */
	private float downY = 0f;
	private float moveY = 0f;
	/**
	 * Rectangle Y at release, which MoveRectangle checks against the bounds 0 and -scrollLimit.
	 */
	private float currentRectangleY;
	private float scrollLimit;

	/**
	 * Y where a press on a tile began; on release it is compared with upYTouch to tell a tap from
	 * a drag.
	 */
	private float downYTouch;

	private float upYTouch;

	private boolean touchDown = false;
	/**
	 * Set on release when a tile drag passed 20 units, which stops the tap action; reset on the
	 * next press on a tile.
	 */
	private boolean touchMove = false;

	private ExtendedSprite spriteTrick;

	/**
	 * Must hold at least nine regions, one for each tile index 0 to 8.
	 */
	private ITextureRegion[] textureCatolog;
	
	private ExtendedSprite spriteSelectPicture;

	/**
	 * The touch area registered with spriteTrick consumes every touch on it and does nothing else.
	 */
	@Override
	public void onInitialize(Entity pMasterEntity) {
		entityContentCatolog = new Entity();
		pMasterEntity.attachChild(entityContentCatolog);
		createCatolog();
		spriteTrick = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureTrick(), Shared.buffer) {

			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return true;
			};
		};
		entityContentCatolog.attachChild(spriteTrick);
		// Registered after the rectangle and every tile, so under the front-to-back traversal set
		// in createCatolog it is checked first, and its true return keeps touches over it from
		// reaching the grid.
		Shared.scene.registerTouchArea(spriteTrick);
		spriteSelectPicture=new ExtendedSprite(176, 10,
				Shared.resourceManager.getTextureSelectPicture(), Shared.buffer);
		entityContentCatolog.attachChild(spriteSelectPicture);
	}


	public void createCatolog() {
		float rectangle_width = 720F;
		float rectangle_height;
		final float col = 2;

		// col is a float, so 9 / col is 4.5, which rounds to 5 rows.
		int numberOfRow = Math.round(9 / col);

		// With 5 rows: 5 * 178 + 4 * 121 + 200 = 1574.
		rectangle_height = ((numberOfRow) * 178 + (numberOfRow - 1) * 121) + 200; // 178
																					// la
																					// chieu
																					// cao
																					// cua
																					// anh
		rectangle = new Rectangle(0, 0, rectangle_width, rectangle_height,
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					downY = pSceneTouchEvent.getY();
					// With a height of 1574 the limit is 1094, so the rectangle rests between y =
					// 0 and y = -1094.
					scrollLimit = rectangle.getHeight() - 480;
					break;
				case TouchEvent.ACTION_MOVE:
					moveY = pSceneTouchEvent.getY();
					// Example: a press at 200, then moves to 210 and 225, shift the rectangle by
					// 10 and then by 15.
					float distance = moveY - downY;
					rectangle.setPosition(0, rectangle.getY() + distance);
					downY = moveY;
					break;
				case TouchEvent.ACTION_UP:
					currentRectangleY = rectangle.getY();
					MoveRectangle();
					break;
				}
				return true;
			}
		};
		rectangle.setAlpha(0.0f);
		// Starts the rectangle 480 units lower and slides it to 0 over 1.5 s; the finish listener
		// then pins it at (0, 0).
		rectangle.registerEntityModifier(new MoveYModifier(1.5f, 480f, 0f,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						rectangle.setPosition(0, 0);
					}
				}));

		entityContentCatolog.attachChild(rectangle);
		Shared.scene.registerTouchArea(rectangle);

		textureCatolog = Shared.resourceManager.getTextureCatolog();
		// Tile i sits in column i % 2 and row i / 2, and its tag is i, which a tap passes to
		// initializeGame.
		for (int i = 0; i <= 8; i++) {
			final int j=i;
			float c = (int) (i % col);
			float r = (int) (i / col);
			spriteCatolog[i] = new ExtendedSprite(0, 0, textureCatolog[i],
					Shared.buffer) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						downY = pSceneTouchEvent.getY();
						downYTouch = pSceneTouchEvent.getY();
						scrollLimit = rectangle.getHeight() - 480;
						touchMove = false;
					} else if (pSceneTouchEvent.isActionMove()) {
						moveY = pSceneTouchEvent.getY();
						float distance = moveY - downY;
						rectangle.setPosition(0, rectangle.getY() + distance);
						downY = moveY;
					} else if (pSceneTouchEvent.isActionUp()) {
						upYTouch = pSceneTouchEvent.getY();
						// Example: a press at 300 and a release at 330 (+30) or 275 (-25) is a
						// drag; a release at 310 is a tap. Only such drags snap back through
						// MoveRectangle.
						if (upYTouch - downYTouch >= 20) {
							currentRectangleY = rectangle.getY();
							MoveRectangle();
							touchMove = true;
						} else if (upYTouch - downYTouch <= -20) {
							currentRectangleY = rectangle.getY();
							MoveRectangle();
							touchMove = true;
						}
						// With touchDown still false as initialised, touchMove alone decides
						// whether the release starts a game.
						if (touchDown == false && touchMove == false) {
							MediaManager.playSound(MediaManager.touchSound);
							Shared.gamePlayManager
							.initializeGame(spriteCatolog[j].getTag());
						}
					}
					return true;
				};
			};
			spriteSquare[i] = new ExtendedSprite(0, 0,
					Shared.resourceManager.getTextureSquare(), Shared.buffer);
			// Column 0 gives x = 121 and column 1 gives 178 + 242 = 420; rows give y = 100, 399,
			// 698, 997 and 1296, so tile 8 ends at 1474, 100 above the rectangle's bottom.
			float pX = c * 178 + ((c + 1) * 121);
			float pY = r * 178 + (r * 121) + 100;
			spriteCatolog[i].setPosition(pX, pY);
			// The frame sits 5 and 5.5 units up and left of its tile and is attached after it, so
			// it is drawn over the tile; it gets no touch area.
			spriteSquare[i].setPosition(pX - 5, pY - 5.5f);
			spriteCatolog[i].setTag(i);
			rectangle.attachChild(spriteCatolog[i]);
			rectangle.attachChild(spriteSquare[i]);
			Shared.scene.registerTouchArea(spriteCatolog[i]);
		}
		// Front to back checks later registrations first, so each tile is tried before the
		// rectangle beneath it; since the tile handlers return true, a touch on a tile is not also
		// handled by the rectangle.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}

	/**
	 * If the rectangle was dragged below 0 or above -scrollLimit, animates it back to that bound
	 * over 0.5 s. Otherwise it leaves it where it is.
	 */
	public void MoveRectangle() {
		// Example with scrollLimit 1094: a release at 40 animates from 40 to 0, a release at -1150
		// animates to -1094, and a release at -500 changes nothing.
		if (currentRectangleY > 0) {
			rectangle.registerEntityModifier(new MoveYModifier(.5f,
					currentRectangleY, 0f));
			currentRectangleY = 0;
		} else if (currentRectangleY < -scrollLimit) {
			rectangle.registerEntityModifier(new MoveYModifier(.5f,
					currentRectangleY, -scrollLimit));
			// Both branches reset this to 0; every release overwrites it before calling this
			// method.
			currentRectangleY = 0;
		}
	}
}
