/*
 * An axis-aligned rectangle zone: every point inside its box is in the zone, so a piece cut with
 * it is a plain crop of the source.
 */
package com.talvovex.orangeslicer;

import android.graphics.Rect;

public class RectangularCuttingZone implements ICuttingZone {

    ////////////////////////////////////////////////////////////////////////
    //
    // Public constructor
    //
    ////////////////////////////////////////////////////////////////////////

    public RectangularCuttingZone() {
        // A 1x1 box at the origin, so only pixel (0, 0) is in the zone.
        this(0, 0, 1, 1);
    }

    public RectangularCuttingZone(Rect pRectangle) {
        // Rect.width() is right minus left, so the zone covers left through right - 1, which
        // matches Rect's exclusive right edge.
        this(pRectangle.left, pRectangle.top, pRectangle.width(), pRectangle.height());
    }

    public RectangularCuttingZone(int pX, int pY, int pWidth, int pHeight) {
        super();
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
        // These are the last column and row, both included; x 5 with width 3 gives mRight 7, which
        // covers columns 5, 6 and 7.
        mRight = mX + mWidth - 1;
        mBottom = mY + mHeight - 1;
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
        // A width or height of zero or less puts the last column or row before the first, so no
        // point is in the zone.
        return pX >= mX && pX <= mRight && pY >= mY && pY <= mBottom;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Data members
    //
    ////////////////////////////////////////////////////////////////////////

    private int mX, mY, mWidth, mHeight, mRight, mBottom;

}
