/*
 * Checks each bridge helper under Robolectric. Storage ignores writes made before init. Speech
 * starts only after the engine reports success, and in the requested language. A language change
 * replaces the engine. The device language and exception messages pass through unchanged.
 */
package com.ixneria.unitybridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Fires the init callback on the most recently created engine with the given status, then
	 * returns its shadow for assertions.
	 */
	private static ShadowTextToSpeech started(int status) {
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(status);
		return engine;
	}

	@Test
	public void storedValueComesBackOnlyAfterInit() {
		// This write happens before init and is lost: even after init, get returns empty until the
		// key is stored again.
		PersistanceHelper.store("score", "42");
		assertEquals("", PersistanceHelper.get("score"));
		PersistanceHelper.init(activity);
		assertEquals("", PersistanceHelper.get("score"));
		PersistanceHelper.store("score", "42");
		assertEquals("42", PersistanceHelper.get("score"));
	}

	@Test
	public void engineStartsInItsLanguageAndThenSpeaks() {
		TTSHelper.initializeTTSEngine(activity, "pl");
		// An ERROR start leaves the engine with no language, and speak does nothing; a second
		// initialize shuts that engine down and replaces it.
		ShadowTextToSpeech failed = started(TextToSpeech.ERROR);
		TTSHelper.speak("early");
		assertNull(failed.getLastSpokenText());
		assertNull(failed.getCurrentLanguage());
		TTSHelper.initializeTTSEngine(activity, "pl");
		ShadowTextToSpeech engine = started(TextToSpeech.SUCCESS);
		assertTrue(failed.isShutdown());
		assertEquals(new Locale("pl"), engine.getCurrentLanguage());
		TTSHelper.speak("Dzien dobry");
		assertEquals("Dzien dobry", engine.getLastSpokenText());
		// QUEUE_FLUSH makes each speak call drop any speech still queued.
		assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
	}

	@Test
	public void setLanguageSpeaksThroughANewEngine() {
		TTSHelper.initializeTTSEngine(activity, "pl");
		started(TextToSpeech.SUCCESS);
		new TTSHelper().setLanguage("en");
		// Sent before the new engine reports success, so it is never spoken.
		TTSHelper.speak("early");
		ShadowTextToSpeech engine = started(TextToSpeech.SUCCESS);
		assertNull(engine.getLastSpokenText());
		assertEquals(Locale.ENGLISH, engine.getCurrentLanguage());
		TTSHelper.speak("Hello");
		assertEquals("Hello", engine.getLastSpokenText());
	}

	@Test
	public void currentLanguageFollowsTheDevice() {
		Locale.setDefault(new Locale("pl"));
		// getCurrentLanguage returns the default locale's language code, here pl.
		assertEquals("pl", TTSHelper.getCurrentLanguage());
	}

	@Test
	public void catchExceptionPrintsTheMessageAsItIs() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and restored before the assert, and the match is exact, so
		// catchException adds no line end.
		System.setOut(new PrintStream(printed));
		TTSHelper.catchException("NullReferenceException");
		System.setOut(out);
		assertEquals("NullReferenceException", printed.toString());
	}
}
