/*
 * Runs a keyword search over the wallpaper database and shows the matches in the paged grid.
 * onActivityCreated takes the keywords from the activity's intent and calls searchTask. On a
 * worker thread, searchTask splits the keywords, counts the matches, resets paging to the first
 * page, computes the pages, loads the first block and display range, and then asks
 * myBaseViewHandler to update the views. A removal result from a detail screen shrinks the current
 * page.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

public class FragmentSearch extends FragmentBase {

    MyDatabase myDatabase;
    String mKeywords;

    /**
     * Both getSearchResultCounts and getWpssBySearch read this list, so the count and the page
     * queries use the same terms. Nothing here clears it, so a later searchTask call adds its keys
     * to those already present.
     */
    ArrayList<String> keywordsArray = new ArrayList<String>();

    @Override
    public void onAttach(Context context) {
        orderBy = "_id";
        orderRule = "DESC";
        toolbarHeightDIP = 50;
        bottomBarDIP = 0;
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Debug.v("Search fragment created");
        myDatabase = new MyDatabase(getActivity());
        Intent intent = getActivity().getIntent();
        // With no intent, no search runs and the grid keeps its base state. A null keywords extra
        // still reaches searchTask, whose thread then only quits its looper.
        if (intent != null){
            mKeywords = intent.getStringExtra("keywords");
            searchTask(mKeywords);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initSearchView(View rootView) {

    }

    public void searchTask(final String aKeywords) {

        mKeywords = aKeywords;
        // The search runs off the main thread. Looper.prepare lets handlers be created here, and
        // Looper.loop delivers what they queued, then returns because the looper is quit first.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();

                if (mKeywords != null) {
                    // Split on spaces or commas; single-character keys are ignored
                    String[] keysSplitSpace = mKeywords.split(" |,");

                    if (keysSplitSpace != null && keysSplitSpace.length > 0) {
                        for (int i = 0; i < keysSplitSpace.length; i++) {
                            String key = keysSplitSpace[i];
                            // The length test also drops the empty strings that adjacent
                            // separators produce: "cat, dog" splits into "cat", "", "dog", and
                            // only "cat" and "dog" are kept.
                            if (key != null && key.length() > 1) {
                                keywordsArray.add(key);
                            }
                        }
                    }

                    totalCounts = myDatabase.getSearchResultCounts(keywordsArray);
                    Debug.v("!!!Search reault count:" + totalCounts);
                    // With no matches, the paging fields and the views are left as they were.
                    if (totalCounts > 0) {
                        // Paging is reset to the first page before the derived values are
                        // computed. The page count comes from totalCounts, the block is then
                        // loaded, and the display range is taken only after the list is filled.
                        DBBeginIndex = 0;
                        pageIndex = 0;
                        imageBeginIndex = 0;
                        imageEndIndex = 0;
                        getTotalPages(fragmentCategory);
                        getImagesFromDB();
                        getDisplayImagesBeginAndEnd();
                        // Create and send a message to a handle
                        myBaseViewHandler.setMsgUpdateViews();
                    }
                }

                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    @Override
    protected void getTotalPages(String aCategoryName) {

        if (totalCounts % MyDatas.PERPAGE_SHOW_NUM == 0) {
            totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM;
        } else {
            totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM + 1;
        }
        Debug.v("search totalPages:" + totalPages);
    }

    @Override
    protected void getImagesFromDB() {
        // Align the query start to a block of 128 rows
        DBBeginIndex = blockBeginIndex();
        // myThumbsList is replaced by the returned list, which the next line allows to be null.
        myThumbsList = myDatabase.getWpssBySearch(keywordsArray, orderBy, orderRule, DBBeginIndex, MyDatas.EVERYTIME_GET_DB_NUM);

        if (myThumbsList != null) Debug.v("IT's SEARCH getImagesFromDB SIZE:" + myThumbsList.size());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Go ahead the same as favorites
        if (resultCode == 2 && requestCode == 1 && data != null) {
            int position = data.getIntExtra("position", -1);
            // The page position is shifted into the loaded list: imageBeginIndex 0 and position 2
            // remove index 2. When imageEndIndex falls to 0, the activity is closed instead of
            // redrawing an empty page.
            int realRemovePosition = imageBeginIndex + position;
            if (position != -1 && realRemovePosition >= 0 && realRemovePosition < myThumbsList.size()) {
                Debug.v("remove:" + realRemovePosition);
                myThumbsList.remove(realRemovePosition);
                imageEndIndex--;
                if (imageEndIndex == 0) {
                    //Due to the current page does not data for display, go to the previous page finish the activity
                    getActivity().finish();
                } else {
                    updateViews();
                }
            }
        }
    }

}
