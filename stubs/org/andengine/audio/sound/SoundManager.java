// Stand-in for AndEngine (org.andengine), written for this game: the manager of sounds; there is no audio output, so it holds nothing.
package org.andengine.audio.sound;

public class SoundManager {
}
