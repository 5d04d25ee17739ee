/*
 * Builds and runs the jigsaw screen that cuts either a picture from the device or a catalogue
 * picture into a row-by-column grid of pieces. onInitialize adds three layers (content, effect,
 * loading) and starts LoadingTask on the UI thread. That task shows a spinner, then builds
 * buttons, board and preview, scales the source bitmap, and slices it with the level's mask into
 * piece sprites. After a delay the pieces scatter to a pile at the right. Each piece is dragged
 * until it snaps home; when every piece is placed, a particle burst plays and then the finish
 * screen with replay and next buttons.
 */
package com.obtaro.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;

import com.talvovex.orangeslicer.BitmapMaskRectangularCuttingZone;
import com.talvovex.orangeslicer.OrangeSlicer;
import com.obtaro.common.Const;
import com.obtaro.common.Shared;
import com.obtaro.extendedcomponents.ExtendedSprite;
import com.obtaro.kidsJigsawexothai.KidsJigsawActivity;
import com.obtaro.resources.MediaManager;
import com.obtaro.resources.ResourceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class UiGamePlayCameraMode implements IUi {

	/**
	 * One draggable sprite per cut piece, in the same order as result, so cell i always shows
	 * result[i].
	 */
	private ExtendedSprite[] pictureCells;
	private ButtonSprite spriteCamera;
	private ButtonSprite spriteGallery;
	private ButtonSprite spriteGridView;
	private ButtonSprite spriteNextLevelPuzzle;
	private ButtonSprite spriteReplayLevelPuzzle;
	private Sprite spriteFinish;

	private Sprite spriteSquare;

	private Sprite spriteDown;
	private Sprite spriteUp;

	/**
	 * Two board sprites drawn at the same spot under the pieces.
	 */
	private ExtendedSprite[] board = new ExtendedSprite[2];

	private Entity entityContent;
	private Entity entityEffect;

	private ExtendedSprite[] spriteMaskLevel;
	ITextureRegion[] textureMaskLevel;
	private ExtendedSprite spriteOriginalPicture;
	private ITextureRegion textureRegionOriginalPicture;

	/**
	 * Number of pieces, set in Texture to column * row.
	 */
	int bitmapNumber = 0;
	/**
	 * Offset between the finger and the dragged piece's corner at touch-down, so the piece does
	 * not jump to the finger.
	 */
	private float downX;
	private float downY;
	private float moveX;
	private float moveY;

	/**
	 * Cleared once a piece snaps, so later move events in the same gesture no longer drag it.
	 */
	boolean move = true;
	/**
	 * Piece count used by RandomIndex and the gallery button, set in onInitialize before any
	 * loading runs.
	 */
	int index = 0;
	/**
	 * Number of pieces snapped home; the puzzle is finished when it reaches row * column.
	 */
	int finish = 0;

	private Sprite spriteEffectFinish;

	boolean effect = false;

	private Random r = new Random();
	private int[] zIndex;
	private float pX;
	private float pY;

	private Entity entityLoading;
	private Sprite red;
	private Sprite green;
	private Sprite blue;
	private Sprite yellow;

	/**
	 * z-index values already handed out by RandomIndex; it persists across calls, so a value drawn
	 * once is never drawn again.
	 */
	private ArrayList<Integer> arr = new ArrayList<Integer>();

	/**
	 * Exclusive upper bound for random z-indices; a touch raises it by one and gives the touched
	 * piece the new value, which is above every value drawn so far.
	 */
	private int maxRandom = 1000;

	private int column;
	private int row;

	private Bitmap multiMask;

	ITextureRegion[] texture;

	/**
	 * Grid size comes from UiMenu.level: level 1 gives 3x3, level 2 gives 4x4, and any other value
	 * gives 5x5.
	 */
	public UiGamePlayCameraMode(Bitmap origin) {
		this.origin = origin;

		if (UiMenu.level == 1) {
			column = 3;
			row = 3;
		} else if (UiMenu.level == 2) {
			column = 4;
			row = 4;
		} else {
			column = 5;
			row = 5;
		}
	}

	/**
	 * Slices of the current picture; their bitmaps are recycled at the start of the next load.
	 */
	OrangeSlicer.Piece[] result;

	Bitmap origin;
	PointF[] listOfPoint;

	/**
	 * Home position of the piece being dragged, which is its slice location plus the 15-pixel
	 * board offset.
	 */
	float x;
	float y;

	Bitmap origin_32;

	@Override
	public void onInitialize(Entity pMasterEntity) {
		// create layer
		entityContent = new Entity();
		// Layers are attached in this order, so effect content draws over the puzzle and the
		// loading spinner over both.
		pMasterEntity.attachChild(entityContent);

		// create layerEffect
		entityEffect = new Entity();
		pMasterEntity.attachChild(entityEffect);

		// create loading layer
		entityLoading = new Entity();
		pMasterEntity.attachChild(entityLoading);

		index = row * column;

		// AsyncTask is started from the UI thread, so onPreExecute and onPostExecute also run
		// there.
		Shared.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new LoadingTask().execute(0);
			}
		});
	}

	public class LoadingTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The scene is changed only while the engine's lock is held, so the engine never
			// updates or draws it half-changed.
			Shared.engine.getEngineLock().lock();
			try {
				Loading();
			} finally {
				Shared.engine.getEngineLock().unlock();
			}
		};

		@Override
		protected Integer doInBackground(Integer... params) {
			// On a reload, the previous pieces' bitmaps are released before new ones are cut.
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					result[i].bitmap.recycle();
				}
				System.gc();
			}

			// Scene objects are built under the engine lock because this runs off the engine's
			// thread.
			Shared.engine.getEngineLock().lock();
			try {
				CreateModeButton();
				createOriginalPicture();
				CreateBoard();
				CreateDown();
				CreateUp();
				CreateMasksLevel();
			} finally {
				Shared.engine.getEngineLock().unlock();
			}
			// The bitmap work runs outside the lock; it must come in this order, because Texture
			// reads origin_32 and multiMask, which the two calls before it fill.
			CreateBitMapOrigin();
			CreateBitmapMultiMask();
			Texture();
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Shared.engine.getEngineLock().lock();
			try {
				// Applies the z-indices given while building, so the draw order matches them.
				entityContent.sortChildren();
				// Front-to-back traversal lets the topmost piece get the touch first; the piece's
				// handler returns true, which stops pieces below from also reacting.
				Shared.scene.setOnAreaTouchTraversalFrontToBack();

				// The loading layer is detached on the engine's update thread, not while the
				// engine is walking the scene.
				Shared.gameActivity.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						entityLoading.detachSelf();
					}
				});

				entityContent.setVisible(true);
				Shared.scene.registerTouchArea(spriteCamera);
				Shared.scene.registerTouchArea(spriteGallery);
				Shared.scene.registerTouchArea(spriteGridView);
			} finally {
				Shared.engine.getEngineLock().unlock();
			}
		}
	}

	public void CreateModeButton() {
		// A full black background, attached first so everything later draws above it.
		Sprite blackBg = new Sprite(0, 0,
				Shared.resourceManager.getTextureBlackBg(), Shared.buffer);
		entityContent.attachChild(blackBg);

		spriteCamera = new ButtonSprite(515f, 130f,
				Shared.resourceManager.getTiledTextureGameCamera(),
				Shared.buffer);
		spriteCamera.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// The camera flag tells createOriginalPicture on the next load to read the preview
				// from the sdcard instead of the catalogue.
				Const.isCamera = true;
				Shared.gameActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Shared.gameActivity.CameraImage();
					}
				});
			}
		});
		entityContent.attachChild(spriteCamera);

		spriteGallery = new ButtonSprite(605f, 130f,
				Shared.resourceManager.getTiledTextureGameGallery(),
				Shared.buffer);
		spriteGallery.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// Releases the current slice bitmaps before leaving to pick a gallery image.
				for (int i = 0; i < index; i++) {
					result[i].bitmap.recycle();
				}
				Shared.gameActivity.browseImage();
			}
		});
		entityContent.attachChild(spriteGallery);

		spriteGridView = new ButtonSprite(560f, 220f,
				Shared.resourceManager.getTiledTextureGameGridView(),
				Shared.buffer);
		spriteGridView.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);

				// Clearing the flag makes the next load take the preview from the catalogue
				// textures at Const.POSITION.
				Const.isCamera = false;
				Shared.gameActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						KidsJigsawActivity.pictureDialog.show();
					}
				});

			}
		});
		entityContent.attachChild(spriteGridView);
	}

	public void createOriginalPicture() {
		if (Const.isCamera) {
			textureRegionOriginalPicture = ResourceFactory
					.createTextureRegionFromSdcard(512, 512);
		} else {
			textureRegionOriginalPicture = Shared.resourceManager
					.getTextureItems()[Const.POSITION];
		}
		// A 178x178 preview of the whole picture for the player to copy.
		spriteOriginalPicture = new ExtendedSprite(290f, 10f, 178f, 178f,
				textureRegionOriginalPicture, Shared.buffer);
		entityContent.attachChild(spriteOriginalPicture);

		// The frame is a child of the preview, so it slides along with it.
		spriteSquare = new Sprite(-5, -5.5f,
				Shared.resourceManager.getTextureSquare(), Shared.buffer);
		spriteOriginalPicture.attachChild(spriteSquare);
	}

	public void CreateDown() {

		spriteDown = new Sprite(470f, 48f,
				Shared.resourceManager.getTextureDown(), Shared.buffer) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					MediaManager.playSound(MediaManager.touchSound);
					// Slides the preview right from x 290 to 480 in half a second. During the
					// slide, and while the preview stays out, the down arrow and the three mode
					// buttons take no touches.
					spriteOriginalPicture.registerEntityModifier(
							new MoveXModifier(0.5f, 290, 480,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											spriteDown.setVisible(false);
											Shared.scene
													.unregisterTouchArea(spriteDown);
											Shared.scene
													.unregisterTouchArea(spriteCamera);
											Shared.scene
													.unregisterTouchArea(spriteGallery);
											Shared.scene
													.unregisterTouchArea(spriteGridView);
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {

											// The up arrow sits at the same spot as the down
											// arrow, so the two swap in place.
											spriteUp.setVisible(true);
											Shared.scene
													.registerTouchArea(spriteUp);
										}
									}));
				}
				return true;
			}
		};
		entityContent.attachChild(spriteDown);
		Shared.scene.registerTouchArea(spriteDown);
	}

	public void CreateUp() {
		spriteUp = new Sprite(470f, 48f, Shared.resourceManager.getTextureUp(),
				Shared.buffer) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					MediaManager.playSound(MediaManager.touchSound);
					// The reverse slide, 480 back to 290. When it ends, the down arrow and mode
					// buttons accept touches again.
					spriteOriginalPicture.registerEntityModifier(
							new MoveXModifier(0.5f, 480, 290,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											spriteUp.setVisible(false);
											Shared.scene.unregisterTouchArea(spriteUp);
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											spriteDown.setVisible(true);
											Shared.scene.registerTouchArea(spriteDown);
											Shared.scene.registerTouchArea(spriteCamera);
											Shared.scene.registerTouchArea(spriteGallery);
											Shared.scene.registerTouchArea(spriteGridView);
										}
									}));
				}
				return true;
			}
		};
		entityContent.attachChild(spriteUp);
		// The up arrow starts hidden and unregistered; only the end of the down slide makes it
		// visible and touchable.
		spriteUp.setVisible(false);
	}

	public void CreateMasksLevel() {
		textureMaskLevel = Shared.resourceManager.getTextureJigsawLevel();
		// All three level overlays are created, but only the one for the current level is
		// attached. They sit at (15, 15), the same offset the pieces use.
		spriteMaskLevel = new ExtendedSprite[3];
		for (int i = 0; i < 3; i++) {
			spriteMaskLevel[i] = new ExtendedSprite(15f, 15f,
					textureMaskLevel[i], Shared.buffer);
		}

		if (UiMenu.level == 1) {
			entityContent.attachChild(spriteMaskLevel[0]);
		} else if (UiMenu.level == 2) {
			entityContent.attachChild(spriteMaskLevel[1]);
		} else {
			entityContent.attachChild(spriteMaskLevel[2]);
		}
	}

	public void CreateBitmapMultiMask() {
		// The level picks the mask asset, following the same level-to-grid rule as the
		// constructor.
		InputStream bitmapStream = null;
		try {
			if (UiMenu.level == 1) {
				bitmapStream = Shared.gameActivity.getAssets().open(
						"gfx/masks/multiplemask1.png");
			} else if (UiMenu.level == 2) {
				bitmapStream = Shared.gameActivity.getAssets().open(
						"gfx/masks/multiplemask2.png");
			} else {
				bitmapStream = Shared.gameActivity.getAssets().open(
						"gfx/masks/multiplemask3.png");
			}
		} catch (IOException e) {
		}

		multiMask = BitmapFactory.decodeStream(bitmapStream);
		if (bitmapStream != null) {
			try {
				bitmapStream.close();
			} catch (IOException e) {
			}
		}
	}

	public void CreateBitMapOrigin() {
		// The source is scaled to 450x450 and then copied to a mutable ARGB_8888 bitmap for
		// slicing; the scaled bitmap is recycled once copied.
		origin = Bitmap.createScaledBitmap(origin, 450, 450, true);

		origin_32 = origin.copy(Bitmap.Config.ARGB_8888, true);
		origin.recycle();
		System.gc();
	}

	public void Texture() {

		bitmapNumber = column * row;

		texture = new ITextureRegion[bitmapNumber];
		pictureCells = new ExtendedSprite[bitmapNumber];

		// The multi-piece mask defines one cutting zone per piece, and generateImages cuts
		// origin_32 along them. Both source bitmaps are recycled right after, so they cannot be
		// used again until the next load rebuilds them.
		BitmapMaskRectangularCuttingZone[] cuttingZones = BitmapMaskRectangularCuttingZone
				.generateCuttingZoneFromMask(multiMask);

		result = OrangeSlicer.generateImages(origin_32, cuttingZones);

		multiMask.recycle();
		origin_32.recycle();
		System.gc();

		for (int i = 0; i < bitmapNumber; i++) {
			final int cellIndex = i;

			texture[i] = ResourceFactory
					.createTextureRegionToCutImage(result[i].bitmap);
			// Each piece starts at its home, the slice location plus 15, which lines it up with
			// the level overlay.
			pictureCells[i] = new ExtendedSprite(result[i].location.x + 15,
					result[i].location.y + 15, texture[i], Shared.buffer) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						effect = true;
						// Raising maxRandom and using it as the z-index puts the touched piece
						// above every other one.
						maxRandom = maxRandom + 1;
						move = true;
						downX = pSceneTouchEvent.getX()
								- pictureCells[cellIndex].getX();
						downY = pSceneTouchEvent.getY()
								- pictureCells[cellIndex].getY();
						// Home coordinates are recalculated for this piece on each touch-down.
						x = result[cellIndex].location.x + 15;
						y = result[cellIndex].location.y + 15;

						pictureCells[cellIndex].setZIndex(maxRandom);
						entityContent.sortChildren();
					} else if (pSceneTouchEvent.isActionMove()) {
						if (move) {
							moveX = pSceneTouchEvent.getX() - downX;
							moveY = pSceneTouchEvent.getY() - downY;

							pictureCells[cellIndex].setPosition(moveX, moveY);

							// A piece snaps when it is within 10 pixels of home on both axes; with
							// a home x of 165, any moveX from 155 to 175 counts.
							if ((moveX >= x - 10f && moveX <= x + 10.0f)
									&& (moveY >= y - 10f && moveY <= y + 10.0f)) {
								if (effect) {
									finish = finish + 1;
									move = false;

									pictureCells[cellIndex]
											.registerEntityModifier(new ScaleModifier(
													0.5f, 0.8f, 1));
									MediaManager
											.playSound(MediaManager.rightSound);
									// A snapped piece stops taking touches and is set exactly on
									// its home.
									Shared.scene
											.unregisterTouchArea(pictureCells[cellIndex]);
									pictureCells[cellIndex].setPosition(x, y);
									// For a 4x4 level, the sixteenth snap starts the finish
									// effect.
									if (finish == row * column) {
										Effect();
									}
								}
							}
						}
					}
					return true;
				}
			};
			// Pieces are attached one at a time under the lock, since this loop runs on the
			// background thread.
			Shared.engine.getEngineLock().lock();
			try {
				entityContent.attachChild(pictureCells[i]);
			} finally {
				Shared.engine.getEngineLock().unlock();
			}
		}

		// After 1.5 seconds the assembled picture breaks apart and every piece moves to the pile.
		final TimerHandler scatter = new TimerHandler(1.5f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Removes this handler from the scene once it has fired.
						Shared.scene.unregisterUpdateHandler(pTimerHandler);

						for (int k = 0; k < bitmapNumber; k++) {
							// nextFloat adds a value in [0, 1) and nextInt(10) adds 0 to 9, so y
							// lands in [290, 300) and x in [530, 540).
							pY = r.nextFloat() + r.nextInt(10) + 290;
							pX = r.nextFloat() + r.nextInt(10) + 530;

							final int cellIndex = k;
							pictureCells[k].registerEntityModifier(new MoveModifier(
									1.5f, pictureCells[k].getX(), pX,
									pictureCells[k].getY(), pY,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											// Starting each piece's move reshuffles the z-order of
											// all pieces, so RandomIndex runs once per piece.
											RandomIndex();
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											// A piece takes touches only once it has reached the
											// pile.
											Shared.scene.registerTouchArea(pictureCells[cellIndex]);
										}
									}));
						}
					}
				});
		Shared.engine.getEngineLock().lock();
		try {
			Shared.scene.registerUpdateHandler(scatter);
		} finally {
			Shared.engine.getEngineLock().unlock();
		}
	}

	public void EffectImage() {
		// Hides the puzzle layer and shows a background spinning once every 4 seconds under the
		// finished picture.
		entityContent.setVisible(false);

		spriteEffectFinish = new Sprite(-240, -360,
				Shared.resourceManager.getTextureEffectFinish(), Shared.buffer);
		entityEffect.attachChild(spriteEffectFinish);
		spriteEffectFinish
				.registerEntityModifier(new LoopEntityModifier(
						new RotationModifier(4f, 0, 360)));

		spriteFinish = new ExtendedSprite(136f, 16f,
				textureRegionOriginalPicture, Shared.buffer);
		// The finished picture grows from 0 to full size while turning four times (1440 degrees)
		// in one second.
		spriteFinish.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(1f, 0, 1), new RotationModifier(1f, 0, 1440,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

								// The two buttons are assigned further down in this method, and
								// the one-second modifier can only finish on a later frame, so
								// both fields are set by the time this runs.
								entityEffect.attachChild(spriteReplayLevelPuzzle);
								Shared.scene
										.registerTouchArea(spriteReplayLevelPuzzle);
								entityEffect.attachChild(spriteNextLevelPuzzle);
								Shared.scene
										.registerTouchArea(spriteNextLevelPuzzle);
							}
						})));
		entityEffect.attachChild(spriteFinish);

		spriteReplayLevelPuzzle = new ButtonSprite(0f, 0f,
				Shared.resourceManager.getTiledTextureLevelReplay(),
				Shared.buffer);
		spriteReplayLevelPuzzle.setPosition(611.0f, 10.0f);
		spriteReplayLevelPuzzle.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);

				Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity
						.getEntityMiddleLayer(), null);
			}
		});

		spriteNextLevelPuzzle = new ButtonSprite(0f, 0f,
				Shared.resourceManager.getTiledTextureLevelNext(),
				Shared.buffer);
		spriteNextLevelPuzzle.setPosition(611f, 390f);
		spriteNextLevelPuzzle.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// Shows the interstitial, then leaves through NextLevel.
				Shared.gameActivity.admobInterstitialads.show();

				NextLevel();
			}
		});
	}

	public void NextLevel() {
		// Switches to UiCatolog and hands ChangeUi a runnable that switches to UiMenu.
		Shared.uiManager.ChangeUi(new UiCatolog(), Shared.gameActivity
				.getEntityMiddleLayer(), new Runnable() {

			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity
						.getEntityMiddleLayer(), null);
			}
		});
	}

	public void Effect() {
		// All touch areas are turned off first, so nothing can be dragged during the celebration.
		UnregisterTouchArea();
		MediaManager.playSound(MediaManager.congratulationSound);
		// The emitter covers the whole 720x480 area, centred at (360, 240). It spawns 100 to 200
		// particles a second, with at most 50 alive at once.
		RectangleParticleEmitter emitter = new RectangleParticleEmitter(360f,
				240f, 720f, 480f);
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter, 100f, 200f, 50,
				Shared.resourceManager.getTextureEffect(), Shared.buffer);
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0f, 9.8f));
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-30f, 30f, -30f, 30f));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0f, 360f));
		particleSystem
				.addParticleInitializer(new ColorParticleInitializer<Sprite>(
						0.5f, 1f, 0.5f, 1f, 0.5f, 1f));
		particleSystem
				.addParticleInitializer(new AlphaParticleInitializer<Sprite>(
						0.5f, 1f));
		particleSystem
				.addParticleInitializer(new ScaleParticleInitializer<Sprite>(
						0.5f, 1f));
		// New particles stop after 1.5 seconds. At 2.5 seconds, by which time each particle's
		// 1.5-second life has ended, the system's modifiers and handlers are cleared and the
		// finish screen appears.
		particleSystem.registerUpdateHandler(new TimerHandler(1.5f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						particleSystem.setParticlesSpawnEnabled(false);
					}
				}));
		particleSystem.registerUpdateHandler(new TimerHandler(2.5f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						Shared.gameActivity.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								particleSystem.clearEntityModifiers();
								particleSystem.clearUpdateHandlers();
							}
						});

						EffectImage();
					}
				}));
		Shared.scene.attachChild(particleSystem);
	}

	public void UnregisterTouchArea() {
		Shared.scene.unregisterTouchArea(spriteCamera);
		Shared.scene.unregisterTouchArea(spriteGallery);
		Shared.scene.unregisterTouchArea(spriteGridView);
		Shared.scene.unregisterTouchArea(spriteUp);
		Shared.scene.unregisterTouchArea(spriteDown);

		// Every piece is unregistered, including ones already unregistered when they snapped.
		for (int i = 0; i < pictureCells.length; i++) {
			Shared.scene.unregisterTouchArea(pictureCells[i]);
		}
	}

	/**
	 * Builds the spinner: four sprites centred on the 720x480 screen (a 100-pixel-wide sprite gets
	 * x = 310). Only red starts visible. It also hides the puzzle layer and turns off the mode
	 * buttons while loading.
	 */
	public void Loading() {
		red = new Sprite(0, 0, Shared.resourceManager.getTextureRed(),
				Shared.buffer);
		red.setPosition((720f - red.getWidth()) / 2,
				(480f - red.getHeight()) / 2);
		entityLoading.attachChild(red);

		green = new Sprite(0, 0, Shared.resourceManager.getTextureGreen(),
				Shared.buffer);
		green.setPosition((720f - green.getWidth()) / 2,
				(480f - green.getHeight()) / 2);
		green.setVisible(false);
		entityLoading.attachChild(green);

		blue = new Sprite(0, 0, Shared.resourceManager.getTextureBlue(),
				Shared.buffer);
		blue.setPosition((720f - blue.getWidth()) / 2,
				(480f - blue.getHeight()) / 2);
		blue.setVisible(false);
		entityLoading.attachChild(blue);

		yellow = new Sprite(0, 0, Shared.resourceManager.getTextureYellow(),
				Shared.buffer);
		yellow.setPosition((720f - yellow.getWidth()) / 2,
				(480f - yellow.getHeight()) / 2);
		yellow.setVisible(false);
		entityLoading.attachChild(yellow);

		// Starts the endless colour cycle; the spinner only stops when onPostExecute detaches the
		// loading layer.
		RedRotation();

		Shared.scene.unregisterTouchArea(spriteCamera);
		Shared.scene.unregisterTouchArea(spriteGallery);
		Shared.scene.unregisterTouchArea(spriteGridView);

		entityContent.setVisible(false);
	}

	public void CreateBoard() {
		board[0] = new ExtendedSprite(-0.2f, 0.2f,
				Shared.resourceManager.getTextureboard()[0], Shared.buffer);
		entityContent.attachChild(board[0]);

		board[1] = new ExtendedSprite(-0.2f, 0.2f,
				Shared.resourceManager.getTextureboard()[1], Shared.buffer);
		entityContent.attachChild(board[1]);
	}

	public void RandomIndex() {
		// Gives each piece a distinct random z-index below maxRandom, redrawing any value already
		// in arr, then re-sorts the layer.
		zIndex = new int[index];

		zIndex[0] = r.nextInt(maxRandom);
		pictureCells[0].setZIndex(zIndex[0]);
		arr.add(zIndex[0]);

		// draw again until a value not used before comes up
		int j = 0;
		while (j < index - 1) {
			zIndex[j + 1] = r.nextInt(maxRandom);
			if (!arr.contains(zIndex[j + 1])) {
				arr.add(zIndex[j + 1]);
				pictureCells[j + 1].setZIndex(zIndex[j + 1]);
				j++;
			}
		}
		entityContent.sortChildren();
	}

	/**
	 * Each colour turns once in one second, then hides itself, shows the next colour and starts
	 * its turn. The order is red, green, blue, yellow and back to red.
	 */
	public void RedRotation() {
		red.registerEntityModifier(new RotationModifier(1, 0, 360,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) {
						red.setVisible(false);
						green.setVisible(true);
						GreenRotation();
					}
				}));
	}

	public void GreenRotation() {
		green.registerEntityModifier(new RotationModifier(1, 0, 360,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) {
						green.setVisible(false);
						blue.setVisible(true);
						BlueRotation();
					}
				}));
	}

	public void BlueRotation() {
		blue.registerEntityModifier(new RotationModifier(1, 0, 360,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) {
						blue.setVisible(false);
						yellow.setVisible(true);
						YellowRotation();
					}
				}));
	}

	public void YellowRotation() {
		yellow.registerEntityModifier(new RotationModifier(1, 0, 360,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) {
						yellow.setVisible(false);
						red.setVisible(true);
						RedRotation();
					}
				}));
	}
}
