/*
 * Runs a kids' jigsaw game on AndEngine inside a layout-based activity, with the game state kept
 * in the static fields of Shared. AndEngine calls onCreateEngineOptions, onCreateResources,
 * onCreateScene and onPopulateScene in turn; the last one starts a 2-second splash timer that
 * loads media and shared managers, swaps the splash for the background and opens the menu UI. A
 * puzzle picture comes from one of three places: a built-in asset chosen in the grid dialog, a
 * gallery pick, or a camera capture. Each is decoded to a bitmap and handed to
 * Shared.gamePlayManager.initializeGame. An interstitial ad is requested on every start and shown
 * when it arrives and again when the user confirms exit.
 */
package com.obtaro.kidsJigsawexothai;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.kidsworld.ads.ads;
import com.obtaro.common.Config;
import com.obtaro.common.Const;
import com.obtaro.common.Shared;
import com.obtaro.extendedcomponents.ExtendedSprite;
import com.obtaro.kidsjigsawexothai.R;
import com.obtaro.resources.MediaManager;
import com.obtaro.resources.ResourceFactory;
import com.obtaro.resources.ResourceManager;
import com.obtaro.ui.UiManager;
import com.obtaro.ui.UiMenu;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.modifier.IModifier;

/**
 * Layout comes from R.layout.main, and AndEngine renders into the view R.id.rendersurfaceview.
 */
public class KidsJigsawActivity extends LayoutGameActivity {
	/**
	 * Public and static; built once in CreateGridView and cancelled as soon as a thumbnail is
	 * tapped.
	 */
	public static Dialog pictureDialog;
	/**
	 * The three layers are attached to the scene in this order, so background content is drawn
	 * first and top-most content last.
	 */
	private Entity entityBackgroundLayer;
	private Entity entityMiddleLayer;
	private Entity entityTopMostLayer;

	/**
	 * Starts as the splash image and is replaced by the game background once the timer in
	 * PrepareGame fires.
	 */
	private ExtendedSprite spriteSplash;

	private ImageAdapter adapter;

	/**
	 * Request code for gallery picks; CAMERA_REQUEST is the code for camera captures, and
	 * onActivityResult tells them apart by these two values.
	 */
	private final int SELECT_PICTURE = 1;
	public InterstitialAd admobInterstitialads;
	/**
	 * A blank 450x450 source; decoratedTextureAtlasSource wraps it and paints the chosen picture
	 * onto it when the texture loads.
	 */
	public IBitmapTextureAtlasSource baseTextureSource;
	/**
	 * Holds the decoded gallery picture and is recycled before the next pick is decoded.
	 */
	public Bitmap bitmapSource;
	public IBitmapTextureAtlasSource decoratedTextureAtlasSource;
	/**
	 * Set in onPause when music was playing and read in onResume to decide whether to restart it.
	 */
	public boolean home = false;
	private Bitmap bitmapGallery;

	/**
	 * A 450x450 ARGB_8888 copy of the camera photo that the camera decorator draws from.
	 */
	private Bitmap fitScreenBitmap;

	private Canvas fitScreenCanvas;
	private Intent intent;
	private String path;
	
	private final int CAMERA_REQUEST = 1888;
	public Bitmap photo;
	private Paint paint;

