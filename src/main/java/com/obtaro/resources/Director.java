/*
 * Runs one scene at a time inside a single AndEngine Scene, giving each IScene its own child
 * entity under a shared root entity. init must run first to build the main scene and root.
 * changeScene then lets the outgoing scene play its exit effect and, after the delay that effect
 * returns, swaps in the next scene. All state is static, so systemBackPressed reads the same state
 * to route back presses.
 */
package com.obtaro.resources;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class Director 
{
	private static BaseGameActivity mGameActivity;
	private static Entity mDirectorEntity;
	private static IScene mCurrentScene;
	private static Entity mCurrentSceneEntity;
	private static Scene mMainScene;
	private static boolean mIsChangingScene = false;
	
	public static Scene getAndEngineScene()
	{
		return mMainScene;
	}

	public static void init(BaseGameActivity pGameActivity)
	{
		mGameActivity = pGameActivity;
		mMainScene = new Scene();
		mDirectorEntity = new Entity();
		mMainScene.attachChild(mDirectorEntity);
	}

	public static void changeScene(final IScene pNextScene)
	{
		// Clearing handlers on the main scene and root also cancels any timer still pending from
		// an earlier changeScene call, so when calls overlap only the last requested scene is
		// installed.
		mMainScene.clearEntityModifiers();
		mMainScene.clearTouchAreas();
		mMainScene.clearUpdateHandlers();
		
		mDirectorEntity.clearEntityModifiers();
		mDirectorEntity.clearUpdateHandlers();
		
		// On the first call there is no current scene, so the swap waits a fixed 0.1 seconds and
		// the changing flag stays false.
		float effectEndSceneTime = 0.1f;
		if(mCurrentScene != null)
		{
			effectEndSceneTime = mCurrentScene.effectEndScene();
			mIsChangingScene = true;
		}

		mDirectorEntity.registerUpdateHandler(new TimerHandler(effectEndSceneTime, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				if(mCurrentSceneEntity != null) 
				{
					mCurrentSceneEntity.clearEntityModifiers();
					mCurrentSceneEntity.clearUpdateHandlers();
					mCurrentSceneEntity.setVisible(false);
					Util.safeDetachChildren(mCurrentSceneEntity);
					Util.safeDetach(mCurrentSceneEntity);
			    }
					if(pNextScene != null) 
					{
						mCurrentScene = pNextScene;
						mCurrentSceneEntity = new Entity();
						mDirectorEntity.attachChild(mCurrentSceneEntity);
						mCurrentScene.create(mMainScene, mCurrentSceneEntity);
						mCurrentScene.effectStartScene();
						mIsChangingScene = false;
					} 
					else 
					{
						// A null next scene finishes the activity instead of building a new scene.
						mGameActivity.finish();
					}
				}
			}));
		}

	public static boolean systemBackPressed() 
	{
		// While a swap is pending, the back press is reported as handled so that the outgoing
		// scene never sees it.
		if(mIsChangingScene) 
		{
			return true;
		}
		if(mCurrentScene != null) 
		{
			return mCurrentScene.systemBackPressed();
		}
		return false;
	}
	}
