package fixed.comic.anime.wallpapers;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * A paged grid of wallpaper thumbs: PERPAGE_SHOW_NUM a page, read from the database in blocks of
 * EVERYTIME_GET_DB_NUM rows. Subclasses set the order, and may replace how the rows are counted
 * and fetched.
 */
public class FragmentBase extends Fragment {

    public String orderBy = "ratings";
    public String orderRule = "DESC";
    /** The action bar and the search bar above the grid, and the tab bar below it. */
    public int toolbarHeightDIP = 100;
    public int bottomBarDIP = 50;
    public String fragmentCategory = MyDatas.global_current_category;

    ArrayList<MyWP> myThumbsList = new ArrayList<MyWP>();
    /** The first row of the fetched block, and the first and count of the thumbs shown from it. */
    int DBBeginIndex, pageIndex, imageBeginIndex, imageEndIndex, totalCounts, totalPages;

    MyDatabase myDatabase;
    ThumbsGridAdapter myThumbsGridAdapter;
    MyBaseViewHandler myBaseViewHandler;
    String serverUrl;
    String facebookBannerID;
    TextView pageTextView;

    public void setFacebookBannerID(String aFacebookBannerID) {
        facebookBannerID = aFacebookBannerID;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myDatabase = new MyDatabase(context);
        myThumbsGridAdapter = new ThumbsGridAdapter();
        myBaseViewHandler = new MyBaseViewHandler();
        serverUrl = context.getString(R.string.server_url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        GridView gridView = rootView.findViewById(R.id.grid);
        gridView.setNumColumns(MyDatas.THUMB_COLUMN_NUMS);
        gridView.setAdapter(myThumbsGridAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), WallpaperActivity.class);
            intent.putExtra("wp", myThumbsGridAdapter.getItem(position));
            intent.putExtra("position", position);
            startActivityForResult(intent, 1);
        });
        pageTextView = rootView.findViewById(R.id.page);
        rootView.findViewById(R.id.previous).setOnClickListener(v -> showPage(pageIndex - 1));
        rootView.findViewById(R.id.next).setOnClickListener(v -> showPage(pageIndex + 1));
        if (facebookBannerID != null && MyDatas.isShowAD4Check) {
            ((ViewGroup) rootView.findViewById(R.id.banner)).addView(new AdView(getActivity(), facebookBannerID),
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density));
        }
        initSearchView(rootView);
        return rootView;
    }

    /** Shows the search bar, whose Search button opens the results of the typed keywords. */
    public void initSearchView(View rootView) {
        rootView.findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
        final EditText searchText = rootView.findViewById(R.id.search_text);
        rootView.findViewById(R.id.search_button).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), ListHostActivity.class).putExtra("list", "search")
                        .putExtra("keywords", searchText.getText().toString())));
    }

    /**
     * A page in the fetched block only moves the shown range; one outside it fetches its block
     * here, on the main thread, as the grid reads the list while it is shown.
     */
    void showPage(int aPageIndex) {
        if (aPageIndex < 0 || aPageIndex >= totalPages) {
            return;
        }
        pageIndex = aPageIndex;
        if (blockBeginIndex() == DBBeginIndex) {
            getDisplayImagesBeginAndEnd();
            updateViews();
        } else {
            loadDBDatas();
        }
    }

    /** The first row of the EVERYTIME_GET_DB_NUM-row block that holds pageIndex. */
    int blockBeginIndex() {
        return pageIndex * MyDatas.PERPAGE_SHOW_NUM / MyDatas.EVERYTIME_GET_DB_NUM * MyDatas.EVERYTIME_GET_DB_NUM;
    }

    protected void getTotalPages(String aCategoryName) {
        totalCounts = myDatabase.getCounts(aCategoryName);
        totalPages = (totalCounts + MyDatas.PERPAGE_SHOW_NUM - 1) / MyDatas.PERPAGE_SHOW_NUM;
    }

    protected void getImagesFromDB() {
        DBBeginIndex = blockBeginIndex();
        myThumbsList = myDatabase.getWpss(fragmentCategory, orderBy, orderRule, DBBeginIndex, MyDatas.EVERYTIME_GET_DB_NUM);
    }

    protected void getDisplayImagesBeginAndEnd() {
        imageBeginIndex = pageIndex * MyDatas.PERPAGE_SHOW_NUM - DBBeginIndex;
        imageEndIndex = Math.max(0, Math.min(MyDatas.PERPAGE_SHOW_NUM, myThumbsList.size() - imageBeginIndex));
    }

    public void updateViews() {
        pageTextView.setText((pageIndex + 1) + " / " + totalPages);
        myThumbsGridAdapter.notifyDataSetChanged();
    }

    public void loadDBDatasTask() {
        new Thread() {
            @Override
            public void run() {
                loadDBDatas();
            }
        }.start();
    }

    synchronized void loadDBDatas() {
        getTotalPages(fragmentCategory);
        getImagesFromDB();
        getDisplayImagesBeginAndEnd();
        myBaseViewHandler.setMsgUpdateViews();
    }

    /**
     * Fetches the server's wallpaper list, passes over its first aSkipRows rows and stores the
     * rest, then reloads the list that aAdapter shows. An unreachable server leaves all as it was.
     */
    public void syncTagsTask(final int aSkipRows, final BaseAdapter aAdapter) {
        new Thread() {
            @Override
            public void run() {
                try (InputStream is = new URL(serverUrl + "/wps.json").openStream()) {
                    JSONArray rows = new JSONArray(MyDatas.inputStream2String(is));
                    for (int i = aSkipRows; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        MyWP myWP = new MyWP();
                        myWP._id = row.getInt("_id");
                        myWP.filename = row.getString("filename");
                        myWP.title = row.getString("title");
                        myWP.downloads = row.getString("downloads");
                        myWP.ratings = row.getString("ratings");
                        myWP.category = row.getString("category");
                        myDatabase.saveWP(myWP, row.getString("icheck"));
                    }
                    MyDatas.IS_FIRSTLOGIN_NEW = false;
                    loadDBDatas();
                } catch (Exception e) {
                    Debug.v("syncTagsTask: " + e);
                }
            }
        }.start();
    }

    /** Shows the wallpaper's image from the server's folder that the flags chose. */
    static void loadImage(final ImageView aImageView, String aServerUrl, MyWP aWP) {
        final String url = aServerUrl + MyDatas.myDoneFolder + aWP.filename + ".jpg";
        new Thread() {
            @Override
            public void run() {
                try (InputStream is = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    aImageView.post(() -> aImageView.setImageBitmap(bitmap));
                } catch (Exception e) {
                    Debug.v("loadImage " + url + ": " + e);
                }
            }
        }.start();
    }

    /** Runs updateViews on the main thread. */
    class MyBaseViewHandler extends Handler {

        MyBaseViewHandler() {
            super(Looper.getMainLooper());
        }

        void setMsgUpdateViews() {
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            updateViews();
        }
    }

    /** The thumbs of the shown page: imageEndIndex of them from imageBeginIndex. */
    class ThumbsGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageEndIndex;
        }

        @Override
        public MyWP getItem(int position) {
            return myThumbsList.get(imageBeginIndex + position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position)._id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyWP myWP = getItem(position);
            if (convertView != null && convertView.getTag() == myWP) {
                return convertView;
            }
            ImageView imageView = new ImageView(getActivity());
            int thumbHeightDIP = (getResources().getConfiguration().screenHeightDp - toolbarHeightDIP - bottomBarDIP) / MyDatas.THUMB_ROW_NUMS;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (thumbHeightDIP * getResources().getDisplayMetrics().density)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(myWP);
            loadImage(imageView, serverUrl, myWP);
            return imageView;
        }
    }
}
