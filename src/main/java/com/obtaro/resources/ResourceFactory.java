/*
 * Turns asset image files and in-memory bitmaps into loaded AndEngine texture regions. initialize
 * must be called first so the asset-based methods have an engine and a context, while the
 * bitmap-based methods use the engine held by Shared instead. The numbered variants build file
 * names by appending an index and .png. createTextureRegionToCutImage keeps its last atlas in a
 * static field so that clearTextureAtlasSources can release that atlas's sources later.
 */
package com.obtaro.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obtaro.common.Shared;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.modifier.IModifier;

public final class ResourceFactory {
	private static Context mContext;
	private static Engine mEngine;
	private static IBitmapTextureAtlasSource baseTextureSource;
	private static IBitmapTextureAtlasSource decoratedTextureAtlasSource;
	private static BitmapTextureAtlas bitmapTextureAtlas;
	private static ITextureRegion textureRegionOriginalPicture;
	private static Paint paint;

	public static void initialize(Engine pEngine, Context pContext) {
		mEngine = pEngine;
		mContext = pContext;
	}

	/**
	 * Wraps the asset in a BitmapTexture whose opener reopens the file whenever the texture reads
	 * it. It loads the texture into the texture manager and returns a region covering the whole
	 * texture. An IOException is rethrown as a RuntimeException carrying only its message text.
	 */
	public static ITextureRegion createTextureRegion(final String pPath) {
		try {
			BitmapTexture bitmapTexture = new BitmapTexture(
					mEngine.getTextureManager(), new IInputStreamOpener() {
						public InputStream open() throws IOException {
							return mContext.getAssets().open(pPath);
						}
					}, TextureOptions.BILINEAR);
			bitmapTexture.load();
			return TextureRegionFactory.extractFromTexture(bitmapTexture);

		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public static ITextureRegion[] createTextureRegions(final String pPath,
			int count) {
		// Indices run from 0 to count minus 1, so the path "img/p" with count 3 loads img/p0.png,
		// img/p1.png and img/p2.png. A count of 0 gives an empty array.
		ITextureRegion[] regions = new ITextureRegion[count];
		for (int i = 0; i < count; i++) {
			regions[i] = createTextureRegion(pPath + i + ".png");
		}
		return regions;
	}

	public static ITiledTextureRegion[] createTiledTextureRegions(
			final String pPath, final int columns, final int rows, int total) {
		ITiledTextureRegion[] regions = new TiledTextureRegion[total];
		for (int i = 0; i < total; i++)
			regions[i] = createTiledTextureRegion(pPath + i + ".png", columns,
					rows);
		return regions;
	}

	/**
	 * Splits the full texture into a grid of columns by rows equal tiles, so a 400 by 200 image
	 * with 4 columns and 2 rows gives eight 100 by 100 tiles.
	 */
	public static ITiledTextureRegion createTiledTextureRegion(
			final String pPath, final int columns, final int rows) {
		BitmapTexture bitmapTexture = null;
		try {
			bitmapTexture = new BitmapTexture(mEngine.getTextureManager(),
					new IInputStreamOpener() {
						public InputStream open() throws IOException {
							return mContext.getAssets().open(pPath);

						}
					}, TextureOptions.BILINEAR);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		bitmapTexture.load();
		return TiledTextureRegion.create(bitmapTexture, 0, 0,
				bitmapTexture.getWidth(), bitmapTexture.getHeight(), columns,
				rows);
	}

	public static ITextureRegion createTextureRegionToCutImage(
			final Bitmap bitmap) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		// An empty source of the bitmap's size is decorated by drawing the bitmap at the origin
		// with anti-aliasing and bitmap filtering. The drawing happens when the atlas pulls pixels
		// from the source.
		baseTextureSource = new EmptyBitmapTextureAtlasSource(
				bitmap.getWidth(), bitmap.getHeight());
		decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(
				baseTextureSource) {

			@Override
			protected void onDecorateBitmap(final Canvas pCanvas) {
				pCanvas.drawBitmap(bitmap, 0, 0, paint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}

		};
		// The atlas is exactly the bitmap's size and the region sits at 0,0, so the region covers
		// the whole picture. These static fields are replaced on each call, which leaves only the
		// newest atlas reachable by clearTextureAtlasSources.
		bitmapTextureAtlas = new BitmapTextureAtlas(Shared.engine
				.getTextureManager(), bitmap.getWidth(), bitmap.getHeight(),
				TextureOptions.BILINEAR);
		textureRegionOriginalPicture = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(bitmapTextureAtlas,
						decoratedTextureAtlasSource, 0, 0);
		Shared.engine.getTextureManager().loadTexture(bitmapTextureAtlas);
		return textureRegionOriginalPicture;
	}

	public static void clearTextureAtlasSources() {
		// Does nothing before the first createTextureRegionToCutImage call.
		if (bitmapTextureAtlas != null) {
			bitmapTextureAtlas.clearTextureAtlasSources();
		}
	}

	/**
	 * Builds a w by h atlas, places the game activity's decoratedTextureAtlasSource at its
	 * top-left corner, loads the atlas and returns the region for that source. Unlike
	 * createTextureRegionToCutImage, it keeps no reference to the atlas.
	 */
	public static ITextureRegion createTextureRegionFromSdcard(int w, int h) {
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
				Shared.engine.getTextureManager(), w, h,
				TextureOptions.BILINEAR);
		ITextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlas,
						Shared.gameActivity.decoratedTextureAtlasSource, 0, 0);
		Shared.engine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		return mTextureRegion;
	}
}
