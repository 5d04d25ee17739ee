// Stand-in for AndEngine (org.andengine), written for this game: the manager of vertex buffers; there is no renderer, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
