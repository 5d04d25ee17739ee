// Stand-in for AndEngine (org.andengine), written for this game: a game activity whose content is a layout that
// holds the render view.
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		// No renderer is set here, unlike AndEngine.
		mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
	}
}