	private Rect rect;
	public ITextureRegion textureGallery;
	/**
	 * Holds the gallery texture; the previous atlas is cleared and unloaded before a new one
	 * replaces it.
	 */
	private BitmapTextureAtlas bitmapTextureAtlas;
	/**
	 * Needs Shared.scene to exist already, so it is called from onCreateScene only after the scene
	 * is created. ResourceFactory is initialized here because the splash texture is built right
	 * after.
	 */
	private void InitializeSharedLayer() {
		entityBackgroundLayer = new Entity();
		Shared.scene.attachChild(entityBackgroundLayer);
		entityMiddleLayer = new Entity();
		Shared.scene.attachChild(entityMiddleLayer);
		entityTopMostLayer = new Entity();
		Shared.scene.attachChild(entityTopMostLayer);

		ResourceFactory.initialize(getEngine(), getApplicationContext());
		ITextureRegion texture = ResourceFactory
				.createTextureRegion("gfx/backgrounds/splash.png");
		spriteSplash = new ExtendedSprite(0, 0, texture,
				getVertexBufferObjectManager());
		entityBackgroundLayer.attachChild(spriteSplash);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The game uses a fixed 720x480 virtual space, which FillResolutionPolicy stretches to
		// fill the screen.
		Camera camera = new Camera(0, 0, 720, 480);
		EngineOptions options = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(),
				camera);
		options.getAudioOptions().setNeedsMusic(true);
		options.getAudioOptions().setNeedsSound(true);
		return options;
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);

		// A fresh interstitial is created and requested on each onStart; MyAdmobListener shows it
		// as soon as it is received.
		admobInterstitialads = new InterstitialAd(this,
				getString(R.string.AdmobInterstitialAds_id));
		admobInterstitialads.setAdListener(new MyAdmobListener());
		AdRequest adRequest = new AdRequest();
		admobInterstitialads.loadAd(adRequest);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// Nothing is loaded here; sounds, music and textures are loaded later in the PrepareGame
		// timer.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		Shared.scene = new Scene();

		InitializeSharedLayer();

		// With binding enabled, a touch area that receives ACTION_DOWN keeps receiving the later
		// down and move events of that touch even if the finger leaves its bounds.
		Shared.scene.setTouchAreaBindingOnActionDownEnabled(true);
		Shared.scene.setTouchAreaBindingOnActionMoveEnabled(true);

		pOnCreateSceneCallback.onCreateSceneFinished(Shared.scene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// PrepareGame only registers a timer, so population finishes at once and the splash stays
		// visible until the timer fires.
		PrepareGame();
		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.rendersurfaceview;
	}

	public Entity getEntityMiddleLayer() {
		return entityMiddleLayer;
	}

	public void setEntityMiddleLayer(Entity entityMiddleLayer) {
		this.entityMiddleLayer = entityMiddleLayer;
	}

	/**
	 * When a screen has put a Runnable in Shared.onBackKeyPress, it is posted to the main-thread
	 * handler; otherwise the exit dialog opens.
	 */
	public void proceedBackKey() {
		if (Shared.onBackKeyPress == null) {
			CreateDialogExit();
		} else {
			Shared.handler.post(Shared.onBackKeyPress);
		}
	}

	/**
	 * Unlike StartGame, this passes the exit-dialog Runnable as the third argument of ChangeUi.
	 */
	public void startGame() {
		Shared.uiManager.ChangeUi(new UiMenu(), entityMiddleLayer,
				new Runnable() {

					@Override
					public void run() {
						CreateDialogExit();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the activity is never closed directly by it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			proceedBackKey();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Called from the PrepareGame timer. Texture regions are created before GamePlayManager is
	 * constructed, and the font uses a 256x256 atlas, size 32, anti-aliased, in red.
	 */
	public void initializeSharedComponents() {

		Shared.gameContext = getApplicationContext();
		Shared.engine = mEngine;
		Shared.uiManager = new UiManager();
		Shared.resourceManager = new ResourceManager();
		Shared.resourceManager.createAllTextureRegions();
		Shared.gamePlayManager = new GamePlayManager();

		Shared.buffer = this.getVertexBufferObjectManager();
		Shared.font = FontFactory.create(getFontManager(), getTextureManager(),
				256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 32, true,
				android.graphics.Color.RED);
		Shared.font.load();
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		Config.initConfig(this);

		Shared.gameActivity = this;
		// Created on the main thread in onCreate, so Runnables posted through Shared.handler run
		// on the UI thread.
		Shared.handler = new Handler();

		// The adapter must exist before CreateGridView attaches it to the grid.
		CreateImageAdapter();

		CreateGridView();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screen size in pixels, used to choose the down-sampling factor for gallery pictures.
		Const.SCREEN_WIDTH = displaymetrics.widthPixels;
		Const.SCREEN_HEIGHT = displaymetrics.heightPixels;
		ads.init(this);

	}

	public void StartGame() {
		Shared.uiManager.ChangeUi(new UiMenu(), entityMiddleLayer, null);
	}

	public void PrepareGame() {
		// Fires once after 2 seconds. clearUpdateHandlers at the end removes this timer and every
		// other update handler registered on the engine.
		mEngine.registerUpdateHandler(new TimerHandler(2.0f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						MediaManager.loadSound(getSoundManager(),
								KidsJigsawActivity.this);
						MediaManager.loadMusic(getMusicManager(),
								KidsJigsawActivity.this);
						Config.initConfig(KidsJigsawActivity.this);
						initializeSharedComponents();

						// The splash sprite is swapped on the update thread, so the scene graph is
						// not changed while a frame is being drawn.
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								entityBackgroundLayer
										.detachChild(spriteSplash);
								spriteSplash = new ExtendedSprite(0, 0,
										Shared.resourceManager
												.getTextureBackground(),
										getVertexBufferObjectManager());
								entityBackgroundLayer.attachChild(spriteSplash);
							}
						});
						StartGame();
						mEngine.clearUpdateHandlers();

					}
				}));
	}

	public void CreateDialogExit() {
		// Not cancelable, so only the buttons close it; Yes shows the interstitial and then
		// finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.sure_exit))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								admobInterstitialads.show();
								finish();
							}
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery branch: resolve the file path, decode it down-sampled, build a 450x450 texture
		// from it, then start a game with the no-argument initializeGame.
		if (requestCode == SELECT_PICTURE) {
			try {
				path = getPath(data.getData());

				if (bitmapSource != null) {
					bitmapSource.recycle();
					System.gc();
				}

				BitmapFactory.Options option = new BitmapFactory.Options();
				// With inJustDecodeBounds set, the decode only fills outWidth and outHeight and
				// returns no pixels.
				option.inJustDecodeBounds = true;
				bitmapSource = BitmapFactory.decodeFile(path, option);
				int bmpWidth = option.outWidth;
				int bmpHeight = option.outHeight;
				// The larger of the width and height quotients decides the factor; anything at or
				// below 1 becomes 1, so an image is never up-sampled.
				float max = Math.max(bmpWidth / Const.SCREEN_WIDTH, bmpHeight
						/ Const.SCREEN_HEIGHT);
				if (max <= 1) {
					max = 1;
				}
				// Round the down-sampling factor to a power of two
				int scale = 1;
				// Example: max 3 doubles scale 1→2→4, and 4 differs from 3 so scale drops to 2;
				// max 4 stops at 4 and stays 4; max 1 stays 1.
				while (scale < max) {
					scale = scale + scale;
				}
				if (scale != max)
					scale = scale / 2;

				option.inJustDecodeBounds = false;
				option.inPurgeable = true;
				option.inDither = true;
				// inSampleSize 2 decodes every second pixel in each direction, giving half the
				// width and height.
				option.inSampleSize = scale;
				bitmapSource = BitmapFactory.decodeFile(path, option);
				System.gc();

				BitmapSourceGallery();

				// The old atlas is cleared and unloaded before a new one is made, so only one
				// gallery texture stays in the texture manager.
				if (bitmapTextureAtlas != null) {
					bitmapTextureAtlas.clearTextureAtlasSources();
					Shared.engine.getTextureManager().unloadTexture(
							bitmapTextureAtlas);
				}
				bitmapTextureAtlas = new BitmapTextureAtlas(
						Shared.engine.getTextureManager(),
						decoratedTextureAtlasSource.getTextureWidth(),
						decoratedTextureAtlasSource.getTextureHeight(),
						TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				// The region covers the whole 450x450 source at 0,0; its pixels are drawn by
				// onDecorateBitmap when loadTexture uploads the atlas.
				textureGallery = BitmapTextureAtlasTextureRegionFactory
						.createFromSource(bitmapTextureAtlas,
								decoratedTextureAtlasSource, 0, 0);
				Shared.engine.getTextureManager().loadTexture(
						bitmapTextureAtlas);
				ResourceFactory.clearTextureAtlasSources();
				Shared.gamePlayManager.initializeGame();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_REQUEST) {
			try {
				if (photo != null) {
					photo.recycle();
					System.gc();
				}
				// Without an output URI, ACTION_IMAGE_CAPTURE returns a small bitmap in the "data"
				// extra.
				photo = (Bitmap) data.getExtras().get("data");
				// Builds the 450x450 camera texture source, while initializeGame receives the
				// photo bitmap itself.
				ScaleBitmapCamera();
				ResourceFactory.clearTextureAtlasSources();
				Shared.gamePlayManager.initializeGame(photo);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The picked image comes back to onActivityResult with request code SELECT_PICTURE.
	 */
	public void browseImage() {
		intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(
				Intent.createChooser(intent, getString(R.string.Select_Picture)),
				SELECT_PICTURE);
	}

	/**
	 * The decorator keeps a reference to bitmapSource and draws it only when the texture loads, so
	 * that bitmap must still be valid at that moment. The picture is stretched into the 450x450
	 * rect, so its aspect ratio is not kept.
	 */
	public void BitmapSourceGallery() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		baseTextureSource = new EmptyBitmapTextureAtlasSource(450, 450);
		rect = new Rect(0, 0, 450, 450);
		decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(
				baseTextureSource) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				pCanvas.drawBitmap(bitmapSource, null, rect, paint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				return null;
			}
		};
	
	}
	/**
	 * Queries MediaStore for the DATA column of the picked URI and returns the file path from the
	 * first row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	public void CameraImage() {
		// On devices without a camera feature an OK dialog is shown instead of starting a capture.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, CAMERA_REQUEST);
		} else {
			CreateDialogOK();
		}
	}
	/**
	 * The photo is stretched into a new 450x450 bitmap right away, and the decorator later copies
	 * that bitmap at 0,0 onto the blank source.
	 */
	public void ScaleBitmapCamera() {
		
		fitScreenBitmap = null;
		fitScreenCanvas = null;
		baseTextureSource = null;
		decoratedTextureAtlasSource = null;

		fitScreenBitmap = Bitmap.createBitmap(450, 450, Bitmap.Config.ARGB_8888);
		fitScreenCanvas = new Canvas(fitScreenBitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);

		fitScreenCanvas.drawBitmap(photo, null, new Rect(0, 0, 450, 450), paint);
		baseTextureSource = new EmptyBitmapTextureAtlasSource(450, 450);
		decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(
				baseTextureSource) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) {

				// mPaint is the decorator's own Paint, distinct from the local paint above.
				mPaint.setFilterBitmap(true);
				pCanvas.drawBitmap(fitScreenBitmap, 0, 0, mPaint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
	}
	/**
	 * Not cancelable; its single OK button, set as the negative button, closes it.
	 */
	public void CreateDialogOK() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.no_Camera))
				.setCancelable(false)
				.setNegativeButton(getString(R.string.ok),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								dialog.cancel();
							}
						}).show();
	}
	
	
	/**
	 * The picture dialog is built once in onCreate; the adapter must already exist, which is why
	 * CreateImageAdapter runs first.
	 */
	public void CreateGridView() {
		pictureDialog = new Dialog(this);
		pictureDialog.setContentView(R.layout.gridview);
		GridView gridview = pictureDialog.findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The dialog closes before decoding, so it is gone whatever happens next.
				pictureDialog.cancel();
				try {
					// Const.POSITION keeps the chosen index. The full picture comes from
					// gfx/items, while the grid shows thumbnails from gfx/catologs with the same
					// index.
					Const.POSITION = position;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = true;
					options.inPurgeable = true;
					InputStream pictureStream = getAssets().open(
							"gfx/items/picture_" + Const.POSITION + ".png");
					bitmapGallery = BitmapFactory
							.decodeStream(pictureStream, null, options);
					pictureStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// When opening the asset throws, bitmapGallery keeps its earlier value and that
				// value is passed on.
				Shared.gamePlayManager.initializeGame(bitmapGallery);
			}
		});
	}

	private void CreateImageAdapter() {
		adapter = new ImageAdapter(this);
	}

	/**
	 * Always reports nine cells, from the length of the thumbnails array. getItem and getItemId
	 * return placeholders, so item clicks rely on the position alone.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		InputStream[] thumbnailStreams = new InputStream[9];
		Bitmap[] thumbnails = new Bitmap[9];

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return thumbnails.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A new 100x100-pixel, center-cropped, 10-pixel-padded ImageView is made only when no
			// recycled view is offered.
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(10, 10, 10, 10);
			} else {
				imageView = (ImageView) convertView;
			}
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = true;
				options.inPurgeable = true;
				// The thumbnail is decoded again each time its cell is requested, and the newest
				// result is stored in the slot for that position.
				thumbnailStreams[position] = getAssets().open(
						"gfx/catologs/picture_" + position + ".png");
				thumbnails[position] = BitmapFactory.decodeStream(thumbnailStreams[position],
						null, options);
				thumbnailStreams[position].close();
				imageView.setImageBitmap(thumbnails[position]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return imageView;
		}
	}

	@Override
	protected void onPause() {
		// Music is paused only when it was on; the home flags let onResume restart it just in that
		// case.
		if (Config.isMusicOn()) {
			Config.setHomeOn(true);
			Config.setMusicOn(false);
			MediaManager.PauseBgMusic(MediaManager.bgMusic);
			home = true;
		} else {
			Config.setHomeOn(false);
		}
		super.onPause();
	}

	@Override
	protected synchronized void onResume() {
		// Music restarts only when Config reports home and this activity set home in onPause.
		if (Config.isHome()) {
			if (home) {
				Config.setMusicOn(true);
				MediaManager.PlayBgMusic(MediaManager.bgMusic);
			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Of its five callbacks, only onReceiveAd acts: it shows the ad when it is this activity's
	 * current interstitial.
	 */
	public class MyAdmobListener implements AdListener {

		public void onDismissScreen(Ad arg0) {
		}

		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		}

		public void onLeaveApplication(Ad arg0) {
		}

		public void onPresentScreen(Ad arg0) {
		}

		public void onReceiveAd(Ad ad) {
			if (ad == admobInterstitialads)
				admobInterstitialads.show();
		}

	}

}
