/*
 * Shows the user's favorite wallpapers in the paged grid, newest _id first. The database is opened
 * when the activity is created, the page count comes from the favorite count, and each block of
 * rows is fetched with getWpssByFavorite. When a detail screen returns result 2 for request 1, the
 * item at the returned page position is removed from the loaded list.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FragmentFavorite extends FragmentBase {

    MyDatabase myDatabase;

    @Override
    public void onAttach(Context context) {
        orderBy = "_id";
        orderRule = "DESC";
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // myDatabase is created before loadDBDatasTask and super.onActivityCreated, because
        // getTotalPages and getImagesFromDB dereference it.
        myDatabase = new MyDatabase(getActivity());
        loadDBDatasTask();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initSearchView(View rootView) {

    }

    @Override
    protected void getTotalPages(String aCategoryName) {
        totalCounts = myDatabase.getCountsFavorite();

        // Ceiling division: with N items per page, 2N favorites give 2 pages and 2N+1 give 3,
        // while zero favorites give zero pages.
        if (totalCounts%MyDatas.PERPAGE_SHOW_NUM==0){
            totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM;
        }else{
            totalPages = totalCounts/MyDatas.PERPAGE_SHOW_NUM + 1;
        }
        Debug.v("FragmentFavorite TOTAL COUNTS:"+totalCounts+",PAGES"+ totalPages);
    }

    @Override
    protected void getImagesFromDB() {
        // Align the query start to a block of 128 rows
        DBBeginIndex = blockBeginIndex();

        myThumbsList = myDatabase.getWpssByFavorite(orderBy,orderRule,DBBeginIndex, MyDatas.EVERYTIME_GET_DB_NUM);

        if (myThumbsList!=null)Debug.v("IT's Favorites getImagesFromDB SIZE:" + myThumbsList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 2 && requestCode == 1 &&data != null){
            int position = data.getIntExtra("position",-1);
            // position counts from the start of the visible page, so imageBeginIndex shifts it
            // into myThumbsList; with imageBeginIndex 40 and position 3, index 43 is removed. A
            // missing extra gives -1, which the next check rejects.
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
