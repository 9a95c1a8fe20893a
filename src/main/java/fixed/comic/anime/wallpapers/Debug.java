package fixed.comic.anime.wallpapers;

import android.util.Log;

/**
 * Writes the app's messages to the log.
 */
public class Debug {

	public static void v(String msg) {
		Log.v("wallpapers", msg);
	}
}
