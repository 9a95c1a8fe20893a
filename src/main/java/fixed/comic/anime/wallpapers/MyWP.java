/*
 * Serializable holder for one wallpaper row, matching the table columns except icheck; fields
 * start at 0 or empty.
 */
package fixed.comic.anime.wallpapers;

import java.io.Serializable;

public class MyWP implements Serializable {

	public int _id = 0;
	public String filename = "";
	public String title = "";
	public String downloads = "";
	public String ratings = "";
	public String category = "";  
	public String favorite = "";

}
