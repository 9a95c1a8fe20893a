/*
 * Checks keyword search results and theme-list paging by driving MainActivity and ListHostActivity
 * under Robolectric. search types keywords and clicks the search button, then builds the list
 * activity from the intent that click recorded. theme builds the list activity directly from list,
 * category and count extras. The AppTest helpers poll and read what each screen shows.
 */
package fixed.comic.anime.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SearchThemeTest extends AppTest {

    static Activity search(MainActivity main, String keywords) {
        ((EditText) main.findViewById(R.id.search_text)).setText(keywords);
        main.findViewById(R.id.search_button).performClick();
        // Robolectric only records the started intent and does not launch it, so the activity is
        // built and set up here by hand.
        return Robolectric.buildActivity(ListHostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void searchFindsTheRowsOfAnyKeptKeyword() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown(main).size() == 8);
        Activity results = search(main, "Hero City");
        waitFor(() -> shown(results).size() == 3);
        assertEquals(List.of(12, 4, 2), shown(results));
        assertEquals("1 / 1", page(results));

        Activity nothing = search(main, "a b");
        // The pause gives the search time to run, so the empty result below cannot simply be a
        // list that has not loaded yet.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(0, shown(nothing).size());

        waitFor(() -> searchThreads() == 0);
        assertEquals(0, searchThreads());
    }

    /**
     * Matching by name prefix also counts FragmentSearch's nested and anonymous thread classes.
     */
    static long searchThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith(FragmentSearch.class.getName())).count();
    }

    static List<String> shownNames(Activity activity) {
        return items(activity).stream().map(myWP -> myWP.filename).toList();
    }

    static Activity theme(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListHostActivity.class)
                .putExtra("list", "theme").putExtra("category", "Theme").putExtra("count", count);
        return Robolectric.buildActivity(ListHostActivity.class, intent).setup().get();
    }

    @Test
    public void theThemeListsItsItemsByNameUpToTheCount() throws Exception {
        Activity ten = theme(10);
        waitFor(() -> shownNames(ten).size() == 8);
        assertEquals(List.of("Theme0", "Theme1", "Theme2", "Theme3", "Theme4", "Theme5", "Theme6", "Theme7"), shownNames(ten));
        // Eight items fit on a page, so 10 items make 2 pages and the second page holds Theme8 and
        // Theme9.
        assertEquals("1 / 2", page(ten));
        ten.findViewById(R.id.next).performClick();
        assertEquals(List.of("Theme8", "Theme9"), shownNames(ten));

        Activity more = theme(130);
        waitFor(() -> shownNames(more).size() == 8);
        for (int i = 0; i < 16; i++) {
            more.findViewById(R.id.next).performClick();
        }
        // 130 items at 8 per page round up to 17 pages, so 16 clicks reach the last page, which
        // holds items 128 and 129.
        waitFor(() -> page(more).equals("17 / 17"));
        assertEquals(List.of("Theme128", "Theme129"), shownNames(more));
    }
}
