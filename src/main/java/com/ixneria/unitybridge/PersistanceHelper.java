/*
 * Stores and reads string values in the private preferences of one remembered activity. init must
 * run first: until then, store does nothing and get returns the empty default.
 */
package com.ixneria.unitybridge;

import android.app.Activity;
import android.content.SharedPreferences;

public class PersistanceHelper {
    public static final String DEFAULT_VALUE = "";

    private static Activity savedActivity;

    public static void init(Activity activity){
        savedActivity = activity;
    }

    public static void store(String name, String value)
    {
    	if(savedActivity != null)
    	{
	    	SharedPreferences pref = savedActivity.getPreferences(Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = pref.edit();
	        editor.putString(name, value);
	        // commit writes to disk before returning, so it blocks the calling thread.
	        editor.commit();
    	}
    }

    public static String get(String name)
    {
    	return savedActivity != null ? savedActivity.getPreferences(Activity.MODE_PRIVATE).getString(name, DEFAULT_VALUE) : DEFAULT_VALUE;
    }
}
