/*
 * Receives slicing progress as a running percentage while pixels are scanned, then the finished
 * pieces once all copying is done.
 */
package com.talvovex.orangeslicer;

public interface ICuttingListener {

    ////////////////////////////////////////////////////////////////////////
    //
    // Class interface methods
    //
    ////////////////////////////////////////////////////////////////////////

    public abstract void onCuttingProgress(int pPercentage);

    public abstract void onProgressCompleted(OrangeSlicer.Piece[] pResult);

}
