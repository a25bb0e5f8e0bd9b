/*
 * Keeps the support library's local SQLite state in three tables: tickets tied to an e-mail,
 * name/value settings, and a list of e-mails. One shared instance is created through
 * getInstance(Context), and its constructor opens the writable database, which stores the handle
 * in mDatabase; every query and update method below goes through that field, so it must be set
 * before they are called. Ticket writes go through doAddTicket, doUpdateTicket and
 * doCleanOldTickets, and the inSolvedAt timestamp they keep decides which rows the cleanup
 * deletes. Version 2 of the schema is built whole by onCreate, or reached from an older file by
 * onUpgrade.
 */
package ru.calmevan.zendesk.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.calmevan.zendesk.ZendeskG;

/**
 * <b>Hidden</b></br>
 * Прослойка для работы с базой данных</br>
 * </br> 
 * Класс обрабатывает таблицы "support_tickets", "support_config" и "support_emails".</br>
 */
public class ZendeskDatabaseOpenHelper extends SQLiteOpenHelper
{
	/**
	 * Tag used for all warnings logged by this helper; doLog writes its dumps under a separate
	 * "Debug" tag.
	 */
	private static final String TAG						= "Calmevan.Zendesk.DatabaseOpenHelper";
	
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing files, whose steps
	 * assume they are moving a file to this version.
	 */
	private static final int	DATABASE_VERSION		= 2;
	
	/**
	 * Shared instance built lazily by getInstance(Context); it stays null until that overload has
	 * run once.
	 */
	private static ZendeskDatabaseOpenHelper 			mInstance;
	
	/**
	 * Таблица тикетов
	 */
	private static final String	TABLE_SUPPORT_TICKETS	= "support_tickets";
	
	// id
	// Количество комментариев разработчика (только публичные)
	// Общий статус тикета
	// Был ли обновлен тикет?
	// Время, когда был помечен как закрытый
	// Почта
	
	/**
	 * Таблица с текстовыми данными (настройки и т.д.)
	 */
	private static final String TABLE_SUPPORT_CONFIG	= "support_config";
	
	// Имя параметра (скорее, как в мапе - ключ)
	// Значение (сами данные)
						
	/**
	 * Таблица с почтами
	 */
	private static final String	TABLE_SUPPORT_EMAILS	= "support_emails";
	
	// E-mail
	
	// Базы данных
	private SQLiteDatabase		mDatabase;
	
	public ZendeskDatabaseOpenHelper(Context context) 
	{
		// The database file is named "support" and uses the default cursor factory.
		super(context, "support", null, DATABASE_VERSION);
		
		// The overridden getWritableDatabase stores the opened handle in mDatabase; without this
		// call every query method would work on a null field.
		getWritableDatabase();
	}
	
	public static ZendeskDatabaseOpenHelper getInstance()
	{
		// Returns null if getInstance(Context) has not been called yet, so callers of this
		// overload rely on that earlier call.
		return mInstance;
	}
	
	public static ZendeskDatabaseOpenHelper getInstance(Context context)
	{
		// Only the first context passed in is used; later calls return the existing instance and
		// ignore their argument.
		if (mInstance == null)
		{
			mInstance = new ZendeskDatabaseOpenHelper(context);
		}
		
		return mInstance;
	}
	
	/**
	 * Добавление данных об e-mail'е в базу
	 */
	public void doAddEmail(String mail)
	{
		// Skipping existing addresses keeps each e-mail in the table at most once.
		if (isEmailExists(mail))
		{
			return;
		}
		
		StringBuilder string = new StringBuilder();
		string.append("INSERT INTO ").append(TABLE_SUPPORT_EMAILS);
		string.append(" VALUES(?);");
		
		// String.valueOf on a null reference yields the text "null", so a null mail is stored as
		// that text rather than as SQL NULL.
		mDatabase.execSQL(string.toString(), new Object[] { String.valueOf(mail) });
	}
	
	/**
	 * Добавление данных в таблицу TABLE_SUPPORT_CONFIG
	 */
	public void doAddParameter(String name, String value)
	{
		// Acts as an insert-or-update, so each parameter name maps to one row.
		if (!isParameterExists(name))
		{
			StringBuilder string = new StringBuilder();
			string.append("INSERT INTO ").append(TABLE_SUPPORT_CONFIG);
			string.append(" VALUES(?, ?);");
			
			// Values are bound in table column order: stName first, then stValue.
			mDatabase.execSQL(string.toString(), new Object[] { String.valueOf(name), String.valueOf(value) });
		}
		else
		{
			doUpdateParameter(name, value);
		}
		
	}
	
