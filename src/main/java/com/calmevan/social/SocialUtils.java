/*
 * Shared helpers for the game's server and social features. The request methods only queue a task
 * on the worker thread. Each task builds a TreeMap of parameters, sends the URL-encoded
 * buildQuery(params, true) and signs the separator-free buildQuery(params, false) plus the billing
 * secret. The reply is read with fetchUrl. The daily-bonus methods work on the player's
 * claimed-days array and last bonus date. The market URLs read Game.instance when the class loads,
 * so the game must exist before first use.
 */
package com.calmevan.social;

import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

import calmevan.cc.bonus.DailyBonus;
import calmevan.cc.game.Game;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.objects.player.PlayerSaveManager;

public final class SocialUtils
{
	/**
	 * URL приложения в маркете
	 */
	public static String marketUrl = "market://details?id=" + Game.instance.getPackageName();
	private static String marketFallbackUrl = "https://market.android.com/details?id=" + Game.instance.getPackageName();

	/**
	 * Короткая ссылка на страницу Facebook
	 */
	public static String bitlyFacebookUrl = "http://links.example/facebook";

	/**
	 * App ID приложения Facebook
	 */
	private static String facebookAppId = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Ссылка на страницу Facebook
	 */
	public static String facebookPageUrl = "http://social.example/GamePage";

	/**
	 * Название игры
	 */
	public static String gameName = "Crime_Story";

	/**
	 * Адрес игрового сервера
	 */
	public static String serverUrl = "http://game-server.example/";

	/**
	 * Ссылка на страницу Twitter
	 */
	public static String twitterUrl = "http://links.example/twitter";

