/*
 * Builds the menu on three child layers of the master entity: entityBackground for the info
 * dialog's dark backdrop, entityBackgroundMenu for the main buttons, and entityBackgroundDifficult
 * for the level buttons. Start sets show to false and calls Show again, which empties the main
 * layer and every touch area before building the level buttons and a back action. A level button
 * stores 1 to 3 in the static level and hands over to UiCatolog through the UiManager, with a back
 * action that rebuilds a fresh UiMenu. The info dialog disables the six main buttons while it is
 * open and enables them again when it closes.
 */
package com.obtaro.ui;

import android.content.Intent;
import android.net.Uri;

import com.kidsworld.ads.ads;
import com.obtaro.common.Config;
import com.obtaro.common.Shared;
import com.obtaro.extendedcomponents.ExtendedSprite;
import com.obtaro.extendedcomponents.ExtendedTiledSprite;
import com.obtaro.resources.MediaManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Main menu. It shows the title, start, sound, music, info, more games and vote buttons, then
 * switches in place to the three difficulty buttons.
 */
public class UiMenu implements IUi {
	ButtonSprite spriteStartMenu, spriteMoreGames, spriteVote;
	ExtendedTiledSprite tiledSpriteSoundMenu, tiledSpriteMusicMenu,
	tiledSpriteInfoMenu;
	ExtendedSprite spriteChooseLevel, spriteBackground, spriteLogoMenu,
	spriteInfoDialog, spriteBlackBg;
	/**
	 * Attached first, so its backdrop draws beneath the main layer and the dialog added to that
	 * layer.
	 */
	private Entity entityBackground;
	private Entity entityBackgroundMenu, entityBackgroundDifficult;
	/**
	 * Starts true, so every new UiMenu opens on the main buttons; the Start button sets it false.
	 */
	private boolean show = true;
	ButtonSprite[] spriteMenuDifficult = new ButtonSprite[3];
	Rectangle rectangle;
	/**
	 * Set to 1, 2 or 3 by the difficulty buttons; stays 0 until one is chosen.
	 */
	public static int level = 0;
	private Intent intent;

	@Override
	public void onInitialize(Entity pMasterEntity) {
		entityBackground = new Entity();
		pMasterEntity.attachChild(entityBackground);
		entityBackgroundMenu = new Entity();
		pMasterEntity.attachChild(entityBackgroundMenu);
		entityBackgroundDifficult = new Entity();
		pMasterEntity.attachChild(entityBackgroundDifficult);
		// If background music is not playing when the menu opens, the music flag is turned off, so
		// the music toggle below starts on tile 1.
		if(!MediaManager.bgMusic.isPlaying()){
			Config.setMusicOn(false);
		}
		Show();
	}

	public void Show() {
		if (show == true) {
			//PLAY GAME
			MenuGame();
		} else {
			// MenuDifficult first clears the main layer and all touch areas; BackBackgroundMenu
			// then installs a back action that leads back to the main menu.
			MenuDifficult();
			BackBackgroundMenu();
		}
	}

	public void BackBackgroundMenu() {
		Shared.onBackKeyPress = new Runnable() {
			@Override
			public void run() {
				// The final step replaces the whole screen with a fresh UiMenu on the update
				// thread, and ChangeUi then sets the back action to null.
				DetachChildrenBackgroundDifficult();
				MenuGame();
				Shared.uiManager.ChangeUi(new UiMenu(),
						Shared.gameActivity.getEntityMiddleLayer(), null);
			}
		};
	}

