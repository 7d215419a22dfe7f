/*
 * Holds app-wide values: the preferences file name, an app id, and two helpers. getDimension
 * reports the screen width or height in pixels for a type string. getBlackFont loads the Roboto
 * Black typeface from assets for the screens that style their text with it.
 */
package com.rentetia.slots;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 *
 * Global constants
 *
 */
public class Constants {
    public static final String PREFERENCE_NAME = "ski_rentetia_prefs";
	public static final int SWARM_APP_ID = 0;
  
	
	/**
	 * 
	 * @param type - width or height
	 * @param activity
	 * @return screen width for "width", otherwise screen height
	 */
	@SuppressWarnings("deprecation")
	public static int getDimension(String type, Activity activity) {
	    int w=0,h=0;
	    Point size = new Point();
	    WindowManager windowManager = activity.getWindowManager();
	  
	    // On Honeycomb and later, getSize fills the point. On versions where that method is
	    // missing, the catch falls back to the older width and height getters.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	try {
	            windowManager.getDefaultDisplay().getSize(size);
	        } catch (NoSuchMethodError e) {
	            size.x = windowManager.getDefaultDisplay().getWidth();
	            size.y = windowManager.getDefaultDisplay().getHeight();
	        }
	    	w = size.x;
	    	h = size.y;
	    }
	    else {
	        Display d = windowManager.getDefaultDisplay();
	        w = d.getWidth();
	        h= d.getHeight();
	    }
	    // Any type other than "width", including "height", returns the height; a null type throws
	    // NullPointerException.
	    if (type.equals("width")) 
	    	return w;
	    else 
	    	return h;
	    	
	}
	public static Typeface getBlackFont(Activity act) {
		// Each call creates a new Typeface from the asset file, so callers that style several
		// views load it once per view.
		return Typeface.createFromAsset(act.getAssets(), "fonts/Roboto-Black.ttf");

	}
	

}
