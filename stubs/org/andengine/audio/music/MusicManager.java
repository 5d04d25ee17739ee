// Stand-in for AndEngine (org.andengine), written for this game: the manager of music; there is no audio output, so it holds nothing.
package org.andengine.audio.music;

public class MusicManager {
}
