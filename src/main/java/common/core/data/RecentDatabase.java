package common.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The recently used props: table Recently with one text column Item, ordered by ROWID.
 */
public class RecentDatabase extends SQLiteOpenHelper {

    public RecentDatabase(Context context) {
        super(context, "recent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Recently (Item TEXT)");
    }

    // Only version 1 exists.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
