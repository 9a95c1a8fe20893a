/*
 * Runs the tab lists on the rows synced from the stub server, or on rows stored by the test. It
 * checks their order, paging, category and block fetching, and that a failed sync changes nothing.
 */
package fixed.comic.anime.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ListsTest extends AppTest {

    @Test
    public void startSyncsTheServersRowsIntoNewNewestFirst() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown(activity).size() == 8);
        // syncTagsTask clears IS_FIRSTLOGIN_NEW only after storing every row, so this shows the
        // sync ran to its end.
        assertFalse(MyDatas.IS_FIRSTLOGIN_NEW);
        assertEquals(List.of(12, 11, 10, 9, 8, 7, 6, 5), shown(activity));
        // With eight a page, the twelve rows take two pages: _ids 12 to 5, then 4 to 1.
        assertEquals("1 / 2", page(activity));
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals("YOUR_FACEBOOK_BANNER_ID", banner.placementId);

        // The next page is inside the fetched block, so showPage updates the views at once and no
        // wait is needed.
        activity.findViewById(R.id.next).performClick();
        assertEquals(List.of(4, 3, 2, 1), shown(activity));
        assertEquals("2 / 2", page(activity));
    }

    @Test
    public void hotTopAndFeatureOrderNumerically() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !MyDatas.IS_FIRSTLOGIN_NEW);
        activity.findViewById(R.id.tab_hot).performClick();
        waitFor(() -> shown(activity).size() == 8);
        // The rows are ordered by the numeric value of a text column, which a plain text order
        // would arrange differently.
        assertEquals(List.of(5, 11, 2, 9, 7, 4, 3, 10), shown(activity));

        for (int tab : new int[]{R.id.tab_top, R.id.tab_feature}) {
            activity.findViewById(tab).performClick();
            waitFor(() -> shown(activity).size() == 8);
            assertEquals(List.of(3, 8, 6, 11, 1, 9, 12, 4), shown(activity));
        }
    }

    @Test
    public void aListShowsItsCategoryOnly() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !MyDatas.IS_FIRSTLOGIN_NEW);
        // A FragmentBase reads global_current_category when it is constructed, so only a tab made
        // after this line shows "Comic".
        MyDatas.global_current_category = "Comic";
        activity.findViewById(R.id.tab_top).performClick();
        waitFor(() -> shown(activity).size() == 6);
        assertEquals(List.of(8, 6, 12, 4, 2, 10), shown(activity));
        assertEquals("1 / 1", page(activity));
    }

    @Test
    public void aPageOutsideTheFetchedBlockFetchesItsBlock() throws Exception {
        MyDatas.IS_FIRSTLOGIN_NEW = false;
        // 140 rows at eight a page make 18 pages.
        for (int id = 1; id <= 140; id++) {
            store(id, "Anime", "1");
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown(activity).size() == 8);
        assertEquals("1 / 18", page(activity));
        // Pages 2 to 16 cover rows 8 to 127, all inside the first fetched block, so each press
        // updates at once.
        for (int i = 0; i < 15; i++) {
            activity.findViewById(R.id.next).performClick();
        }
        assertEquals(List.of(20, 19, 18, 17, 16, 15, 14, 13), shown(activity));

        // Page 17 starts at row 128, past the first block, so loadDBDatas fetches the next block.
        // Its updateViews is posted to the handler, hence the wait.
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> page(activity).equals("17 / 18"));
        assertEquals(List.of(12, 11, 10, 9, 8, 7, 6, 5), shown(activity));
        // Going back to page 16 falls outside the new block, so the first block is fetched again.
        activity.findViewById(R.id.previous).performClick();
        waitFor(() -> page(activity).equals("16 / 18"));
        assertEquals(List.of(20, 19, 18, 17, 16, 15, 14, 13), shown(activity));
    }

    @Test
    public void anUnreachableServerLeavesTheListAsItWas() throws Exception {
        MyDatas.IS_FIRSTLOGIN_NEW = false;
        store(1, "Anime", "1");
        store(2, "Comic", "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown(activity).size() == 2);
        FragmentBase fragment = (FragmentBase) activity.getFragmentManager().findFragmentById(R.id.container);
        // Pointing at an address with no server makes openStream fail inside the sync thread.
        fragment.serverUrl = "http://localhost:1";
        MyDatas.IS_FIRSTLOGIN_NEW = true;
        fragment.syncTagsTask(0, fragment.myThumbsGridAdapter);
        // Gives the sync thread time to fail. The failure is caught and logged before
        // IS_FIRSTLOGIN_NEW is cleared or loadDBDatas runs, so the flag and the list stay as they
        // were.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertTrue(MyDatas.IS_FIRSTLOGIN_NEW);
        assertEquals(List.of(2, 1), shown(activity));
        assertEquals("1 / 1", page(activity));
    }
}