	/**
	 * Добавление тикета в базу
	 */
	public void doAddTicket(String mail, long ticket)
	{
		StringBuilder string = new StringBuilder();
		
		// Обработка дубликата
		if (isTicketExists(ticket))
		{
			string.append("List of tickets already contains ticket(").append(ticket).append(")");	
			Log.w(TAG, string.toString());
		}
		else
		{
			string.append("INSERT INTO ").append(TABLE_SUPPORT_TICKETS);
			string.append("(inId, inComments, inStatus, inNew,");
			string.append(" inSolvedAt, stEmail) VALUES(");
			// The id is written straight into the SQL as a number; new rows start with inComments
			// 1, and with inStatus, inNew and inSolvedAt all 0.
			string.append(ticket).append(", 1," );
			string.append(" 0, 0, 0, ?);");
			
			mDatabase.execSQL(string.toString(), new Object[] { String.valueOf(mail) });
		}
	}
	
	/**
	 * Удаление устаревших тикетов
	 */
	public void doCleanOldTickets()
	{
		// Удаляем все помеченные закрытые тикеты, которые были закрыты 
		// больше периода CLEANING_OUTDATED_DELAY
		StringBuilder string = new StringBuilder();
		
		// Rows with inSolvedAt 0 were never marked closed and are kept; for example, with delay D
		// and current time N, a row closed at or before N minus D is deleted.
		string.append("DELETE FROM ").append(TABLE_SUPPORT_TICKETS).append(" WHERE ");
		string.append("inSolvedAt > 0 AND inSolvedAt <= ");
		string.append(System.currentTimeMillis() - ZendeskG.Delays.CLEANING_OUTDATED_DELAY);
		
		mDatabase.execSQL(string.toString());
	}
	
	/**
	 * <b>Hidden</b></br>
	 * Очистка таблиц тикетов и параметров
	 */
	public void doClear()
	{
		StringBuilder string = new StringBuilder();
		
		// Only tickets and parameters are cleared; the e-mail table keeps its rows.
		string.append("DELETE FROM ").append(TABLE_SUPPORT_TICKETS).append(";");
		
		mDatabase.execSQL(string.toString());
		
		string = new StringBuilder();
		
		string.append("DELETE FROM ").append(TABLE_SUPPORT_CONFIG).append(";");
		
		mDatabase.execSQL(string.toString());
	}
	
	/**
	 * <b>Hidden</b></br>
	 * Логирование таблицы
	 */
	public void doLog(String table)
	{
		StringBuilder string = new StringBuilder();
		
		// The argument is a suffix such as "tickets", "config" or "emails", joined to "support_"
		// to name the table.
		string.append("SELECT * FROM ").append("support_" + table).append(";");
		
		Cursor cursor = mDatabase.rawQuery(string.toString(), null);
		
		// Заголовок таблицы
		string = new StringBuilder();
		int[] length = new int[cursor.getColumnCount()];
		
		for (int i = 0; i < cursor.getColumnCount(); i++)
		{
			if (i != 0)
			{
				string.append(" | ");
			}
			
			string.append(cursor.getColumnName(i));
			
			// The header name lengths become the minimum widths that each row's values are padded
			// to below.
			length[i] = cursor.getColumnName(i).length();
		}
		
		StringBuilder columns = string;
		string = new StringBuilder();
		
		for (int i = 0; i < 78; i++)
		{
			string.append("-");
		}
		
		// Captured before the title is inserted, so the closing line is plain dashes of the same
		// width.
		String headerLine = string.toString();
		
		// Inserting the title at offset 32 grows the string, and the substring below cuts it back
		// to 78 characters so the banner matches the closing line.
		string.insert(32, " SQLITE DUMP ");
		
		Log.d("Debug", string.substring(0, 78));
		Log.d("Debug", columns.toString());
		
		if (cursor.moveToFirst())
		{
			do 
			{
				string = new StringBuilder();
				
				for (int i = 0; i < cursor.getColumnCount(); i++)
				{
					if (i != 0)
					{
						string.append(" | ");
					}
					
					string.append(cursor.getString(i));
					
					if (cursor.getString(i).length() < length[i])
					{
						// Pads with spaces up to the column name's length; values that are already
						// longer are written as they are.
						for(int j = 0; j < length[i] - cursor.getString(i).length(); j++)
						{
							string.append(" ");
						}
					}
				}
				
				Log.d("Debug", string.toString());
			}
			while (!cursor.isLast() && cursor.moveToNext());
			
			Log.d("Debug", headerLine);
		}
		else
		{
			Log.d("Debug", headerLine);
		}
		
		cursor.close();
	}
	
