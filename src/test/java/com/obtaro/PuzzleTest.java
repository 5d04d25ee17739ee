/*
 * Drives the jigsaw screen through the inherited harness: each test opens a level's catalogue,
 * taps a picture, advances game time with idle and checks sprite positions, touch areas and
 * visibility. startPuzzle replaces MediaManager's two sounds with counting subclasses, so
 * rightSounds and congratulations record how often a piece was placed and a puzzle finished. The
 * tests cover the grid per level, the spinner while the cut waits on its background task,
 * scattering and snapping, the finishing sequence and its buttons, the back key and the sliding
 * preview.
 */
package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.KeyEvent;

import com.obtaro.common.Shared;
import com.obtaro.resources.MediaManager;
import com.obtaro.resources.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest extends GameHarness {
	/**
	 * Bumped by the Sound overrides from startPuzzle; JUnit makes a fresh instance for each test,
	 * so both start at zero.
	 */
	private int rightSounds, congratulations;

	private ResourceManager resources() {
		return Shared.resourceManager;
	}

	private Map<Sprite, PointF> startPuzzle(int pLevel, int pPicture) {
		openCatalogue(pLevel);
		tap(requireTouchArea(resources().getTextureCatolog()[pPicture]));
		idle(0.05f);
		MediaManager.rightSound = new Sound(null, "right") {
			@Override
			public void play() {
				rightSounds++;
			}
		};
		MediaManager.congratulationSound = new Sound(null, "congratulations") {
			@Override
			public void play() {
				congratulations++;
			}
		};
		// Each piece is paired with where it sits right after the cut, and the later tests use
		// that spot as the piece's target.
		return places(pieces());
	}

	@Test
	public void eachLevelCutsThePictureIntoItsGridOfPieces() {
		// Levels 1 to 3 give 3x3, 4x4 and 5x5 grids, and picture level + 2 is opened each time.
		int[] counts = { 9, 16, 25 };
		for (int level = 1; level <= 3; level++) {
			Map<Sprite, PointF> places = startPuzzle(level, level + 2);
			assertEquals(counts[level - 1], places.size());
			// The pieces cover the 450x450 picture at (15, 15) but for the mask's clear one-pixel
			// lines between its cells, which belong to no piece.
			float area = 0;
			for (Sprite piece : places.keySet()) {
				PointF place = places.get(piece);
				assertTrue(place.x >= 15 && place.x + piece.getWidth() <= 465);
				assertTrue(place.y >= 15 && place.y + piece.getHeight() <= 465);
				area += piece.getWidth() * piece.getHeight();
			}
			// A grid of n cells per side has n - 1 clear lines, so the covered side is 450 -
			// (level + 1); level 1 gives 448 x 448 = 200704.
			assertEquals((449 - level) * (449 - level), area, 0);
			assertNotNull(findSprite(puzzleContent(), resources().getTextureJigsawLevel()[level - 1]));
		}
	}

	@Test
	public void theSpinnerTurnsWhileThePictureIsCut() throws InterruptedException {
		openCatalogue(1);
		List<Runnable> cutting = new ArrayList<Runnable>();
		// Robolectric's AsyncTask executor is replaced so the cutting task lands in the list
		// instead of running, which keeps the spinner up however long the test idles.
		ShadowPausedAsyncTask.overrideExecutor(cutting::add);
		tap(requireTouchArea(resources().getTextureCatolog()[0]));
		// Middle-layer child 2 is the loading entity; its first child is hidden and its second
		// shown after 1.05 s, which is how the spinner's turn shows.
		Entity loading = activity.getEntityMiddleLayer().getChildByIndex(2);
		assertEquals(4, loading.getChildCount());
		assertTrue(loading.getChildByIndex(0).isVisible());
		assertFalse(puzzleContent().isVisible());
		idle(1.05f);
		assertFalse(loading.getChildByIndex(0).isVisible());
		assertTrue(loading.getChildByIndex(1).isVisible());
		assertEquals(1, cutting.size());

		// Only once the queued task runs is the loading entity detached and the nine level-1
		// pieces shown.
		loadWhileTheEngineRuns(cutting.get(0));
		assertNull(loading.getParent());
		assertTrue(puzzleContent().isVisible());
		assertEquals(9, pieces().size());
		assertNotNull(touchArea(resources().getTiledTextureGameCamera()));
	}

	@Test
	public void piecesScatterToThePileAndSnapWithinTenPixelsOfTheirPlace() {
		Map<Sprite, PointF> places = startPuzzle(2, 0);
		// At 1.3 s the pieces still sit at their places and cannot be touched; by 3 s each lies in
		// the 10 px pile box and has a touch area.
		idle(1.3f);
		for (Sprite piece : places.keySet()) {
			assertEquals(places.get(piece).x, piece.getX(), 0);
			assertNull(touchArea(piece.getTextureRegion()));
		}
		idle(1.7f);
		for (Sprite piece : places.keySet()) {
			assertTrue(piece.getX() >= 530 && piece.getX() < 540);
			assertTrue(piece.getY() >= 290 && piece.getY() < 300);
			assertNotNull(touchArea(piece.getTextureRegion()));
		}

		// Dropped elsewhere, a piece stays where it was let go.
		Sprite piece = dragTopPiece(200, 380);
		assertEquals(200, piece.getX(), 0.01f);
		assertEquals(380, piece.getY(), 0.01f);
		assertEquals(0, rightSounds);

		// 11 px off its place is too far; 10 px snaps it there.
		piece = topPiece();
		PointF place = places.get(piece);
		dragTopPiece(place.x + 11, place.y);
		assertEquals(place.x + 11, piece.getX(), 0.01f);
		assertNotNull(touchArea(piece.getTextureRegion()));
		// Grabbed 5 px inside and dropped 10 px off its place on each axis, the piece is at the
		// limit on both axes and snaps home, losing its touch area so it stays put.
		dragPiece(piece.getX() + 5, piece.getY() + 5, place.x - 10, place.y + 10);
		assertEquals(place.x, piece.getX(), 0);
		assertEquals(place.y, piece.getY(), 0);
		assertNull(touchArea(piece.getTextureRegion()));
		assertEquals(1, rightSounds);
	}

	@Test
	public void theLastPieceBringsTheCelebrationThenReplayAndNext() {
		Map<Sprite, PointF> places = startPuzzle(1, 7);
		// 3.1 s passes the 3 s scatter, so every piece is touchable before solve.
		idle(3.1f);
		solve(places);
		assertEquals(9, rightSounds);
		assertEquals(1, congratulations);
		assertTrue(Shared.scene.getTouchAreas().isEmpty());
		// The particle system is the scene's last child; it spawns at the finish and stops within
		// 1.6 s.
		Entity particles = Shared.scene.getChildByIndex(Shared.scene.getChildCount() - 1);
		assertTrue(((SpriteParticleSystem) particles).isParticlesSpawnEnabled());
		idle(1.6f);
		assertFalse(((SpriteParticleSystem) particles).isParticlesSpawnEnabled());

		// After another second the puzzle is hidden and middle-layer child 1 shows item 7, the
		// same index as the picture; the next button becomes touchable only 1.1 s later.
		idle(1f);
		assertFalse(puzzleContent().isVisible());
		Entity effect = activity.getEntityMiddleLayer().getChildByIndex(1);
		assertNotNull(findSprite(effect, resources().getTextureItems()[7]));
		assertNull(touchArea(resources().getTiledTextureLevelNext()));
		idle(1.1f);
		Sprite next = requireTouchArea(resources().getTiledTextureLevelNext());
		requireTouchArea(resources().getTiledTextureLevelReplay());

		// Tapping next shows the interstitial once, so the count is compared with its value before
		// the tap.
		int shown = activity.admobInterstitialads.getShownCount();
		tap(next);
		assertEquals(shown + 1, activity.admobInterstitialads.getShownCount());
		assertNotNull(touchArea(resources().getTextureCatolog()[0]));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.05f);
		assertNotNull(touchArea(resources().getTiledTextureStartMenu()));

		// A second round on picture 2 shows that replay leads to the start menu.
		places = startPuzzle(1, 2);
		idle(3.1f);
		solve(places);
		idle(3.6f);
		tap(requireTouchArea(resources().getTiledTextureLevelReplay()));
		assertNotNull(touchArea(resources().getTiledTextureStartMenu()));
	}

	@Test
	public void backDuringAPuzzleReturnsToTheCatalogue() {
		startPuzzle(3, 1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.05f);
		assertNotNull(touchArea(resources().getTextureCatolog()[1]));
		assertNull(touchArea(resources().getTextureDown()));
	}

	@Test
	public void downSlidesThePreviewOutAndUpBringsItBack() {
		startPuzzle(1, 5);
		Sprite preview = findSprite(puzzleContent(), resources().getTextureCatolog()[5]);
		assertEquals(290f, preview.getX(), 0);
		tap(requireTouchArea(resources().getTextureDown()));
		assertNull(touchArea(resources().getTiledTextureGameCamera()));
		assertNull(touchArea(resources().getTiledTextureGameGallery()));
		assertNull(touchArea(resources().getTiledTextureGameGridView()));
		idle(0.5f);
		assertEquals(480f, preview.getX(), 0);
		Sprite up = requireTouchArea(resources().getTextureUp());
		assertTrue(up.isVisible());

		tap(up);
		idle(0.5f);
		assertEquals(290f, preview.getX(), 0);
		assertFalse(up.isVisible());
		assertNull(touchArea(resources().getTextureUp()));
		requireTouchArea(resources().getTiledTextureGameCamera());
		requireTouchArea(resources().getTiledTextureGameGallery());
		requireTouchArea(resources().getTiledTextureGameGridView());
	}
}
