package com.obtaro.common;

import android.content.Context;
import android.os.Handler;

import com.obtaro.kidsJigsawexothai.GamePlayManager;
import com.obtaro.kidsJigsawexothai.KidsJigsawActivity;
import com.obtaro.resources.ResourceManager;
import com.obtaro.ui.UiManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game's shared objects; KidsJigsawActivity sets them as it starts.
 */
public class Shared {
	/**
	 * Statics, null until set. They outlive one activity, which is why the tests clear
	 * resourceManager and onBackKeyPress before each run.
	 */
	public static KidsJigsawActivity gameActivity;
	public static Context gameContext;
	public static Engine engine;
	public static Scene scene;
	public static UiManager uiManager;
	public static ResourceManager resourceManager;
	public static GamePlayManager gamePlayManager;
	public static VertexBufferObjectManager buffer;
	public static Font font;
	public static Handler handler;
	/**
	 * What the back key does on the current screen; null shows the exit dialog.
	 */
	public static Runnable onBackKeyPress;
}
