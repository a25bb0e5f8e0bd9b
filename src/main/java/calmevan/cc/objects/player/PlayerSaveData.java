/*
 * Stores a player's game state in a private SQLite database with one table per kind of record, and
 * every value column holds a Java-serialized object that is then AES-encrypted. One shared
 * instance owns the database and a background LooperThread. Most save methods only post task
 * objects to that thread, while the readers, writeProgress, saveAi, upsertRow and the contract
 * deletes run on the caller's thread. Reads pass each blob through decrypt and then deserialize,
 * and writes pass values through serialize and then encrypt, so both sides depend on the same key
 * from Quest.buildKey. A backup of the whole database file is encrypted separately with
 * MarketManager.buildDeviceKey, and restoring that backup closes this instance.
 */
package calmevan.cc.objects.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import calmevan.cc.config.Paths;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.utils.Crypt;
import calmevan.cc.utils.LooperThread;
import calmevan.cc.utils.Logger;

public final class PlayerSaveData {

	/**
	 * Shared source of the random number that encodes each stored boolean, so saving the same flag
	 * twice can give different numbers.
	 */
	private static Random random = new Random();

	/**
	 * Set by the first getInstance call and reset to null by close, after which getInstance builds
	 * a fresh object.
	 */
	private static PlayerSaveData instance;
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Thread that receives the posted save tasks; it becomes null after close, and from then on
	 * every posting method does nothing.
	 */
	private LooperThread worker;
	/**
	 * When true, close also deletes the database file and the backup file.
	 */
	private boolean wipeOnClose = false;