	public void MenuGame() {
		//ADVERTISEMENT
		ads.showAdvertisement();
		//LOGO
		spriteLogoMenu = new ExtendedSprite(190, 30,
				Shared.resourceManager.getTextureLogoMenu(), Shared.buffer);
		entityBackgroundMenu.attachChild(spriteLogoMenu);
		//START GAME
		spriteStartMenu = new ButtonSprite(285, 250,
				Shared.resourceManager.getTiledTextureStartMenu(),
				Shared.buffer);
		spriteStartMenu
		.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				//VALUE SHOW TO TRANFER NEXT MENU
				show = false;
				MediaManager.playSound(MediaManager.touchSound);
				// show is now false, so Show takes the difficulty branch.
				Show();
			}
		});

		entityBackgroundMenu.attachChild(spriteStartMenu);
		Shared.scene.registerTouchArea(spriteStartMenu);

		//SOUND IN GAME
		tiledSpriteSoundMenu = new ExtendedTiledSprite(460, 390,
				Shared.resourceManager.getTiledTextureSoundMenu(),
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				//SET ON OR OFF SOUND IN GAME
				if (pSceneTouchEvent.isActionUp()) {

					// Flipping only on release means one tap flips the flag once; tile 0 shows on
					// and tile 1 shows off.
					Config.setSoundOn(!Config.isSoundOn());
					tiledSpriteSoundMenu
					.setCurrentTileIndex(Config.isSoundOn() ? 0 : 1);
				}
				return true;
			}
		};
		tiledSpriteSoundMenu
		.setCurrentTileIndex(Config.isSoundOn() ? 0 : 1);
		entityBackgroundMenu.attachChild(tiledSpriteSoundMenu);
		Shared.scene.registerTouchArea(tiledSpriteSoundMenu);
		//MUSIC IN GAME
		tiledSpriteMusicMenu = new ExtendedTiledSprite(320, 390,
				Shared.resourceManager.getTiledTextureMusicMenu(),
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				//SET ON OR OFF MUSIC
				if (pSceneTouchEvent.isActionUp()) {
					// After the flip, the tile follows the new music flag and then picks the
					// action. Example: music on, tap, flag false, tile 1, music paused and the
					// flag kept false.
					Config.setMusicOn(!Config.isMusicOn());
					tiledSpriteMusicMenu
					.setCurrentTileIndex(Config.isSoundOn() ? 0 : 1);
					if(Config.isMusicOn()){
						tiledSpriteMusicMenu.setCurrentTileIndex(0);
					}else{
						tiledSpriteMusicMenu.setCurrentTileIndex(1);
					}
					if(tiledSpriteMusicMenu.getCurrentTileIndex()==1){
						Config.setMusicOn(false);
						MediaManager.PauseBgMusic(MediaManager.bgMusic);
					}else if(tiledSpriteMusicMenu.getCurrentTileIndex()==0){
						Config.setMusicOn(true);
						MediaManager.PlayBgMusic(MediaManager.bgMusic);
					}

				}

				return true;
			}
		};
		if(Config.isMusicOn()){
			tiledSpriteMusicMenu.setCurrentTileIndex(0);
		}else{
			tiledSpriteMusicMenu.setCurrentTileIndex(1);
		}
		Shared.scene.registerTouchArea(tiledSpriteMusicMenu);
		entityBackgroundMenu.attachChild(tiledSpriteMusicMenu);
		//INFO DIALOG IN GAME
		tiledSpriteInfoMenu = new ExtendedTiledSprite(180, 390,
				Shared.resourceManager.getTiledTextureInfoMenu(),
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press shows tile 1 as feedback; the release restores tile 0, disables the six
				// main buttons and opens the dialog.
				if (pSceneTouchEvent.isActionDown()) {
					tiledSpriteInfoMenu.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					MediaManager.playSound(MediaManager.touchSound);
					tiledSpriteInfoMenu.setCurrentTileIndex(0);
					UnregisterTouchOnALLSprite();
					CreateInfoDialog();
				}
				return true;
			}
		};
		tiledSpriteInfoMenu.setCurrentTileIndex(0);
		entityBackgroundMenu.attachChild(tiledSpriteInfoMenu);
		Shared.scene.registerTouchArea(tiledSpriteInfoMenu);
		//MORE GAMES AND VOTE, at the two ends of the bottom row
		ButtonSprite.OnClickListener link = new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// Compared by identity: only spriteMoreGames opens the more-games link, and any
				// other button using this listener opens the vote link.
				if (pButtonSprite == spriteMoreGames) {
					LinkMoreGames();
				} else {
					LinkVoteGame();
				}
			}
		};
		spriteMoreGames = new ButtonSprite(40, 390,
				Shared.resourceManager.getTiledTextureMoreGames(), Shared.buffer);
		spriteVote = new ButtonSprite(600, 390,
				Shared.resourceManager.getTiledTextureVote(), Shared.buffer);
		for (ButtonSprite button : new ButtonSprite[] { spriteMoreGames, spriteVote }) {
			button.setOnClickListener(link);
			entityBackgroundMenu.attachChild(button);
			Shared.scene.registerTouchArea(button);
		}
	}

	public void CreateInfoDialog() {
		// The backdrop goes on entityBackground, under the main layer, while the dialog goes on
		// the main layer after its buttons, so the dialog draws over them and the backdrop sits
		// behind both.
		spriteBlackBg = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureBlackBg(), Shared.buffer);
		entityBackground.attachChild(spriteBlackBg);
		spriteInfoDialog = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureInfoDialog(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					// The panel takes one tap: a second one would register the menu buttons twice.
					Shared.scene.unregisterTouchArea(spriteInfoDialog);
					MediaManager.playSound(MediaManager.touchSound);
					// Closing scales from 1.1 down to 0 over 0.5 s with a back-in ease; the dialog
					// and backdrop are removed, and the main buttons enabled again, only when that
					// finishes.
					spriteInfoDialog.registerEntityModifier(new ScaleModifier(
							.5f, 1.1f, 0f, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									Shared.gameActivity
									.runOnUpdateThread(new Runnable() {
										@Override
										public void run() {
											// Detaching is queued for the update thread rather
											// than done inside the modifier callback.
											spriteInfoDialog.detachSelf();
											spriteBlackBg.detachSelf();
										}
									});
									RegisterTouchOnALLSprite();
								}
							}, EaseBackIn.getInstance()));
				}
				return true;
			};
		};
		// center the dialog on the 720x480 screen
		spriteInfoDialog.setPosition(360
				- spriteInfoDialog.getWidth() / 2, 240
				- spriteInfoDialog.getHeight() / 2);
		// For the centring above, a 400 x 300 dialog lands at (160, 90). It opens by scaling from
		// 0 to 1 over 0.5 s with a back-out ease, and it takes taps as soon as it is registered,
		// even while still growing.
		spriteInfoDialog.registerEntityModifier(new ScaleModifier(.5f, 0f, 1f,
				EaseBackOut.getInstance()));
		Shared.scene.registerTouchArea(spriteInfoDialog);
		entityBackgroundMenu.attachChild(spriteInfoDialog);
	}

	/**
	 * The detach is queued for the update thread, but modifiers and touch areas are cleared at
	 * once on the calling thread; clearTouchAreas removes every area in the scene, not only this
	 * layer's.
	 */
	public void DetachChildrenBackgroundMenu() {
		Shared.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				entityBackgroundMenu.detachChildren();
			}
		});

		entityBackgroundMenu.clearEntityModifiers();
		Shared.scene.clearTouchAreas();
	}

	/**
	 * Same order as DetachChildrenBackgroundMenu, applied to the level-button layer.
	 */
	public void DetachChildrenBackgroundDifficult() {
		Shared.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				entityBackgroundDifficult.detachChildren();
			}
		});

		entityBackgroundDifficult.clearEntityModifiers();
		Shared.scene.clearTouchAreas();
	}

	public void MenuDifficult() {
		DetachChildrenBackgroundMenu();
		spriteChooseLevel = new ExtendedSprite(213, 50,
				Shared.resourceManager.getTextureChooseLevelMenu(),
				Shared.buffer);
		entityBackgroundDifficult.attachChild(spriteChooseLevel);
		// getTiledTextureMenuDifficult must hold at least three regions; button i is centred on x
		// = 360 and placed at y = 160, 260 or 360.
		for (int i = 0; i < 3; i++) {
			final int j=i;
			spriteMenuDifficult[i] = new ButtonSprite(0, 0,
					Shared.resourceManager.getTiledTextureMenuDifficult()[i],
					Shared.buffer);
			spriteMenuDifficult[i].setPosition(360
					- (spriteMenuDifficult[i].getWidth() / 2),
					160 + (i * 100));
			spriteMenuDifficult[i]
					.setOnClickListener(new ButtonSprite.OnClickListener() {

						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							//CREATE CATOLOG
							level=j+1;
							MediaManager.playSound(MediaManager.touchSound);
							// The catalog's back action builds a fresh UiMenu, so going back shows
							// the main buttons again, with show true.
							Shared.uiManager.ChangeUi(new UiCatolog(), Shared.gameActivity.getEntityMiddleLayer(), 
									new Runnable() {
								@Override
								public void run() {
									Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity.getEntityMiddleLayer(), null);
								}
							});
						}
					});
			entityBackgroundDifficult.attachChild(spriteMenuDifficult[i]);
			Shared.scene.registerTouchArea(spriteMenuDifficult[i]);
		}
	}

	/**
	 * Lists the same six buttons that MenuGame registers; a button added there must also be added
	 * here and in RegisterTouchOnALLSprite.
	 */
	public void UnregisterTouchOnALLSprite() {
		Shared.scene.unregisterTouchArea(spriteStartMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteSoundMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteMusicMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteInfoMenu);
		Shared.scene.unregisterTouchArea(spriteMoreGames);
		Shared.scene.unregisterTouchArea(spriteVote);
	}

	/**
	 * Called only when the info dialog finishes closing, pairing with the unregister done when it
	 * opened.
	 */
	public void RegisterTouchOnALLSprite() {
		Shared.scene.registerTouchArea(spriteStartMenu);
		Shared.scene.registerTouchArea(tiledSpriteSoundMenu);
		Shared.scene.registerTouchArea(tiledSpriteMusicMenu);
		Shared.scene.registerTouchArea(tiledSpriteInfoMenu);
		Shared.scene.registerTouchArea(spriteMoreGames);
		Shared.scene.registerTouchArea(spriteVote);
	}

	public void LinkMoreGames() {
		// The view intent is built and started on the Android UI thread, posted from the touch
		// callback.
		Shared.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.sunnyburrow.example"));
				Shared.gameActivity.startActivity(intent);
			}
		});
	}

	public void LinkVoteGame() {
		// Same steps as LinkMoreGames, with the vote link.
		Shared.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.sunnyburrow.example/puzzle"));
				Shared.gameActivity.startActivity(intent);
			}
		});
	}
}
