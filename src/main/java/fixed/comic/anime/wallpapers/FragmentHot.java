/*
 * Grid fragment that orders wallpapers by downloads, highest first; newInstance sets the banner ID
 * before the fragment is handed out.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;

public class FragmentHot extends FragmentBase {

	public FragmentHot() {
	}

    public static FragmentHot newInstance() {
        FragmentHot fragmentHot = new FragmentHot();
        fragmentHot.setFacebookBannerID("YOUR_FACEBOOK_BANNER_ID");
        return fragmentHot;
    }

	@Override
	public void onAttach(Context context) {
        orderBy = "downloads";
        orderRule = "DESC";
		super.onAttach(context);
	}

}
