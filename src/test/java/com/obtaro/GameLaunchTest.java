/*
 * Follows one launch from the splash screen to the main menu. Right after launch the splash is 720
 * wide on the background layer, and neither the resources nor the music exist yet. After 2.2 s of
 * looper time the resources and all four sounds are loaded. By then the splash sprite has given
 * way to one showing the background texture, and the menu's logo and buttons are up with the
 * engine running.
 */
package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtaro.common.Shared;
import com.obtaro.resources.MediaManager;
import com.obtaro.resources.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest extends GameHarness {

	@Test
	public void launchShowsTheSplashThenTheMainMenu() {
		launch();
		// The scene's first child is the background layer, and its first child is the splash.
		Entity background = (Entity) Shared.scene.getChildByIndex(0);
		Sprite splash = (Sprite) background.getChildByIndex(0);
		assertEquals(720f, splash.getWidth(), 0);
		assertNull(Shared.resourceManager);
		assertNull(MediaManager.bgMusic);
		System.out.println("Launched: the splash is up (" + splash.getWidth() + "x" + splash.getHeight() + ")");

		idle(2.2f);
		ResourceManager resources = Shared.resourceManager;
		assertNotNull(MediaManager.touchSound);
		assertNotNull(MediaManager.rightSound);
		assertNotNull(MediaManager.congratulationSound);
		assertNotNull(MediaManager.bgMusic);
		assertEquals(1, background.getChildCount());
		Sprite back = (Sprite) background.getChildByIndex(0);
		// A different sprite in the layer's single slot shows that the splash was replaced, not
		// given a new texture.
		assertNotSame(splash, back);
		assertEquals(resources.getTextureBackground(), back.getTextureRegion());

		Entity middle = activity.getEntityMiddleLayer();
		assertNotNull(findSprite(middle, resources.getTextureLogoMenu()));
		requireTouchArea(resources.getTiledTextureStartMenu());
		requireTouchArea(resources.getTiledTextureMusicMenu());
		requireTouchArea(resources.getTiledTextureSoundMenu());
		requireTouchArea(resources.getTiledTextureInfoMenu());
		assertTrue(activity.getEngine().isRunning());
		assertFalse(activity.isFinishing());
		// The printed count covers every registered touch area, not only the four buttons checked
		// above.
		System.out.println("2 s later: the main menu is up with " + Shared.scene.getTouchAreas().size()
				+ " buttons (Start, Music, Sound, Info, More games, Vote)");
	}
}
