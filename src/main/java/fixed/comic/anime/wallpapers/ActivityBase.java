package fixed.comic.anime.wallpapers;

import android.app.Activity;

/**
 * The base class of the app's activities.
 */
public class ActivityBase extends Activity {

	/** The rating prompt; MyDatas.setNeed4Check sets it in in4usCountry. */
	public static String ratingAlertMsg = "";
}
