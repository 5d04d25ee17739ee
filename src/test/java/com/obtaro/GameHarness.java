package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtaro.common.Shared;
import com.obtaro.kidsJigsawexothai.KidsJigsawActivity;
import com.obtaro.kidsjigsawexothai.R;
import com.obtaro.resources.MediaManager;
import com.obtaro.ui.UiMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the game as the launcher does and plays it through the render view's touches, in the
 * game's 720x480 world.
 */
public abstract class GameHarness {
	protected ActivityController<KidsJigsawActivity> controller;
	protected KidsJigsawActivity activity;

	/**
	 * Statics outlive an activity under Robolectric. Clearing them keeps one test's sounds,
	 * resources and back action out of the next test.
	 */
	@Before
	public void resetStatics() {
		MediaManager.touchSound = null;
		MediaManager.rightSound = null;
		MediaManager.congratulationSound = null;
		MediaManager.bgMusic = null;
		Shared.resourceManager = null;
		Shared.onBackKeyPress = null;
		// 0 means no level has been picked. MainMenuTest relies on it after a tap that the info
		// panel absorbs.
		UiMenu.level = 0;
		// The puzzles cut their pictures in an AsyncTask: run it in line, so that the engine's
		// loop never meets a half-built screen.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected KidsJigsawActivity launch() {
		// A launcher intent, as the home screen sends. setup runs create, start and resume and
		// makes the activity visible.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		controller = Robolectric.buildActivity(KidsJigsawActivity.class, intent).setup();
		activity = controller.get();
		return activity;
	}

	/** Launches and waits out the splash: the main menu is up. */
	protected KidsJigsawActivity launchToMenu() {
		launch();
		// The splash lasts about 2 s; the extra 0.2 s lets the menu finish building.
		idle(2.2f);
		return activity;
	}

	/** From the menu: Start, then the level's button; the catalogue has slid in. */
	protected void openCatalogue(int pLevel) {
		// Relaunches if no activity runs or the last one finished; otherwise a fresh menu replaces
		// whatever screen is up.
		if (activity == null || activity.isFinishing()) {
			launchToMenu();
		} else {
			Shared.uiManager.ChangeUi(new UiMenu(), activity.getEntityMiddleLayer(), null);
			idle(0.05f);
		}
		tap(requireTouchArea(Shared.resourceManager.getTiledTextureStartMenu()));
		// Levels are counted from 1, the button array from 0.
		tap(requireTouchArea(Shared.resourceManager.getTiledTextureMenuDifficult()[pLevel - 1]));
		// Gives the catalogue time to finish sliding in.
		idle(1.6f);
	}

