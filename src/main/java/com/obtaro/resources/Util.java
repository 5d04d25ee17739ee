package com.obtaro.resources;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

/**
 * Static helpers that queue scene-graph changes onto the engine's update thread.
 */
public class Util {
	private static Engine mEngine;
	
	/**
	 * Must run before any safeDetach call, since mEngine starts out null.
	 */
	public static void init(Engine pEngine)
	{
		mEngine = pEngine;
	}
	/**
	 * Detach
	 * @param pEntity entity to detach from its parent on the update thread
	 */
	public static void safeDetach(final Entity pEntity)	
	{
		// Detaching is queued, not done at once. The entity stays attached until the update thread
		// runs the Runnable, and this method returns before that.
		mEngine.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				pEntity.detachSelf();				
			}
		});
			
	}
	
	/**
	 * Detach
	 * @param pEntities entities to detach; null or unattached ones are skipped
	 */
	public static void safeDetach(final Entity... pEntities){
		// Skips null entries and entities with no parent, so the call can be repeated without
		// failing. A null array itself would still fail when the Runnable runs.
		mEngine.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {				
				for (int i = 0; i < pEntities.length; i++)
					if ((pEntities[i] != null) && (pEntities[i].getParent() != null)){
							pEntities[i].detachSelf();
					}
			}
		});		
	}
	
	/**
	 * Detach entities contains in an entity
	 * @param pEntity Entity that contains entities to detach
	 */
	public static void safeDetachChildren(final Entity pEntity)
	{
		// Queued like safeDetach. The children are removed on a later update pass, not when this
		// method returns.
		mEngine.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				pEntity.detachChildren();
			}
		});
	}
	
}
