/*
 * Declares a class with no fields, methods or supertype.
 */
package com.talvovex.orangeslicer;

public class MultipleBitmapMaskCuttingZone {

}
