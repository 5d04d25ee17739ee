// Stand-in for AndEngine (org.andengine), written for this game: the camera's world is stretched over the whole
// view, as Engine.onTouch maps it.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