	/**
	 * Удаление данных об e-mail'е из базы
	 */
	public void doRemoveEmail(String mail)
	{
		if (!isEmailExists(mail))
		{
			return;
		}
		
		StringBuilder string = new StringBuilder();
		string.append("DELETE FROM ").append(TABLE_SUPPORT_EMAILS);
		string.append(" WHERE stEmail = ?;");
		
		mDatabase.execSQL(string.toString(), new Object[] { String.valueOf(mail) });
	}
	
	/**
	 * <b>Hidden</b></br>
	 * Удаление тикета из базы
	 */
	public void doRemoveTicket(long ticketId)
	{
		// Проверки
		SQLiteDatabase base = mDatabase;
		
		// Guards against the case where no database handle was obtained.
		if (base == null)
		{
			Log.w(TAG, "Can't receive writable database");
			return;
		}
		
		if (!isTicketExists(ticketId))
		{
			Log.w(TAG, "Attempt to remove unexist ticket");
			return;
		}
		
 		StringBuilder string = new StringBuilder();
		
		string.append("DELETE FROM ").append(TABLE_SUPPORT_TICKETS);
		// The id is written into the SQL directly; all rows with that inId are deleted.
		string.append(" WHERE inId=").append(ticketId).append(";");
		
		base.execSQL(string.toString());
	}
	
	/**
	 * Обновление данных в таблице TABLE_SUPPORT_CONFIG
	 */
	public void doUpdateParameter(String name, String value)
	{
		StringBuilder string = new StringBuilder();
		string.append("UPDATE ").append(TABLE_SUPPORT_CONFIG);
		string.append(" SET stValue = ? WHERE ");
		string.append("stName = ?;");
		
		// Bound values follow placeholder order: the new value for stValue, then the name for the
		// WHERE clause.
		mDatabase.execSQL(string.toString(), new Object[] { String.valueOf(value), String.valueOf(name) });
	}
	
	/**
	 * <b>Hidden</b></br>
	 * Обновление тикета в базе
	 */
	public void doUpdateTicket(long ticketId, int comments, int status, 
			boolean isNew)
	{
		// Проверка наличия тикета
		if (!isTicketExists(ticketId))
		{
			Log.w(TAG, "Attempt to update unexist ticket");
			return;
		}
		else
		{
			// The stored row is read first so its old status can decide whether inSolvedAt
			// changes.
			ZendeskDatabaseTicket ticket = getTicket(ticketId);
			
			StringBuilder string = new StringBuilder();
			
			string.append("UPDATE ").append(TABLE_SUPPORT_TICKETS);
			string.append(" SET inComments = ").append(comments);
			string.append(", inNew = ").append(isNew ? 1 : 0);
			string.append(", inStatus  = ").append(status);
			
			// Время закрытия отмечается только при переходе в закрытый статус
			if (status >= 3  && ticket.getStatus().ordinal() < 3)
			{
				string.append(", inSolvedAt = ").append(System.currentTimeMillis());
			}
			else if (status < 3)
			{
				string.append(", inSolvedAt = 0");
			}
		
			string.append(" WHERE inId = ").append(ticketId).append(";");
			
			mDatabase.execSQL(string.toString());
		}
	}
	
	/**
	 * Обновление статуса тикета на Прочитанный
	 */
	public void doUpdateTicketToReaded(long ticketId)
	{
		ZendeskDatabaseTicket ticket;
		
		ticket = getTicket(ticketId);
		
		if (ticket == null)
		{
			Log.w(TAG, "Attempt update operation on unexist ticket!");
		}
		else
		{
			// Writes back the stored comments and status, so only inNew changes: a stored ordinal
			// of 3 or more keeps its inSolvedAt, and a lower one stays at 0.
			doUpdateTicket(ticketId, ticket.getComments(), 
							ticket.getStatus().ordinal(), false);
		}
	}
	
	/**
	 * Получение e-mail'ов, указанных в приложении
	 */
	public ArrayList<String> getEmails()
	{
		StringBuilder string = new StringBuilder();
		
		string.append("SELECT * FROM ").append(TABLE_SUPPORT_EMAILS).append(";");
		
		ArrayList<String> strings = new ArrayList<String>();
		Cursor cursor = mDatabase.rawQuery(string.toString(), null);

		if (cursor.moveToFirst())
		{
			do
			{
				// Column 0 is stEmail, the table's only column.
				strings.add(cursor.getString(0));
			}
			while (!cursor.isLast() && cursor.moveToNext());
			
			cursor.close();
		}
		else
		{
			cursor.close();
			
			// Возвращаем пустые данные
			return strings;
		}
		
		return strings;
	}
	
