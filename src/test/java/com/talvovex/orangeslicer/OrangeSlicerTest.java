/*
 * Checks the image cutter and its zone shapes on small Robolectric bitmaps. generateImages is
 * given a picture of distinct colours and two overlapping zones, and each piece is compared pixel
 * by pixel with the picture. The shape tests render a zone with members, one '#' or '.' per pixel
 * and '/' after each row, so a whole membership grid fits in one string. Masks are built from
 * digit rows to test opacity thresholds and the splitting of a mask into connected parts.
 */
package com.talvovex.orangeslicer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrangeSlicerTest {

	/** A picture whose every pixel has its own opaque colour. */
	private static Bitmap picture(int pWidth, int pHeight) {
		Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < pHeight; y++) {
			for (int x = 0; x < pWidth; x++) {
				// For the sizes used, x * 10 and y * 10 stay within 0 to 255, so no two pixels
				// share a colour.
				bitmap.setPixel(x, y, Color.rgb(x * 10, y * 10, 100));
			}
		}
		return bitmap;
	}

	/** A mask from rows of digits: each digit is an alpha in steps of 25.5 (9 is opaque). */
	private static Bitmap mask(String... pRows) {
		Bitmap bitmap = Bitmap.createBitmap(pRows[0].length(), pRows.length, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < pRows.length; y++) {
			for (int x = 0; x < pRows[y].length(); x++) {
				int digit = pRows[y].charAt(x) - '0';
				// Integer division rounds down, so 8 gives alpha 226 and 7 gives 198, either side
				// of the 200 threshold used below.
				bitmap.setPixel(x, y, Color.argb(digit == 9 ? 255 : digit * 255 / 9, 255, 255, 255));
			}
		}
		return bitmap;
	}

	private static String members(ICuttingZone pZone, int pWidth, int pHeight) {
		StringBuilder rows = new StringBuilder();
		for (int y = 0; y < pHeight; y++) {
			for (int x = 0; x < pWidth; x++) {
				rows.append(pZone.isInZone(x, y) ? '#' : '.');
			}
			rows.append('/');
		}
		return rows.toString();
	}

	@Test
	public void eachZoneGetsAPieceOfJustItsPixelsAtItsPlace() {
		Bitmap picture = picture(8, 6);
		final List<Integer> progress = new ArrayList<Integer>();
		final OrangeSlicer.Piece[][] completed = new OrangeSlicer.Piece[1][];
		// Rectangles take x, y, width and height; the circle is centred at (4, 3) with radius 3,
		// so its box is 6 x 6 from (1, 0).
		ICuttingZone[] zones = { new RectangularCuttingZone(1, 1, 4, 3), new CircularCuttingZone(4, 3, 3) };
		OrangeSlicer.Piece[] pieces = OrangeSlicer.generateImages(picture, zones, new ICuttingListener() {
			@Override
			public void onCuttingProgress(int pPercentage) {
				progress.add(pPercentage);
			}

			@Override
			public void onProgressCompleted(OrangeSlicer.Piece[] pResult) {
				completed[0] = pResult;
			}
		});

		assertEquals(2, pieces.length);
		assertSame(pieces, completed[0]);
		// 48 reports match the 48 pixels of the 8 x 6 picture, rising to 100.
		assertEquals(48, progress.size());
		assertEquals(100, (int) progress.get(47));
		for (int i = 1; i < progress.size(); i++) {
			assertTrue(progress.get(i) >= progress.get(i - 1));
		}

		for (int i = 0; i < zones.length; i++) {
			ICuttingZone zone = zones[i];
			Bitmap piece = pieces[i].bitmap;
			assertEquals(zone.getX(), pieces[i].location.x);
			assertEquals(zone.getY(), pieces[i].location.y);
			assertEquals(zone.getWidth(), piece.getWidth());
			assertEquals(zone.getHeight(), piece.getHeight());
			for (int y = 0; y < piece.getHeight(); y++) {
				for (int x = 0; x < piece.getWidth(); x++) {
					int sourceX = x + zone.getX(), sourceY = y + zone.getY();
					// Box pixels outside the zone must be fully transparent.
					int expected = zone.isInZone(sourceX, sourceY) ? picture.getPixel(sourceX, sourceY) : 0;
					assertEquals("pixel " + x + "," + y + " of piece " + i, expected, piece.getPixel(x, y));
				}
			}
		}
		// (3, 2) lies in both zones, and both pieces hold it.
		assertEquals(picture.getPixel(3, 2), pieces[0].bitmap.getPixel(2, 1));
		// (3, 2) is at (2, 1) in the rectangle's box from (1, 1) and at (2, 2) in the disc's box
		// from (1, 0).
		assertEquals(picture.getPixel(3, 2), pieces[1].bitmap.getPixel(2, 2));
	}

	@Test
	public void rectangularAndCircularZonesHoldTheirEdges() {
		assertEquals("....../..###./..###./....../", members(new RectangularCuttingZone(2, 1, 3, 2), 6, 4));

		// The disc keeps points within its radius less one; its box spans the whole radius.
		ICuttingZone disc = new CircularCuttingZone(3, 3, 3);
		// (3, 1) is 2 from the centre and kept; (2, 1) is about 2.24 away and dropped.
		assertEquals("......./...#.../..###../.#####./..###../...#.../......./", members(disc, 7, 7));
		assertArrayEquals(new int[] { 0, 0, 6, 6 },
				new int[] { disc.getX(), disc.getY(), disc.getWidth(), disc.getHeight() });

		ICuttingZone ring = new OuterCircularCuttingZone(3, 3, 3, 2);
		// Only the centre pixel is cut from the disc of the same outer radius.
		assertEquals("......./...#.../..###../.##.##./..###../...#.../......./", members(ring, 7, 7));
	}

	@Test
	public void outerRectangularZonesAreTheirBordersAlongTheBoxEdges() {
		// A 5 x 4 box with a border of 1 leaves its 3 x 2 middle out.
		assertEquals("#####./#...#./#...#./#####./....../",
				members(new OuterRectangularCuttingZone(0, 0, 5, 4, 1), 6, 5));
		// Right 2, top 1, left 1, bottom 2.
		assertEquals(".######./.#...##./.#...##./.######./.######./......../",
				members(new OuterRectangularCuttingZone(1, 0, 6, 5, 2, 1, 1, 2), 8, 6));
	}

	@Test
	public void aMaskZoneHoldsThePixelsAtLeastAsOpaqueAsItsThreshold() {
		Bitmap mask = mask("98", "07");
		assertEquals("#../.../", members(new BitmapMaskRectangularCuttingZone(mask), 3, 2));
		// The default threshold keeps only the 255 pixel, so it lies above 226; at 200 the 9 and
		// the 8 land at (2, 1) and (3, 1), shifted by the zone's offset.
		assertEquals("...../..##./...../", members(new BitmapMaskRectangularCuttingZone(2, 1, mask, 200), 5, 3));
	}

	@Test
	public void aMaskGivesOneZonePerFourConnectedOpaquePart() {
		BitmapMaskRectangularCuttingZone[] zones = BitmapMaskRectangularCuttingZone.generateCuttingZoneFromMask(
				mask("990099", "990099", "000900"));
		assertEquals(3, zones.length);
		// The clear pixels beside a part stay out of its zone and its box.
		assertEquals("##..../##..../....../", members(zones[0], 6, 3));
		assertEquals("....##/....##/....../", members(zones[1], 6, 3));
		// Touching only at a corner, (3, 2) is a zone of its own.
		assertEquals("....../....../...#../", members(zones[2], 6, 3));
		// The box hugs the part: 2 x 2 at (4, 0).
		assertArrayEquals(new int[] { 4, 0, 2, 2 },
				new int[] { zones[1].getX(), zones[1].getY(), zones[1].getWidth(), zones[1].getHeight() });

		Bitmap bridged = mask("9899");
		// The 8 (alpha 226) joins the two 9s only when the threshold is 200.
		assertEquals(2, BitmapMaskRectangularCuttingZone.generateCuttingZoneFromMask(bridged).length);
		assertEquals(1, BitmapMaskRectangularCuttingZone.generateCuttingZoneFromMask(bridged, 200).length);
		// A point left of the mask is simply out of the zone.
		assertFalse(BitmapMaskRectangularCuttingZone.generateCuttingZoneFromMask(mask("09"))[0].isInZone(-1, 0));
	}
}
