/*
 * Opens the SQLite file "wp.mp3" at schema version 3 with two tables, wps and feature, that have
 * the same columns. getInstance shares one helper; onUpgrade drops both tables and rebuilds them,
 * so all stored rows are lost when the version number rises.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper{
	private static MySQLiteHelper mInstance;
	public MySQLiteHelper(Context aCtx) {
		super(aCtx, "wp.mp3", null, 3);
		 
		
	}
	/**
	 * Synchronized so that concurrent first calls build only one helper, which keeps the first
	 * caller's context.
	 */
	public synchronized static MySQLiteHelper getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new MySQLiteHelper(mCtx);
        }
        return mInstance;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is text, including the icheck column that the MyDatas selections
		// filter on.
		Debug.v("*****DB*****OnUpdate");
		// wallpaper table
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "wps" + " (" + "_id" + " integer primary key"
				+ "," + "filename" + " text" + "," + "title" + " text"
				+ "," + "downloads" + " text" + "," + "ratings" + " text"
				+ "," + "category" + " text"
				+ "," + "favorite" + " text"
				+ "," + "icheck" + " text"
				+ ");");
		
		// feature table
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "feature" + " (" + "_id" + " integer primary key"
				+ "," + "filename" + " text" + "," + "title" + " text"
				+ "," + "downloads" + " text" + "," + "ratings" + " text"
				+ "," + "category" + " text"
				+ "," + "favorite" + " text"
				+ "," + "icheck" + " text"
				+ ");");
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Debug.v("*****DB*****OnUpgrade");
		// Both tables are dropped before onCreate recreates them empty.
		db.execSQL("DROP TABLE IF EXISTS " + "wps");
		db.execSQL("DROP TABLE IF EXISTS " + "feature");
		onCreate(db);

	}

}
