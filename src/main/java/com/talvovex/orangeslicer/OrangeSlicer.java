/*
 * Cuts a source bitmap into pieces, one per cutting zone. generateImages creates each piece's
 * bitmap and location from the zone's bounding box, copies the source pixels into an int buffer,
 * then walks every source pixel row by row. Each pixel is written into every zone buffer whose
 * isInZone accepts it, at an offset relative to that zone's origin, and pixels no zone accepts
 * stay zero. The listener gets a percentage after each pixel, then the pieces, which are also
 * returned.
 */
package com.talvovex.orangeslicer;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.nio.IntBuffer;

public final class OrangeSlicer {

    ////////////////////////////////////////////////////////////////////////
    //
    // Class interface
    //
    ////////////////////////////////////////////////////////////////////////

    public class Piece {

        ////////////////////////////////////////////////////////////////////////
        //
        // Data members
        //
        ////////////////////////////////////////////////////////////////////////

        public Bitmap bitmap;
        public Point location;

        ////////////////////////////////////////////////////////////////////////
        //
        // Public constructor
        //
        ////////////////////////////////////////////////////////////////////////

        public Piece() {
            super();
        }

    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Class properties
    //
    ////////////////////////////////////////////////////////////////////////

    private static final OrangeSlicer instance;

    static {
        // Piece is an inner class, so each one needs an enclosing OrangeSlicer; this single
        // instance serves that purpose for every call.
        instance = new OrangeSlicer();
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Utility methods
    //
    ////////////////////////////////////////////////////////////////////////

    protected static int getPixelIndex(int pX, int pY, int pWidth) {
        // Row-major index: with width 4, pixel (1, 2) maps to 2 * 4 + 1 = 9.
        return pY * pWidth + pX;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Public static interface methods
    //
    ////////////////////////////////////////////////////////////////////////

    public static Piece[] generateImages(Bitmap pOrigin, ICuttingZone[] pCuttingZones) {
        // A listener with empty callbacks lets the main overload call it without checking for
        // null.
        return generateImages(pOrigin, pCuttingZones, new ICuttingListener() {
            @Override
            public void onProgressCompleted(Piece[] pResult) {
            }
            @Override
            public void onCuttingProgress(int pPercentage) {
            }
        });
    }

    public static Piece[] generateImages(Bitmap pOrigin, ICuttingZone pCuttingZone) {
        return generateImages(pOrigin, new ICuttingZone[] { pCuttingZone });
    }

    public static Piece[] generateImages(Bitmap pOrigin, ICuttingZone pCuttingZone, ICuttingListener pCuttingListener) {
        return generateImages(pOrigin, new ICuttingZone[] { pCuttingZone }, pCuttingListener);
    }

    public static Piece[] generateImages(Bitmap pOrigin, ICuttingZone[] pCuttingZones, ICuttingListener pCuttingListener) {
        Piece[] result = new Piece[pCuttingZones.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = instance.new Piece();
            // The piece takes the source's config, so the raw pixel values copied from the source
            // keep the same layout.
            result[i].bitmap = Bitmap.createBitmap(pCuttingZones[i].getWidth(), pCuttingZones[i].getHeight(), pOrigin.getConfig());
            result[i].location = new Point(pCuttingZones[i].getX(), pCuttingZones[i].getY());
        }

        // One int per pixel, so the source must use four bytes per pixel for the whole bitmap to
        // fit.
        IntBuffer bufferOrigin = IntBuffer.allocate(pOrigin.getWidth() * pOrigin.getHeight());
        pOrigin.copyPixelsToBuffer(bufferOrigin);

        IntBuffer[] bufferResult = new IntBuffer[result.length];
        for (int i = 0; i < bufferResult.length; i++) {
            // A new buffer starts with all zeros, so piece pixels outside the zone's shape stay
            // zero.
            bufferResult[i] = IntBuffer.allocate(pCuttingZones[i].getWidth() * pCuttingZones[i].getHeight());
            bufferResult[i].rewind();
        }

        // Progress is reported as a percentage of all pixels
        int totalProgress = pOrigin.getWidth() * pOrigin.getHeight();
        // Grows by 100 per pixel so that integer division gives a percentage; a 100x50 source
        // after 250 pixels reports 25000 / 5000 = 5.
        long counter = 0;

        for (int y = 0; y < pOrigin.getHeight(); y++) {
            for (int x = 0; x < pOrigin.getWidth(); x++) {
                // Absolute reads and writes by index leave the buffer positions unchanged.
                int valueAtThisPosition = bufferOrigin.get(getPixelIndex(x, y, pOrigin.getWidth()));
                for (int i = 0; i < pCuttingZones.length; i++) {
                    if (pCuttingZones[i].isInZone(x, y)) {
                        // isInZone must accept only points inside the zone's own box, or this
                        // index falls outside the piece's buffer.
                        bufferResult[i].put(getPixelIndex(x - pCuttingZones[i].getX(), y - pCuttingZones[i].getY(), pCuttingZones[i].getWidth()), valueAtThisPosition);
                    }
                }
                counter += 100;
                // Called once per pixel, so the same percentage repeats many times, and the last
                // call reports 100.
                pCuttingListener.onCuttingProgress((int) (counter / totalProgress));
            }
        }

        for (int i = 0; i < result.length; i++) {
            // copyPixelsFromBuffer reads from the current position, so the buffer is rewound to
            // its start first.
            bufferResult[i].rewind();
            result[i].bitmap.copyPixelsFromBuffer(bufferResult[i]);
        }

        // Runs on the calling thread before the result is returned.
        pCuttingListener.onProgressCompleted(result);

        return result;
    }

}
