/*
 * Acts as a process-wide client for a support-ticket service. It validates the user's email,
 * builds GET requests through ZendeskHTTPRequest, turns JSON replies into ticket objects and
 * mirrors ticket state in a local database helper. A timer started in the constructor calls
 * doScheduledUpdate, which pulls all tickets through getTickets(), runs the notification handler
 * when the stored "notice" flag switches on, and periodically prunes old tickets and emails.
 * getTickets(email) chains getGETResponse, doFilterTickets and doUpdate, so the database is
 * reconciled on every fetch. Most public operations return a ZendeskOperationResult whose status
 * is only overwritten on failure, and most are synchronized on the instance, so the timer thread
 * and callers run them one at a time.
 */
package ru.calmevan.zendesk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import calmevan.cc.billing.BillingUtils;

import ru.calmevan.zendesk.http.ZendeskHTTPRequest;
import ru.calmevan.zendesk.json.JSONError;
import ru.calmevan.zendesk.json.JSONFieldEntry;
import ru.calmevan.zendesk.json.JSONTicket;
import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.operation.ZendeskOperationStatus;
import ru.calmevan.zendesk.sql.ZendeskDatabaseOpenHelper;
import ru.calmevan.zendesk.sql.ZendeskDatabaseTicket;
import ru.calmevan.zendesk.ticket.ZendeskTicket;
import ru.calmevan.zendesk.ticket.ZendeskTicketStatus;
import ru.calmevan.zendesk.ticket.ZendeskTicketType;

/**
 * Created through getInstance(Context); getInstance() returns null until that has run once.
 */
public class Zendesk {
	/**
	 * Callback started on a fresh thread when the notice flag goes from off to on during a
	 * successful scheduled update; may be null.
	 */
	Runnable mNotificationHandler;
	private static Zendesk mInstance;
	
	// Локальные константы класса
	private static final String TAG = "Calmevan.Zendesk.Zendesk";
	
	// Не инициализированные переменные класса
	private Context mContext;
	
	/**
	 * Notice flag seen by the previous scheduled update. It starts false, so a flag already "1" at
	 * the first successful tick fires the handler once.
	 */
	private boolean mLastNotificationState;
	