	/**
	 * Читает указанный поток до конца, закрывает его и возвращает результат чтения
	 * @param stream поток для чтения
	 * @return результат чтения
	 * @throws IOException если ошибка чтения/закрытия потока
	 */
	private static String readStream(InputStream stream) throws IOException
	{
		StringBuilder response = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(stream), 1000);
		// readLine drops line terminators, so a multi-line reply is joined into one line, which
		// JSON parsing tolerates.
		for(String line = r.readLine(); line != null; line = r.readLine())
		{
			response.append(line);
		}
		// Only reached when reading succeeds; if readLine throws, the stream is left open.
		stream.close();
		return response.toString();
	}

	/**
	 * Собирает строку запроса из указанных параметров
	 * @param params параметры запроса
	 * @param encode нужно ли выполнить url-кодирование; без него параметры склеиваются без разделителей
	 * @return строка запроса
	 */
	public static String buildQuery(TreeMap<String, String> params, boolean encode)
	{
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// TreeMap iterates in ascending key order, so the client always produces the same signed
		// string for the same parameters.
		for(Iterator<Entry<String, String>> iter = params.entrySet().iterator(); iter.hasNext();)
		{
			// With encode false no & is ever written: {a=1, b=x y} gives a=1b=x y, while encoded
			// it gives a=1&b=x+y.
			if(!first && encode)
				sb.append("&");
			else
				first = false;
			Entry<String, String> pair = iter.next();
			// URLEncoder.encode applies form encoding, so spaces become + and & or = inside a
			// value are escaped.
			sb.append(pair.getKey() + "=" + (encode ? URLEncoder.encode(pair.getValue()) : pair.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Проверяет наличие ежедневного бонуса
	 */
	public static void checkDailyBonus()
	{
		// Если время сохранения вне допустимого окна, только обновляем дату бонуса
		if(((Game.instance.saveSlot * 10L * 1000) + PlayerSaveManager.getSaveTime() + 600000) < System.currentTimeMillis() || PlayerSaveManager.getSaveTime() > System.currentTimeMillis())
		{
			// The window is saveSlot times 10 s plus 600000 ms after the last save, so slot 2
			// accepts up to 620000 ms. A save time later than now also lands here, and no dialog
			// is shown.
			Game.instance.getLevel().getPlayer().appearance.setLastDay(Calendar.getInstance());
			return;
		}
		int dayToShow = 1; // по умолчанию бонус первого дня

		// A player with no stored bonus date is treated as if the last bonus were today.
		Calendar loggedInDate = Game.instance.getLevel().getPlayer().appearance.getLastBonusDate();
		if(loggedInDate == null)
			loggedInDate = Calendar.getInstance();

		Game.instance.getLevel().getPlayer().appearance.setLastDay(loggedInDate);
		Calendar temp = (Calendar)loggedInDate.clone();
		// temp is the day after the last bonus; add rolls over year ends, but only DAY_OF_YEAR is
		// compared below, so the year itself is ignored.
		temp.add(Calendar.DAY_OF_YEAR, 1);

		// The dialog appears on a new calendar day, or on the same day while day 1 is still
		// unclaimed.
		if((loggedInDate.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR) || Game.instance.getLevel().getPlayer().appearance.getClaimedDays()[0] == false))
		{
			Calendar currentDate = Calendar.getInstance();

			// A gap of two or more days leaves dayToShow at 1, restarting the cycle.
			if(temp.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR))
			{
				// прошлый бонус был получен вчера
				boolean[] daysData = Game.instance.getLevel().getPlayer().appearance.getClaimedDays();

				if(daysData[0] == true)
				{
					// Finds the first claimed day followed by an unclaimed one;
					// {true,true,false,false,false} stops at i=1 and shows day 3. With no such
					// pair, day 1 is shown.
					for(int i = 0; i < daysData.length - 1; i++)
						if(daysData[i] && !daysData[i + 1])
						{
							dayToShow = i + 2; // день, следующий за последним полученным
							break;
						}
				}
			}

			Game.instance.runOnUiThread(new DailyRewardTask(dayToShow));
		}
	}

	/**
	 * Отмечает, что ежедневный бонус за день {@code day} получен
	 * @param day номер дня
	 */
	public static void markDayClaimed(int day)
	{
		// Days 1 to 4 mark their slot at index day-1, and day 1 first clears the array so old
		// claims from a previous cycle are dropped. Day 5 clears everything instead, so the next
		// check starts again at day 1. A day below 1 indexes out of range.
		if(day != 5)
		{
			if(day == 1)
				Game.instance.getLevel().getPlayer().appearance.setRewardsReceived(new boolean[5]);
			Game.instance.getLevel().getPlayer().appearance.getClaimedDays()[day - 1] = true;
			Game.instance.getLevel().getPlayer().appearance.setLastDay(Calendar.getInstance());
		}
		else
		{
			// после последнего дня цикл начинается заново
			Game.instance.getLevel().getPlayer().appearance.setRewardsReceived(new boolean[5]);
			Game.instance.getLevel().getPlayer().appearance.setLastDay(Calendar.getInstance());
		}
		// Runs after either branch and queues the claimed-days array for saving under the isget
		// key.
		PlayerSaveData.getExistingInstance().queueProgressSave("isget", Game.instance.getLevel().getPlayer().appearance.getClaimedDays());
	}

	/**
	 * Отправляет на сервер прогресс по заданию
	 * @param achieveID номер задания
	 * @param achieveVal уровень
	 */
	public static void sendProgress(int achieveID, int achieveVal)
	{
		// Returns at once; the server call and any error logging happen on the worker.
		Game.instance.postToWorker(new ProgressTask(achieveID, achieveVal));
	}

	/**
	 * Активирует введённый код
	 */
	public static void redeemCode(String code)
	{
		Game.instance.postToWorker(new RedeemCodeTask(code));
	}

	/**
	 * Начисляет валюту из указанного бонуса
	 * @param bonus выданный бонус
	 */
	public static void applyCurrencyReward(DailyBonus bonus)
	{
		// Type 1 adds gold and type 2 adds coins, each by getReward(); other types change nothing.
		switch(bonus.getType())
		{
			case 1:
				Game.instance.getLevel().getPlayer().appearance.addGold(1 * bonus.getReward());
				break;
			case 2:
				Game.instance.getLevel().getPlayer().appearance.addCoins(1 * bonus.getReward());
				break;
		}
	}


	/**
	 * Регистрация устройства на сервере
	 */
	public static void register()
	{
		Game.instance.postToWorker(new RegisterTask());
	}

	/**
	 * Queues ReferralTask with the inviter's code; the outcome reaches the player only as a
	 * dialog.
	 */
	public static void sendReferral(String step1)
	{
		Game.instance.postToWorker(new ReferralTask(step1));
	}

	/**
	 * Queues BonusTask, which credits pending bonus currency and may show the referral dialog.
	 */
	public static void requestBonus()
	{
		Game.instance.postToWorker(new BonusTask());
	}

	/**
	 * Возвращает содержимое ресурса по ссылке {@code url}
	 * @param url адрес ресурса
	 * @return текст из ссылки
	 * @throws IOException если не получилось связаться с сервером
	 */
	public static String fetchUrl(String url) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection)(new URL(url).openConnection());
		// If the http.agent property is unset, string concatenation makes the header start with
		// null.
		conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " GameClientAndroid");
		String response = "";
		try
		{
			response = SocialUtils.readStream(conn.getInputStream());
		}
		catch(FileNotFoundException e)
		{
			// For a 404 or 410 status, getInputStream throws FileNotFoundException, so the error
			// body is returned instead and callers usually fail later when parsing JSON.
			response = SocialUtils.readStream(conn.getErrorStream());
		}
		// Other IOExceptions propagate to the calling task, which logs them.
		return response;
	}

	/**
	 * Показывает страницу Facebook во встроенном диалоге
	 */
	public static void openFacebookDialog()
	{
		Dialog dialog = new Dialog(Game.instance);
		WebView webView = new WebView(Game.instance);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The WebView takes 80% of the screen width and 90% of its height, e.g. 576x1152 on a
		// 720x1280 screen.
		dialog.addContentView(webView, new FrameLayout.LayoutParams((int)(Game.instance.getScreenSize().x * 0.8f), (int)(Game.instance.getScreenSize().y * 0.9f)));
		// Without this client, followed links would leave the WebView for an external browser.
		webView.setWebViewClient(new InAppWebViewClient());
		dialog.show();
		Game.instance.postToWorker(new LoadUrlTask(webView));
	}
}
