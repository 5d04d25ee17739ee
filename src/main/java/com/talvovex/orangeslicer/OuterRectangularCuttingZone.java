/*
 * A frame-shaped zone made of four rectangular strips along the right, top, left and bottom edges
 * of a box, each with its own width. A point is in the zone when any strip contains it. The
 * getters report the whole box, so a piece cut with this zone has the box's size and its interior
 * pixels stay zero.
 */
package com.talvovex.orangeslicer;

import android.graphics.Rect;

public class OuterRectangularCuttingZone implements ICuttingZone {

    ////////////////////////////////////////////////////////////////////////
    //
    // Public constructor
    //
    ////////////////////////////////////////////////////////////////////////

    public OuterRectangularCuttingZone() {
        // A 2x2 box at the origin with 1-pixel borders, where the strips cover all four pixels.
        this(0, 0, 2, 2, 1);
    }

    public OuterRectangularCuttingZone(Rect pRectangle, int pAllBorderWidth) {
        // Rect.width() is right minus left, so the box covers left through right - 1.
        this(pRectangle.left, pRectangle.top, pRectangle.width(), pRectangle.height(), pAllBorderWidth);
    }

    /**
     * Border widths come in right, top, left, bottom order, not Rect's left, top, right, bottom.
     */
    public OuterRectangularCuttingZone(Rect pRectangle, int pBorderRightWidth, int pBorderTopWidth, int pBorderLeftWidth, int pBorderBottomWidth) {
        this(pRectangle.left, pRectangle.top, pRectangle.width(), pRectangle.height(), pBorderRightWidth, pBorderTopWidth, pBorderLeftWidth, pBorderBottomWidth);
    }

    public OuterRectangularCuttingZone(int pX, int pY, int pWidth, int pHeight, int pAllBorderWidth) {
        // The strips overlap at the corners, which is harmless because one match is enough.
        this(pX, pY, pWidth, pHeight, pAllBorderWidth, pAllBorderWidth, pAllBorderWidth, pAllBorderWidth);
    }

    public OuterRectangularCuttingZone(int pX, int pY, int pWidth, int pHeight, int pBorderRightWidth, int pBorderTopWidth, int pBorderLeftWidth, int pBorderBottomWidth) {
        super();
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
        // Example: x 10, width 8 and right border 2 give a right strip from 16 to 18, which covers
        // columns 16 and 17.
        mBorders = new Rect[4];
        // Rect.contains leaves the right and bottom edges out, so each strip ends one past its
        // last pixel.
        // Right
        mBorders[0] = new Rect(pX + pWidth - pBorderRightWidth, pY, pX + pWidth, pY + pHeight);
        // Top
        mBorders[1] = new Rect(pX, pY, pX + pWidth, pY + pBorderTopWidth);
        // Left
        mBorders[2] = new Rect(pX, pY, pX + pBorderLeftWidth, pY + pHeight);
        // Bottom
        mBorders[3] = new Rect(pX, pY + pHeight - pBorderBottomWidth, pX + pWidth, pY + pHeight);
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
        for (int i = 0; i < mBorders.length; i++) {
            // A border width of 0 makes an empty strip, which contains no point.
            if (mBorders[i].contains(pX, pY)) {
                return true;
            }
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Data members
    //
    ////////////////////////////////////////////////////////////////////////

    private int mX, mY, mWidth, mHeight;
    /**
     * Strips in right, top, left, bottom order, as built by the constructor.
     */
    private Rect[] mBorders;

}
