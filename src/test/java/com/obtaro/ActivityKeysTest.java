/*
 * Checks how the activity answers the back key, pausing and resuming, and start and stop. It
 * covers the exit dialog and its buttons, the background music together with the home flag kept in
 * Config across a pause, and the interstitial ad and analytics tracker. Each test launches through
 * GameHarness and drives the lifecycle with its controller.
 */
package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.analytics.tracking.android.EasyTracker;
import com.obtaro.common.Config;
import com.obtaro.common.Shared;
import com.obtaro.kidsjigsawexothai.R;
import com.obtaro.resources.MediaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityKeysTest extends GameHarness {

	/**
	 * Sends one back-key press, then lets the main looper run 50 ms so the dialog can appear
	 * before the latest one is fetched.
	 */
	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.05f);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backOnTheMenuAsksBeforeExiting() {
		launchToMenu();
		AlertDialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0.05f);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The count is read before the second dialog opens, so the Yes press can be checked to
		// show exactly one more interstitial.
		int shown = activity.admobInterstitialads.getShownCount();
		dialog = pressBack();
		assertEquals(activity.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.05f);
		assertEquals(shown + 1, activity.admobInterstitialads.getShownCount());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingWithMusicOnPausesItAndComingBackPlaysIt() {
		launchToMenu();
		tap(requireTouchArea(Shared.resourceManager.getTiledTextureMusicMenu()));
		assertTrue(MediaManager.bgMusic.isPlaying());

		// A pause must pause the music, set the home flag so that resume knows to restart it, and
		// stop the engine.
		controller.pause();
		assertFalse(MediaManager.bgMusic.isPlaying());
		assertTrue(Config.isHome());
		assertFalse(activity.getEngine().isRunning());

		controller.resume();
		assertTrue(MediaManager.bgMusic.isPlaying());
		assertTrue(Config.isMusicOn());
		assertTrue(activity.getEngine().isRunning());
	}

	@Test
	public void leavingWithMusicOffKeepsItOff() {
		launchToMenu();
		// On the menu the music has not been started, so a pause leaves the home flag clear and
		// resume has nothing to restart.
		controller.pause();
		assertFalse(Config.isHome());
		controller.resume();
		assertFalse(MediaManager.bgMusic.isPlaying());
	}

	@Test
	public void interstitialIsShownWhenItArrivesAndTheTrackerHearsStartAndStop() {
		// No wait for the splash is needed here: right after launch the interstitial is already
		// loaded and has been shown once.
		launch();
		assertTrue(activity.admobInterstitialads.isReady());
		assertEquals(1, activity.admobInterstitialads.getShownCount());
		assertTrue(EasyTracker.getInstance(activity).isTracking(activity));

		// Tracking ends only after stop, which comes after pause.
		controller.pause().stop();
		assertFalse(EasyTracker.getInstance(activity).isTracking(activity));
	}
}
