/*
 * A disc-shaped cutting zone: isInZone compares a point's squared distance from the centre with a
 * squared radius, and the getters give the square box that the slicer sizes each piece by.
 */
package com.talvovex.orangeslicer;

public class CircularCuttingZone implements ICuttingZone {

    ////////////////////////////////////////////////////////////////////////
    //
    // Public constructor
    //
    ////////////////////////////////////////////////////////////////////////

    public CircularCuttingZone() {
        // Radius 1 at the origin is stored as radius 0, so only the centre pixel is in the zone.
        this(0, 0, 1);
    }

    public CircularCuttingZone(int pCenterX, int pCenterY, int pRadius) {
        super();
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        // The stored radius is one less than the given one, so the disc stays inside the box; with
        // centre x 10 and pRadius 3 the box spans 7 to 12 and the disc spans 8 to 12.
        mRadius = pRadius - 1;
        mX = pCenterX - pRadius;
        mY = pCenterY - pRadius;
        mSize = pRadius * 2;
        mSquaredRadius = mRadius * mRadius;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Class interface methods
    //
    ////////////////////////////////////////////////////////////////////////

    @Override
    public int getHeight() {
        return mSize;
    }

    @Override
    public int getWidth() {
        return mSize;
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
        int a = pX - mCenterX;
        int b = pY - mCenterY;
        // Comparing squares avoids a square root, and points exactly on the stored radius count as
        // inside.
        return (a * a + b * b <= mSquaredRadius);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Data members
    //
    ////////////////////////////////////////////////////////////////////////

    private int mX, mY, mSize, mCenterX, mCenterY, mRadius, mSquaredRadius;

}
