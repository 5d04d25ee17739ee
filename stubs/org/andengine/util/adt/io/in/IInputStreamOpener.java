// Stand-in for AndEngine (org.andengine), written for this game: opens the stream a texture is read from.
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {
	public InputStream open() throws IOException;
}
