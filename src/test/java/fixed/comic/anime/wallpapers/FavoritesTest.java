/*
 * Checks the favorite button of the wallpaper screen and the favorites list that is built from it.
 * Both tests first wait for the New tab's first page of eight thumbs from the server's rows.
 */
package fixed.comic.anime.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

public class FavoritesTest extends AppTest {

    /** Taps the thumb at position and opens the wallpaper screen that it starts. */
    static WallpaperActivity tap(Activity list, int position) {
        // Fires the grid's item listener, which starts WallpaperActivity for result with request
        // code 1 and with the thumb and its position.
        grid(list).performItemClick(null, position, 0);
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(WallpaperActivity.class, started.intent).setup().get();
    }

    static Button button(Activity wallpaper) {
        return wallpaper.findViewById(R.id.favorite);
    }

    @Test
    public void theWallpaperScreenStoresTheFavorite() throws Exception {
        MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown(main).size() == 8);
        // Position 2 is the third thumb of New's first page.
        WallpaperActivity wallpaper = tap(main, 2);
        assertEquals("Ink Villain", wallpaper.getTitle());
        assertEquals("Favorite", button(wallpaper).getText());

        button(wallpaper).performClick();
        assertEquals("Unfavorite", button(wallpaper).getText());
        // This is the only favorite, so it is row 0 whatever the order.
        assertEquals("ink_villain", myDatabase.getWpssByFavorite("_id", "DESC", 0, 8).get(0).filename);
        // Favoriting leaves the result at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wallpaper).getResultCode());

        // The second press unfavorites, which returns 2 and the tapped position 2.
        button(wallpaper).performClick();
        assertEquals(0, myDatabase.getCountsFavorite());
        assertEquals(2, shadowOf(wallpaper).getResultCode());
        assertEquals(2, shadowOf(wallpaper).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void favoritesShowNewestFirstAndLoseWhatIsUnfavorited() throws Exception {
        MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown(main).size() == 8);
        // Marked directly in the database by filename, not through the wallpaper screen.
        myDatabase.setFavorite("ninja_dawn", "1");
        myDatabase.setFavorite("space_pilot", "1");
        main.findViewById(R.id.tab_favorites).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity favorites = Robolectric.buildActivity(ListHostActivity.class, intent).setup().get();
        waitFor(() -> shown(favorites).size() == 2);
        // _ids 6 then 1: the higher _id comes first.
        assertEquals(List.of(6, 1), shown(favorites));

        // Each round taps the first thumb, unfavorites it and hands the result back to the list,
        // which is then expected to show 1 thumb and then 0.
        for (int left : new int[]{1, 0}) {
            WallpaperActivity wallpaper = tap(favorites, 0);
            button(wallpaper).performClick();
            shadowOf(favorites).receiveResult(wallpaper.getIntent(), shadowOf(wallpaper).getResultCode(),
                    shadowOf(wallpaper).getResultIntent());
            assertEquals(left, shown(favorites).size());
        }
        assertEquals(0, myDatabase.getCountsFavorite());
        // Once its last thumb is gone the favorites screen is finishing, while the main screen
        // stays.
        assertTrue(favorites.isFinishing());
        assertFalse(main.isFinishing());
    }
}
