/*
 * Loads the game's sound effects and background music from the mfx asset folder into static
 * fields. It plays them according to the sound and music switches in Config. The load methods must
 * run before the play methods have anything to play, and the play methods ignore null arguments.
 */
package com.obtaro.resources;

import android.content.Context;

import com.obtaro.common.Config;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

public class MediaManager 
{
	public static Sound touchSound;
	public static Sound congratulationSound;
	public static Sound rightSound;
	public Music backgroundMusic;
	public static Music bgMusic;
	
	public static void loadSound(SoundManager pSoundManager,Context pContext)
	{
		SoundFactory.setAssetBasePath("mfx/");
		try
		{
			touchSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "touch.ogg");
			congratulationSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "congratulations.ogg");
			rightSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "right.ogg");
		}   
			catch (final IOException e)
		{
		}
	}
	
	public static void PlayBgMusic(Music pMusic)
	{
		// With music on, the track starts and is set to loop; with music off, it is paused.
		// Calling this after the setting is toggled therefore applies the new setting.
		if (Config.isMusicOn() && pMusic != null)     
		{
			pMusic.play();
			pMusic.setLooping(true);
		}
		else if (!Config.isMusicOn() && pMusic != null)
		{
			pMusic.pause();
		}

	}

	public static void PauseBgMusic(Music pMusic)
	{
		// Pauses only when the music setting is off and the track is playing, so with music on the
		// call does nothing.
		if (!Config.isMusicOn() && pMusic != null && pMusic.isPlaying())
		{
			pMusic.pause();
		}
	}
	public static void playSound(Sound pSound)
	{
		if (Config.isSoundOn() && pSound != null)
		{
			pSound.play();
		}
	}
	public static void loadMusic(MusicManager pMusicManager,Context pContext)
	{
		MusicFactory.setAssetBasePath("mfx/");
		try
		{
			bgMusic = MusicFactory.createMusicFromAsset(pMusicManager, pContext, "bgmusic.ogg");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
