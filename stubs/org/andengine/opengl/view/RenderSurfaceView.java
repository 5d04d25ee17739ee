// Stand-in for AndEngine (org.andengine), written for this game: the view the game is shown in. Nothing is drawn;
// it only hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; AndEngine's is a GLSurfaceView.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
