/*
 * Runs one jigsaw round on an engine scene. It shows a spinning loading indicator, then a
 * background task builds the buttons, reference picture, board and level mask, and cuts a bundled
 * picture into pieces along a per-level mask image. The grid size (3x3, 4x4 or 5x5) comes from
 * UiMenu.level at construction, and the same level picks the mask asset and the mask sprite. After
 * 1.5 s a timer slides every piece to a pile, shuffles their stacking order and makes each piece
 * touchable. A piece dragged within 10 px of its home locks in place; when all are placed,
 * particles play and then a finish screen with replay and next buttons appears.
 */
package com.obtaro.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.talvovex.orangeslicer.BitmapMaskRectangularCuttingZone;
import com.talvovex.orangeslicer.OrangeSlicer;
import com.kidsworld.ads.ads;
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
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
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
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class UiGamePlayNoneMode implements IUi {

	/**
	 * Three layers: entityContent holds the game, entityEffect the finish screen and entityLoading
	 * the spinner. They are attached in this order, so the spinner draws on top until it is
	 * detached after loading.
	 */
	private Entity entityContent;
	private Entity entityEffect;
	private Entity entityLoading;

	private ButtonSprite spriteCamera;
	private ButtonSprite spriteGallery;
	private Sprite spriteDown;
	private Sprite spriteUp;
	private ButtonSprite spriteGridView;
	
	private Sprite spriteOriginalPicture;
	private Sprite spriteSquare;
	private ExtendedSprite[] spriteMaskLevel;
	
	private ButtonSprite spriteReplayLevelPuzzle; 
	private ButtonSprite spriteNextLevelPuzzle;
	
	private ExtendedSprite[] pictureCells;
	private ITextureRegion[] textureMaskLevel;
	private ITextureRegion[] texture;

	/**
	 * Two board layers, both placed at (-1,-1) by CreateBoard.
	 */
	private ExtendedSprite[] board = new ExtendedSprite[2];

	/**
	 * Offset from the touch point to the piece's position at touch-down, so the piece keeps that
	 * offset while dragged instead of jumping its corner under the finger.
	 */
	private float downX;
	private float downY;

	/**
	 * Set to column*row in Texture and used as the piece count by the scatter timer.
	 */
	int bitmapNumber = 0;
	/**
	 * Cleared when a piece snaps, so the remaining move events of that drag are ignored; reset on
	 * every touch-down.
	 */
	boolean move = true;
	/**
	 * Snapping is only tested after this has been set by a touch-down.
	 */
	boolean effect = false;
	/**
	 * Length of the z-index array in RandomIndex; set to row*column in onInitialize.
	 */
	int index= 0;
	/**
	 * Count of snapped pieces; the win effect starts when it reaches row*column.
	 */
	int finish = 0;
	private int column, row;

	private Bitmap origin;
	private Bitmap multiMask;
	private String path;
	
	private Random r = new Random();
	/**
	 * Every z-index handed out by RandomIndex. It is not cleared between calls, so values from
	 * earlier calls are also excluded later.
	 */
	private ArrayList<Integer> arr = new ArrayList<Integer>();
	
	/**
	 * Exclusive bound for random z-indices, raised by one on each touch-down, which is then used
	 * as the touched piece's z-index. Example: random indices lie in 0..999; the first touch makes
	 * it 1001 and gives that piece 1001, above all of them.
	 */
	private int maxRandom = 1000;
	private int[] zIndex;
	private Sprite spriteEffectFinish;
	private Sprite spriteFinish;
	
	/**
	 * Scatter target for the piece being queued in the timer callback.
	 */
	private float pY, pX;
	private Sprite red, blue, green, yellow; 
	
	private int imageId;
	
	/**
	 * Level 1 gives a 3x3 grid, level 2 gives 4x4, and any other value gives 5x5.
	 */
	public UiGamePlayNoneMode(int pImageId){
		this.imageId = pImageId;
		if(UiMenu.level == 1){
			this.column = 3;
			this.row = 3;
		}
		else if (UiMenu.level == 2) { 
			this.column = 4;
			this.row = 4;
		}
		else {
			this.column = 5;
			this.row = 5;
		}
		
		
	}

	@Override
	public void onInitialize(Entity pMasterEntity) {
		entityContent = new Entity();
		pMasterEntity.attachChild(entityContent);

		entityEffect = new Entity();
		pMasterEntity.attachChild(entityEffect);

		entityLoading = new Entity();
		pMasterEntity.attachChild(entityLoading);
		
		// Computed before loading starts, because RandomIndex sizes its array from it.
		index = row* column;
		
		// The task is started from the Android UI thread, so its onPreExecute and onPostExecute
		// also run there.
		Shared.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new LoadingTask().execute(0);
			}
		});
		
	}

	/**
	 * onPreExecute shows the spinner, doInBackground builds sprites and pieces, and onPostExecute
	 * reveals the content and enables the buttons.
	 */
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
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// result is null on the first load of this instance; if it is set, the old piece
			// bitmaps are recycled before new ones are made.
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					result[i].bitmap.recycle();
				}
			}

			// Sprite creation holds the lock. Decoding and slicing below run without it, so the
			// engine can keep animating the spinner, and Texture takes the lock itself when it
			// attaches.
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

			// Order matters: Texture slices origin along multiMask, so both must be decoded first,
			// and it recycles both afterwards.
			CreateBitMapOrigin();
			CreateBitmapMultiMask();
			Texture();

			if (ads.showAdvertisement()) {
				ads.hideAdvertisement();
			}
			
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Shared.engine.getEngineLock().lock();
			try {
				// Applies the z-indices set so far. Front-to-back traversal gives a touch to the
				// top-most piece first.
				entityContent.sortChildren();
				Shared.scene.setOnAreaTouchTraversalFrontToBack();
				// The detach is posted to the update thread so it happens outside the engine's
				// entity traversal.
				Shared.gameActivity.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						entityLoading.detachSelf();
					}
				});
				entityContent.setVisible(true);
				// The buttons become touchable only now; Loading unregistered them while the
				// content was hidden.
				Shared.scene.registerTouchArea(spriteCamera);
				Shared.scene.registerTouchArea(spriteGallery);
				Shared.scene.registerTouchArea(spriteGridView);
			} finally {
				Shared.engine.getEngineLock().unlock();
			}
		}

	}
	
	/**
	 * The black background is attached first so it draws behind everything else. Camera sets
	 * Const.isCamera to true and grid view sets it to false; gallery leaves it unchanged.
	 */
	public void CreateModeButton() {
		Sprite blackBg = new Sprite(0, 0, Shared.resourceManager.getTextureBlackBg(), Shared.buffer);
		entityContent.attachChild(blackBg);
		
		spriteCamera = new ButtonSprite(515, 130, Shared.resourceManager.getTiledTextureGameCamera(), Shared.buffer);
		spriteCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(ButtonSprite arg0, float arg1, float arg2) {
				MediaManager.playSound(MediaManager.touchSound);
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
		
		spriteGallery = new ButtonSprite(605, 130, Shared.resourceManager.getTiledTextureGameGallery(), Shared.buffer);
		spriteGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(ButtonSprite arg0, float arg1, float arg2) {
				MediaManager.playSound(MediaManager.touchSound);
				Shared.gameActivity.browseImage();
			}
		});
		entityContent.attachChild(spriteGallery);
		
		spriteGridView = new ButtonSprite(560, 230, Shared.resourceManager.getTiledTextureGameGridView(), Shared.buffer);
		spriteGridView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite arg0, float arg1, float arg2) {
				MediaManager.playSound(MediaManager.touchSound);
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
	
	public void createOriginalPicture(){
		// imageId indexes the catalogue texture array.
		spriteOriginalPicture = new ExtendedSprite(290, 10, Shared.resourceManager.getTextureCatolog()[imageId], Shared.buffer);
		entityContent.attachChild(spriteOriginalPicture);
		
		// Attached as a child, so the frame moves with the picture when the arrows slide it.
		spriteSquare = new Sprite(-5, -5.5f, Shared.resourceManager.getTextureSquare(), Shared.buffer);
		spriteOriginalPicture.attachChild(spriteSquare);
	}
	
	/**
	 * A touch-down slides the picture from x 290 to 480 over 0.5 s. While it moves, this arrow and
	 * the three mode buttons are disabled; when it ends, the up arrow is shown and made touchable.
	 * Returning true consumes every touch on the arrow.
	 */
	public void CreateDown() {
		spriteDown = new Sprite(470, 48, Shared.resourceManager.getTextureDown(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					MediaManager.playSound(MediaManager.touchSound);
					spriteOriginalPicture.registerEntityModifier(new MoveXModifier(0.5f, 290, 480, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
							spriteDown.setVisible(false);
							Shared.scene.unregisterTouchArea(spriteDown);
							Shared.scene.unregisterTouchArea(spriteCamera);
							Shared.scene.unregisterTouchArea(spriteGallery);
							Shared.scene.unregisterTouchArea(spriteGridView);
							
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
							spriteUp.setVisible(true);
							
							Shared.scene.registerTouchArea(spriteUp);
						}
					}));
				}
				return true;
			}

		};
		entityContent.attachChild(spriteDown);
		Shared.scene.registerTouchArea(spriteDown);
	}
	
	/**
	 * The reverse slide, from 480 back to 290, which restores the down arrow and buttons. It
	 * starts hidden and unregistered; only the down arrow's finished slide registers it.
	 */
	public void CreateUp(){
		spriteUp = new Sprite(470, 48, Shared.resourceManager.getTextureUp(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					MediaManager.playSound(MediaManager.touchSound);
					spriteOriginalPicture.registerEntityModifier(new MoveXModifier(0.5f, 480, 290, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
							spriteUp.setVisible(false);
				
							Shared.scene.unregisterTouchArea(spriteUp);

						}

						@Override
						public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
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
		
		spriteUp.setVisible(false);

	}

	/**
	 * The asset path is built from imageId, for example 7 gives "gfx/items/picture_7.png". If
	 * opening fails, the exception is swallowed and the stream stays null.
	 */
	public void CreateBitMapOrigin(){
		path = "gfx/items/picture_" + imageId + ".png";
		InputStream bitmapStream = null;
	    try {
			bitmapStream = Shared.gameActivity.getAssets().open(path);
		} catch (IOException e) {
		}
	    origin = BitmapFactory.decodeStream(bitmapStream);
	    if (bitmapStream != null) {
	    	try {
	    		bitmapStream.close();
	    	} catch (IOException e) {
	    	}
	    }
	}
	
	/**
	 * Uses the same level mapping as the constructor, so the mask's zones match the grid size.
	 */
	public void CreateBitmapMultiMask(){
		InputStream bitmapStream = null;
		try {
			if(UiMenu.level == 1){
				bitmapStream = Shared.gameActivity.getAssets().open("gfx/masks/multiplemask1.png");
			}
			else if(UiMenu.level == 2){
				bitmapStream = Shared.gameActivity.getAssets().open("gfx/masks/multiplemask2.png");
			}
			else {
				bitmapStream = Shared.gameActivity.getAssets().open("gfx/masks/multiplemask3.png");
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

	/**
	 * Pieces from the slicer, each with a bitmap and a location inside the source picture. Touch
	 * handlers use the locations, and the next load recycles the bitmaps.
	 */
	OrangeSlicer.Piece[] result;
	
	/**
	 * All three mask sprites are built, but only the one for the current level is attached, at
	 * (15,15), the same offset given to the pieces.
	 */
	public void CreateMasksLevel(){
		textureMaskLevel = Shared.resourceManager.getTextureJigsawLevel();
		spriteMaskLevel = new ExtendedSprite[3];
		for(int i = 0; i < 3; i++){
			spriteMaskLevel[i] = new ExtendedSprite(15, 15, textureMaskLevel[i], Shared.buffer);
		}
		if(UiMenu.level == 1){
			entityContent.attachChild(spriteMaskLevel[0]);
		}
		else if(UiMenu.level == 2){
			entityContent.attachChild(spriteMaskLevel[1]);
		}
		else{
			entityContent.attachChild(spriteMaskLevel[2]);
		}
		
		
	}

	/**
	 * The mask yields cutting zones and the slicer cuts origin along them. Pieces are read from 0
	 * to column*row-1, so the mask must give at least that many. A piece's home is its location
	 * plus 15; for example, location (100,50) gives home (115,65), lining it up with the mask
	 * sprite. After slicing only the piece bitmaps remain, because both source bitmaps are
	 * recycled.
	 */
	public void Texture(){
		bitmapNumber = column * row;
		texture = new ITextureRegion[bitmapNumber];
		pictureCells = new ExtendedSprite[bitmapNumber];

		BitmapMaskRectangularCuttingZone[] cuttingZones = BitmapMaskRectangularCuttingZone.generateCuttingZoneFromMask(multiMask);

	    result = OrangeSlicer.generateImages(origin, cuttingZones);

		multiMask.recycle();
		origin.recycle();

		for(int i = 0; i< bitmapNumber; i++){
			// Copied into a final local so each touch handler refers to its own piece.
			final int j = i;
		    texture[i] = ResourceFactory.createTextureRegionToCutImage(result[i].bitmap);
		    pictureCells[i] = new ExtendedSprite(result[i].location.x + 15, result[i].location.y + 15, texture[i], Shared.buffer){
		    	
		    	@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    		
		    		if(pSceneTouchEvent.isActionDown()){		    			
						effect = true;	
						maxRandom++;
						move = true;
		    			
		    			// Example: a touch at x 200 on a piece at x 180 gives downX 20; dragging
		    			// to 250 then places the piece at 230.
		    			downX = pSceneTouchEvent.getX() - pictureCells[j].getX();					
		    			downY = pSceneTouchEvent.getY() - pictureCells[j].getY();
		    			
		    			// x and y are shared fields, reset on every touch-down to the home of the
		    			// piece being touched.
		    			x = result[j].location.x+ 15;
		    			y = result[j].location.y+ 15;
		    			
		    			// Puts the touched piece above all others before re-sorting.
		    			pictureCells[j].setZIndex(maxRandom);
		    			entityContent.sortChildren();
		    		}	    		
		    		else if(pSceneTouchEvent.isActionMove() && move){					
		    			moveX = pSceneTouchEvent.getX() - downX;					
		    			moveY = pSceneTouchEvent.getY() - downY;		    			
		    			pictureCells[j].setPosition(moveX, moveY);
		    			
		    			// snap the piece into place once it is within 10 px of its home position
		    			if ((moveX >= x - 10 && moveX <= x + 10)  && (moveY >= y - 10 && moveY <= y + 10 ) && effect) {
							
	    					// The piece counts as placed, stops following this drag and is
	    					// unregistered, so it cannot be picked up again.
	    					finish++;
			    			move = false;
			    			pictureCells[j].registerEntityModifier(new ScaleModifier(0.5f, 0.8f, 1.0f));
			    			MediaManager.playSound(MediaManager.rightSound);
			    			Shared.scene.unregisterTouchArea(pictureCells[j]);
			    			pictureCells[j].setPosition(x, y);					    			
			    			if(finish == row*column){
    							Effect();
    						}
	    				}
		    		}
		    		return true;
		    	}
		    };
		    // Each attach takes the lock because this runs on the background task's thread.
		    Shared.engine.getEngineLock().lock();
		    try {
		    	entityContent.attachChild(pictureCells[i]);
		    } finally {
		    	Shared.engine.getEngineLock().unlock();
		    }
		}

		// Fires once, 1.5 s after registration. Each target is 530 plus 0–9 plus a fraction for x,
		// and 290 plus 0–9 plus a fraction for y, so the pile spans about [530,540) by [290,300).
		final TimerHandler scatter = new TimerHandler(1.5f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler arg0) {
				for(int k = 0; k < bitmapNumber; k++){
					final int l = k;
					pY =  r.nextFloat() + r.nextInt(10)+ 290;
					pX = r.nextFloat() + r.nextInt(10)+ 530;	
					pictureCells[k].registerEntityModifier(new MoveModifier(1.5f,pictureCells[k].getX(), pX, pictureCells[k].getY(), pY, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
							// Runs as each piece starts moving, so all pieces are reshuffled once
							// per piece.
							RandomIndex();
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
							// A piece becomes draggable only after it reaches the pile.
							Shared.scene.registerTouchArea(pictureCells[l]);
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
	
	/**
	 * Hides the game and spins the burst background forever, one turn every 4 s. The finished
	 * picture scales from 0 to 1 while turning four times (1440°) in 1 s.
	 */
	public void EffectImage(){

		entityContent.setVisible(false);
		
		spriteEffectFinish = new Sprite(-240, -360, Shared.resourceManager.getTextureEffectFinish(), Shared.buffer);
		entityEffect.attachChild(spriteEffectFinish);
		
		spriteEffectFinish.registerEntityModifier(new LoopEntityModifier(new RotationModifier(4.0f, 0, 360)));
		
		spriteFinish = new ExtendedSprite(136, 16, Shared.resourceManager.getTextureItems()[imageId], Shared.buffer);
		
		spriteFinish.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(1.0f, 0f, 1.0f), new RotationModifier(1f,0, 1440, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				// These buttons are created further down in this method; the listener sees them
				// because it runs a second later.
				entityEffect.attachChild(spriteReplayLevelPuzzle);
				Shared.scene.registerTouchArea(spriteReplayLevelPuzzle);
				
				entityEffect.attachChild(spriteNextLevelPuzzle);
				Shared.scene.registerTouchArea(spriteNextLevelPuzzle);
			}
		})));
		
	
		entityEffect.attachChild(spriteFinish);
		
		
		spriteReplayLevelPuzzle = new ButtonSprite(0, 0, Shared.resourceManager.getTiledTextureLevelReplay(), Shared.buffer);
		spriteReplayLevelPuzzle.setPosition(611, 10);
		spriteReplayLevelPuzzle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite arg0, float arg1, float arg2) {
				MediaManager.playSound(MediaManager.touchSound);
				// Replay returns to the menu.
				Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity.getEntityMiddleLayer(), null);
			}
		});

		spriteNextLevelPuzzle = new ButtonSprite(0, 0, Shared.resourceManager.getTiledTextureLevelNext(), Shared.buffer);
		spriteNextLevelPuzzle.setPosition(611, 390);
		spriteNextLevelPuzzle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite arg0, float arg1, float arg2) {
				// Shows the interstitial ad before switching screens.
				Shared.gameActivity.admobInterstitialads.show();
				MediaManager.playSound(MediaManager.touchSound);
				 NextLevel();
			}
		});
	}
	
	/**
	 * Switches to the catalogue and passes a runnable that switches to the menu; when that runs is
	 * decided by ChangeUi.
	 */
	public void NextLevel() {
		Shared.uiManager.ChangeUi(new UiCatolog(), Shared.gameActivity.getEntityMiddleLayer(), new Runnable() {

			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity.getEntityMiddleLayer(), null);
			}
		});
	}
	
	/**
	 * Disables all touches, then spawns particles over a 720x480 rectangle centred at (360,240),
	 * at 100–200 per second with at most 50 alive. Each particle lives 1.5 s and falls at 9.8.
	 * Spawning stops at 1.5 s; at 2.5 s the system's handlers are cleared and the finish screen is
	 * built.
	 */
	public void Effect(){
		UnregisterTouchArea();
        MediaManager.playSound(MediaManager.congratulationSound);
        
        final RectangleParticleEmitter emitter = new RectangleParticleEmitter(360, 240, 720, 480);
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 100, 200, 50, Shared.resourceManager.getTextureEffect(), Shared.buffer);
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 9.8f));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-30, 30, -30, 30));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0, 360));
        particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.5f, 1, 0.5f, 1, 0.5f, 1));
        particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.5f, 1));
        particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.5f, 1));

        particleSystem.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
               @Override
               public void onTimePassed(final TimerHandler pTimerHandler) {
                       particleSystem.setParticlesSpawnEnabled(false);
               }
        }));

        particleSystem.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
               @Override
               public void onTimePassed(final TimerHandler pTimerHandler) {
                       Shared.gameActivity.runOnUpdateThread(new Runnable() {
                               @Override
                               public void run() {
                                        // Cleared on the update thread, because this runs inside
                                        // one of the handlers being removed.
                                        particleSystem.clearEntityModifiers();
                                        particleSystem.clearUpdateHandlers();
                               }
                       });
                       EffectImage();
               }
        }));
        Shared.scene.attachChild(particleSystem);
	}
	
	/**
	 * Needs pictureCells, so it can only run after Texture has built them.
	 */
	public void UnregisterTouchArea(){
		Shared.scene.unregisterTouchArea(spriteCamera);
		Shared.scene.unregisterTouchArea(spriteGallery);
		Shared.scene.unregisterTouchArea(spriteGridView);
		Shared.scene.unregisterTouchArea(spriteUp);
		Shared.scene.unregisterTouchArea(spriteDown);
		for(int i = 0; i < pictureCells.length; i++){
			Shared.scene.unregisterTouchArea(pictureCells[i]);
		}
	}
	
	/**
	 * Four spinner sprites are centred on the 720x480 screen; for example, a sprite 100 wide gets
	 * x (720-100)/2 = 310. Only red starts visible, and RedRotation begins the cycle. The content
	 * stays hidden until onPostExecute.
	 */
	public void Loading() {
		red = new Sprite(0, 0, Shared.resourceManager.getTextureRed(), Shared.buffer);
		red.setPosition((720 - red.getWidth())/2, (480 - red.getHeight())/2);
		entityLoading.attachChild(red);
		
		green = new Sprite(0, 0, Shared.resourceManager.getTextureGreen(), Shared.buffer);
		green.setPosition((720 - green.getWidth())/2, (480 - green.getHeight())/2);
		green.setVisible(false);
		entityLoading.attachChild(green);
		
		blue = new Sprite(0, 0, Shared.resourceManager.getTextureBlue(), Shared.buffer);
		blue.setPosition((720 - blue.getWidth())/2, (480 - blue.getHeight())/2);
		blue.setVisible(false);
		entityLoading.attachChild(blue);
		
		yellow = new Sprite(0, 0, Shared.resourceManager.getTextureYellow(), Shared.buffer);
		yellow.setPosition((720 - yellow.getWidth())/2, (480 - yellow.getHeight())/2);
		yellow.setVisible(false);
		entityLoading.attachChild(yellow);
		
		RedRotation();
		
		Shared.scene.unregisterTouchArea(spriteCamera);
		Shared.scene.unregisterTouchArea(spriteGallery);
		Shared.scene.unregisterTouchArea(spriteGridView);
		entityContent.setVisible(false);
	}
	
	public void CreateBoard(){
		board[0] = new ExtendedSprite(-1, -1, Shared.resourceManager.getTextureboard()[0], Shared.buffer);
		entityContent.attachChild(board[0]);
		
		board[1] = new ExtendedSprite(-1, -1, Shared.resourceManager.getTextureboard()[1], Shared.buffer);
		entityContent.attachChild(board[1]);
		
	}
	
	/**
	 * Home position of the piece last touched down, used by its snap test.
	 */
	float x, y;
	private float moveX, moveY;
	// gives the pieces random, not yet used z-indices to shuffle their stacking order
	public void RandomIndex(){
		// The first value is not checked against arr. A later duplicate retries the same slot by
		// stepping j back one, so the loop ends only when each piece has a value not used before.
		zIndex = new int[index];
		zIndex[0] = r.nextInt(maxRandom);
		pictureCells[0].setZIndex(zIndex[0]);
		arr.add(zIndex[0]);
		for(int j= 0; j < index - 1; j++){					
			zIndex[j + 1] = r.nextInt(maxRandom);					
			if(!arr.contains(zIndex[j + 1])){
				arr.add((zIndex[j + 1]));						
				pictureCells[j + 1].setZIndex(zIndex[j + 1]);
			}
			else {
				j = j - 1;
			}
		}					
		entityContent.sortChildren();
	}
	
	/**
	 * Each sprite makes one full turn in 1 s, then hides itself, shows the next and starts its
	 * turn: red, green, blue, yellow, then red again. The cycle repeats while the loading layer is
	 * attached and updated.
	 */
	public void RedRotation(){
		red.registerEntityModifier(new RotationModifier(1.0f,0, 360, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				red.setVisible(false);
				green.setVisible(true);
				GreenRotation();
			}
		}));
	}
	
	public void GreenRotation(){
		green.registerEntityModifier(new RotationModifier(1.0f,0, 360, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				green.setVisible(false);
				blue.setVisible(true);
				BlueRotation();
			}
		}));
	}
	
	public void BlueRotation(){
		blue.registerEntityModifier(new RotationModifier(1.0f,0, 360, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				blue.setVisible(false);
				yellow.setVisible(true);
				YellowRotation();
			}
		}));
	}
	
	public void YellowRotation(){
		yellow.registerEntityModifier(new RotationModifier(1.0f,0, 360, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				yellow.setVisible(false);
				red.setVisible(true);
				RedRotation();
			}
		}));
	}
}
