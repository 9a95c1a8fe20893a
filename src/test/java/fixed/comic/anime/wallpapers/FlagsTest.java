/*
 * Pins what MyDatas.setNeed4Check and MySharedPreferences do with the flags. It also checks that
 * the chosen flags decide which stored rows every list shows and whether a banner appears.
 */
package fixed.comic.anime.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class FlagsTest extends AppTest {

    /** Runs setNeed4Check hoursOpen hours after the first open, in the SIM's country. */
    static String check(String isShowAll, String isShowAD, int hoursOpen, String country) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
        new MySharedPreferences(context).saveFirstTimeOpenThisApp(System.currentTimeMillis() - hoursOpen * 3600000L);
        MyDatas.isShowAll = isShowAll;
        MyDatas.isShowAD = isShowAD;
        MyDatas.setNeed4Check(context);
        return MyDatas.isShowWPS4Check + " " + MyDatas.isShowWPS4USCheck + " " + MyDatas.isShowAD4Check + " " + MyDatas.myDoneFolder;
    }

    @Test
    public void setNeed4CheckChoosesTheFlagsAndTheFolder() {
        // Outcomes this test expects: "-1" turns all three flags on with /DONE_PRE/, even at 100
        // hours outside "us". "1" turns them all off, even in the first hour in "us". "-2" and "0"
        // depend on the hours and the country, and the empty country counts like "us" for "0".
        assertEquals("false true true /DONE_4US/", check("-2", "-2", 1, "us"));
        assertEquals("false false true /DONE/", check("-2", "-2", 25, "us"));
        assertEquals("false false false /DONE/", check("-2", "-2", 1, "de"));
        assertEquals("true true true /DONE_PRE/", check("-1", "-1", 100, "de"));
        assertEquals("false false false /DONE/", check("1", "1", 1, "us"));
        assertEquals("false true true /DONE_4US/", check("0", "0", 1, ""));
        assertEquals("false false true /DONE/", check("0", "0", 5, "us"));
        assertEquals("false false false /DONE/", check("0", "0", 25, "us"));
        assertEquals("false false false /DONE/", check("0", "0", 1, "de"));
        // The stored values keep what was computed.
        MySharedPreferences preferences = new MySharedPreferences(RuntimeEnvironment.getApplication());
        // The last check in "de" turned every flag off, so the stored values are all false.
        assertFalse(preferences.isShowWPSs4Check() || preferences.isShowWPSs4Check4USCountry() || preferences.isShowAD4Check());
    }

    @Test
    public void settingsFlagAnUpdateOnlyWhenAStoredValueChanges() {
        MySharedPreferences preferences = new MySharedPreferences(RuntimeEnvironment.getApplication());
        // needUpdateAllViews should rise only when a stored value changes. The two true sets leave
        // it down, each false set of a WPS flag raises it, and the false set of the ad flag leaves
        // it down.
        MyDatas.needUpdateAllViews = false;
        preferences.setShowWPSs4Check(true);
        preferences.setShowWPSs4Check4USCountry(true);
        assertFalse(MyDatas.needUpdateAllViews);
        preferences.setShowWPSs4Check4USCountry(false);
        assertTrue(MyDatas.needUpdateAllViews);
        // The setter also updates the matching MyDatas field.
        assertFalse(MyDatas.isShowWPS4USCheck);
        MyDatas.needUpdateAllViews = false;
        preferences.setShowWPSs4Check(false);
        assertTrue(MyDatas.needUpdateAllViews);
        MyDatas.needUpdateAllViews = false;
        preferences.setShowAD4Check(false);
        assertFalse(MyDatas.needUpdateAllViews);
        assertFalse(preferences.isShowAD4Check());

        // Plain round trips of the other stored settings.
        preferences.setIsPremium(true);
        preferences.setMainServer(3);
        preferences.setHasShowedRatingDialog(true);
        preferences.setIsRatingBonus(true);
        preferences.saveFirstTimeOpenThisApp(42L);
        assertTrue(preferences.getIsPremium() && preferences.getHasShowedRatingDialog() && preferences.getIsRatingBonus());
        assertEquals(3, preferences.getMainServerID());
        assertEquals(42L, preferences.getFirstTimeOpenThisApp());
    }

    static List<Integer> newTab(String isShowAll, String isShowAD) throws Exception {
        MyDatas.isShowAll = isShowAll;
        MyDatas.isShowAD = isShowAD;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits for the page text instead of a thumb count, because the filtered list may be
        // short.
        waitFor(() -> page(activity).length() > 0);
        // A banner is added only when isShowAD4Check is set, as FragmentBase.onCreateView shows.
        assertEquals(MyDatas.isShowAD4Check, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount() == 1);
        return shown(activity);
    }

    @Test
    public void theFlagsChooseTheRowsOfEveryList() throws Exception {
        // With IS_FIRSTLOGIN_NEW cleared the lists show only the five stored rows, whose icheck
        // values differ.
        MyDatas.IS_FIRSTLOGIN_NEW = false;
        store(1, "Anime", "1");
        store(2, "Anime", "0");
        store(3, "Anime", "-1");
        store(4, "Anime", "");
        store(5, MyDatas.BLOCKED_CATEGORY, "1");
        // Each pair of flags lets a different set of icheck values through. Row 5 never shows, as
        // its category is the blocked one.
        assertEquals(List.of(1), newTab("-1", "1"));
        assertEquals(List.of(3, 2, 1), newTab("-2", "-1"));
        assertEquals(List.of(2, 1), newTab("1", "0"));
        // Without the icheck filter every row shows except the blocked category.
        MyDatas.QUERY_DB_BY_ICHECK = false;
        assertEquals(List.of(4, 3, 2, 1), newTab("1", "1"));
    }
}
