/*
 * Checks Director's scene switching inside an activity lifecycle built by Robolectric.
 * DirectedGame sets up Util and Director while creating its scene and gives the engine Director's
 * scene. Screen records the entity it is built under and counts its start effects and back
 * presses. idle advances the main looper, on which the engine's 16 ms tick runs, so the tests
 * measure Director's delays in milliseconds of looper time.
 */
package com.obtaro.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Director keeps its state in statics for the whole run, so these go in name order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DirectorTest {

	/** A game that hands its scenes to the Director, as a caller of the library would. */
	public static class DirectedGame extends BaseGameActivity {
		@Override
		public EngineOptions onCreateEngineOptions() {
			return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
					new Camera(0, 0, 720, 480));
		}

		@Override
		public void onCreateResources(OnCreateResourcesCallback pCallback) {
			pCallback.onCreateResourcesFinished();
		}

		@Override
		public void onCreateScene(OnCreateSceneCallback pCallback) {
			Util.init(getEngine());
			Director.init(this);
			pCallback.onCreateSceneFinished(Director.getAndEngineScene());
		}

		@Override
		public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pCallback) {
			pCallback.onPopulateSceneFinished();
		}
	}

	/**
	 * endDelay is what leaving this screen asks Director to wait, in seconds; backTaken is the
	 * answer systemBackPressed gives.
	 */
	static class Screen implements IScene {
		final float endDelay;
		final boolean backTaken;
		Entity entity;
		int starts, backs;

		Screen(float pEndDelay, boolean pBackTaken) {
			endDelay = pEndDelay;
			backTaken = pBackTaken;
		}

		@Override
		public void create(Scene pMainScene, Entity pSceneEntity) {
			assertSame(Director.getAndEngineScene(), pMainScene);
			entity = pSceneEntity;
			// The extra child lets the test see that a left scene's entity is emptied.
			pSceneEntity.attachChild(new Entity());
		}

		@Override
		public float effectStartScene() {
			starts++;
			return 0;
		}

		@Override
		public float effectEndScene() {
			return endDelay;
		}

		@Override
		public boolean systemBackPressed() {
			backs++;
			return backTaken;
		}
	}

	private static void idle(long pMilliseconds) {
		ShadowLooper.idleMainLooper(pMilliseconds, TimeUnit.MILLISECONDS);
	}

	@Test
	public void a_scenesAreBuiltAfterTheLeavingOnesDelayAndBackIsSwallowedMeanwhile() {
		DirectedGame game = Robolectric.buildActivity(DirectedGame.class).setup().get();
		// With no scene yet, back is not taken.
		assertFalse(Director.systemBackPressed());
		Entity directorEntity = Director.getAndEngineScene().getChildByIndex(0);

		Screen first = new Screen(0.5f, false);
		Director.changeScene(first);
		// The first screen appears between 50 and 150 ms, and back then reaches it and returns its
		// false.
		idle(50);
		assertNull(first.entity);
		idle(100);
		assertSame(directorEntity, first.entity.getParent());
		assertEquals(1, first.starts);
		assertFalse(Director.systemBackPressed());
		assertEquals(1, first.backs);

		Screen second = new Screen(0.2f, true);
		Director.changeScene(second);
		// While the first screen's 0.5 s end delay runs, back is swallowed without reaching it,
		// since its count stays at 1; the second screen is built between 450 and 550 ms.
		assertTrue(Director.systemBackPressed());
		assertEquals(1, first.backs);
		idle(450);
		assertNull(second.entity);
		idle(100);
		assertSame(directorEntity, second.entity.getParent());
		// The left entity is detached, emptied and hidden, leaving Director's entity with one
		// child.
		assertNull(first.entity.getParent());
		assertEquals(0, first.entity.getChildCount());
		assertFalse(first.entity.isVisible());
		assertEquals(1, directorEntity.getChildCount());
		assertTrue(Director.systemBackPressed());
		assertEquals(1, second.backs);
		assertFalse(game.isFinishing());
	}

	@Test
	public void b_changingToNoSceneFinishesTheActivityAfterTheDelay() {
		// Builds a new activity, whose onCreateScene calls Director.init again.
		DirectedGame game = Robolectric.buildActivity(DirectedGame.class).setup().get();
		Screen last = new Screen(0.3f, false);
		Director.changeScene(last);
		idle(250);
		assertEquals(1, last.starts);
		// Changing to null waits out last's 0.3 s end delay: the activity is not finishing at 250
		// ms but is by 350 ms, and back is taken afterwards.
		Director.changeScene(null);
		idle(250);
		assertFalse(game.isFinishing());
		idle(100);
		assertTrue(game.isFinishing());
		assertTrue(Director.systemBackPressed());
	}
}
