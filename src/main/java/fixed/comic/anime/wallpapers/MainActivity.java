/*
 * Sets the MyDatas flags before any list is built, as every list's banner and queries read them.
 * Each tab press then swaps a newly made list into the container and starts its load, with New
 * shown at start.
 */
package fixed.comic.anime.wallpapers;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: sets the flags, then shows the tab lists, New first.
 */
public class MainActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyDatas.setNeed4Check(this);
		setContentView(R.layout.activity_main);
		findViewById(R.id.tab_new).setOnClickListener(v -> showTab(FragmentNew.newInstance()));
		findViewById(R.id.tab_hot).setOnClickListener(v -> showTab(FragmentHot.newInstance()));
		findViewById(R.id.tab_top).setOnClickListener(v -> showTab(new FragmentTop()));
		findViewById(R.id.tab_feature).setOnClickListener(v -> showTab(new FragmentFeature()));
		findViewById(R.id.tab_favorites).setOnClickListener(v -> startActivity(
				new Intent(this, ListHostActivity.class).putExtra("list", "favorite")));
		showTab(FragmentNew.newInstance());
	}

	void showTab(FragmentBase aFragment) {
		// commitNow attaches the fragment and builds its view before the load thread starts, since
		// loading uses the database made in onAttach and the posted updateViews writes to the page
		// text view.
		getFragmentManager().beginTransaction().replace(R.id.container, aFragment).commitNow();
		aFragment.loadDBDatasTask();
	}
}