	/**
	 * Получение параметра из базы
	 */
	public String getParameter(String param)
	{
		String value = null;
		StringBuilder string = new StringBuilder();
		string.append("SELECT * FROM ").append(TABLE_SUPPORT_CONFIG);
		string.append(" WHERE stName = ?;");

		Cursor cursor = mDatabase.rawQuery(string.toString(), new String[] { String.valueOf(param) });

		if (cursor.moveToFirst())
		{
			// Column 1 is stValue per the column order in onCreate; only the first matching row is
			// read, and null is returned when none match.
			value = cursor.getString(1);
			cursor.close();
		}
		else
		{
			cursor.close();
			
			// Возвращаем пустое значение (null)
			return value;
		}
		
		return value;
	}
	
	@Override
	public SQLiteDatabase getReadableDatabase()
	{
		// Overridden so that a readable handle also becomes the shared mDatabase used by the other
		// methods.
		SQLiteDatabase database = super.getReadableDatabase();
		
		if (database == null)
		{
			Log.w(TAG, "Readable database can't be received");
			return null;
		}
		
		mDatabase = database;
		
		return mDatabase;
		
	}
	
	/**
	 * Получение тикета по его индексу
	 */
	public ZendeskDatabaseTicket getTicket(long ticketId)
	{
		StringBuilder string = new StringBuilder();
		string.append("SELECT * FROM ").append(TABLE_SUPPORT_TICKETS);
		string.append(" WHERE inId = ").append(ticketId).append(";");

		ZendeskDatabaseTicket ticket = null;
		Cursor cursor = mDatabase.rawQuery(string.toString(), null);

		if (cursor.moveToFirst())
		{
			// Indices 0 to 3 are inId, inComments, inStatus and inNew in the order onCreate
			// creates them; stEmail and inSolvedAt are not loaded.
			ticket = new ZendeskDatabaseTicket(cursor.getLong(0), 
					cursor.getInt(1), cursor.getInt(2), 
					cursor.getInt(3));
			cursor.close();
		}
		else
		{
			cursor.close();
			
			// Возвращаем null
			return ticket;
		}
		
		return ticket;
	}
	
	/**
	 * Получение тикетов из базы
	 */
	public Map<Long, ZendeskDatabaseTicket> getTickets(String email)
	{
		StringBuilder string = new StringBuilder();
		
		string.append("SELECT inId FROM ").append(TABLE_SUPPORT_TICKETS);
		string.append(" WHERE stEmail = ?;");
		
		Cursor cursor = mDatabase.rawQuery(string.toString(), new String[] { String.valueOf(email) });
		Map<Long, ZendeskDatabaseTicket> tickets = new HashMap<Long, ZendeskDatabaseTicket>();
		ZendeskDatabaseTicket ticket;
		
		if (cursor.moveToFirst())
		{
			do
			{
				// Each id selected here is reloaded as a full row by a separate query; rows that
				// share an id collapse into one map entry.
				ticket = getTicket(cursor.getLong(0));
				tickets.put(ticket.getId(), ticket);
			}
			while (!cursor.isLast() && cursor.moveToNext());
			
			cursor.close();
		}
		else
		{
			cursor.close();
			
			// Возвращаем пустую коллекцию
			return tickets;
		}
		
		return tickets;
	}
	
	/**
	 * Получение обновленных тикетов из базы для данной почты
	 */
	public ArrayList<Long> getUpdatedTickets(String email)
	{
		ArrayList<Long> ids = new ArrayList<Long>();
		StringBuilder string = new StringBuilder();
		
		string.append("SELECT inId FROM ").append(TABLE_SUPPORT_TICKETS);
		// Only rows whose inNew flag is 1 for this e-mail are returned; doUpdateTicketToReaded
		// clears the flag.
		string.append(" WHERE inNew = 1 AND ");
		string.append("stEmail = ?;");
		
		Cursor cursor = mDatabase.rawQuery(string.toString(), new String[] { String.valueOf(email) });
		
		if (cursor.moveToFirst())
		{
			do
			{
				ids.add(cursor.getLong(0));
			}
			while (!cursor.isLast() && cursor.moveToNext());
			
			cursor.close();
		}
		else
		{
			cursor.close();
			
			// Возвращаем пустую коллекцию
			return ids;
		}
		
		return ids;
	}

