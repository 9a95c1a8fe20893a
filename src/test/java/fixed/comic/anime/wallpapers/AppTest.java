/*
 * Base of the app tests. It resets the static state that would otherwise carry over from one test
 * to the next, lets tests step the main looper while background threads finish, and reads the
 * shown page back out of the grid's adapter.
 */
package fixed.comic.anime.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the stub server of stubs/serve.sh, with a new database a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        // Clearing the helper's static instance makes the next MyDatabase open a new database
        // instead of the previous test's.
        Field instance = MySQLiteHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These MyDatas fields are static and outlive a test, so each test starts from the same
        // flags and category.
        MyDatas.IS_FIRSTLOGIN_NEW = true;
        MyDatas.QUERY_DB_BY_ICHECK = true;
        MyDatas.global_current_category = "All";
        MyDatas.isShowAll = "0";
        MyDatas.isShowAD = "0";
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give ten seconds. idle runs the messages posted to the main looper,
        // such as the updateViews that a load thread sends.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle, so messages posted just as done became true still run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid);
    }

    static String page(Activity activity) {
        return ((TextView) activity.findViewById(R.id.page)).getText().toString();
    }

    static List<MyWP> items(Activity activity) {
        List<MyWP> items = new ArrayList<>();
        // getCount is the shown page's size, so this reads only the current page.
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++) {
            items.add((MyWP) grid(activity).getAdapter().getItem(i));
        }
        return items;
    }

    /** The _ids of the thumbs that the list shows. */
    static List<Integer> shown(Activity activity) {
        return items(activity).stream().map(myWP -> myWP._id).toList();
    }

    /**
     * downloads and ratings stay null, and saveWP stores them that way.
     */
    static void store(int id, String category, String icheck) {
        MyWP myWP = new MyWP();
        myWP._id = id;
        myWP.filename = "wp" + id;
        myWP.title = "Wallpaper " + id;
        myWP.category = category;
        new MyDatabase(RuntimeEnvironment.getApplication()).saveWP(myWP, icheck);
    }
}
