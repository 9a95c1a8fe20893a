/*
 * Grid fragment that orders wallpapers by _id, newest first, with a banner ID set in newInstance.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;

public class FragmentNew extends FragmentBase {

    public FragmentNew() {
    }

    public static FragmentNew newInstance() {
        FragmentNew fragmentNew = new FragmentNew();
        fragmentNew.setFacebookBannerID("YOUR_FACEBOOK_BANNER_ID");
        return fragmentNew;
    }

    @Override
    public void onAttach(Context context) {
        orderBy = "_id";
        orderRule = "DESC";
        super.onAttach(context);

        // The tag sync starts only when MyDatas.IS_FIRSTLOGIN_NEW is set, and it runs after
        // super.onAttach.
        if (MyDatas.IS_FIRSTLOGIN_NEW){
            syncTagsTask(0,myThumbsGridAdapter);
        }
    }

}
