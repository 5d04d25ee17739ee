/*
 * Checks the picture catalogue that a level button opens. It covers where the pictures land, how a
 * finger drag scrolls the tall rectangle that holds them, the spring-back past either end, and how
 * a tap starts a puzzle while back returns to the menu. Pictures are found through their
 * registered touch areas, matched by texture region.
 */
package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obtaro.common.Shared;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends GameHarness {

	/** The tall rectangle that carries the pictures. */
	private Entity pictures() {
		// The first catalogue picture's parent is that rectangle, so the rectangle's y is the
		// scroll offset.
		return requireTouchArea(Shared.resourceManager.getTextureCatolog()[0]).getParent();
	}

	private void drag(float pX, float pFromY, float pToY) {
		touch(MotionEvent.ACTION_DOWN, pX, pFromY);
		touch(MotionEvent.ACTION_MOVE, pX, (pFromY + pToY) / 2);
		touch(MotionEvent.ACTION_MOVE, pX, pToY);
		touch(MotionEvent.ACTION_UP, pX, pToY);
	}

	@Test
	public void picturesSlideInAndScrollWithTheFinger() {
		openCatalogue(2);
		Entity pictures = pictures();
		assertEquals(9, pictures.getChildCount() / 2);
		Sprite first = requireTouchArea(Shared.resourceManager.getTextureCatolog()[0]);
		Sprite second = requireTouchArea(Shared.resourceManager.getTextureCatolog()[1]);
		// Before any scroll, the first two pictures sit 299 apart on one row (121 and 420), both
		// at y 100.
		assertEquals(121f, first.getX(), 0);
		assertEquals(420f, second.getX(), 0);
		assertEquals(100f, first.getY(), 0);
		assertNotNull(findSprite(pictures, Shared.resourceManager.getTextureSquare()));
		assertEquals(0f, pictures.getY(), 0);

		// A drag in the margin beside the pictures moves them with the finger, and stays.
		drag(40, 400, 100);
		idle(0.6f);
		// The drag from 400 to 100 moves the rectangle up by 300. It is still there after 0.6 s,
		// since -300 lies inside the range of 0 to -1094.
		assertEquals(-300f, pictures.getY(), 0.5f);

		// A drag that starts on a picture scrolls too, and starts no puzzle.
		drag(first.getSceneX() + 50, 300, 250);
		idle(0.6f);
		// This drag goes from 300 to 250, adding -50, so the offset goes from -300 to -350. No
		// down-arrow touch area appears, which shows that no puzzle screen opened.
		assertEquals(-350f, pictures.getY(), 0.5f);
		assertNull(touchArea(Shared.resourceManager.getTextureDown()));

		// The header band above takes the touches there.
		drag(40, 60, 20);
		// The offset is checked with no idle at all: a drag from y 60 to 20 is taken by the
		// header, so the rectangle stays at -350.
		assertEquals(-350f, pictures.getY(), 0.5f);
	}

	@Test
	public void aDragPastEitherEndSpringsBack() {
		openCatalogue(1);
		Entity pictures = pictures();
		drag(40, 150, 400);
		// A 250-pixel downward drag from the top first follows the finger past 0, then returns to
		// 0 within 0.6 s.
		assertEquals(250f, pictures.getY(), 0.5f);
		idle(0.6f);
		assertEquals(0f, pictures.getY(), 0);

		// The rectangle is 1574 high: it may go up to -(1574 - 480).
		for (int i = 0; i < 4; i++) {
			// The four upward drags of 350 each total 1400, more than the 1094 the rectangle may
			// travel, so it ends past the floor until it springs back.
			drag(40, 450, 100);
		}
		assertTrue(pictures.getY() < -1094);
		idle(0.6f);
		assertEquals(-1094f, pictures.getY(), 0);
	}

	@Test
	public void aTapOnAPictureStartsItsPuzzleAndBackReturnsToTheMenu() {
		openCatalogue(1);
		// The tapped picture 4 must show again inside the puzzle screen's content, and the
		// puzzle's down-arrow touch area must be registered.
		tap(requireTouchArea(Shared.resourceManager.getTextureCatolog()[4]));
		idle(0.1f);
		Entity content = (Entity) activity.getEntityMiddleLayer().getChildByIndex(0);
		assertNotNull(findSprite(content, Shared.resourceManager.getTextureCatolog()[4]));
		assertNotNull(touchArea(Shared.resourceManager.getTextureDown()));

		// The activity is still running, so this reaches level 3's catalogue by way of a fresh
		// menu.
		openCatalogue(3);
		// Back from the catalogue brings the menu's Start button back and drops the pictures from
		// the touch areas.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.1f);
		assertNotNull(touchArea(Shared.resourceManager.getTiledTextureStartMenu()));
		assertNull(touchArea(Shared.resourceManager.getTextureCatolog()[0]));
	}
}
