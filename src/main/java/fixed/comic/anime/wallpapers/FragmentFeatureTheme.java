/*
 * Shows a featured theme as a paged grid whose items are built from a count and the fragment's
 * category instead of being queried. The caller supplies totalCounts through setTotalCounts,
 * getTotalPages turns it into a page count, and getImagesFromDB refills the existing list with
 * numbered entries for the current block. Toolbar and bottom bar sizes are set before
 * super.onAttach, and removal results from a detail screen trim the current page.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentFeatureTheme extends FragmentBase {

    MyDatabase myDatabase;

    @Override
    public void onAttach(Context context) {
        orderBy = "_id";
        orderRule = "DESC";
        toolbarHeightDIP = 50;
        bottomBarDIP = 0;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        myDatabase = new MyDatabase(getActivity());
        loadDBDatasTask();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initSearchView(View rootView) {
        //Hide Searchbar
    }

    /**
     * Call this before getTotalPages or getImagesFromDB run: both read totalCounts, and nothing
     * else in this class assigns it.
     */
    public void setTotalCounts(int aTotalCounts){
        totalCounts = aTotalCounts;
    }

    @Override
    protected void getTotalPages(String aCategoryName) {

        // Ceiling division: a partial last page counts as a whole page, and a count of 0 gives 0
        // pages.
        if (totalCounts%MyDatas.PERPAGE_SHOW_NUM==0){
            totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM;
        }else{
            totalPages = totalCounts/MyDatas.PERPAGE_SHOW_NUM + 1;
        }
        Debug.v("FragmentFavorite TOTAL COUNTS:"+totalCounts+",PAGES"+ totalPages);
    }

    @Override
    protected void getImagesFromDB() {

        DBBeginIndex = blockBeginIndex();
        int fromIndex = DBBeginIndex;
        int toIndex  = DBBeginIndex + MyDatas.EVERYTIME_GET_DB_NUM;
        // Clamp so the block never passes the last item. If the block starts at 200 and
        // totalCounts is 230, only entries 200 through 229 are built, however large
        // EVERYTIME_GET_DB_NUM is.
        if (toIndex > totalCounts){
            toIndex = totalCounts;
        }

        // The same list object is emptied and refilled, so entries from the previous block do not
        // remain beside the new ones.
        myThumbsList.clear();

        Debug.v("FEATURED from:"+fromIndex+",to:"+toIndex);
        // Featured items are named by category plus index rather than read from the database
        for (int i = fromIndex; i<toIndex; i++){
            MyWP myWP = new MyWP();
            myWP._id = i;
            myWP.filename = fragmentCategory + i;
            myThumbsList.add(myWP);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       //Go ahead the same as favorites
        if(resultCode == 2 && requestCode == 1 &&data != null){
            int position = data.getIntExtra("position",-1);
            // Same offset as the favorites page: imageBeginIndex 20 plus position 4 removes list
            // index 24.
            int realRemovePosition = imageBeginIndex +position;
            if (position != -1 && realRemovePosition >= 0 && realRemovePosition < myThumbsList.size()){
                Debug.v("remove:"+ realRemovePosition);
                myThumbsList.remove(realRemovePosition);
                imageEndIndex--;
                if (imageEndIndex == 0){
                    //Due to the current page does not data for display, go to the previous page finish the activity
                    getActivity().finish();
                }else {
                    updateViews();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
