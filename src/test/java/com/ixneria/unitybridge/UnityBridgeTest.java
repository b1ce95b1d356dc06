package com.ixneria.unitybridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

// TTSHelper's state is static: engineStarts... must run before setLanguage...
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnityBridgeTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static ShadowTextToSpeech started() {
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return engine;
	}

	@Test
	public void storedValueComesBackOnlyAfterInit() {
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
		TTSHelper.speak("early");
		ShadowTextToSpeech engine = started();
		assertNull(engine.getLastSpokenText());
		assertEquals(new Locale("pl"), engine.getCurrentLanguage());
		TTSHelper.speak("Dzien dobry");
		assertEquals("Dzien dobry", engine.getLastSpokenText());
		assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
	}

	@Test
	public void setLanguageSpeaksThroughANewEngine() {
		TTSHelper.initializeTTSEngine(activity, "pl");
		started();
		new TTSHelper().setLanguage("en");
		ShadowTextToSpeech engine = started();
		assertEquals(Locale.ENGLISH, engine.getCurrentLanguage());
		TTSHelper.speak("Hello");
		assertEquals("Hello", engine.getLastSpokenText());
	}

	@Test
	public void currentLanguageFollowsTheDevice() {
		Locale.setDefault(new Locale("pl"));
		assertEquals("pl", TTSHelper.getCurrentLanguage());
	}

	@Test
	public void catchExceptionPrintsTheMessageAsItIs() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		TTSHelper.catchException("NullReferenceException");
		System.setOut(out);
		assertEquals("NullReferenceException", printed.toString());
	}
}
