/*
 * Describes a region of a source image by its bounding box (origin and size) and a per-pixel test
 * that decides which pixels are copied into a piece.
 */
package com.talvovex.orangeslicer;

public interface ICuttingZone {

    ////////////////////////////////////////////////////////////////////////
    //
    // Class interface methods
    //
    ////////////////////////////////////////////////////////////////////////

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract int getX();

    public abstract int getY();

    public abstract boolean isInZone(int pX, int pY);

}
