/*
 * Swaps screens on the engine's update thread by stripping the master entity and clearing the
 * scene's and engine's modifiers, handlers and touch areas. It then builds the new screen and
 * installs its back-key action.
 */
package com.obtaro.ui;

import com.obtaro.common.Shared;

import org.andengine.entity.Entity;

public class UiManager {

	public void ChangeUi(final IUi pUiComponents,
			final Entity pMasterEntity, final Runnable pOnBackKeyProcess) {

		Shared.gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				pMasterEntity.clearEntityModifiers();
				pMasterEntity.clearUpdateHandlers();

				pMasterEntity.detachChildren();
				Shared.scene.clearEntityModifiers();
				Shared.scene.clearUpdateHandlers();
				Shared.scene.clearTouchAreas();

				Shared.engine.clearUpdateHandlers();

				pUiComponents.onInitialize(pMasterEntity);
				// Set after onInitialize, so it replaces any back action the new screen installed
				// while building itself.
				Shared.onBackKeyPress = pOnBackKeyProcess;
			}
		});

	}
}
