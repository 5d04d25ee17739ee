/*
 * Holds the SDK version string as a public constant; the class has no other members.
 */
package com.ixlenia.mobileads;

public class IxleNia {

    ///////////////////////////////////////////////////////////////////////////////
    //
    // SDK version
    //
    ///////////////////////////////////////////////////////////////////////////////

    public static final String SDK_VERSION      = "1.15.3.0";

}
