/*
 * Shows one wallpaper from the MyWP in the intent and toggles its favorite in the database. Each
 * toggle replaces the result that the list screen gets back.
 */
package fixed.comic.anime.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * One wallpaper, large, with its title and a Favorite / Unfavorite button. Un-favoriting returns
 * resultCode 2 with the thumb's "position" on its page.
 */
public class WallpaperActivity extends ActivityBase {

	MyWP myWP;
	MyDatabase myDatabase;
	Button favoriteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);
		myDatabase = new MyDatabase(this);
		myWP = (MyWP) getIntent().getSerializableExtra("wp");
		setTitle(myWP.title);
		FragmentBase.loadImage(findViewById(R.id.image), getString(R.string.server_url), myWP);
		favoriteButton = findViewById(R.id.favorite);
		// Toggles from the current value, so repeated presses switch between favorite and
		// unfavorite.
		favoriteButton.setOnClickListener(v -> setFavorite(!"1".equals(myWP.favorite)));
		favoriteButton.setText("1".equals(myWP.favorite) ? R.string.unfavorite : R.string.favorite);
	}

	void setFavorite(boolean aFavorite) {
		myWP.favorite = aFavorite ? "1" : "0";
		myDatabase.setFavorite(myWP.filename, myWP.favorite);
		favoriteButton.setText(aFavorite ? R.string.unfavorite : R.string.favorite);
		// Only the last press counts. Ending as a favorite returns RESULT_CANCELED. Ending
		// unfavorited returns 2 with the tapped position, or -1 if none was passed.
		if (aFavorite) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(2, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
		}
	}
}
