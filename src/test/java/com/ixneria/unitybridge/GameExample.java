/*
 * Drives the bridge helpers from a Robolectric activity using values passed on the command line.
 * It first stores and reads back one key around PersistanceHelper.init, then starts the speech
 * engine twice, once per language, speaking the same text each time.
 */
package com.ixneria.unitybridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

// Stand-in for the Unity engine: runs a game script's calls on values given as -D properties.
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String key = System.getProperty("key");
		// Printed before init, so the output shows what get gives with no activity attached.
		System.out.println(key + " before init: \"" + PersistanceHelper.get(key) + "\"");
		PersistanceHelper.init(activity);
		PersistanceHelper.store(key, System.getProperty("value"));
		System.out.println("saved " + key + ": " + PersistanceHelper.get(key));
		TTSHelper.initializeTTSEngine(activity, System.getProperty("locale"));
		startAndSpeak();
		// setLanguage builds a new engine, so the next startAndSpeak finds that one as the last
		// instance and fires its init again.
		new TTSHelper().setLanguage(System.getProperty("then"));
		startAndSpeak();
		System.out.println("device language: " + TTSHelper.getCurrentLanguage());
		System.out.print("error: ");
		TTSHelper.catchException(System.getProperty("error"));
		// catchException prints the message with no line end, so this closes the line.
		System.out.println();
	}

	private static void startAndSpeak() {
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Speech sent before the engine reports SUCCESS is dropped, so init is fired first.
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		TTSHelper.speak(System.getProperty("text"));
		System.out.println("spoke in " + engine.getCurrentLanguage() + ": " + engine.getLastSpokenText());
	}
}
