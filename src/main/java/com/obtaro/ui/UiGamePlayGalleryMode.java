/*
 * Turns a user-chosen picture into a jigsaw and lets the player drag each piece back to its home
 * slot. onInitialize stacks three layers (content, effect, loading) and starts LoadingTask.
 * LoadingTask shows a spinner, then builds the controls, preview, board and level overlay, scales
 * the picture, slices it with a level-specific mask and creates one draggable sprite per slice.
 * After 1.5 s the pieces slide into a pile and only then become touchable. When the finish count
 * reaches row*column, Effect plays a particle burst and then EffectImage shows the finished
 * picture with Replay and Next. Scene changes made off the engine's update thread are wrapped in
 * the engine lock.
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

  public class UiGamePlayGalleryMode implements IUi 
  {

	/**
	 * Two board layers, attached in index order at almost the origin, so board[1] draws over
	 * board[0].
	 */
	private ExtendedSprite [] board = new ExtendedSprite[2];
	/**
	 * One overlay per level; only the one for the current level is attached.
	 */
	private ExtendedSprite [] spriteMaskLevel;
	
	
	private ITextureRegion[] textureMaskLevel;
	
	private ButtonSprite spriteCamera;
	private ButtonSprite spriteGallery;	
	private ButtonSprite spriteGridView;
	private ButtonSprite spriteReplayLevelPuzzle;
	private ButtonSprite spriteNextLevelPuzzle;	
	
	
	private ITextureRegion textureRegionOriginalPicture;
	
	private Sprite spriteUp;
	private Sprite spriteDown;
	private Sprite spriteEffectFinish;
	private Sprite spriteFinish;
	private Sprite spriteSquare;	
	
	private Sprite red;
	private Sprite green;
	private Sprite blue;
	private Sprite yellow;	
	
	private ExtendedSprite spriteOriginalPicture;
	
	private Entity entityContent;
	private Entity entityEffect;
	private Entity entityLoading;	
	
	private Bitmap multiMask;
	private Bitmap origin;
	private Bitmap origin_32;
	
	private BitmapFactory.Options options;
	
	
	/**
	 * Slices from OrangeSlicer, each with a bitmap and a location; kept so that a later
	 * LoadingTask run on this object can recycle the old bitmaps.
	 */
	OrangeSlicer.Piece [] result;
	/**
	 * One region per slice; the index matches result and pictureCells.
	 */
	ITextureRegion [] texture;
	
	int bitmapNumber = 0; 
	/**
	 * Cleared when a piece snaps, so the rest of that drag no longer moves it; each touch-down
	 * sets it again.
	 */
	boolean move =true;
	
	/**
	 * Scatter target for the piece being set up in the timer loop.
	 */
	private float pY,pX;
	/**
	 * Offset from the piece's top-left corner to the finger at touch-down, so the piece keeps its
	 * grip point instead of jumping under the finger.
	 */
	private float downX,downY;
	private float moveX,moveY;
	private ExtendedSprite [] pictureCells ;
	
	PointF[] listOfPoint;
	
	private int column,row;
	
	/**
	 * Home position of the piece last touched: its slice location plus the 15-pixel margin.
	 */
	float x,y;
	/**
	 * Piece count, set in onInitialize before loading so RandomIndex knows how many z-indices to
	 * draw.
	 */
	int index =0;
	/**
	 * Pieces snapped so far; the win effect starts when it reaches row*column.
	 */
	int	finish =0;
	
	
	/**
	 * Set on each touch-down; the snap test also requires it.
	 */
	boolean effect =false;
	

	
	/**
	 * Picks the grid from UiMenu.level: 1 gives 3x3, 2 gives 4x4, and any other value gives 5x5.
	 * CreateMasksLevel and CreateBitmapMultiMask choose by the same rule, so all three must stay
	 * in step.
	 */
	public UiGamePlayGalleryMode()
	{
		if (UiMenu.level==1)
		{
			column =3;
			row =3;
		}
		else if (UiMenu.level==2)
		{
			column =4;
			row =4;
		}
		else
		{
			column =5;
			row =5;
		}
	}
		
	@Override
	public void onInitialize(Entity pMasterEntity)
	{
		// Later children draw on top, so the loading layer covers the content and the effect layer
		// covers the content as well.
		entityContent = new Entity();
		pMasterEntity.attachChild(entityContent);
		entityEffect = new Entity();
		pMasterEntity.attachChild(entityEffect);
		entityLoading = new Entity();
		pMasterEntity.attachChild(entityLoading);
		index = row * column;
		
		
		
		// An AsyncTask is created and executed from the Android main thread, so this is posted
		// there instead of starting from the engine's thread.
		Shared.gameActivity.runOnUiThread(new Runnable() 
		{ 
			public void run() { 
				new LoadingTask().execute(0);       
			} 
		}); 
	}


	/**
	 * The buttons are not registered as touch areas here; onPostExecute registers them once
	 * loading has finished.
	 */
	public void CreateModeButton()
	{
		
		// Attached first, so every later child of entityContent draws over it.
		Sprite blackBg = new Sprite(0, 0, Shared.resourceManager.getTextureBlackBg(), Shared.buffer);
		entityContent.attachChild(blackBg);
		
		
		// SpriteCamera
		spriteCamera = new ButtonSprite(515, 130, Shared.resourceManager.getTiledTextureGameCamera(), Shared.buffer);
		spriteCamera.setOnClickListener(new ButtonSprite.OnClickListener() {			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
					MediaManager.playSound(MediaManager.touchSound);
					// The camera button sets this flag, and the grid-view button clears it before
					// opening the picture dialog.
					Const.isCamera =true;
					Shared.gameActivity.runOnUiThread(new Runnable() 
					{ 
						public void run() { 
							Shared.gameActivity.CameraImage();       
						} 
					}); 
			}
		});
		entityContent.attachChild(spriteCamera);

		// SpriteGallery
		spriteGallery = new ButtonSprite(605, 130, Shared.resourceManager.getTiledTextureGameGallery(), Shared.buffer);
		spriteGallery.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				MediaManager.playSound(MediaManager.touchSound);
				Shared.gameActivity.browseImage();
			}
		});
		entityContent.attachChild(spriteGallery);
		
		// SpriteGridView
		spriteGridView = new ButtonSprite(560, 220, Shared.resourceManager.getTiledTextureGameGridView(), Shared.buffer);
		spriteGridView.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
					MediaManager.playSound(MediaManager.touchSound);
					Const.isCamera=false;
					Shared.gameActivity.runOnUiThread(new Runnable() 
					{ 
						public void run() { 
							KidsJigsawActivity.pictureDialog.show();       
						} 
					}); 
			}
		});
		entityContent.attachChild(spriteGridView);
		
		

}
	

	/**
	 * The preview sits at x 290 with a 178x178 size; the down and up arrows slide it between x 290
	 * and x 480.
	 */
	public void createOriginalPicture()
	{
		
				
		textureRegionOriginalPicture= Shared.gameActivity.textureGallery;
		spriteOriginalPicture = new ExtendedSprite(205 + 85,10,178,178,textureRegionOriginalPicture,Shared.buffer);
		entityContent.attachChild(spriteOriginalPicture);
		
		
		// The frame is a child of the preview, so it moves with it.
		spriteSquare = new Sprite(-5, -5.5f, Shared.resourceManager.getTextureSquare(), Shared.buffer);
		spriteOriginalPicture.attachChild(spriteSquare);


				
				
	}
	

	/**
	 * The down arrow slides the preview from x 290 to x 480 in 0.5 s. At x 480 the preview spans x
	 * 480–658, which takes in the buttons placed at x 515 and x 605. For that reason the arrow and
	 * the three buttons are unregistered while the preview is out.
	 */
	public void CreateDown()
	{

		spriteDown = new Sprite(470,48,Shared.resourceManager.getTextureDown(),Shared.buffer)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Only touch-down starts the slide, but every event returns true, so the touch is
				// consumed.
				if(pSceneTouchEvent.isActionDown())
				{
					MediaManager.playSound(MediaManager.touchSound);
					spriteOriginalPicture.registerEntityModifier(new MoveXModifier (0.5f,290, 480, new IEntityModifier.IEntityModifierListener() 
					{
						
						@Override
						public void onModifierStarted(IModifier<IEntity> arg0,IEntity arg1) {
							spriteDown.setVisible(false);
							Shared.scene.unregisterTouchArea(spriteDown);
							Shared.scene.unregisterTouchArea(spriteCamera);
							Shared.scene.unregisterTouchArea(spriteGallery);
							Shared.scene.unregisterTouchArea(spriteGridView);
								
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
							spriteUp.setVisible(true);
							// The up arrow becomes active only after the slide ends, so there is
							// nothing to tap while the preview is moving.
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
	 * The reverse of CreateDown: slides the preview back to x 290. The arrow starts hidden and
	 * unregistered; CreateDown's finish listener shows and registers it.
	 */
	public void CreateUp()
	{
		spriteUp = new Sprite(470,48,Shared.resourceManager.getTextureUp(),Shared.buffer)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					MediaManager.playSound(MediaManager.touchSound);
					spriteOriginalPicture.registerEntityModifier(new MoveXModifier (0.5f,480, 290, new IEntityModifier.IEntityModifierListener() 
					{
						
						@Override
						public void onModifierStarted(IModifier<IEntity> arg0,IEntity arg1) {
							spriteUp.setVisible(false);    
							Shared.scene.unregisterTouchArea(spriteUp);
						}
					
						
						@Override
						public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
							// The down arrow and the three buttons come back only once the preview
							// is home again and no longer covers them.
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
	
	
	
	public void CreateBitMapOrigin()
	{
		
		options = new BitmapFactory.Options();
		options.inPurgeable =true;
		options.inDither =true;	
		
		origin = Shared.gameActivity.bitmapSource;
		// The picture is forced to 450x450 whatever its shape, so a non-square source is
		// stretched.
		origin = Bitmap.createScaledBitmap(origin, 450, 450, true);	
		// A mutable ARGB_8888 copy is what gets sliced; the scaled bitmap is recycled right after
		// the copy is made.
		origin_32 = origin.copy(Bitmap.Config.ARGB_8888, true);
		origin.recycle();
		System.gc();

	}
	
	
	/**
	 * Loads all three overlays at (15,15), the same margin as the pieces, then attaches only the
	 * current level's overlay.
	 */
	public void CreateMasksLevel()
	{
		textureMaskLevel= Shared.resourceManager.getTextureJigsawLevel();
		spriteMaskLevel = new ExtendedSprite[3];
		
		for(int i =0;i < 3;i++)
		{
			spriteMaskLevel[i]=new ExtendedSprite(15, 15, textureMaskLevel[i], Shared.buffer);
		}
	
		
		if (UiMenu.level==1)
		{	
			entityContent.attachChild(spriteMaskLevel[0]);
		}
		else if (UiMenu.level==2)
		{
			entityContent.attachChild(spriteMaskLevel[1]);
		}
		else 
		{
			entityContent.attachChild(spriteMaskLevel[2]);
		}
		
	}
	
	/**
	 * Opens the mask asset for the level by the same 1 / 2 / other rule as the constructor and
	 * decodes it into multiMask.
	 */
	public void CreateBitmapMultiMask()
	{
		
		
		InputStream bitmapStream = null;
	
		try {
			
			if (UiMenu.level==1)
			{
				bitmapStream = Shared.gameActivity.getAssets().open("gfx/masks/multiplemask1.png");
			}
			
			else if (UiMenu.level==2)
			{
				bitmapStream = Shared.gameActivity.getAssets().open("gfx/masks/multiplemask2.png");
			}
			
			else 
			{
				bitmapStream = Shared.gameActivity.getAssets().open("gfx/masks/multiplemask3.png");
			}
			
		} catch (IOException e) {
			
		}
		// An IOException above is swallowed, so bitmapStream can still be null here.
		multiMask = BitmapFactory.decodeStream(bitmapStream);
		// The stream is closed only if it was opened.
		if (bitmapStream != null)
		{
			try
			{
				bitmapStream.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Slices the picture and builds the piece sprites. The loop reads result[0] through
	 * result[column*row-1], so the mask must yield at least that many zones.
	 */
	public void Texture()
	{
				
		bitmapNumber = column * row;
		texture = new ITextureRegion [bitmapNumber];
		pictureCells = new ExtendedSprite[bitmapNumber];
	
		BitmapMaskRectangularCuttingZone[] cuttingZones = BitmapMaskRectangularCuttingZone.generateCuttingZoneFromMask(multiMask);
		// The mask and the picture are recycled as soon as slicing ends, so Texture cannot run
		// twice on the same bitmaps.
		multiMask.recycle();
		result = OrangeSlicer.generateImages(origin_32, cuttingZones);
		origin_32.recycle();
		System.gc();

		
	
		for(int i=0;i<bitmapNumber	;i++)
		{
			final int j=i;
			texture[i] = ResourceFactory.createTextureRegionToCutImage(result[i].bitmap);
			// Each piece starts at its home spot, its slice location shifted by the 15-pixel
			// margin used for the overlay.
			pictureCells[i]=new ExtendedSprite(result[i].location.x + 15,result[i].location.y + 15, texture[i], Shared.buffer)
			{
						
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
						
					// maxRandom is increased before it is used, so the grabbed piece gets a
					// z-index above every value drawn so far. For example, RandomIndex draws 0–999
					// while maxRandom is 1000; the first grab then gives 1001 and the next gives
					// 1002.
					if (pSceneTouchEvent.isActionDown())
					{
						effect =true;
						maxRandom+=1;
						move=true;							
						// The grip offset is taken against this piece's current position.
						downX = pSceneTouchEvent.getX() - pictureCells[j].getX();
						downY = pSceneTouchEvent.getY() - pictureCells[j].getY();
						
						x = result[j].location.x + 15;
						y = result[j].location.y + 15;
						
						pictureCells[j].setZIndex(maxRandom);
						// Re-sorting here is what lifts the grabbed piece above the others.
						entityContent.sortChildren();
						
					}
					else if (pSceneTouchEvent.isActionMove() && move )
					{
				
						moveX = pSceneTouchEvent.getX() - downX;
						moveY = pSceneTouchEvent.getY() - downY;

						pictureCells[j].setPosition(moveX, moveY);
							
						// A piece snaps when it is within 10 pixels of home on both axes. With
						// home at (115,165), a drop at (120,158) snaps, but one at (126,165) does
						// not.
						if(moveX>=x - 10 && moveX <= x + 10 && moveY >=y - 10 && moveY <= y+10 && effect)	
						{
								finish++;
								move =false;

								// The scale from 0.8 to 1 gives a small pop on placement.
								pictureCells[j].registerEntityModifier(new ScaleModifier(0.5f,0.8f,1));
								MediaManager.playSound(MediaManager.rightSound);
   
								// A placed piece can no longer be picked up, so it is counted
								// once.
								Shared.scene.unregisterTouchArea(pictureCells[j]);
								// The piece is set exactly on home, whatever its offset inside the
								// window.
								pictureCells[j].setPosition(x, y);
								if (finish == (row * column))
								{
									Effect();
								}
						}
									
					}									
					return true;
				}
				
			};
			// This runs on the AsyncTask's worker thread, so each attach holds the engine lock.
			Shared.engine.getEngineLock().lock();
			try
			{
				entityContent.attachChild(pictureCells[i]);
			}
			finally
			{
				Shared.engine.getEngineLock().unlock();
			}
		}
		
		// After 1.5 s, every piece slides over 1.5 s to a pile. nextInt(10) plus nextFloat gives
		// an x from 530 up to 540 and a y from 290 up to 300.
		final TimerHandler scatter = new TimerHandler(1.5f, new ITimerCallback() 
		{
			
			@Override
			public void onTimePassed(TimerHandler arg0) 
			{
				
				for(int i=0;i<bitmapNumber;i++)
				{
					
					final int j=i;
					// pX and pY are shared fields, but they are read into each MoveModifier when
					// it is built, so each piece keeps its own target.
					pY=r.nextFloat()+ r.nextInt(10)  + 290f; 
					pX=r.nextFloat()+ r.nextInt(10)  +530f;
					pictureCells[i].registerEntityModifier(
							new MoveModifier(1.5f, pictureCells[i].getX(), pX, pictureCells[i].getY(),
																				pY, new IEntityModifier.IEntityModifierListener() {
																					
																					@Override
																					public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) 
																					{
																						// This runs once per piece, and each call re-draws
																						// z-indices for all pieces and re-sorts them.
																						RandomIndex();
																					}
																					
																					@Override
																					public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1)
																					{
																						// A piece becomes draggable only after it lands in
																						// the pile, so it cannot be grabbed mid-slide.
																						Shared.scene.registerTouchArea(pictureCells[j]);
																					}
																				}));
				}
				
			}
		});
		Shared.engine.getEngineLock().lock();
		try
		{
			Shared.engine.registerUpdateHandler(scatter);
		}
		finally
		{
			Shared.engine.getEngineLock().unlock();
		}
	}

	/**
	 * Hides the puzzle and shows the win screen: a background that turns once every 4 s forever,
	 * and the finished picture spinning in.
	 */
	public void EffectImage()
	{
		entityContent.setVisible(false);
		spriteEffectFinish = new Sprite(-240,-360,Shared.resourceManager.getTextureEffectFinish(),Shared.buffer);
		entityEffect.attachChild(spriteEffectFinish);
		spriteEffectFinish.registerEntityModifier(new LoopEntityModifier(new RotationModifier(4, 0, 360)));
		
		
		// The finished picture scales from 0 to 1 while spinning four turns, both over 1 s. The
		// Replay and Next buttons are attached only afterwards.
		spriteFinish = new ExtendedSprite(136,16,textureRegionOriginalPicture,Shared.buffer);
		spriteFinish.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(1, 0, 1),
				new RotationModifier(1, 0, 4*360, new IEntityModifier.IEntityModifierListener() 
				{

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,IEntity arg1) {
						
					}

					// The Replay and Next buttons are assigned further down in this method. This
					// listener runs a second later on an engine update, so by then both fields are
					// set.
					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
						
						entityEffect.attachChild(spriteReplayLevelPuzzle);
						Shared.scene.registerTouchArea(spriteReplayLevelPuzzle);
						
						entityEffect.attachChild(spriteNextLevelPuzzle);
						Shared.scene.registerTouchArea(spriteNextLevelPuzzle);			
					}
				})));	
		entityEffect.attachChild(spriteFinish);
		
	
		
		//OPTION IMAGE
		
		spriteReplayLevelPuzzle = new ButtonSprite(0, 0, Shared.resourceManager.getTiledTextureLevelReplay(), Shared.buffer);
		// The buttons sit on the right edge, at y 10 and y 480-80-10 = 390.
		spriteReplayLevelPuzzle.setPosition(360 + 251, 10);
		spriteReplayLevelPuzzle.setOnClickListener(new ButtonSprite.OnClickListener() 
		{

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// Replay returns to the menu screen.
				Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity.getEntityMiddleLayer(), null);
				
			}
		});
		
		spriteNextLevelPuzzle = new ButtonSprite(0, 0, Shared.resourceManager.getTiledTextureLevelNext(), Shared.buffer);
		spriteNextLevelPuzzle .setPosition(360 + 251, 480 - 80 - 10);
		spriteNextLevelPuzzle.setOnClickListener(new ButtonSprite.OnClickListener() 
		{

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) 
			{

				Shared.gameActivity.admobInterstitialads.show();
				MediaManager.playSound(MediaManager.touchSound);
				NextLevel();
				
			}
		});

	}
	
	/**
	 * Switches to the catalogue screen and passes a Runnable that shows the interstitial and then
	 * switches to the menu.
	 */
	public void NextLevel()
	{
		Shared.uiManager.ChangeUi(new UiCatolog(), Shared.gameActivity.getEntityMiddleLayer(), new Runnable() {
			
			@Override
			public void run() {
				Shared.gameActivity.admobInterstitialads.show();
				Shared.uiManager.ChangeUi(new UiMenu(), Shared.gameActivity.getEntityMiddleLayer(), null);
			}
		});
	}
	
	/**
	 * Blocks all input, then runs the win burst. The emitter is centred at (360,240) and is
	 * 720x480, so it covers the whole screen. It spawns 100–200 particles a second, with at most
	 * 50 alive, and each lasts 1.5 s.
	 */
	public void Effect()
	{
		
		UnregisterTouchArea();
		
		MediaManager.playSound(MediaManager.congratulationSound);
		
		final RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(360, 240, 720, 480);

		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(particleEmitter, 100, 200, 50, Shared.resourceManager.getTextureEffect(), Shared.buffer);		

		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f));
		// The particles get a downward acceleration, so they drift down like confetti.
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 9.8f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-30, 30, -30, 30));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0, 360));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.5f, 1f, 0.5f, 1f, 0.5f, 1f));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.5f, 1f));
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.5f, 1f));
		

		// Spawning stops after 1.5 s.
		particleSystem.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() 
		{
	
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				particleSystem.setParticlesSpawnEnabled(false); 
				
			}
		}));	
			
		// At 2.5 s the win screen replaces the burst.
		particleSystem.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() 
		{
	
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				// The clearing is queued to the update thread instead of emptying the handler list
				// from inside one of its own callbacks.
				Shared.gameActivity.runOnUpdateThread(new Runnable() 
				{
					@Override
					public void run() 
					{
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
	 * Unregisters the mode buttons, both arrows and every piece, so no input reaches the puzzle
	 * during the win sequence.
	 */
	public void UnregisterTouchArea()
	{
		Shared.scene.unregisterTouchArea(spriteCamera);
		Shared.scene.unregisterTouchArea(spriteGallery);	
		Shared.scene.unregisterTouchArea(spriteGridView);
		Shared.scene.unregisterTouchArea(spriteUp);
		Shared.scene.unregisterTouchArea(spriteDown);
		
		for(int i =0 ;i<pictureCells.length;i++)
		{
			Shared.scene.unregisterTouchArea(pictureCells[i]);
		}		
	}
	
	
	/**
	 * Centres four spinner sprites on the 720x480 screen; a 100x100 sprite, for example, lands at
	 * (310,190). Only red starts visible. The buttons are unregistered and the content is hidden
	 * until onPostExecute restores them.
	 */
	public void Loading()
	{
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
	
	
	/**
	 * Both board layers sit at the same spot, so board[1] lies directly over board[0].
	 */
	public void CreateBoard()
	{
		board[0] = new ExtendedSprite(-0.2f,0.2f,Shared.resourceManager.getTextureboard()[0],Shared.buffer);
		entityContent.attachChild(board[0]);
		
		board[1] = new ExtendedSprite(-0.2f,0.2f,Shared.resourceManager.getTextureboard()[1],Shared.buffer);
		entityContent.attachChild(board[1]);
	}
	
	/**
	 * This Random is shared by the scatter targets and by RandomIndex.
	 */
	private Random r = new Random();
	/**
	 * Every z-index drawn so far, kept across calls so new draws avoid earlier ones.
	 */
	private ArrayList<Integer> arr =new ArrayList<>();
	private int [] zIndex;
	/**
	 * The upper bound for random z-indices, and the base that grabbed pieces count up from.
	 */
	private int maxRandom=1000;
	
	/**
	 * Gives piece 0 a random z-index below maxRandom. Each later piece gets a value below
	 * maxRandom that is not already in arr, and then the children are re-sorted.
	 */
	public void RandomIndex()
	{
		zIndex=new int [index];
		zIndex[0]=r.nextInt(maxRandom);
		pictureCells[0].setZIndex(zIndex[0]);
		arr.add(zIndex[0]);

		// retry until a z-index not used before is drawn
		int i=0;
		while(i<index-1)
		{
			zIndex[i+1]=r.nextInt(maxRandom);
			if(!arr.contains(zIndex[i+1]))
			{
				arr.add(zIndex[i+1]);
				pictureCells[i+1].setZIndex(zIndex[i+1]);
				i++;		
			}
		}
		entityContent.sortChildren();	 
	}
	
	
	/**
	 * Runs in three steps: the spinner on the UI thread, the scene and slicing on a worker thread,
	 * and the reveal afterwards.
	 */
	public class LoadingTask extends AsyncTask<Integer, Integer, Integer>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The scene is changed only while the engine's lock is held, so the engine never
			// updates or draws it half-changed.
			Shared.engine.getEngineLock().lock();
			try
			{
				Loading();
			}
			finally
			{
				Shared.engine.getEngineLock().unlock();
			}
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {

			// result is null on the first load. On a later load the previous slices' bitmaps are
			// recycled before new ones are made.
			if(result!=null)
			{
				for (int i = 0; i < result.length;i++)
				{
					result[i].bitmap.recycle();	
				}
				System.gc();
			}
			
			// Builds the scene from the worker thread, so it holds the engine lock.
			Shared.engine.getEngineLock().lock();
			try
			{
				CreateModeButton();
				createOriginalPicture();
				CreateBoard();
				CreateDown();
				CreateUp();
				// Mask overlays go last here, so they draw above the board and the preview.
				CreateMasksLevel();
			}
			finally
			{
				Shared.engine.getEngineLock().unlock();
			}
			// The bitmap work runs outside the lock, so the engine keeps drawing the spinner;
			// Texture takes the lock only around each scene change.
			CreateBitMapOrigin();
			CreateBitmapMultiMask();	
			
			Texture();
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
		
			Shared.engine.getEngineLock().lock();
			try
			{
				entityContent.sortChildren();
				// After sorting, the highest z-index draws last, on top. Front-to-back traversal
				// makes that top piece receive the touch where pieces overlap.
				Shared.scene.setOnAreaTouchTraversalFrontToBack();		
				Shared.gameActivity.runOnUpdateThread(new Runnable() 
				{
					 
					@Override 
					public void run() 
					{	
						// The loading layer is detached on the update thread, not during this
						// locked block.
						entityLoading.detachSelf();
					}
				});
				entityContent.setVisible(true);	
				Shared.scene.registerTouchArea(spriteCamera);
				Shared.scene.registerTouchArea(spriteGallery);
				Shared.scene.registerTouchArea(spriteGridView);	
			}
			finally
			{
				Shared.engine.getEngineLock().unlock();
			}
			}	
	}
	
	
	// Loading indicator: red, green, blue and yellow sprites spin in turn
	
	public void RedRotation()
	{		
		// Each colour turns 360° in 1 s, then hides and hands over to the next. Yellow restarts
		// red, so the cycle repeats every 4 s until the loading layer is detached.
		red.registerEntityModifier(new RotationModifier(1, 0, 360, new IEntityModifier.IEntityModifierListener() {
			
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
	/**
	 * Second step of the spinner; it passes to blue after one turn.
	 */
	public void GreenRotation()
	{
		green.registerEntityModifier(new RotationModifier(1, 0, 360, new IEntityModifier.IEntityModifierListener() {
			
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
	/**
	 * Third step; it passes to yellow after one turn.
	 */
	public void BlueRotation()
	{
		blue.registerEntityModifier(new RotationModifier(1, 0, 360, new IEntityModifier.IEntityModifierListener() {
			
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
	
	/**
	 * Last step; it closes the loop back to red.
	 */
	public void YellowRotation()
	{
		yellow.registerEntityModifier(new RotationModifier(1, 0, 360, new IEntityModifier.IEntityModifierListener() {
			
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
