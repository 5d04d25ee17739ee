// Stand-in for AndEngine (org.andengine), written for this game: how the camera's world is fitted to the view.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
