/*
 * Contract the Director calls to build a scene, time its exit effect and handle back presses.
 */
package com.obtaro.resources;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

public interface IScene 
{
	public void create(Scene pMainScene, Entity pSceneEntity);
	public float effectStartScene();
	public float effectEndScene();
	public boolean systemBackPressed();
}