	@Override
	public SQLiteDatabase getWritableDatabase()
	{
		// Also runs onCreate or onUpgrade when the file is new or older, and the result replaces
		// mDatabase.
		SQLiteDatabase database = super.getWritableDatabase();
		
		if (database == null)
		{
			Log.w(TAG, "Writable database can't be received");
			return null;
		}
		
		mDatabase = database;
		
		return mDatabase;
	}
	
	/**
	 * Проверка наличия указанного e-mail'а в базе
	 */
	public boolean isEmailExists(String email)
	{
		StringBuilder string = new StringBuilder();
		string.append("SELECT * FROM ").append(TABLE_SUPPORT_EMAILS);
		string.append(" WHERE stEmail = ?;");
		
		Cursor cursor = mDatabase.rawQuery(string.toString(), new String[] { String.valueOf(email) });
		// Any matching row counts; the rows themselves are not read.
		if (!cursor.moveToFirst())
		{
			cursor.close();
			return false;
		}
		else
		{
			cursor.close();
			return true;
		}
	}
	
	/**
	 * Проверка наличия параметра в базе
	 */
	public boolean isParameterExists(String param)
	{
		StringBuilder string = new StringBuilder();
		string.append("SELECT * FROM ").append(TABLE_SUPPORT_CONFIG);
		string.append(" WHERE stName = ?;");
		
		Cursor cursor = mDatabase.rawQuery(string.toString(), new String[] { String.valueOf(param) });
		if (!cursor.moveToFirst())
		{
			cursor.close();
			return false;
		}
		else
		{
			cursor.close();
			return true;
		}
	}
	
	/**
	 * Проверка наличия тикета в базе
	 */
	public boolean isTicketExists(long ticketId)
	{
		// Existence is tested by loading the full row through getTicket.
		return getTicket(ticketId) != null;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database)
	{
		StringBuilder string = new StringBuilder();
		
		string.append("CREATE TABLE ").append(TABLE_SUPPORT_TICKETS);
		// Builds the current schema directly, including stEmail, so onUpgrade is not run on a
		// fresh install.
		string.append(" (inId INT(16) not null, inComments INT(2) not null,");
		string.append(" inStatus INT(1) not null, inNew INT(1) not null,");
		string.append(" inSolvedAt INT(16) not null, stEmail CHAR(64) not null);");
		
		database.execSQL(string.toString());
		
		string = new StringBuilder();
		
		string.append("CREATE TABLE ").append(TABLE_SUPPORT_CONFIG);
		string.append(" (stName CHAR(24) not null, stValue CHAR(32) not null);");
		
		database.execSQL(string.toString());
		
		string = new StringBuilder();
		
		string.append("CREATE TABLE ").append(TABLE_SUPPORT_EMAILS);
		string.append(" (stEmail CHAR(64) not null);");
		
		database.execSQL(string.toString());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, int arg1, int arg2)
	{
		// Assigned before anything else because getParameter below reads through mDatabase; when
		// the upgrade runs inside the constructor's first open, the field has not been set yet.
		mDatabase = database;
		
		StringBuilder string = new StringBuilder();
		
		string.append("ALTER TABLE ").append(TABLE_SUPPORT_TICKETS);
		// Added without not null, so old rows hold NULL until the next step binds or deletes them.
		string.append(" ADD stEmail CHAR(64);");
		
		database.execSQL(string.toString());
		
		StringBuilder update = new StringBuilder();
		
		// Привязываем старые тикеты к сохраненной почте, иначе удаляем их
		if (getParameter("email") != null)
		{
			String email = getParameter("email");
			
			update.append("UPDATE ").append(TABLE_SUPPORT_TICKETS);
			update.append(" SET stEmail = ?;");
			
			// The UPDATE has no WHERE clause, so every existing ticket is bound to the one stored
			// "email" parameter.
			database.execSQL(update.toString(), new Object[] { email });
		}
		else
		{
			update.append("DELETE FROM ").append(TABLE_SUPPORT_TICKETS);
			
			database.execSQL(update.toString());
		}
		
		string = new StringBuilder();
		
		// The e-mail table is created here because onCreate is not run for a file that already
		// exists.
		string.append("CREATE TABLE ").append(TABLE_SUPPORT_EMAILS);
		string.append(" (stEmail CHAR(64) not null);");
		
		database.execSQL(string.toString());
	}
}
