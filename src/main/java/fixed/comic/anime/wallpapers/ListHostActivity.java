package fixed.comic.anime.wallpapers;

import android.os.Bundle;

/**
 * Shows one list under the action bar, chosen by the intent's "list": "favorite", "search" (with
 * "keywords") or "theme" (with "category" and "count").
 */
public class ListHostActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		String list = getIntent().getStringExtra("list");
		FragmentBase fragment;
		if ("search".equals(list)) {
			fragment = new FragmentSearch();
		} else if ("theme".equals(list)) {
			FragmentFeatureTheme theme = new FragmentFeatureTheme();
			theme.fragmentCategory = getIntent().getStringExtra("category");
			theme.setTotalCounts(getIntent().getIntExtra("count", 0));
			fragment = theme;
		} else {
			fragment = new FragmentFavorite();
		}
		getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
