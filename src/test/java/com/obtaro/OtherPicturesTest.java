/*
 * Checks the puzzles that come from outside the catalogue, each started from inside a running
 * puzzle. They are a thumbnail from the picture dialog, a camera photo and a picture picked from
 * the gallery, along with the no-camera dialog, down-sampling, and cancelled or failed picks. A
 * test media-store provider answers the gallery's query with the path of a PNG that the test
 * writes to the cache. The puzzle's AsyncTask load either runs in line or is captured and run
 * under the engine lock. Each puzzle is then solved piece by piece and the finished picture is
 * checked.
 */
package com.obtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.obtaro.common.Const;
import com.obtaro.common.Shared;
import com.obtaro.kidsJigsawexothai.KidsJigsawActivity;
import com.obtaro.kidsjigsawexothai.R;
import com.obtaro.resources.ResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OtherPicturesTest extends GameHarness {
	/**
	 * The provider ignores the URI it is queried with, so this only has to be a content URI under
	 * the media authority.
	 */
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
	/**
	 * Static because Robolectric creates the provider instance, which has no link to the test; it
	 * is set before each pick.
	 */
	private static String pickedPath;

	/** The media store: answers any query with the path of the picture the test made. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Cursor query(Uri pUri, String[] pProjection, String pSelection, String[] pArgs, String pOrder) {
			// A one-row cursor holding only the DATA column. Pointing that path at a file that
			// does not exist is how a failed pick is made.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { pickedPath });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Reports the provider ready; it keeps no state of its own.
			return true;
		}

		@Override
		public String getType(Uri pUri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri pUri, ContentValues pValues) {
			return null;
		}

		@Override
		public int delete(Uri pUri, String pSelection, String[] pArgs) {
			return 0;
		}

		@Override
		public int update(Uri pUri, ContentValues pValues, String pSelection, String[] pArgs) {
			return 0;
		}
	}

	private ResourceManager resources() {
		return Shared.resourceManager;
	}

	/**
	 * Catalogue picture 0 at level 1 gives a running puzzle, whose screen carries the camera,
	 * gallery and picture-dialog buttons used below.
	 */
	private void inAPuzzle() {
		openCatalogue(1);
		tap(requireTouchArea(resources().getTextureCatolog()[0]));
		idle(0.05f);
	}

	private static Bitmap solid(int pWidth, int pHeight, int pColor) {
		// ARGB_8888 lets the pixel checks read back the exact colour.
		Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(pColor);
		return bitmap;
	}

	private void pickFromGallery(int pWidth, int pHeight) throws IOException {
		// The size is part of the file name, so each pick in the down-sampling test writes its own
		// file.
		File file = new File(activity.getCacheDir(), "picked-" + pWidth + "x" + pHeight + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			solid(pWidth, pHeight, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pickedPath = file.getPath();
		tap(requireTouchArea(resources().getTiledTextureGameGallery()));
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// The result carries only the URI. The activity turns it into a path through the provider
		// and decodes that file.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(PICKED));
		idle(0.05f);
	}

	/** Plays the puzzle on screen to its finish screen and returns the finished picture's sprite. */
	private Sprite playToTheEnd(Map<Sprite, PointF> pPlaces) {
		// Waits 3.1 s for the scatter before dragging any pieces, then 3.6 s for the finish screen
		// with its replay button.
		idle(3.1f);
		solve(pPlaces);
		idle(3.6f);
		requireTouchArea(resources().getTiledTextureLevelReplay());
		// The middle layer's second child holds the finish effect, and that effect's second child
		// is the finished picture.
		Entity effect = activity.getEntityMiddleLayer().getChildByIndex(1);
		return (Sprite) effect.getChildByIndex(1);
	}

	@Test
	public void aThumbnailOfThePictureDialogStartsItsPuzzle() {
		inAPuzzle();
		// The picture-dialog button opens a dialog of nine thumbnails and clears Const.isCamera,
		// so the next bitmap puzzle comes from the dialog.
		tap(requireTouchArea(resources().getTiledTextureGameGridView()));
		assertTrue(KidsJigsawActivity.pictureDialog.isShowing());
		assertFalse(Const.isCamera);
		GridView grid = KidsJigsawActivity.pictureDialog.findViewById(R.id.gridview);
		assertEquals(9, grid.getAdapter().getCount());
		// The grid's items must be built before a child can be clicked. Clicking position 6 then
		// records it in Const.POSITION.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(6), 6, 0);
		idle(0.05f);

		assertFalse(KidsJigsawActivity.pictureDialog.isShowing());
		assertEquals(6, Const.POSITION);
		// Item texture 6 shows in the new puzzle, is cut into nine pieces, and is the finished
		// picture.
		assertNotNull(findSprite(puzzleContent(), resources().getTextureItems()[6]));
		Map<Sprite, PointF> places = places(pieces());
		assertEquals(9, places.size());
		assertSame(resources().getTextureItems()[6], playToTheEnd(places).getTextureRegion());
	}

	@Test
	public void theCameraPhotoBecomesThePuzzle() throws InterruptedException {
		inAPuzzle();
		// With the camera feature present, the camera button sets Const.isCamera and starts an
		// image-capture activity.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		tap(requireTouchArea(resources().getTiledTextureGameCamera()));
		assertTrue(Const.isCamera);
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		Entity before = puzzleContent();
		// A cancelled capture leaves the same puzzle content in place.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
		idle(0.05f);
		assertSame(before, puzzleContent());

		tap(requireTouchArea(resources().getTiledTextureGameCamera()));
		capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		List<Runnable> loads = new ArrayList<Runnable>();
		// From here on the AsyncTask loads are collected rather than run, so the first one can be
		// started by hand under the engine lock.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", solid(160, 120, Color.CYAN)));
		idle(0.05f);
		loadWhileTheEngineRuns(loads.get(0));
		Map<Sprite, PointF> places = places(pieces());
		assertEquals(9, places.size());
		// The content's fifth child is the preview of the whole picture.
		Sprite preview = (Sprite) puzzleContent().getChildByIndex(4);
		BitmapTextureAtlas previewTexture = (BitmapTextureAtlas) preview.getTextureRegion().getTexture();
		// The preview lives in a 512-wide atlas. The pixel at 449,449 is cyan and the one at
		// 451,451 is clear, so the picture's edge falls between them.
		assertEquals(512, previewTexture.getWidth());
		assertEquals(Color.CYAN, previewTexture.getBitmap().getPixel(449, 449));
		assertEquals(0, Color.alpha(previewTexture.getBitmap().getPixel(451, 451)));
		Sprite piece = places.keySet().iterator().next();
		// A piece's atlas shows the photo's colour, and the finished picture reuses the preview's
		// texture region.
		assertEquals(Color.CYAN, ((BitmapTextureAtlas) piece.getTextureRegion().getTexture()).getBitmap().getPixel(20, 20));
		assertSame(preview.getTextureRegion(), playToTheEnd(places).getTextureRegion());
	}

	@Test
	public void withoutACameraTheNoCameraDialogShows() {
		inAPuzzle();
		// With no camera feature the button shows the no-camera dialog; its negative button closes
		// it, and no capture activity is started.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		tap(requireTouchArea(resources().getTiledTextureGameCamera()));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.no_Camera), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0.05f);
		assertFalse(dialog.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void thePickedGalleryPictureBecomesThePuzzle() throws IOException, InterruptedException {
		// Registers the test provider under the media authority, so the activity's query for
		// PICKED reaches it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		inAPuzzle();
		List<Runnable> loads = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		// A picture half the screen on each side needs no down-sampling, so the decoded bitmap
		// keeps that width.
		pickFromGallery(Const.SCREEN_WIDTH / 2, Const.SCREEN_HEIGHT / 2);
		loadWhileTheEngineRuns(loads.get(0));
		assertEquals(Const.SCREEN_WIDTH / 2, activity.bitmapSource.getWidth());
		Map<Sprite, PointF> places = places(pieces());
		assertEquals(9, places.size());
		Sprite preview = (Sprite) puzzleContent().getChildByIndex(4);
		assertSame(activity.textureGallery, preview.getTextureRegion());
		// The gallery texture holds the magenta picture at 440,440.
		assertEquals(Color.MAGENTA, ((BitmapTextureAtlas) activity.textureGallery.getTexture()).getBitmap().getPixel(440, 440));
		assertSame(activity.textureGallery, playToTheEnd(places).getTextureRegion());

		// Next on the finish screen shows one more interstitial and goes back to the catalogue.
		int shown = activity.admobInterstitialads.getShownCount();
		tap(requireTouchArea(resources().getTiledTextureLevelNext()));
		assertEquals(shown + 1, activity.admobInterstitialads.getShownCount());
		assertNotNull(touchArea(resources().getTextureCatolog()[0]));
	}

	@Test
	public void galleryPicturesAreDownSampledByAPowerOfTwoToFitTheScreen() throws IOException {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		inAPuzzle();
		int width = Const.SCREEN_WIDTH, height = Const.SCREEN_HEIGHT;
		// Twice the screen width gives a sample size of 2, which brings the width back to the
		// screen's.
		pickFromGallery(width * 2, height);
		assertEquals(width, activity.bitmapSource.getWidth());
		// Three times the screen is rounded down to a sample size of 2, not up to 4.
		pickFromGallery(width * 3, height);
		// At a sample size of 2 the width is 3W / 2, still wider than the screen.
		assertEquals(width * 3 / 2, activity.bitmapSource.getWidth());
		// Four times the screen height gives a sample size of 4, which brings the height back to
		// the screen's.
		pickFromGallery(width, height * 4);
		assertEquals(height, activity.bitmapSource.getHeight());
	}

	@Test
	public void aCancelledOrFailedPickStartsNoPuzzle() throws IOException {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		inAPuzzle();
		Entity before = puzzleContent();
		tap(requireTouchArea(resources().getTiledTextureGameGallery()));
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A cancelled chooser result leaves the running puzzle untouched.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		idle(0.05f);
		assertSame(before, puzzleContent());

		// The provider now returns a path to a file that was never written, so the decode fails
		// and the puzzle stays the same.
		pickedPath = new File(activity.getCacheDir(), "missing.png").getPath();
		tap(requireTouchArea(resources().getTiledTextureGameGallery()));
		chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(PICKED));
		idle(0.05f);
		assertSame(before, puzzleContent());
	}
}
