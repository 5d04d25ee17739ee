/*
 * A ring-shaped zone: isInZone accepts a point whose squared distance from the centre lies between
 * the squared small and large radii, with both ends included. The getters give the square box
 * around the large circle.
 */
package com.talvovex.orangeslicer;

public class OuterCircularCuttingZone implements ICuttingZone {

    ////////////////////////////////////////////////////////////////////////
    //
    // Public constructor
    //
    ////////////////////////////////////////////////////////////////////////

    public OuterCircularCuttingZone() {
        // Stored radii 1 and 0 accept squared distances 0 and 1, which are the centre and its four
        // direct neighbours.
        this(0, 0, 2, 1);
    }

    public OuterCircularCuttingZone(int pCenterX, int pCenterY, int pLargeRadius, int pSmallRadius) {
        super();
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        // Both radii are reduced by one, as in the disc zone; pLargeRadius 5 and pSmallRadius 2
        // accept squared distances from 1 through 16.
        mLargeRadius = pLargeRadius - 1;
        mSmallRadius = pSmallRadius - 1;
        mX = pCenterX - pLargeRadius;
        mY = pCenterY - pLargeRadius;
        mSize = pLargeRadius * 2;
        mSquaredLargeRadius = mLargeRadius * mLargeRadius;
        mSquaredSmallRadius = mSmallRadius * mSmallRadius;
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
        int distance = a * a + b * b;
        return distance <= mSquaredLargeRadius && distance >= mSquaredSmallRadius;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Data members
    //
    ////////////////////////////////////////////////////////////////////////

    private int mX, mY, mSize, mCenterX, mCenterY, mLargeRadius, mSmallRadius, mSquaredLargeRadius, mSquaredSmallRadius;

}
