/*
 * Builds the SQL for every list from a base condition and its arguments. Each condition goes
 * through filter and filterArgs, which add the same extra conditions and their arguments, so a
 * count and the rows it counts always match. saveWP and setFavorite are the only writes.
 */
package fixed.comic.anime.wallpapers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The lists' queries on table wps. Every list shows only the rows that the flags of MyDatas let
 * through, and orders them numerically by a text column.
 */
public class MyDatabase {

	/**
	 * The shared helper from getInstance; AppTest clears its static instance so each test opens a
	 * new database.
	 */
	MySQLiteHelper mHelper;

	public MyDatabase(Context context) {
		mHelper = MySQLiteHelper.getInstance(context);
	}

	/** "All" means every category. */
	public int getCounts(String aCategory) {
		// For example "Anime" gives "category = ?" with {"Anime"}, and "All" gives "1" with no
		// arguments.
		return getCounts(categoryWhere(aCategory), categoryArgs(aCategory));
	}

	public ArrayList<MyWP> getWpss(String aCategory, String orderBy, String orderRule, int begin, int count) {
		return getWpss(categoryWhere(aCategory), categoryArgs(aCategory), orderBy, orderRule, begin, count);
	}

	public int getCountsFavorite() {
		return getCounts("favorite = ?", new String[]{"1"});
	}

	public ArrayList<MyWP> getWpssByFavorite(String orderBy, String orderRule, int begin, int count) {
		return getWpss("favorite = ?", new String[]{"1"}, orderBy, orderRule, begin, count);
	}

	/**
	 * For example {"ninja", "dawn"} gives "(0 OR title LIKE ? OR title LIKE ?)" with {"%ninja%",
	 * "%dawn%"}, so a title matches if it holds either word.
	 */
	public int getSearchResultCounts(ArrayList<String> keywords) {
		return getCounts(searchWhere(keywords), searchArgs(keywords));
	}

	public ArrayList<MyWP> getWpssBySearch(ArrayList<String> keywords, String orderBy, String orderRule, int begin, int count) {
		return getWpss(searchWhere(keywords), searchArgs(keywords), orderBy, orderRule, begin, count);
	}

	/**
	 * Stores a row from the server. A row already there keeps its favorite.
	 */
	public void saveWP(MyWP aWP, String aIcheck) {
		ContentValues values = new ContentValues();
		values.put("_id", aWP._id);
		values.put("filename", aWP.filename);
		values.put("title", aWP.title);
		values.put("downloads", aWP.downloads);
		values.put("ratings", aWP.ratings);
		values.put("category", aWP.category);
		values.put("icheck", aIcheck);
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Updating first keeps the stored favorite, because values holds no favorite column yet.
		// Only when no row has this _id (update returns 0) is favorite set to "0" and the row
		// inserted.
		if (db.update("wps", values, "_id = ?", new String[]{String.valueOf(aWP._id)}) == 0) {
			values.put("favorite", "0");
			db.insert("wps", null, values);
		}
	}

	/** aFavorite is "1" for a favorite. */
	public void setFavorite(String aFilename, String aFavorite) {
		ContentValues values = new ContentValues();
		values.put("favorite", aFavorite);
		// Matches by filename, so every row with that filename changes.
		mHelper.getWritableDatabase().update("wps", values, "filename = ?", new String[]{aFilename});
	}

	private static String categoryWhere(String aCategory) {
		// "1" is an always-true condition, so "All" still gives a valid "(1) AND ..." in filter.
		return "All".equals(aCategory) ? "1" : "category = ?";
	}

	private static String[] categoryArgs(String aCategory) {
		return "All".equals(aCategory) ? new String[0] : new String[]{aCategory};
	}

	/** The title holds any of the keywords; no keyword finds nothing. */
	private static String searchWhere(ArrayList<String> keywords) {
		// The leading 0 lets each keyword add an OR term, and with no keywords the condition is
		// "(0)", which matches nothing.
		StringBuilder where = new StringBuilder("(0");
		for (int i = 0; i < keywords.size(); i++) {
			where.append(" OR title LIKE ?");
		}
		return where.append(")").toString();
	}

	private static String[] searchArgs(ArrayList<String> keywords) {
		String[] args = new String[keywords.size()];
		for (int i = 0; i < args.length; i++) {
			args[i] = "%" + keywords.get(i) + "%";
		}
		return args;
	}

	/**
	 * Adds the filters that every list shares: the blocked category never shows, and with
	 * QUERY_DB_BY_ICHECK the icheck filter of the flags, in the order of MyDatas.setDoneFolder.
	 */
	private static String filter(String aWhere) {
		// The parentheses stop an OR inside aWhere, as in a search, from escaping the added AND
		// terms.
		String where = "(" + aWhere + ") AND category != ?";
		if (MyDatas.QUERY_DB_BY_ICHECK) {
			// Checked in this order: isShowWPS4Check wins over isShowWPS4USCheck, and
			// DB_SELECT_4DONE applies when neither is set.
			if (MyDatas.isShowWPS4Check) {
				where += " AND " + MyDatas.DB_SELECT_4CHECK;
			} else if (MyDatas.isShowWPS4USCheck) {
				where += " AND " + MyDatas.DB_SELECT_4US;
			} else {
				where += " AND " + MyDatas.DB_SELECT_4DONE;
			}
		}
		return where;
	}

	private static String[] filterArgs(String[] args, String... more) {
		// Arguments must follow the order of the placeholders: those of aWhere, then the blocked
		// category, then the extras. For example "Anime" with count 8 and begin 0 gives {"Anime",
		// BLOCKED_CATEGORY, "8", "0"}. The DB_SELECT_ conditions get no arguments here.
		String[] all = new String[args.length + more.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = MyDatas.BLOCKED_CATEGORY;
		System.arraycopy(more, 0, all, args.length + 1, more.length);
		return all;
	}

	private int getCounts(String aWhere, String[] args) {
		Cursor cursor = mHelper.getReadableDatabase().rawQuery(
				"SELECT COUNT(*) FROM wps WHERE " + filter(aWhere), filterArgs(args));
		try {
			// COUNT(*) always returns exactly one row, even when nothing matches.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/** Orders numerically, as the columns are text and "9" must not outrank "10". */
	private ArrayList<MyWP> getWpss(String aWhere, String[] args, String orderBy, String orderRule, int begin, int count) {
		// The extras passed here are count then begin, matching LIMIT then OFFSET.
		Cursor cursor = mHelper.getReadableDatabase().rawQuery(
				"SELECT * FROM wps WHERE " + filter(aWhere) + " ORDER BY CAST(" + orderBy + " AS INTEGER) "
						+ orderRule + " LIMIT ? OFFSET ?",
				filterArgs(args, String.valueOf(count), String.valueOf(begin)));
		ArrayList<MyWP> wps = new ArrayList<MyWP>();
		try {
			// The cursor starts before its first row, so the loop reads every row, and no match
			// gives an empty list.
			while (cursor.moveToNext()) {
				MyWP wp = new MyWP();
				wp._id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				wp.filename = cursor.getString(cursor.getColumnIndexOrThrow("filename"));
				wp.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
				wp.downloads = cursor.getString(cursor.getColumnIndexOrThrow("downloads"));
				wp.ratings = cursor.getString(cursor.getColumnIndexOrThrow("ratings"));
				wp.category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
				wp.favorite = cursor.getString(cursor.getColumnIndexOrThrow("favorite"));
				wps.add(wp);
			}
		} finally {
			cursor.close();
		}
		return wps;
	}
}
