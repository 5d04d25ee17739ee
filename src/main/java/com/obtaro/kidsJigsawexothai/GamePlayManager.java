package com.obtaro.kidsJigsawexothai;

import android.graphics.Bitmap;

import com.obtaro.common.Shared;
import com.obtaro.ui.UiGamePlayCameraMode;
import com.obtaro.ui.UiGamePlayGalleryMode;
import com.obtaro.ui.UiGamePlayNoneMode;

/**
 * Starts a puzzle on the middle layer; the back key leaves it for the catalogue, as its NextLevel
 * does.
 */
public class GamePlayManager {

	/**
	 * A puzzle of catalogue picture pImageId.
	 */
	public void initializeGame(int pImageId) {
		// The screen is final so the back-key Runnable can reach it.
		final UiGamePlayNoneMode ui = new UiGamePlayNoneMode(pImageId);
		// The back key runs NextLevel, the same path as the finish screen's Next button, which
		// leads back to the catalogue.
		Shared.uiManager.ChangeUi(ui, Shared.gameActivity.getEntityMiddleLayer(),
				new Runnable() {
					@Override
					public void run() {
						ui.NextLevel();
					}
				});
	}

	/**
	 * A puzzle of a camera photo or of a picture from the picture dialog.
	 */
	public void initializeGame(Bitmap pBitmap) {
		final UiGamePlayCameraMode ui = new UiGamePlayCameraMode(pBitmap);
		Shared.uiManager.ChangeUi(ui, Shared.gameActivity.getEntityMiddleLayer(),
				new Runnable() {
					@Override
					public void run() {
						ui.NextLevel();
					}
				});
	}

	/**
	 * A puzzle of the picture picked in the gallery, which the activity holds.
	 */
	public void initializeGame() {
		// Takes no picture: the screen reads the one the activity holds, so the pick must already
		// be decoded.
		final UiGamePlayGalleryMode ui = new UiGamePlayGalleryMode();
		Shared.uiManager.ChangeUi(ui, Shared.gameActivity.getEntityMiddleLayer(),
				new Runnable() {
					@Override
					public void run() {
						ui.NextLevel();
					}
				});
	}
}
