/*
 * Checks the main menu's buttons through their touch areas. These are the sound and music
 * switches, whose tiles must agree with the values saved in Config; the info panel that blocks the
 * other buttons; the level buttons that open the catalogue; and the two buttons that open web
 * pages. Touch sounds are counted by swapping MediaManager's touch sound for one whose play only
 * bumps a counter. Restarts destroy the activity and launch again, which shows what Config keeps
 * across them.
 */
package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.obtaro.common.Config;
import com.obtaro.common.Shared;
import com.obtaro.resources.MediaManager;
import com.obtaro.resources.ResourceManager;
import com.obtaro.ui.UiMenu;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends GameHarness {
	/**
	 * Starts at zero in each test, since JUnit makes a new instance for every test method.
	 */
	private int touchSounds;

	private ResourceManager resources() {
		return Shared.resourceManager;
	}

	private void countTouchSounds() {
		// The Sound has a null manager, and play only counts, so nothing is loaded or heard. It
		// must be installed after each launch, because loading the menu's resources sets
		// MediaManager.touchSound again.
		MediaManager.touchSound = new Sound(null, "touch") {
			@Override
			public void play() {
				touchSounds++;
			}
		};
	}

	@Test
	public void soundButtonFlipsTheSettingAndKeepsItAcrossARestart() {
		launchToMenu();
		countTouchSounds();
		TiledSprite sound = (TiledSprite) requireTouchArea(resources().getTiledTextureSoundMenu());
		// Tile 0 shows the sound on and tile 1 shows it off, as the checks after each tap confirm.
		assertEquals(0, sound.getCurrentTileIndex());

		tap(sound);
		assertFalse(Config.isSoundOn());
		assertEquals(1, sound.getCurrentTileIndex());
		// Playing through MediaManager with the sound setting off must not reach the counting
		// sound, so the count stays at 0.
		MediaManager.playSound(MediaManager.touchSound);
		assertEquals(0, touchSounds);

		// A full pause, stop and destroy followed by a new launch shows that the setting is read
		// back from preferences.
		controller.pause().stop().destroy();
		launchToMenu();
		assertFalse(Config.isSoundOn());
		sound = (TiledSprite) requireTouchArea(resources().getTiledTextureSoundMenu());
		assertEquals(1, sound.getCurrentTileIndex());

		tap(sound);
		assertTrue(Config.isSoundOn());
		assertEquals(0, sound.getCurrentTileIndex());
		// Installed again because the relaunch loaded a new touch sound.
		countTouchSounds();
		MediaManager.playSound(MediaManager.touchSound);
		assertEquals(1, touchSounds);
	}

	@Test
	public void musicButtonPlaysAndPausesTheMusicWithItsTile() {
		launchToMenu();
		TiledSprite music = (TiledSprite) requireTouchArea(resources().getTiledTextureMusicMenu());
		// The music has not started yet, so the menu shows it off.
		assertFalse(MediaManager.bgMusic.isPlaying());
		assertFalse(Config.isMusicOn());
		assertEquals(1, music.getCurrentTileIndex());

		tap(music);
		// One tap starts the music on a loop and saves the flag; the second tap pauses it and
		// clears the flag, with the tile following each time.
		assertTrue(MediaManager.bgMusic.isPlaying());
		assertTrue(MediaManager.bgMusic.isLooping());
		assertTrue(Config.isMusicOn());
		assertEquals(0, music.getCurrentTileIndex());

		tap(music);
		assertFalse(MediaManager.bgMusic.isPlaying());
		assertFalse(Config.isMusicOn());
		assertEquals(1, music.getCurrentTileIndex());
	}

	@Test
	public void infoPanelStopsTheButtonsUntilItIsTouchedAway() {
		launchToMenu();
		Sprite info = requireTouchArea(resources().getTiledTextureInfoMenu());
		Sprite start = requireTouchArea(resources().getTiledTextureStartMenu());
		tap(info);
		idle(0.6f);
		Sprite panel = requireTouchArea(resources().getTextureInfoDialog());
		// After 0.6 s the panel has finished growing: it sits at 160,110 at full scale over a
		// black backdrop, and its area is the only touch area left.
		assertEquals(160f, panel.getX(), 0);
		assertEquals(110f, panel.getY(), 0);
		assertEquals(1f, panel.getScaleX(), 0);
		assertNotNull(findSprite(activity.getEntityMiddleLayer(), resources().getTextureBlackBg()));
		assertEquals(1, Shared.scene.getTouchAreas().size());

		// Start lies under the panel: the touch reaches the panel, which shrinks away.
		tap(start);
		// The tap aimed at Start lands on the panel, so no level is chosen. After 0.6 s the panel
		// is detached at scale 0, the backdrop is gone, and the same Start sprite is registered
		// again.
		assertEquals(0, UiMenu.level);
		idle(0.6f);
		assertNull(panel.getParent());
		assertNull(findSprite(activity.getEntityMiddleLayer(), resources().getTextureBlackBg()));
		assertEquals(0f, panel.getScaleX(), 0);
		assertSame(start, touchArea(resources().getTiledTextureStartMenu()));
		assertNotNull(touchArea(resources().getTiledTextureMoreGames()));

		// The buttons answer again, the one under the gone panel too.
		tap(start);
		// The first level button appearing proves that this tap on Start was handled.
		assertNotNull(touchArea(resources().getTiledTextureMenuDifficult()[0]));
	}

	@Test
	public void levelButtonsOpenTheCatalogueAndBackBringsAFreshMenu() {
		// Each level gets a fresh launch and is destroyed at the end of its pass, so every pass
		// starts from the main menu.
		for (int level = 1; level <= 3; level++) {
			launchToMenu();
			tap(requireTouchArea(resources().getTiledTextureStartMenu()));
			// Start leaves the touch areas once the level buttons show.
			assertNull(touchArea(resources().getTiledTextureStartMenu()));
			tap(requireTouchArea(resources().getTiledTextureMenuDifficult()[level - 1]));
			idle(0.1f);
			assertEquals(level, UiMenu.level);
			// Nine catalogue pictures plus two other areas are registered, and the ninth picture,
			// index 8, is among them.
			assertEquals(9 + 2, Shared.scene.getTouchAreas().size());
			assertNotNull(touchArea(resources().getTextureCatolog()[8]));
			controller.pause().stop().destroy();
		}

		launchToMenu();
		tap(requireTouchArea(resources().getTiledTextureStartMenu()));
		// Start installs a back-key handler. Back runs it, which clears the handler and rebuilds
		// the menu with its six touch areas.
		assertNotNull(Shared.onBackKeyPress);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.1f);
		assertNull(Shared.onBackKeyPress);
		assertNull(touchArea(resources().getTiledTextureMenuDifficult()[0]));
		assertEquals(6, Shared.scene.getTouchAreas().size());
		assertNotNull(touchArea(resources().getTiledTextureStartMenu()));
	}

	@Test
	public void moreGamesAndVoteOpenTheirPages() {
		launchToMenu();
		countTouchSounds();
		// Each of the two buttons starts a view intent for its page and plays one touch sound,
		// which gives the count of two.
		tap(requireTouchArea(resources().getTiledTextureMoreGames()));
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("http://www.sunnyburrow.example", more.getDataString());

		tap(requireTouchArea(resources().getTiledTextureVote()));
		Intent vote = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, vote.getAction());
		assertEquals("http://www.sunnyburrow.example/puzzle", vote.getDataString());
		assertEquals(2, touchSounds);

		// While the info panel is up they do not answer.
		tap(requireTouchArea(resources().getTiledTextureInfoMenu()));
		// While the info panel is up, neither link button is registered.
		assertNull(touchArea(resources().getTiledTextureMoreGames()));
		assertNull(touchArea(resources().getTiledTextureVote()));
	}
}