	/**
	 * Opens or creates the database file in the app-private directory and creates any missing
	 * tables. CREATE TABLE IF NOT EXISTS leaves existing tables and their rows as they are, so
	 * this can run on every start.
	 */
	private PlayerSaveData(final Context context){

		this.context = context;
		this.worker = new LooperThread();
		this.worker.setName("Database Thread");
		this.worker.start();

		// The same path is built again in close, backupSave and restoreSave, so changing it here
		// means changing it in all four places.
		final File databaseFile = new File(context.getDir("", Context.MODE_PRIVATE).getPath() + "/user_saved_data.mcs");

		database = SQLiteDatabase.openOrCreateDatabase(
				databaseFile,
				null
		);

		if(database != null){
			// Every value column is a BLOB holding encrypted serialized data, and key_id and
			// sec_id are text keys that the readers parse with Integer.parseInt wherever they
			// become map keys.
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  PROGRESS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  QUESTS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, isdone BLOB, istaken BLOB); "
			);
			// getQuests reads TASKS by key_id and uses sec_id as the task number, which is why
			// sec_id is NOT NULL here.
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  TASKS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, sec_id TEXT NOT NULL, task_taken BLOB, task_done BLOB, task_count BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  INVENTORY  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, items_count BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  WEAPONS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  ITEMS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  CHATTING  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  AI  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, sec_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  JOBS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, sec_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  CUSTOM  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  HOME_BUILDINGS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, coord_x BLOB, coord_y BLOB, flipped BLOB, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  HOME_CONTRACTS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, sec_id TEXT, expired BLOB, passed_time BLOB, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  CONTRACTS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS  BUILDINGS  (id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, key_id TEXT, _value BLOB); "
			);
		}

	}

	/**
	 * Decrypts the blob, reads back one Java object and, for boolean columns, turns the stored
	 * number into true or false. A null blob gives null. A failed decryption or read is logged and
	 * also gives null, so callers cannot tell a missing row from one that could not be read.
	 */
	private static Object deserialize(
			final byte[] value,
			final boolean isBoolean
	){
		Object result = null;
		if(value != null){
			try {
				byte[] decryptedData = decrypt(value);
				ByteArrayInputStream in = new ByteArrayInputStream(decryptedData);
				ObjectInputStream is = new ObjectInputStream(in);
				result = is.readObject();
				is.close();
				in.close();
				if(!isBoolean){
					return result;
				}
			} catch(Exception ex) {
				Logger.error("Error", "Error writing object.", ex);
				return null;
			}
			// booleans are stored as obfuscated numbers: below 100 means true
			final long parsedValue = Crypt.UnCrypt((long) result);
			result = parsedValue < 100;
		}
		return result;
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore the argument.
	 */
	public static PlayerSaveData getInstance(final Context context) {
		if(instance == null){
			instance = new PlayerSaveData(context);
		}
		return instance;
	}

	/**
	 * Runs at once on the calling thread, and whereArguments bind in order to the ? placeholders
	 * in whereClause.
	 */
	private void deleteRows(
			final String table,
			final String whereClause,
			final String[] whereArguments
	){
		database.delete(
				table,
				whereClause,
				whereArguments
		);
	}

	/**
	 * Applies the column values to every row that matches the where clause. A pair's second value
	 * is stored as text when it is a String and is otherwise cast to byte[], so only those two
	 * types, or null, which is stored as SQL NULL, may be passed.
	 */
	private void updateRows(
			final String table,
			final String whereClause,
			final String[] whereArguments,
			final Pair<String, Object>... values
	){
		final ContentValues contentValues = new ContentValues();
		for(int i = 0; i < values.length; i++){
			if(values[i].second instanceof String){
				contentValues.put(values[i].first, values[i].second.toString());
				continue;
			}
			contentValues.put(values[i].first, (byte[])values[i].second);
		}
		if(database != null){
			database.update(
					table,
					contentValues,
					whereClause,
					whereArguments
			);
			Logger.debug(
					"Database",
					"Updating: "
							+ table
							+ " : "
							+ contentValues
							+ " wc:\""
							+ whereClause
							+ "\" where "
							+ Arrays.toString(whereArguments)
			);
			int rows = database.update(
					table,
					contentValues,
					whereClause,
					whereArguments
			);
			Logger.debug(
					"Database",
					rows + ""
			);
		}
	}

	/**
	 * Adds one row using the same String-or-byte[] conversion as updateRows. Columns not named in
	 * values stay NULL, and AUTOINCREMENT fills the id column.
	 */
	private void insertRow(
			final String table,
			final Pair<String, Object>... values
	){
		final ContentValues contentValues = new ContentValues();
		for(int i = 0; i < values.length; i++){
			if(values[i].second instanceof String){
				contentValues.put(values[i].first, values[i].second.toString());
				continue;
			}
			contentValues.put(values[i].first, (byte[])values[i].second);
		}
		if(database != null){
			database.insert(
					table,
					null,
					contentValues
			);
		}
	}

	/**
	 * Turns a value into encrypted bytes: a boolean first becomes a Crypt-wrapped number, then the
	 * object is written with ObjectOutputStream and encrypted. A null input, a failed write or a
	 * failed encryption all give null, which the row writers store as SQL NULL. The value must be
	 * Serializable for the write to succeed.
	 */
	public static byte[] serialize(
			Object value
	) {
		if(value == null){
			return null;
		}
		// booleans are stored as obfuscated numbers: below 100 for true, above for false
		if(value instanceof Boolean){
			// nextInt(100) gives 0 to 99, and raising 0 to 1 makes true map to 1..99 and false to
			// 101..199, so neither range reaches 100.
			int byteValue = random.nextInt(100);
			if(byteValue == 0){
				byteValue++;
			}
			if(((boolean) value)) {
				value = new Crypt(byteValue).get();
			} else {
				value = new Crypt(byteValue + 100).get();
			}
		}
		byte[] data = null;
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(value);
			oos.flush();
			out.flush();
			oos.close();
			data = out.toByteArray();
			out.close();
		} catch (Exception ex) {
			Logger.error("Error", "Error writing object.", ex);
		}
		return encrypt(data);
	}

	/**
	 * Uses the key from Quest.buildKey with the provider's default AES mode and padding. The same
	 * key must come back at read time, or every stored value decrypts to null. Errors are logged
	 * and give null.
	 */
	private static byte[] encrypt(final byte[] value){
		byte[] result = null;
		if(value != null){
			try {
				final byte[] key = Quest.buildKey();
				final Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
				result = cipher.doFinal(value);
			} catch (Exception ex) {
				Logger.debug("DD", "Error", ex);
			}
		}
		return result;
	}

	/**
	 * Returns null before the first getInstance call and after close, so callers must check the
	 * result.
	 */
	public static PlayerSaveData getExistingInstance() {
		return instance;
	}

	/**
	 * Mirror of encrypt with the same key; a failure in doFinal is logged and gives null, which
	 * deserialize then turns into a null result.
	 */
	private static byte[] decrypt(final byte[] value){
		byte[] result = null;
		if(value != null){
			try {
				byte[] key = Quest.buildKey();
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
				result = cipher.doFinal(value);
			} catch (Exception ex) {
				Logger.debug("DD", "Error", ex);
			}
		}
		return result;
	}

	/**
	 * Uses the device key from MarketManager.buildDeviceKey. Failures are swallowed and give null,
	 * and restoreSave treats that null as a backup it cannot read.
	 */
	private static byte[] decryptWithAltKey(final byte[] value){
		byte[] result = null;
		if(value != null){
			try {
				byte[] key = MarketManager.buildDeviceKey();
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
				result = cipher.doFinal(value);
			} catch (Exception ex) {}
		}
		return result;
	}

	/**
	 * Encrypts the raw database file content for backupSave; a failure gives null and nothing is
	 * logged.
	 */
	private static byte[] encryptWithAltKey(final byte[] value){
		byte[] result = null;
		if(value != null){
			try {
				byte[] key = MarketManager.buildDeviceKey();
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
				result = cipher.doFinal(value);
			} catch (Exception ex) {}
		}
		return result;
	}

	/**
	 * Exposes the open handle, which is null after close.
	 */
	public final SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Reads the first PROGRESS row whose key_id equals id and returns null when there is none.
	 * With isBoolean the result is a Boolean decoded from the stored number; otherwise it is
	 * whatever object was saved.
	 */
	public final Object getProgress(
			final String id,
			final boolean isBoolean
	){

		Object result = null;
		byte[] value = null;

		final String PROGRESS
				= "SELECT * FROM @TABLE_NAME WHERE @WHERE; "
				.replace("@TABLE_NAME", " PROGRESS ")
				.replace("@WHERE", "key_id = ?");

		// String.valueOf turns a null id into the text "null", so a null id looks up a row with
		// that literal key.
		final Cursor rowEntry = database.rawQuery(PROGRESS, new String[] { String.valueOf(id) });

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					value = rowEntry.getBlob(rowEntry.getColumnIndex("_value"));
					result = value;
				}
			}
			rowEntry.close();
			result = deserialize(value, isBoolean);
		}

		return result;
	}

	/**
	 * Builds one quest record from its QUESTS row plus every TASKS row with the same key_id. The
	 * result has the keys isdone, istaken and tasks, where tasks maps each row's sec_id, parsed as
	 * an int, to a map holding isdone, istaken and count. With no quest row the method returns
	 * null; with a quest row but no tasks, the tasks map is empty.
	 */
	public final Map<String, Object> getQuests(
			final int id
	){

		Map<String, Object> result = null;
		final Map<String, Object> quest = new TreeMap<>();

		final String QUESTS
				= "SELECT * FROM @TABLE_NAME WHERE @WHERE; "
				.replace("@TABLE_NAME", " QUESTS ")
				.replace("@WHERE", "key_id = '" + id + "'");

		final Cursor rowEntry = database.rawQuery(QUESTS, null);

		if(rowEntry != null){
			// Only the first matching QUESTS row is read, and extra rows with the same key_id are
			// ignored.
			if(rowEntry.getCount() <= 0){
				rowEntry.close();
			} else {
				final Map<Integer, Map<String, Object>> taskEntry = new TreeMap<>();
				if(rowEntry.moveToFirst()){
					Object value1 = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("istaken")), true);
					Object value2 = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("isdone")), true);
					quest.put("isdone", value2);
					quest.put("istaken", value1);
					quest.put("tasks", taskEntry);
				}
				rowEntry.close();

				final String TASKS
						= "SELECT * FROM @TABLE_NAME WHERE @WHERE; "
						.replace("@TABLE_NAME", " TASKS ")
						.replace("@WHERE", "key_id = '" + id + "'");

				final Cursor tasksRowEntry = database.rawQuery(TASKS, null);

				if(tasksRowEntry != null){
					if(tasksRowEntry.getCount() > 0){
						if(tasksRowEntry.moveToFirst()){
							Object value1 = deserialize(tasksRowEntry.getBlob(tasksRowEntry.getColumnIndex("task_taken")), true);
							Object value2 = deserialize(tasksRowEntry.getBlob(tasksRowEntry.getColumnIndex("task_done")), true);
							Object value3 = deserialize(tasksRowEntry.getBlob(tasksRowEntry.getColumnIndex("task_count")), false);
							// sec_id must hold a decimal integer or parseInt throws and the whole
							// read fails. For example "3" becomes task key 3, and a later row with
							// the same sec_id replaces the earlier entry.
							int taskId = Integer.parseInt(tasksRowEntry.getString(tasksRowEntry.getColumnIndex("sec_id")));
							Map<String, Object> entry = new TreeMap<>();
							entry.put("isdone", value2);
							entry.put("istaken", value1);
							entry.put("count", value3);
							taskEntry.put(taskId, entry);
							while(tasksRowEntry.moveToNext()){
								value1 = deserialize(tasksRowEntry.getBlob(tasksRowEntry.getColumnIndex("task_taken")), true);
								value2 = deserialize(tasksRowEntry.getBlob(tasksRowEntry.getColumnIndex("task_done")), true);
								value3 = deserialize(tasksRowEntry.getBlob(tasksRowEntry.getColumnIndex("task_count")), false);
								taskId = Integer.parseInt(tasksRowEntry.getString(tasksRowEntry.getColumnIndex("sec_id")));
								entry = new TreeMap<>();
								entry.put("isdone", value2);
								entry.put("istaken", value1);
								entry.put("count", value3);
								taskEntry.put(taskId, entry);
							}
						}
					}
					tasksRowEntry.close();
					result = quest;
				}
			}
		}

		return result;
	}

	/**
	 * Only queues a SaveWeaponsTask carrying this instance and the id; the work happens later on
	 * the worker thread.
	 */
	public final void deleteProgress(final String id) {
		if(worker != null){
			worker.post(new SaveWeaponsTask(this, id));
		}
	}

	/**
	 * Queues a SaveInventoryTask with the quest id and the index string and returns before
	 * anything is written.
	 */
	public final void saveQuestIndex(
			final String indexString,
			final int questId
	){
		if(worker != null){
			worker.post(
					new SaveInventoryTask(
							this,
							questId,
							indexString
					)
			);
		}
	}

	/**
	 * Queues a SaveHomeBuildingsTask carrying all five arguments, in a different order from this
	 * method's parameters.
	 */
	public final void saveTask(
			final String id,
			final int mission,
			final int questId,
			final boolean recorded,
			final Object value
	){
		if(worker != null){
			worker.post(
					new SaveHomeBuildingsTask(
							this,
							recorded,
							mission,
							questId,
							value,
							id
					)
			);
		}
	}

	/**
	 * Null values are dropped before anything is queued, just as writeProgress ignores them.
	 */
	public final void queueProgressSave(
			final String id,
			final Object value
	){
		if(value != null){
			if(worker != null){
				worker.post(
						new SaveObjectTask(
								this,
								id,
								value
						)
				);
			}
		}
	}

	/**
	 * Updates the rows that match key_id, and also sec_id when index is given, or inserts a new
	 * row when none match. keyId and index are cast to String, so they must be Strings.
	 * targetTable is spliced into the SQL text, which is why callers pass names such as " PROGRESS
	 * ". Example: index "2" builds "key_id = ? AND sec_id = ? " with the arguments {keyId, "2"}.
	 * values must include the key columns themselves, because insertRow writes only the columns
	 * listed.
	 */
	public final void upsertRow(
			final String targetTable,
			final Object keyId,
			final Object index,
			final Pair<String, Object>... values
	){

		final StringBuilder WHERE_CONDITION_SQL = new StringBuilder();

		WHERE_CONDITION_SQL.append("key_id = ? ");

		final String[] WHERE_ARGUMENTS;

		if(index != null){
			WHERE_CONDITION_SQL.append("AND ").append("sec_id = ? ");
			WHERE_ARGUMENTS = new String[] {
					(String) keyId,
					(String) index
			};
		} else {
			WHERE_ARGUMENTS = new String[] {
					(String) keyId
			};
		}

		final String ROW_SQL
				= "SELECT * FROM @TABLE_NAME WHERE @WHERE; "
				.replace("@TABLE_NAME", targetTable)
				.replace("@WHERE", WHERE_CONDITION_SQL.toString());

		// With no open database, nothing is read or written.
		if(database != null){

			final Cursor rowEntry = database.rawQuery(ROW_SQL, WHERE_ARGUMENTS);

			if(rowEntry != null){
				// The result of moveToFirst is not used; the row count alone decides between
				// update and insert.
				rowEntry.moveToFirst();
				if(rowEntry.getCount() > 0){
					rowEntry.close();
					updateRows(
							targetTable,
							WHERE_CONDITION_SQL.toString(),
							WHERE_ARGUMENTS,
							values
					);
					return;
				}
				rowEntry.close();
			}

			insertRow(
					targetTable,
					values
			);

		}

	}

	/**
	 * Queues a SaveIntTask with the id, the section id and the int value.
	 */
	public final void saveAction(
			final String id,
			final String sectionId,
			final int value
	){
		if(worker != null){
			worker.post(
					new SaveIntTask(
							this,
							id,
							sectionId,
							value
					)
			);
		}
	}

	/**
	 * Queues a HomeContractTask; flag and value come before the two ids in the task's arguments.
	 */
	public final void saveTimed(
			final String id,
			final String sectionId,
			final long value,
			final boolean flag,
			final Object object
	){
		if(worker != null){
			worker.post(
					new HomeContractTask(
							this,
							flag,
							value,
							object,
							id,
							sectionId
					)
			);
		}
	}

	/**
	 * Queues a SaveJobsTask with the flag, the id and the section id.
	 */
	public final void saveFlag(
			final String id,
			final String sectionId,
			final boolean value
	){
		if(worker != null){
			worker.post(
					new SaveJobsTask(
							this,
							value,
							id,
							sectionId
					)
			);
		}
	}

	/**
	 * Queues a SaveTasksTask with both flags, the int value, the id and the section id.
	 */
	public final void saveFlagPair(
			final String id,
			final String sectionId,
			final boolean flag1,
			final boolean flag2,
			final int value
	){
		if(worker != null){
			worker.post(
					new SaveTasksTask(
							this,
							flag1,
							flag2,
							value,
							id,
							sectionId
					)
			);
		}
	}

	/**
	 * Queues a SaveQuestsTask with both flags and the id.
	 */
	public final void saveBooleanPair(
			final String id,
			final boolean flag1,
			final boolean flag2
	){
		if(worker != null){
			worker.post(
					new SaveQuestsTask(
							this,
							flag1,
							flag2,
							id
					)
			);
		}
	}

	/**
	 * Collects every JOBS row whose sec_id equals id into a map from key_id, parsed as an int, to
	 * its Boolean flag. Returns null when no row matches, and a repeated key_id keeps the last row
	 * read.
	 */
	public final Map<Integer, Boolean> getJobs(
			final int id
	){

		Map<Integer, Boolean> result = null;

		final String JOBS
				= "SELECT * FROM @TABLE_NAME WHERE @WHERE; "
				.replace("@TABLE_NAME", " JOBS ")
				.replace("@WHERE", "sec_id = '" + id + "'");

		final Map<Integer, Boolean> jobs = new TreeMap<>();

		final Cursor rowEntry = database.rawQuery(JOBS, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
					int row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					jobs.put(row, (Boolean)value);
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
						row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						jobs.put(row, (Boolean)value);
					}
				}
				result = jobs;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Queues a SaveBuildingsTask with the id; nothing is deleted on the calling thread.
	 */
	public final void deleteBuilding(final String id) {
		if(worker != null){
			worker.post(
					new SaveBuildingsTask(
							this,
							id
					)
			);
		}
	}

	/**
	 * Queues a SaveChattingTask with the value and the id.
	 */
	public final void saveIntValue(
			final String id,
			final int value
	){
		if(worker != null){
			worker.post(
					new SaveChattingTask(
							this,
							value,
							id
					)
			);
		}
	}

	/**
	 * Writes one PROGRESS value right away on the calling thread by serializing it and upserting
	 * by key_id, so a second write for the same id replaces the first rather than adding a row.
	 */
	public final void writeProgress(
			final String id,
			final Object value
	){
		if(value != null){
			final byte[] data = serialize(value);
			upsertRow(
					" PROGRESS ",
					id,
					null,
					new Pair<String, Object>("key_id", id),
					new Pair<String, Object>("_value", data)
			);
		}
	}

	/**
	 * Upserts into AI right away, keyed by both id and sectionId. The int is boxed to Integer
	 * before serialize, which is the type getAi casts back to. Example: saveAi("5", "2", 3)
	 * followed by getAi(2) gives {5=3}.
	 */
	public final void saveAi(
			final String id,
			final String sectionId,
			final int level
	){
		upsertRow(
				" AI ",
				id,
				sectionId,
				new Pair<String, Object>("key_id", id),
				new Pair<String, Object>("sec_id", sectionId),
				new Pair<String, Object>("_value", serialize(level))
		);
	}

	/**
	 * Reads AI rows by sec_id and maps each key_id, parsed as an int, to its stored Integer;
	 * returns null when nothing matches.
	 */
	public final Map<Integer, Integer> getAi(
			final int id
	){

		Map<Integer, Integer> result = null;

		final String AI
				= "SELECT * FROM @TABLE_NAME WHERE @WHERE; "
				.replace("@TABLE_NAME", " AI ")
				.replace("@WHERE", "sec_id = '" + id + "'");

		final Map<Integer, Integer> ai = new TreeMap<>();

		final Cursor rowEntry = database.rawQuery(AI, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), false);
					int row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					ai.put(row, (Integer)value);
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), false);
						row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						ai.put(row, (Integer)value);
					}
				}
				result = ai;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Asks the worker to quit and joins its thread before closing the database, so no task still
	 * running there is left using a closed handle. It then clears the singleton, so later work
	 * needs a new getInstance call. Exceptions while stopping the worker are ignored, and the
	 * database close still runs.
	 */
	public final void close() {
		try {
			worker.quit2();
			worker.join();
		} catch(Exception ex) {}
		worker = null;
		database.close();
		database = null;
		instance = null;
		// Removes both the database file and its backup, so nothing is left for restoreSave to
		// use.
		if(wipeOnClose){
			new File(context.getDir("", Context.MODE_PRIVATE).getPath() + "/user_saved_data.mcs").delete();
			new File(Paths.graphicsDir + "daily_icons.mcs").delete();
		}
	}

	public final void deleteEntry(final String id) {
		if(worker != null){
			worker.post(
					new SaveItemsTask(
							this,
							id
					)
			);
		}
	}

	/**
	 * Returns every HOME_BUILDINGS row as a map with id (the key_id text), coord_x, coord_y, value
	 * and flipped (a Boolean), or null when the table is empty. The query has no ORDER BY, so the
	 * row order is whatever the database returns.
	 */
	public final ArrayList<Object> getHomeBuildings() {

		ArrayList<Object> result = null;

		final String CONTRACTS
				= "SELECT * FROM @TABLE_NAME"
				.replace("@TABLE_NAME", " HOME_BUILDINGS ");

		final ArrayList<Object> buildings = new ArrayList<>();

		final Cursor rowEntry = database.rawQuery(CONTRACTS, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				rowEntry.moveToFirst();
				do {
					Map<String, Object> entry = new TreeMap<>();
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("coord_x")), false);
					Object value1 = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("coord_y")), false);
					String index = rowEntry.getString(rowEntry.getColumnIndex("key_id"));
					Object object = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("flipped")), true);
					Object value2 = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), false);
					entry.put("id", index);
					entry.put("coord_x", value);
					entry.put("coord_y", value1);
					entry.put("value", value2);
					entry.put("flipped", object);
					buildings.add(entry);
				} while(rowEntry.moveToNext());
				result = buildings;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Runs at once rather than on the worker. It removes HOME_CONTRACTS rows whose sec_id is id
	 * and HOME_BUILDINGS rows whose key_id is id, using the same argument array for both deletes.
	 */
	public final void deleteHomeContract(final String id) {
		StringBuilder WHERE_CONDITION_SQL = new StringBuilder();
		String[] WHERE_ARGUMENTS = new String[] {
				id
		};
		WHERE_CONDITION_SQL.append("sec_id = ? ");
		deleteRows(
				" HOME_CONTRACTS ",
				WHERE_CONDITION_SQL.toString(),
				WHERE_ARGUMENTS
		);
		WHERE_CONDITION_SQL = new StringBuilder();
		WHERE_CONDITION_SQL.append("key_id = ? ");
		deleteRows(
				" HOME_BUILDINGS ",
				WHERE_CONDITION_SQL.toString(),
				WHERE_ARGUMENTS
		);
	}

	/**
	 * Unlike the other readers, this returns an empty list rather than null when the table has no
	 * rows. Each map holds id, expired (a Boolean), passed_time and value.
	 */
	public final ArrayList<Map<String, Object>> getHomeContracts() {

		final String CONTRACTS
				= "SELECT * FROM @TABLE_NAME"
				.replace("@TABLE_NAME", " HOME_CONTRACTS ");

		final ArrayList<Map<String, Object>> result = new ArrayList<>();

		final Cursor rowEntry = database.rawQuery(CONTRACTS, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				rowEntry.moveToFirst();
				do {
					Map<String, Object> entry = new TreeMap<>();
					String index = rowEntry.getString(rowEntry.getColumnIndex("key_id"));
					Object object = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("expired")), true);
					Object object2 = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("passed_time")), false);
					Object object3 = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), false);
					entry.put("id", index);
					entry.put("expired", object);
					entry.put("passed_time", object2);
					entry.put("value", object3);
					result.add(entry);
				} while(rowEntry.moveToNext());
			}
		}

		rowEntry.close();

		return result;
	}

	/**
	 * Matches key_id, while deleteHomeContract matches sec_id in the same table, so the two remove
	 * different rows for the same id string.
	 */
	public final void deleteContract(final String id) {
		final StringBuilder WHERE_CONDITION_SQL = new StringBuilder();
		final String[] WHERE_ARGUMENTS = new String[] {
				id
		};
		WHERE_CONDITION_SQL.append("key_id = ? ");
		deleteRows(
				" HOME_CONTRACTS ",
				WHERE_CONDITION_SQL.toString(),
				WHERE_ARGUMENTS
		);
	}

	/**
	 * Maps each INVENTORY key_id, parsed as an int, to its items_count Integer; returns null for
	 * an empty table.
	 */
	public final Map<Integer, Integer> getInventory() {

		Map<Integer, Integer> result = null;

		final String INVENTORY
				= "SELECT * FROM @TABLE_NAME"
				.replace("@TABLE_NAME", " INVENTORY ");

		final Map<Integer, Integer> inventory = new TreeMap<>();

		final Cursor rowEntry = database.rawQuery(INVENTORY, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("items_count")), false);
					int row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					inventory.put(row, (Integer)value);
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("items_count")), false);
						row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						inventory.put(row, (Integer)value);
					}
				}
				result = inventory;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Returns the key_ids whose stored flag decodes to true. An empty table gives null, while a
	 * table whose flags are all false gives an empty set.
	 */
	public final Set<Integer> getItems(){

		Set<Integer> result = null;

		final String ITEMS
				= "SELECT * FROM @TABLE_NAME"
				.replace("@TABLE_NAME", " ITEMS ");

		final Set<Integer> items = new HashSet<>();

		final Cursor rowEntry = database.rawQuery(ITEMS, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
					int index = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					if((boolean)value) {
						items.add(index);
					}
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
						index = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						if((boolean)value) {
							items.add(index);
						}
					}
				}
				result = items;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Same decoding as getItems, applied to the WEAPONS table.
	 */
	public final Set<Integer> getWeapons(){

		Set<Integer> result = null;

		final String ITEMS
				= "SELECT * FROM @TABLE_NAME"
				.replace("@TABLE_NAME", " WEAPONS ");

		final Set<Integer> weapons = new HashSet<>();

		final Cursor rowEntry = database.rawQuery(ITEMS, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
					int index = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					if((boolean)value) {
						weapons.add(index);
					}
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
						index = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						if((boolean)value) {
							weapons.add(index);
						}
					}
				}
				result = weapons;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Same shape as getInventory, read from CHATTING's _value column.
	 */
	public final Map<Integer, Integer> getChatting(){

		Map<Integer, Integer> result = null;

		final String CHATTING
				= "SELECT * FROM @TABLE_NAME"
				.replace("@TABLE_NAME", " CHATTING ");

		final Map<Integer, Integer> chatting = new TreeMap<>();

		final Cursor rowEntry = database.rawQuery(CHATTING, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), false);
					int row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					chatting.put(row, (Integer)value);
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), false);
						row = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						chatting.put(row, (Integer)value);
					}
				}
				result = chatting;
			}
			rowEntry.close();
		}

		return result;
	}

	/**
	 * Same decoding as getItems, applied to the BUILDINGS table.
	 */
	public final Set<Integer> getBuildings(){

		Set<Integer> result = null;

		final String BUILDINGS
				= "SELECT * FROM @TABLE_NAME".replace("@TABLE_NAME", " BUILDINGS ");

		final Set<Integer> buildings = new HashSet<>();

		final Cursor rowEntry = database.rawQuery(BUILDINGS, null);

		if(rowEntry != null){
			if(rowEntry.getCount() > 0){
				if(rowEntry.moveToFirst()){
					Object value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
					int index = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
					if((boolean)value) {
						buildings.add(index);
					}
					while(rowEntry.moveToNext()){
						value = deserialize(rowEntry.getBlob(rowEntry.getColumnIndex("_value")), true);
						index = Integer.parseInt(rowEntry.getString(rowEntry.getColumnIndex("key_id")));
						if((boolean)value) {
							buildings.add(index);
						}
					}
				}
				result = buildings;
			}
			rowEntry.close();
		}

		return result;
	}

	// copies the database file, encrypted with the device key, to the backup location
	public final void backupSave(){
		final File data = new File(context.getDir("", Context.MODE_PRIVATE).getPath() + "/user_saved_data.mcs");
		try {
			byte[] content;
			FileInputStream is = new FileInputStream(data);
			// available() sizes the buffer, and the whole file is then encrypted as one block. Any
			// exception is swallowed, so the caller gets no sign that the backup failed.
			content = new byte[is.available()];
			is.read(content, 0, content.length);
			is.close();
			// The backup goes under a fixed name in Paths.graphicsDir, the same file that
			// restoreSave reads and that close deletes when wipeOnClose is set.
			FileOutputStream out = new FileOutputStream(Paths.graphicsDir + "daily_icons.mcs");
			out.write(encryptWithAltKey(content));
			out.flush();
			out.close();
		} catch (Exception ex) {}
	}

	// closes the database and replaces its file with the decrypted backup
	public final boolean restoreSave(){
		// Becomes true only when a backup exists, decrypts with the device key and is written out
		// completely.
		boolean result = false;
		final File data = new File(context.getDir("", Context.MODE_PRIVATE).getPath() + "/user_saved_data.mcs");
		final File dataBackup = new File(Paths.graphicsDir + "daily_icons.mcs");
		if(dataBackup.exists()){
			try {
				byte[] content;
				FileInputStream is = new FileInputStream(dataBackup);
				content = new byte[is.available()];
				is.read(content, 0, content.length);
				is.close();
				content = decryptWithAltKey(content);
				// A null here means the device key did not decrypt the backup, and the current
				// database is left as it is.
				if(content == null){
					return false;
				}
				// close ends the worker, closes the database and clears the singleton. After a
				// restore this instance stays closed, and callers must call getInstance to open
				// the replaced file.
				close();
				data.delete();
				data.createNewFile();
				FileOutputStream out = new FileOutputStream(data);
				out.write(content);
				out.flush();
				out.close();
				result = true;
			} catch (Exception ex) {}
		}
		return result;
	}

}
