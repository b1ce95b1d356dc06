/*
 * Wraps one shared Android text-to-speech engine for static callers. initializeTTSEngine shuts
 * down any previous engine and starts a new one; that engine's init callback sets the ready flag
 * and picks Polish or English. speak is ignored until that callback reports success, and each call
 * drops any queued speech.
 */
package com.ixneria.unitybridge;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TTSHelper {
	public static final String LOCALE_PL = "pl";
	public static final String LOCALE_EN = "en";
	
	private static boolean isReady = false;
    private static TextToSpeech tts;
    private static Activity savedActivity;

    public static void initializeTTSEngine(Activity activity, final String locale) {
    	savedActivity = activity;
    	// Cleared before rebuilding so that speak stays silent until the new engine's onInit runs.
    	isReady = false;
    	if(tts != null)
    	{
    		tts.shutdown();
    	}
        tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
	        @Override
	        public void onInit(int status) {
	        	System.out.println("TTS initialized");
	        	TTSHelper.isReady = status == TextToSpeech.SUCCESS;
	        	if(!isReady)
	        	{
	        		return;
	        	}
	        	// Any locale other than "pl", including "en" or null, falls back to English.
	        	if(LOCALE_PL.equals(locale))
	        	{
	        		tts.setLanguage(new Locale(LOCALE_PL));
	        	}
	        	else
	        	{
	        		tts.setLanguage(Locale.ENGLISH);
	        	}
	        }
        });
    }

    public static void speak(String textToSpeak) {
    	if(tts != null && isReady)
    	{
    		tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
    	}
    }

    public static String getCurrentLanguage()
    {
    	return Locale.getDefault().getLanguage();
    }
    
    public static void catchException(String msg)
    {
    	System.out.print(msg);
    }

	public void setLanguage(String locale) {
		// Builds a whole new engine rather than switching language; speak waits for its onInit.
		initializeTTSEngine(savedActivity, locale);
		
	}
}