	protected static void idle(float pSeconds) {
		// Runs every main-looper task that falls due within that span of the looper's clock.
		ShadowLooper.idleMainLooper((long) (pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	protected void touch(int pAction, float pX, float pY) {
		View view = activity.findViewById(R.id.rendersurfaceview);
		long now = SystemClock.uptimeMillis();
		// Scales the 720x480 world to the view's pixels. For example, x 360 on a view 1440 pixels
		// wide becomes 720.
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * view.getWidth() / 720f,
				pY * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		// Returns the obtained event to the pool once it has been dispatched.
		event.recycle();
	}

	protected void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		// Lets the work posted by the tap run.
		idle(0.05f);
	}

	protected void tap(Sprite pSprite) {
		// Taps the sprite's centre in scene coordinates, which stay correct when its parent has
		// moved.
		tap(pSprite.getSceneX() + pSprite.getWidth() / 2, pSprite.getSceneY() + pSprite.getHeight() / 2);
	}

	/**
	 * Runs a puzzle's load, held back from its executor, on a thread of its own while the engine
	 * holds its lock, as it does while it updates the scene: the load leaves the screen alone until
	 * the lock is free, and then builds it.
	 */
	protected void loadWhileTheEngineRuns(Runnable pLoad) throws InterruptedException {
		// Holding this lock here acts like an engine update that does not end until unlock.
		Engine.EngineLock lock = activity.getEngine().getEngineLock();
		Thread loader = new Thread(pLoad);
		lock.lock();
		try {
			loader.start();
			// Half a second is ample for a load that is free to run; if the thread is still alive,
			// the load is waiting for the lock.
			loader.join(500);
			assertTrue(loader.isAlive());
			// Nothing of the screen may be built while the lock is held.
			assertEquals(0, puzzleContent().getChildCount());
		} finally {
			lock.unlock();
		}
		// Once the lock is free the load runs to its end; then the work it posted settles.
		loader.join();
		idle(0.05f);
	}

	/** The middle layer's first entity: the puzzle screen's content. */
	protected Entity puzzleContent() {
		return activity.getEntityMiddleLayer().getChildByIndex(0);
	}

	/** The puzzle's pieces: the sprites cut from the picture, in the order they were cut. */
	protected List<Sprite> pieces() {
		List<Sprite> pieces = new ArrayList<Sprite>();
		Entity content = puzzleContent();
		for (int i = 0; i < content.getChildCount(); i++) {
			Entity child = content.getChildByIndex(i);
			// A piece is a childless sprite whose texture was built from a bitmap.
			if (child instanceof Sprite && child.getChildCount() == 0
					&& ((Sprite) child).getTextureRegion().getTexture() instanceof BitmapTextureAtlas) {
				pieces.add((Sprite) child);
			}
		}
		return pieces;
	}

	/** Where each piece sits before the scatter: its place in the finished picture. */
	protected static Map<Sprite, PointF> places(List<Sprite> pPieces) {
		Map<Sprite, PointF> places = new HashMap<Sprite, PointF>();
		for (Sprite piece : pPieces) {
			// Must be read before the scatter moves the pieces.
			places.put(piece, new PointF(piece.getX(), piece.getY()));
		}
		return places;
	}

	/** The piece that a press at (pX, pY) reaches. */
	protected static Sprite pieceAt(float pX, float pY) {
		// Copied so the scene's own list is not reordered, and reversed so the last registered
		// area is tried first.
		List<ITouchArea> areas = new ArrayList<ITouchArea>(Shared.scene.getTouchAreas());
		Collections.reverse(areas);
		for (ITouchArea area : areas) {
			if (area.contains(pX, pY)) {
				return (Sprite) area;
			}
		}
		// Throws rather than returning null, so a miss fails the test at this call.
		throw new AssertionError("no piece there");
	}

	/** The piece that a press in the middle of the scattered pile reaches. */
	protected static Sprite topPiece() {
		// solve relies on every scattered piece still in the pile covering 545, 305.
		return pieceAt(545, 305);
	}

	/**
	 * Presses at (pFromX, pFromY), drags the piece that takes the press so that its corner lands
	 * on (pToX, pToY), and lets go. Returns that piece.
	 */
	protected Sprite dragPiece(float pFromX, float pFromY, float pToX, float pToY) {
		Sprite piece = pieceAt(pFromX, pFromY);
		// The press's offset inside the piece is kept through the move, so the corner lands on the
		// target. For example, a press at x 545 on a piece at 500 gives 45, so a target of 100
		// sends the finger to 145.
		float offsetX = pFromX - piece.getX(), offsetY = pFromY - piece.getY();
		touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		// One move straight to the target; the piece follows the finger.
		touch(MotionEvent.ACTION_MOVE, pToX + offsetX, pToY + offsetY);
		touch(MotionEvent.ACTION_UP, pToX + offsetX, pToY + offsetY);
		return piece;
	}

	protected Sprite dragTopPiece(float pToX, float pToY) {
		return dragPiece(545, 305, pToX, pToY);
	}

	/** After the scatter, drags every piece to its place. */
	protected void solve(Map<Sprite, PointF> pPlaces) {
		// One drag per piece. Each placed piece leaves the pile, so the next top piece is one not
		// yet placed.
		for (int i = 0; i < pPlaces.size(); i++) {
			// The piece is looked up by identity to find its place before the scatter.
			PointF place = pPlaces.get(topPiece());
			dragTopPiece(place.x, place.y);
		}
	}

	/** The registered touch area that shows the given region. */
	protected static Sprite touchArea(ITextureRegion pRegion) {
		// Matches the region by identity, and the first registered match wins. Returns null when
		// no such button is up.
		for (ITouchArea area : Shared.scene.getTouchAreas()) {
			if (area instanceof Sprite && ((Sprite) area).getTextureRegion() == pRegion) {
				return (Sprite) area;
			}
		}
		return null;
	}

	protected static Sprite requireTouchArea(ITextureRegion pRegion) {
		Sprite sprite = touchArea(pRegion);
		assertNotNull("no touch area shows that region", sprite);
		return sprite;
	}

	/** The first sprite under pEntity, at any depth, that shows the given region. */
	protected static Sprite findSprite(Entity pEntity, ITextureRegion pRegion) {
		// Depth-first search that checks a parent before its children.
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			Entity child = pEntity.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion) {
				return (Sprite) child;
			}
			Sprite found = findSprite(child, pRegion);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