	/**
	 * The order matters: the database helper must be created with the context before the no-arg
	 * getInstance() below, and every other method here, can use it.
	 */
	public Zendesk(Context context) {
		// Сохранение контекста
		mContext = context;
		
		// Вызов конструктора для создания базы данных
		ZendeskDatabaseOpenHelper.getInstance(mContext);
		
		// Получение языка ОС
		String systemLanguage = mContext.getResources().getConfiguration().locale.getISO3Language();
		// Keeps all but the last letter of the three-letter language code, lowercased; e.g. "rus"
		// becomes "ru" and "eng" becomes "en".
		ZendeskG.Language.SYSTEM = systemLanguage.substring(0, systemLanguage.length() - 1).toLowerCase();
		
		// Получение объекта базы данных
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		// Re-applies a stored email through setEmail, which also re-registers it in the email list
		// that getTickets() polls.
		if (database.getParameter("email") != null) this.setEmail(database.getParameter("email"));
		
		// Запуск таймера
		Timer timer = new Timer();
		// The timer thread only starts a worker thread per tick. doScheduledUpdate is
		// synchronized, so a tick that arrives while an update is still running waits for it
		// rather than running in parallel.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						doScheduledUpdate(ZendeskG.Delays.UPDATE_DELAY);
					}
				}.start();
			}
		};
		// First tick after 3000 ms, then every UPDATE_DELAY milliseconds at a fixed rate.
		timer.scheduleAtFixedRate(timerTask, 3000, ZendeskG.Delays.UPDATE_DELAY);
	}
	
	/**
	 * Функция проверка адреса электронной почты
	 * @param email Строка с адресом электронной почты
	 */
	private void doCheckEmail(final String email, ZendeskOperationResult result) {
		// Writes to result only on failure; for a valid address the result is left untouched,
		// which is why every caller tests for SUCCESSFULLY right after. The pattern needs a local
		// part, '@', a domain and a 2–4 letter suffix.
		if (email == null || email.length() == 0 || !email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+.[a-zA-Z]{2,4}")) {
			// Адрес неверного формата
			Log.w(TAG, "Unknown format of content in field 'Email'");
			
			// Отчёт о статусе
			result.setStatus(ZendeskOperationStatus.FAILED_EMAIL);
			// Null result so a caller never reads a stale value after a failed check.
			result.setResult(null);
		}
	}
	
	/**
	 * Drops every stored email that has no tickets left. It runs after old tickets are cleaned, so
	 * emails emptied by that cleanup are dropped as well.
	 */
	private void doCleanUnusedEmails() {
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		
		for (String email : database.getEmails()) {
			if (database.getTickets(email).isEmpty()) 
				database.doRemoveEmail(email);
		}
	}
	
	/**
	 * Функция фильтрация тикетов
	 */
	private void doFilterTickets(String email, List<JSONTicket> tickets) {
		// Removes in place every ticket that can't be fetched in full or isn't tied to this
		// device, so the caller's list shrinks. isFound is reset after each kept ticket.
		boolean isFound = false;
		
		int i = 0;
		// The index advances only for kept tickets; a removal shifts the next ticket into slot i,
		// so i stays where it is.
		while (i < tickets.size()) {
			// Получение данных о тикете из сервера
			ZendeskOperationResult operationResult = this.getJSONTicket(email, tickets.get(i).nice_id);
			
			// Costs one extra request per listed ticket; any failure (connection, not found, JSON)
			// drops the ticket.
			if (operationResult.getStatus() != ZendeskOperationStatus.SUCCESSFULLY) {
				tickets.remove(i); // Если данные не были получены то удаоить их из массива
				continue;
			}
			
			JSONTicket ticket = (JSONTicket)operationResult.getResult();
			
			// Проверка поля с UDID
			for (JSONFieldEntry field : ticket.ticket_field_entries) {
				// Only the custom field with this fixed id matters, and its value must equal this
				// device's identifier from getUDID.
				if (!field.ticket_field_id.equals("20334918")) continue;
				
				isFound = true;
				
				if (!field.value.equals(this.getUDID(mContext))) {
					// remove(i--) leaves isFound true, so control reaches the else branch below,
					// whose i++ restores i; e.g. removing index 2 leaves i at 2, which now holds
					// the former index 3.
					tickets.remove(i--); // Если UDID не совпадает то удалить тикет из массива
					break;
				}
			}
			
			// A ticket without that field is dropped too.
			if (!isFound) tickets.remove(i); // Если поле не обнаружено то удалить тикет из массива
			else {
				isFound = false;
				i++;
			}
		}
	}
	
	/**
	 * Runs on each timer tick. It first fetches all tickets for the stored emails, which also
	 * reconciles the database, and then reads the notice flag. The handler fires only when the
	 * fetch succeeded, the flag is "1" and it wasn't "1" at the previous tick.
	 */
	final synchronized void doScheduledUpdate(float delay) {
		// Получение объекта базы данных
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		
		ZendeskOperationResult operationResult = this.getTickets();
		// Проверка наличия уведомления
		boolean notificationExist = false;
		if (database.isParameterExists("notice")) 
			notificationExist = database.getParameter("notice").equals("1");
		
		// Проверка
		if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
			// Если включен показ уведомлений
			if (notificationExist) {
				// Вызов
				try
				{
					// True only on the off-to-on transition, so a flag that stays "1" fires the
					// handler once, not on every tick.
					if (mLastNotificationState != notificationExist && mNotificationHandler != null) {
						// Runs on its own thread so a slow handler doesn't hold this synchronized
						// method.
						new Thread() {
							@Override
							public void run() {
								mNotificationHandler.run();
							}
						}.start();
					
					}
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}
		}
		// Recorded after every tick, whatever the fetch status was.
		mLastNotificationState = notificationExist;
		
		// Очистка базы данных
		String cleaningTimestamp = database.getParameter("cleaning_timestamp");
		// On the first run it stores the current time and cleans at once. Because that stored time
		// is already past, the next tick cleans again and stores now + CLEANING_DELAY; after that,
		// cleaning happens at most once per that delay.
		if (cleaningTimestamp == null) {
			database.doAddParameter("cleaning_timestamp", String.valueOf(System.currentTimeMillis()));
			database.doCleanOldTickets();
			this.doCleanUnusedEmails();
		} else {
			// "cleaning_timestamp" holds the next due time in milliseconds; e.g. with 1000 stored
			// and a CLEANING_DELAY of 500, a tick at 1200 cleans and stores 1700.
			if (System.currentTimeMillis() >= Long.parseLong(cleaningTimestamp)) {
				database.doCleanOldTickets();
				this.doCleanUnusedEmails();
				database.doUpdateParameter("cleaning_timestamp", String.valueOf(System.currentTimeMillis() + ZendeskG.Delays.CLEANING_DELAY));
			}
		}
		
	}
	
	/**
	 * Reconciles the database with the server list for one email in two passes and turns on the
	 * notice flag for every change worth showing. The first pass handles tickets known locally but
	 * missing from the list; the second adds new tickets and refreshes known ones. status_id is
	 * compared to ZendeskTicketStatus ordinals, so the enum order must match the server's
	 * numbering.
	 */
	private void doUpdate(String  email, Map<Long, JSONTicket> tickets) {
		final ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		Map<Long, ZendeskDatabaseTicket> ticketsFromDatabase = database.getTickets(email);
		
		// Обновление базы данных
		for (Map.Entry<Long, ZendeskDatabaseTicket> entryFromDatabase : ticketsFromDatabase.entrySet()) {
			// A ticket missing from the list may have been dropped by doFilterTickets or not
			// listed by the server, so it is fetched on its own before anything is removed.
			if (!tickets.containsKey(entryFromDatabase.getKey())) {
				
				// Проверка на удачное извлечение данных или отсутствие
				ZendeskOperationResult operationResult = this.getTicket(email, entryFromDatabase.getKey());
				if (operationResult.getStatus() != ZendeskOperationStatus.SUCCESSFULLY) {
					
					// Only an explicit not-found reply deletes the local row; connection or parse
					// failures keep the row for the next tick.
					if (operationResult.getStatus() == ZendeskOperationStatus.FAILED_NOTFOUND) { // Если данные отсутствуют
						database.doRemoveTicket(entryFromDatabase.getKey());
						this.setNotification(true);
					} else
						Log.w(TAG, "Ticket data cannot be parsed by unknown reason.");
					continue;
				}
				
				// Если тикет не был удалён то обновить данные о комментариях и времени обновления
				if (entryFromDatabase.getValue().getStatus().ordinal() < ZendeskTicketStatus.SOLVED.ordinal()) {
					ZendeskTicket ticket = (ZendeskTicket)operationResult.getResult();
					// Stores the freshly fetched comment count and status ordinal.
					database.doUpdateTicket(entryFromDatabase.getKey(), ticket.getComments().size(), ticket.getStatus().ordinal(), true);
					this.setNotification(true);
				}
			}
		}
		
		// Second pass, over the filtered server list.
		for (final Map.Entry<Long, JSONTicket> entryFromJSON : tickets.entrySet()) {
			if (!ticketsFromDatabase.containsKey(entryFromJSON.getKey())) {
				// Добавление тикета
				ZendeskDatabaseOpenHelper.getInstance().doAddTicket(email, entryFromJSON.getKey());
				ZendeskDatabaseOpenHelper.getInstance().doUpdateTicket(entryFromJSON.getKey(), entryFromJSON.getValue().comments.size(), entryFromJSON.getValue().status_id, true);
				
				// Включение уведомлений
				this.setNotification(true);
			} else {
				// Shared update step for the two cases below; it captures the loop entry, which is
				// why that variable is final.
				Runnable run = new Runnable() {
					
					@Override
					public void run() {
						database.doUpdateTicket(entryFromJSON.getKey(), entryFromJSON.getValue().comments.size(), entryFromJSON.getValue().status_id, true);
					}
				};
				// A notice is raised only for a PENDING ticket whose comment count grew past the
				// stored count; e.g. with 3 stored, 4 on the server raises it and 3 doesn't.
				if (entryFromJSON.getValue().status_id == ZendeskTicketStatus.PENDING.ordinal() && entryFromJSON.getValue().comments.size() > ticketsFromDatabase.get(entryFromJSON.getKey()).getComments()) {
					this.setNotification(true);
					run.run();
				} else {
					// Поиск читстой заявки
					if (ticketsFromDatabase.get(entryFromJSON.getKey()).isNew()) {
						run.run();
					}
				}
			}
		}
	}
	
	/**
	 * Функция отослать и получить данные с сервера Zendesk
	 * @param request Объект ZendeskHTTPRequest связанный с необходимым CGI-скриптом
	 * @return HTTP-ответ в виде строки получаемый из Zendesk
	 */
	private String getGETResponse(final String email, ZendeskHTTPRequest request, ZendeskOperationResult result) {
		// Sends the request signed with the support id and maps failures onto the status of
		// result. It returns "" on any detected failure and the raw body otherwise, so callers
		// must check the status rather than the string.
		String overallResult = "";
		
		// Проверка email-а на валидность
		this.doCheckEmail(email, result);
		// For an invalid email no request is sent; the status is already FAILED_EMAIL.
		if (result.getStatus() != ZendeskOperationStatus.SUCCESSFULLY) return overallResult;
		
		try {
			// The second argument is getSupportID(device id, email), so the request carries a hash
			// bound to both this device and this address.
			overallResult = request.doGETRequest(email, this.getSupportID(this.getUDID(mContext), email));
		} catch (Exception e) {
			Log.w(TAG, "Server connection failed with reason: " + e.toString());
			
			// Вывод отчёта
			result.setStatus(ZendeskOperationStatus.FAILED_CONNECTION);
			
			// Выход из функции
			return "";
		}
		
		/* Получение типа полученного результата */
		/* Если результат работы сервера содержит JSON объект с ключом "error",
		 * то запрос был прерван по определённой причине 
		 */
		try 
		{
			// Every body is first probed as a JSONError object. A null body, or one Gson turns
			// into null such as an empty string, counts as FAILED_RESPONSE.
			if (overallResult != null) {
				Gson gson = new Gson();
				// If the body isn't a JSON object, e.g. the array the list action returns, Gson
				// throws, the empty catch below swallows it, and the body is returned unchanged
				// with the status untouched.
				JSONError jsonError = (JSONError) gson.fromJson(overallResult, new TypeToken<JSONError>(){}.getType());
				
				if (jsonError == null) {
					result.setStatus(ZendeskOperationStatus.FAILED_RESPONSE);
					overallResult = "";
				} else if (jsonError.error != null) {
					// Case-insensitive match on the error title. Only this error maps to
					// FAILED_NOTFOUND, which doUpdate relies on to delete local rows.
					if (jsonError.error.title != null && jsonError.error.title.toLowerCase().equals("ticket not found")) {
						result.setStatus(ZendeskOperationStatus.FAILED_NOTFOUND);
						overallResult = "";
					}
					else {
						result.setStatus(ZendeskOperationStatus.FAILED_RESPONSE);
						overallResult = "";
					}
				}
			} else {
				result.setStatus(ZendeskOperationStatus.FAILED_RESPONSE);
				overallResult = "";
			}
		} catch (Exception e){}
		
		// Выход из функции
		return overallResult;
	}
	
	/**
	 * Returns null until getInstance(Context) has run.
	 */
	public static Zendesk getInstance() {
		return mInstance;
	}
	
	/**
	 * Lazily creates the single instance. The first caller's context is kept from then on, and
	 * later contexts are ignored.
	 */
	public static Zendesk getInstance(Context context) {
		if (mInstance == null) mInstance = new Zendesk(context);
		return mInstance;
	}
	
	/**
	 * Функция получения произвольных данных из поля <meta-tag> 
	 * в файле AndroidManifest.xml
	 * @param key Ключ <meta-tag>
	 * @return Строку с данными
	 */
	private String getMetaData(String key) {
		// Returns the string under key from the application's manifest meta-data, or null when the
		// key, the bundle or the package info is missing; errors are only logged.
		String result = null;
		// Получение meta data
		try {
			ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			// Thrown so that a missing bundle lands in the same catch and yields null.
			if (ai.metaData == null) throw new NullPointerException("Don't forget put meta-tag \'support_type\' into <application> tag in AndroidManifest.xml");
			Bundle bundle = ai.metaData;
			result = bundle.getString(key);
		} catch (Exception e) {
			Log.e(TAG, "Error reading meta data from AndroidManifest.xml", e);
		}
		
		return result;
	}
	
	/**
	 * Функция для получения ID безопасности.
	 * Символы двух строк перемешиваются,
	 * а от результата берётся MD5-хэш.
	 * @param udid Строка с уникальным идентификатором устройства
	 * @param hash Вторая строка для перемешивания (адрес электронной почты)
	 * @return Строка с хэшированной комбинация строк
	 */
	private String getSupportID(final String udid, final String hash) {
		// Нахождение строки с наименьшей длинной
		// В меньшей строке будет пока преобладать
		// То есть, если длины равны, то первую строку= udid без учёта аргументальной
		// Аргументальная строка зачастую может быть дольше udid
		String shortedString = udid;
		// Interleaves the two strings: for each index i of the shorter one it appends shorter[i],
		// longer[i] and, if present, longer[i+1], then hashes the result with BillingUtils.md5. On
		// equal lengths udid stays first. E.g. udid "abcd" and email "xy" make "xy" the shorter
		// one and give "xabybc" before hashing.
		String longestString = hash;
		
		if (shortedString.length() > longestString.length()) {
			String temp = shortedString;
			shortedString = longestString;
			longestString = temp;
		}
		
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < shortedString.length(); i++) {
			// charAt(i) on the longer string stays in range because i < shorter length ≤ longer
			// length.
			result.append(shortedString.charAt(i)).append(longestString.charAt(i));
			if (longestString.length() > i + 1) result.append(longestString.charAt(i + 1));
		}
		
		return BillingUtils.md5(result.toString());
	}
	
	/**
	 * Функция получения уникального идентификатора устройства.
	 * 
	 * @param context Контекст приложения
	 * @return Строка с идентификатором
	 */
	private String getUDID(Context context) {
		// Reads Settings.Secure.ANDROID_ID. An exception is only logged, and a fixed fallback
		// string replaces null, so callers always get a non-null id.
		String androidId = null;
		
		try {
			ContentResolver cr = context.getContentResolver();
			androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Log.e(TAG, "Exception caught: ", e);
		}
		
		if (androidId == null) androidId = "0000000000000000";
		
		return androidId;
	}
	
	/**
	 * Posts a comment to a ticket. The email is checked first; then the text must be non-empty and
	 * the ticket must exist in the local database with status PENDING, all before any request goes
	 * out.
	 */
	public synchronized ZendeskOperationResult doPostComment(String email, long tid, String commentText) {
		ZendeskOperationResult overallResult = new ZendeskOperationResult();
		
		this.doCheckEmail(email, overallResult);
		if (overallResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
			if (commentText == null || commentText.length() == 0) {
				overallResult.setStatus(ZendeskOperationStatus.FAILED_EMPTY);
			} else {
				ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
				
				ZendeskDatabaseTicket ticket = database.getTicket(tid);
				if (ticket == null) {
					Log.w(TAG, "Attempt operation on unexist ticket.");
					overallResult.setStatus(ZendeskOperationStatus.FAILED_NOTFOUND);
				} else if (ticket.getStatus() != ZendeskTicketStatus.PENDING) {
					overallResult.setStatus(ZendeskOperationStatus.FAILED_STATUS);
				} else {
					// The response body isn't parsed; success just means getGETResponse left the
					// status at SUCCESSFULLY.
					ZendeskHTTPRequest request = new ZendeskHTTPRequest("tickets.php");
					request.getRequestBuilder().doAddParameter("action", "comment");
					request.getRequestBuilder().doAddParameter("comment", commentText);
					request.getRequestBuilder().doAddParameter("tid", tid);
					
					String httpResponse = this.getGETResponse(email, request, overallResult);
					if (httpResponse != null && overallResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) overallResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
				}
			}
		}
		
		return overallResult;
	}
	
	/**
	 * Overload without a game version; the version is then filled in from the package info.
	 */
	public synchronized ZendeskOperationResult doPublishTicket(ZendeskTicketType ticketType, String message, String order_IDs, int currencyAmount, String extra, String supportIDNumber) {
		return this.doPublishTicket(ticketType, message, null, order_IDs, currencyAmount, extra, supportIDNumber);
	}
	
	/**
	 * Overload for tickets without payment details: no game version, no order ids and an amount of
	 * 0.
	 */
	public synchronized ZendeskOperationResult doPublishTicket(ZendeskTicketType ticketType, String message, String extra, String supportIDNumber) {
		return this.doPublishTicket(ticketType, message, null, null, 0, extra, supportIDNumber);
	}
	
	/**
	 * Creates a new ticket for the stored email, not a passed one. It checks, in order, a valid
	 * stored email, a non-empty message and the "support_type" meta-data. It then sends device,
	 * OS, app version and ticket details, and on success records the returned ticket id locally
	 * and puts the raw response in the result.
	 */
	public synchronized ZendeskOperationResult doPublishTicket(ZendeskTicketType ticketType, String message, String game_version, String order_IDs, int currencyAmount, String extra, String supportIDNumber) {
		ZendeskHTTPRequest request = new ZendeskHTTPRequest("zendesk.php");
		ZendeskOperationResult overallResult = new ZendeskOperationResult();
		
		this.doCheckEmail(this.getEmail(), overallResult);
		if (overallResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
			// Проверка на пустоту
			if (message == null || message.length() == 0) {
				overallResult.setStatus(ZendeskOperationStatus.FAILED_EMPTY);
			} else {
				// Получения support_type
				String supportType = this.getMetaData("support_type");
				if (supportType == null) {
					Log.w(TAG, "Required metadate 'support_type' is missing");
					overallResult.setStatus(ZendeskOperationStatus.FAILED_METADATA);
				} else {
					String android_version = "";
					String device = "";
					
					android_version += android.os.Build.VERSION.RELEASE + ".";
					android_version += android.os.Build.VERSION.INCREMENTAL + ", " + "Codename: ";
					android_version += android.os.Build.VERSION.CODENAME + ", " + "SDK: ";
					android_version += android.os.Build.VERSION.SDK;
					
					device = "Manufacturer: " + android.os.Build.MANUFACTURER + ", ";
					device += "Product: " + android.os.Build.PRODUCT + ", ";
					device += "Model: " + android.os.Build.MODEL;
					
					// A null or empty version falls back to "versionName versionCode", e.g. "1.2
					// 15". If the package can't be found, the whole operation fails with
					// FAILED_ERROR.
					if (game_version == null || game_version.length() == 0) {
						try {
							game_version = "";
							PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
							game_version = pi.versionName + " " + pi.versionCode;
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "", e);
							overallResult.setStatus(ZendeskOperationStatus.FAILED_ERROR);
							return overallResult;
						}
					}
					
					// Добавление параметров
					request.getRequestBuilder().doAddParameter("supportType", supportType);
					request.getRequestBuilder().doAddParameter("udid", this.getUDID(mContext));
					request.getRequestBuilder().doAddParameter("android_version", android_version);
					request.getRequestBuilder().doAddParameter("device", device);
					if (game_version != null && game_version.length() > 0)
						request.getRequestBuilder().doAddParameter("game_version", game_version);
					request.getRequestBuilder().doAddParameter("extra", extra);
					// Номер проблемы в Zendesk
					// Выдаётся согласно пунктам
					String problem = "problem";
					// The problem key is the type's ordinal plus 2, e.g. ordinal 0 gives
					// "problem2", so reordering ZendeskTicketType changes what the server
					// receives.
					problem += String.valueOf(ticketType.ordinal() + 2);
					request.getRequestBuilder().doAddParameter("problem", problem);
					// Идентификатор сеанса
					request.getRequestBuilder().doAddParameter("support_ID_number", supportIDNumber);
					if (message != null && message.length() > 0)
						request.getRequestBuilder().doAddParameter("message", message);
					
					// Order ids and amount are sent only for PAYMENT tickets; the amount is sent
					// even when it is 0.
					if (ticketType == ZendeskTicketType.PAYMENT) {
						if (order_IDs != null && order_IDs.length() > 0)
							request.getRequestBuilder().doAddParameter("order_ID_numbers", order_IDs);
						request.getRequestBuilder().doAddParameter("currency_amount", currencyAmount);
					}
					
					// Получение ответа от сервера
					String httpResponse = this.getGETResponse(this.getEmail(), request, overallResult);
					if (overallResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
						JSONTicket jsonTicket = null;
						
						try {
							Gson gson = new Gson();
							jsonTicket = (JSONTicket) gson.fromJson(httpResponse, new TypeToken<JSONTicket>(){}.getType());
							// A reply without a positive nice_id is treated as malformed and
							// reported as FAILED_JSON, so no local row is created.
							if (jsonTicket == null || jsonTicket.nice_id <= 0) 
								throw new IllegalStateException("Ticket id wrong format.");
						} catch (Exception e) {
							Log.w(TAG, e.toString());
							overallResult.setStatus(ZendeskOperationStatus.FAILED_JSON);
							return overallResult;
						}
						
						// Registers the ticket under the stored email so the next
						// getTickets(email) reconciles it.
						ZendeskDatabaseOpenHelper.getInstance().doAddTicket(this.getEmail(), jsonTicket.nice_id);
						overallResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
						overallResult.setResult(httpResponse);
					}
				}
			}
		}
		
		return overallResult;
	}
	
	/**
	 * Overload with an explicit game version and no payment details.
	 */
	public synchronized ZendeskOperationResult doPublishTicket(ZendeskTicketType ticketType, String message, String game_version, String extra, String supportIDNumber) {
		return this.doPublishTicket(ticketType, message, game_version, null, 0, extra, supportIDNumber);
	}
	
	/**
	 * Returns the ticket's comments newest first and marks those by the author of the first listed
	 * comment as own. It also clears the ticket's new flag, both in the database and on the
	 * object. An empty comment list fails with FAILED_ERROR before anything changes.
	 */
	public synchronized ZendeskOperationResult getComments(ZendeskTicket ticket) {
		ZendeskOperationResult operationResult = new ZendeskOperationResult();
		
		int authorId;
		
		try {
			authorId = ticket.getComments().get(0).getAuthor(); // автор первого комментария считается своим
		} catch (Exception e) {
			Log.e(TAG, "", e);
			
			operationResult.setStatus(ZendeskOperationStatus.FAILED_ERROR);
			operationResult.setResult(null);
			
			return operationResult;
		}
		
		// The comparator returns -1 on equal times, so no two comments compare equal and none are
		// dropped as duplicates; their relative order is then arbitrary.
		TreeSet<ZendeskComment> comments = new TreeSet<ZendeskComment>(new Comparator<ZendeskComment>() {
			
			@Override
			public int compare(ZendeskComment occurrence1, ZendeskComment occurrence2) {
				// Сортировка по убыванию времени создания;
				// -1 при равном времени, чтобы TreeSet не отбрасывал элементы
				return (int)(occurrence2.getCreated() - occurrence1.getCreated() != 0 ? occurrence2.getCreated() - occurrence1.getCreated() : -1);
			}
		});
		comments.addAll(ticket.getComments());
		
		// Рассортировка по своим и чужим
		for (ZendeskComment comment : comments) {
			// authorId comes from index 0 of the ticket's own list, not from the oldest comment
			// after sorting.
			if (comment.getAuthor() == authorId) comment.setOwn(true);
		}
		
		// Сброс флажка нового тикета
		ZendeskDatabaseOpenHelper.getInstance().doUpdateTicketToReaded(ticket.getId());
		
		operationResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
		ArrayList<ZendeskComment> result = new ArrayList<ZendeskComment>();
		result.addAll(comments);
		operationResult.setResult(result);
		
		ticket.setNew(false);
		return operationResult;
	}
	
	/**
	 * Функция для получения локального объекта класса контекста
	 */
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * Reads the "email" parameter last saved by setEmail; null when none was stored.
	 */
	public String getEmail() {
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		if (database.isParameterExists("email")) return database.getParameter("email");
		
		return null;
	}
	
	/**
	 * Функция получения тикета в формате JSON
	 * @param email Адрес электронной почты
	 * @param tid Идентификатор тикета в Zendesk
	 * @return Результат работы операции с объектом JSONTicket
	 */
	public synchronized ZendeskOperationResult getJSONTicket(String email, long tid) {
		// Переменные для работы с сервером
		ZendeskHTTPRequest request = new ZendeskHTTPRequest("tickets.php");
		// Fetches one ticket with action "get" and decodes the body into a JSONTicket; the status
		// becomes FAILED_JSON if decoding throws.
		ZendeskOperationResult operationResult = new ZendeskOperationResult();
		
		this.doCheckEmail(email, operationResult);
		if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
			// Добавление параметров GET запроса
			request.getRequestBuilder().doAddParameter("action", "get");
			request.getRequestBuilder().doAddParameter("tid", tid);
			
			// Отсылка запроса
			String response = this.getGETResponse(email, request, operationResult);
			if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
				// Получение данных тикета из JSON
				JSONTicket ticket = null;
				Gson gson = new Gson();
				
				try {
					ticket = (JSONTicket) gson.fromJson(response, new TypeToken<JSONTicket>(){}.getType());
					operationResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
					operationResult.setResult(ticket);
				} catch (Exception e) {
					Log.w(TAG, e.toString());
					operationResult.setStatus(ZendeskOperationStatus.FAILED_JSON);
				}
			}
		}
		
		return operationResult;
	}
	
	/**
	 * True only when the "notice" parameter exists and equals "1".
	 */
	public boolean getNotification() {
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		
		if (database.isParameterExists("notice")) {
			return database.getParameter("notice").equals("1");
		} else
			return false;
	}
	
	/**
	 * Функция получения тикета
	 * @param email Адрес электронной почты
	 * @param tid Идентификатор тикета в Zendesk
	 * @return Результат работы операции с объектом ZendeskTicket
	 */
	public synchronized ZendeskOperationResult getTicket(String email, long tid) {
		// Wraps the JSON ticket into a ZendeskTicket tagged with the email; failure statuses from
		// getJSONTicket pass through unchanged.
		ZendeskOperationResult operationResult = this.getJSONTicket(email, tid);
		
		if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
			JSONTicket jsonTicket = (JSONTicket)operationResult.getResult();
			
			ZendeskTicket ticket = new ZendeskTicket(jsonTicket);
			ticket.setEmail(email);
			operationResult.setResult(ticket);
		}
		
		return operationResult;
	}
	
	/**
	 * Merges the tickets of every stored email, newest first. With no stored emails it returns an
	 * empty list without touching the status. Per-email failures are counted and skipped.
	 */
	public synchronized ZendeskOperationResult getTickets() {
		ZendeskOperationResult operationResult = new ZendeskOperationResult();
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		ArrayList<ZendeskTicket> result = new ArrayList<ZendeskTicket>();
		
		ArrayList<String> emails = database.getEmails();
		if (emails.isEmpty()) {
			operationResult.setResult(result);
			return operationResult;
		}
		
		// Same -1 tie rule as in getComments, so tickets with equal creation times are all kept.
		TreeSet<ZendeskTicket> tickets = new TreeSet<ZendeskTicket>(new Comparator<ZendeskTicket>() {
			@Override
			public int compare(ZendeskTicket occurrence1, ZendeskTicket occurrence2) {
				// Сортировка по убыванию времени создания;
				// -1 при равном времени, чтобы TreeSet не отбрасывал элементы
				return (int)(occurrence2.getCreated() - occurrence1.getCreated() != 0 ? occurrence2.getCreated() - occurrence1.getCreated() : -1);
			}
		});
		
		int errors = 0;
		for (String email : emails) {
			ZendeskOperationResult emailResult = this.getTickets(email);
			
			if (emailResult.getStatus() != ZendeskOperationStatus.SUCCESSFULLY) {
				errors++;
				continue;
			}
			
			try {
				tickets.addAll((ArrayList<ZendeskTicket>)emailResult.getResult());
			} catch (Exception e) {
				Log.w(TAG, e.toString());
			}
		}
		
		// Fails when at least one email failed and failures aren't fewer than the tickets
		// gathered. E.g. with two emails, one failing and one yielding 3 tickets gives 1 < 3, a
		// success; one failing and one yielding none gives 1 >= 0, a failure.
		if (errors > 0 && errors >= tickets.size()) { // Все email не валидны -> ошибка
			operationResult.setStatus(ZendeskOperationStatus.FAILED_ERROR);
			return operationResult;
		}
		
		operationResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
		result.addAll(tickets);
		operationResult.setResult(result);
		
		return operationResult;
	}
	
	/**
	 * Функция получения всех тикетов пользователя
	 * @param email Адрес электронной почты пользователя
	 * @return Результат работы операции со списком ZendeskTicket
	 */
	public synchronized ZendeskOperationResult getTickets(final String email) {
		// Lists the tickets for one email, filters them to this device and reconciles the database
		// through doUpdate. It then builds the returned list from the database rows, so a ticket
		// known locally but absent from the list is still returned if its single fetch succeeds.
		ZendeskOperationResult operationResult = new ZendeskOperationResult();
		ZendeskHTTPRequest request = new ZendeskHTTPRequest("tickets.php");
		
		this.doCheckEmail(email, operationResult);
		if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
			if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
				// Добавление параметров GET запроса
				request.getRequestBuilder().doAddParameter("action", "list");
				request.getRequestBuilder().doAddParameter("email", email);
				
				// Отсылка запроса
				String response = this.getGETResponse(email, request, operationResult);
				if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
					// Получение данных тикета из JSON
					List<JSONTicket> jsonTickets = null;
					Gson gson = new Gson();
					
					try {
						// Декодирование JSON массива из строки response
						jsonTickets = (List<JSONTicket>) gson.fromJson(response, new TypeToken<List<JSONTicket>>(){}.getType());
					} catch (Exception e) {
						Log.w(TAG, "Decoding from JSON failed: " + e.toString());
						operationResult.setStatus(ZendeskOperationStatus.FAILED_JSON);
						
						return operationResult;
					}
					
					// Удаление неизвестных тикетов
					this.doFilterTickets(email, jsonTickets);
					
					// Keyed by nice_id; a duplicate id keeps the last entry.
					Map<Long, JSONTicket> ticketsFromServer = new HashMap<Long, JSONTicket>();
					for (JSONTicket ticket : jsonTickets) {
						ticketsFromServer.put(ticket.nice_id, ticket);
					}
					
					this.doUpdate(email, ticketsFromServer);
					
					Map<Long, ZendeskDatabaseTicket> ticketsFromDatabase = ZendeskDatabaseOpenHelper.getInstance().getTickets(email);
					// Ids the database reports as updated; those tickets get the new flag below.
					ArrayList<Long> updatedTickets = ZendeskDatabaseOpenHelper.getInstance().getUpdatedTickets(email);
					
					/*
					 * Преобразование jsonTickets в другой формат
					 * Добавление в TreeSet по created_at
					 */
					TreeSet<ZendeskTicket> orderedTickets = new TreeSet<ZendeskTicket>(new Comparator<ZendeskTicket>() {
						@Override
						public int compare(ZendeskTicket occurrence1, ZendeskTicket occurrence2) {
							// Сортировка по убыванию времени создания;
							// -1 при равном времени, чтобы TreeSet не отбрасывал элементы
							return (int)(occurrence2.getCreated() - occurrence1.getCreated() != 0 ? occurrence2.getCreated() - occurrence1.getCreated() : -1);
						}
					});
					// Iterates database rows, not the server list; a row whose single fetch fails
					// is left out of the result.
					for (ZendeskDatabaseTicket ticket : ticketsFromDatabase.values()) {
						ZendeskTicket ticketObj = null;
						
						if (ticketsFromServer.containsKey(ticket.getId())) {
							// Объект тикета из Zendesk
							ticketObj = new ZendeskTicket(ticketsFromServer.get(ticket.getId()));
						} else {
							ZendeskOperationResult anotherOpResult = this.getTicket(email, ticket.getId());
							if (anotherOpResult.getStatus() != ZendeskOperationStatus.SUCCESSFULLY) continue;
							
							ticketObj = (ZendeskTicket)anotherOpResult.getResult();
						}
						
						if (ticketObj != null) {
							ticketObj.setEmail(email);
							
							if (updatedTickets.contains(ticketObj.getId()))
								ticketObj.setNew(true);
							
							orderedTickets.add(ticketObj);
						}
					}
					
					ArrayList<ZendeskTicket> tickets = new ArrayList<ZendeskTicket>();
					tickets.addAll(orderedTickets);
					
					operationResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
					operationResult.setResult(tickets);
				}
			}
		}
		
		return operationResult;
	}
	
	/**
	 * Validates the address and stores it as the current "email" parameter, inserting or replacing
	 * it. It also adds the address to the emails polled by getTickets(). An invalid address
	 * changes nothing and returns FAILED_EMAIL.
	 */
	public synchronized ZendeskOperationResult setEmail(String email) {
		ZendeskOperationResult operationResult = new ZendeskOperationResult();
		
		// Проверка на валидность
		this.doCheckEmail(email, operationResult);
		if (operationResult.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) { // валидный
			ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
			
			if (!database.isParameterExists("email"))
				database.doAddParameter("email", email);
			else if (database.getParameter("email") != null && !database.getParameter("email").equals(email)) {
				// Обновить email
				database.doUpdateParameter("email", email);
			}
			
			// Runs on every valid call, including when the address was unchanged.
			ZendeskDatabaseOpenHelper.getInstance().doAddEmail(email);
			operationResult.setStatus(ZendeskOperationStatus.SUCCESSFULLY);
		}
		
		return operationResult;
	}
	
	/**
	 * Stores "1" or "0" in "notice", writing only when the value changes; doScheduledUpdate reads
	 * this flag to decide whether to run the handler. Unlike most methods here, it isn't
	 * synchronized.
	 */
	public void setNotification(boolean isEnable) {
		ZendeskDatabaseOpenHelper database = ZendeskDatabaseOpenHelper.getInstance();
		String notice = isEnable ? "1" : "0";
		
		if (database.isParameterExists("notice")) {
			if (!database.getParameter("notice").equals(notice))
				database.doUpdateParameter("notice", notice);
		} else
			database.doAddParameter("notice", notice);
	}
	
	/**
	 * Replaces the callback; passing null disables it, since doScheduledUpdate checks for null
	 * before starting it.
	 */
	public void setNotificationHandler(Runnable handler) {
		mNotificationHandler = handler;
	}
}
