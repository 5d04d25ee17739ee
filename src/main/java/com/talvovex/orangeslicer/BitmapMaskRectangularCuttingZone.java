package com.talvovex.orangeslicer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A cutting zone whose shape comes from the alpha channel of a mask bitmap, kept as a per-pixel
 * boolean grid over its bounding rectangle.
 */
public class BitmapMaskRectangularCuttingZone implements ICuttingZone {

    /**
     * Only for building zones from a mask; the caller fills in the data members.
     */
    private BitmapMaskRectangularCuttingZone() {
        super();
    }

    public BitmapMaskRectangularCuttingZone(Bitmap pMask) {
        this(0, 0, pMask);
    }

    public BitmapMaskRectangularCuttingZone(int pX, int pY, Bitmap pMask) {
        // The default threshold of 250 keeps only nearly opaque pixels, so soft anti-aliased edges
        // fall outside the zone.
        this(pX, pY, pMask, 250);
    }

    /**
     * Alpha value [0-255]
     * @param pMinimumAlpha
     */
    public BitmapMaskRectangularCuttingZone(int pX, int pY, Bitmap pMask, int pMinimumAlpha) {
        super();
        mX = pX;
        mY = pY;
        mWidth = pMask.getWidth();
        mHeight = pMask.getHeight();
        // Right and bottom are inclusive, so a 10-pixel-wide mask at x 5 gives mRight 14.
        mRight = mX + mWidth - 1;
        mBottom = mY + mHeight - 1;
        parseData(pMask, pMinimumAlpha);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //
    // Return one cutting zone for each connected part of the mask
    //
    /////////////////////////////////////////////////////////////////////////////////////

    public static BitmapMaskRectangularCuttingZone[] generateCuttingZoneFromMask(Bitmap pMask) {
        return generateCuttingZoneFromMask(pMask, 250);
    }

    /**
     * Splits the mask into 4-connected regions of pixels whose alpha is at least pMinAlpha, one
     * zone per region, found in row-major order of each region's first pixel.
     */
    public static BitmapMaskRectangularCuttingZone[] generateCuttingZoneFromMask(Bitmap pMask, int pMinAlpha) {
        ArrayList<BitmapMaskRectangularCuttingZone> result = new ArrayList<BitmapMaskRectangularCuttingZone>();
        Rect currentBoundary = new Rect();
        ArrayList<Point> currentPoints = new ArrayList<Point>();
        // Indexed [x][y], the same as mData; a pixel is marked once it is queued or rejected, so
        // it is never visited twice.
        boolean[][] mark = new boolean[pMask.getWidth()][pMask.getHeight()];
        Point currentPoint;
        Queue<Point> pointQueue = new LinkedList<Point>();

        // The buffer assumes one int per pixel, which holds for ARGB_8888 masks; other configs
        // fill it differently.
        IntBuffer pixels = IntBuffer.allocate(pMask.getWidth() * pMask.getHeight());
        pMask.copyPixelsToBuffer(pixels);
        pixels.rewind();
        for (int yScan = 0; yScan < pMask.getHeight(); yScan++) {
            for (int xScan = 0; xScan < pMask.getWidth(); xScan++) {

                if (mark[xScan][yScan]) {
                    // If this point is marked, it has been added to a previous cutting zone, skip it.
                    continue;
                }

                // Row-major index: pixel (3, 2) in a 10-wide mask sits at 2 * 10 + 3 = 23.
                boolean dataState = Color.alpha(pixels.get(yScan * pMask.getWidth() + xScan)) >= pMinAlpha;

                if (!dataState) {
                    // We only accept this point if it is drawn
                    mark[xScan][yScan] = true;
                    continue;
                }

                // If this point is not marked and it has been drawn, then it's the first point of a new cutting zone.
                // Add it to a list of points.
                mark[xScan][yScan] = true;
                // The boundary starts as a single pixel and only grows as the flood fill reaches
                // new points.
                currentBoundary.set(xScan, yScan, xScan, yScan);
                currentPoints.clear();

                pointQueue.clear();

                // Add the first point into the queue
                pointQueue.offer(new Point(xScan, yScan));
                while (!pointQueue.isEmpty()) {

                    // Get the next point
                    currentPoint = pointQueue.poll();

                    // Only a drawn point joins the zone; a clear neighbour is queued but left out
                    dataState = Color.alpha(pixels.get(currentPoint.x + currentPoint.y * pMask.getWidth())) >= pMinAlpha;
                    if (!dataState) {
                        // if it is not drawn, then we will not do anything
                        continue;
                    }

                    // Add it to a list of points
                    currentPoints.add(currentPoint);

                    // Update current boundary
                    if (currentBoundary.left > currentPoint.x) {
                        currentBoundary.left = currentPoint.x;
                    }
                    if (currentBoundary.right < currentPoint.x) {
                        currentBoundary.right = currentPoint.x;
                    }
                    if (currentBoundary.top > currentPoint.y) {
                        currentBoundary.top = currentPoint.y;
                    }
                    if (currentBoundary.bottom < currentPoint.y) {
                        currentBoundary.bottom = currentPoint.y;
                    }

                    // If it is drawn, then we add to the queue those points if they are not added before.
                    addPointIfAvailable(pointQueue, currentPoint.x + 1, currentPoint.y, pMask.getWidth(), pMask.getHeight(), mark);
                    addPointIfAvailable(pointQueue, currentPoint.x, currentPoint.y - 1, pMask.getWidth(), pMask.getHeight(), mark);
                    addPointIfAvailable(pointQueue, currentPoint.x - 1, currentPoint.y, pMask.getWidth(), pMask.getHeight(), mark);
                    addPointIfAvailable(pointQueue, currentPoint.x, currentPoint.y + 1, pMask.getWidth(), pMask.getHeight(), mark);
                }

                // We now already have boundary and a list of points, create cutting zone from that.
                BitmapMaskRectangularCuttingZone currentCuttingZone = new BitmapMaskRectangularCuttingZone();
                currentCuttingZone.mX = currentBoundary.left;
                currentCuttingZone.mY = currentBoundary.top;
                // Rect width() is right minus left, and the bounds here are inclusive, so one is
                // added: left 4 and right 6 give 3 columns.
                currentCuttingZone.mWidth = currentBoundary.width() + 1;
                currentCuttingZone.mHeight = currentBoundary.height() + 1;
                currentCuttingZone.mRight = currentBoundary.right;
                currentCuttingZone.mBottom = currentBoundary.bottom;
                currentCuttingZone.mData = new boolean[currentBoundary.width() + 1][currentBoundary.height() + 1];
                Point mappedPoint;
                for (int i = 0; i < currentPoints.size(); i++) {
                    currentPoint = currentPoints.get(i);
                    mappedPoint = new Point(currentPoint.x - currentCuttingZone.mX, currentPoint.y - currentCuttingZone.mY);
                    // Points are shifted into the zone's local grid; anything not set stays false
                    // and is outside the zone.
                    currentCuttingZone.mData[mappedPoint.x][mappedPoint.y] = true;
                }
                // Finally, add the cutting zone into the result
                result.add(currentCuttingZone);
            }
        }

        BitmapMaskRectangularCuttingZone[] arrayResult = new BitmapMaskRectangularCuttingZone[result.size()];
        for (int i = 0; i < arrayResult.length; i++) {
            arrayResult[i] = result.get(i);
        }
        return arrayResult;
    }

    private static void addPointIfAvailable(Queue<Point> pQueue, int pX, int pY, int pWidth, int pHeight, boolean[][] pMark) {
        // The bounds test has to come before pMark is read, or an edge neighbour would index
        // outside the array.
        if (pX < 0 || pX >= pWidth || pY < 0 || pY >= pHeight || pMark[pX][pY]) {
            // Don't consider out-of-bound points
            // Don't add duplicate point in the queue
            // If a point has been added to the list before, it has also been added to the queue
            // So we can safely ignore it (the value of it already added to the queue)
            return;
        }
        pQueue.offer(new Point(pX, pY));
        // Marking on enqueue rather than on dequeue keeps each pixel in the queue at most once.
        pMark[pX][pY] = true;
    }

    private void parseData(Bitmap pMask, int pMinimumAlpha) {
        IntBuffer pixels = IntBuffer.allocate(pMask.getWidth() * pMask.getHeight());
        pMask.copyPixelsToBuffer(pixels);
        pixels.rewind();
        // Filled in x-fastest order to match the buffer's row-major layout, read with a sequential
        // get().
        mData = new boolean[pMask.getWidth()][pMask.getHeight()];
        for (int y = 0; y < pMask.getHeight(); y++) {
            for (int x = 0; x < pMask.getWidth(); x++) {
                mData[x][y] = Color.alpha(pixels.get()) >= pMinimumAlpha;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Class interface methods
    //
    ////////////////////////////////////////////////////////////////////////

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    @Override
    public boolean isInZone(int pX, int pY) {
        if (pX < mX || pX > mRight || pY < mY || pY > mBottom) {
            return false;
        }
        // The bounds test above keeps this index inside mData.
        return mData[pX - mX][pY - mY];
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Data members
    //
    ////////////////////////////////////////////////////////////////////////

    private int mX, mY, mWidth, mHeight, mRight, mBottom;
    private boolean[][] mData;

}
