/*
 * Keeps one table in a SQLite file through SQLiteOpenHelper, with an auto-increment id, a text key
 * and a text value per row. put is the only write. onOpen goes through onUpgrade, so the table is
 * dropped and recreated every time the helper opens the database.
 */
package calmevan.cc.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * База данных key/value
 */

public final class KeyValueDatabase extends SQLiteOpenHelper {
	private String	createSql;
	public final String	tableName;
	
	public KeyValueDatabase(final Context context, final String tableName) {
		// Every instance uses the same database name and version 1, so different tableName values
		// share one file.
		super(context, "CRIME_STORY", null, 1);
		this.tableName = tableName;
		// tableName is concatenated into the SQL as is, so it must be a valid table identifier.
		createSql = "CREATE TABLE "+this.tableName+" (id integer primary key autoincrement, d_key text, d_value text)";
	}

	public final boolean put(final String dkey, final String dvalue) {
		final ContentValues	values = new ContentValues();
		values.put("d_key", dkey);
		values.put("d_value", dvalue);
		// insert returns the new row id, or -1 on failure, so only a stored row gives true. d_key
		// has no unique constraint, so putting the same key twice adds two rows.
		return getWritableDatabase().insert(tableName, "d_key", values) > 0;
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public final void onOpen(final SQLiteDatabase db) {
		// This also creates this instance's table when onCreate already ran for another table name
		// in the same file.
		onUpgrade(db, 1, 1);
		super.onOpen(db);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+tableName);
		onCreate(db);
	}
}
