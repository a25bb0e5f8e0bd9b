/*
 * Keeps one Facebook client for the app and uses it for the profile, photo uploads and feed posts.
 * setAccessToken stores a token statically, and initialize builds the single instance with it,
 * starting authorization with the given listener. Request answers are JSON strings parsed with
 * org.json, and any parse or request error is thrown to the caller. Uploads first find or create
 * the named album, then post the JPEG-encoded bitmap into it.
 */
package com.calmevan.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.a.a.b;
import com.a.a.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import calmevan.cc.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevan.social.share.ShareParams;
import com.calmevan.social.share.ShareResult;

public final class FacebookConnector
{
	/**
	 * Read only when initialize runs, so setAccessToken must come first; later changes do not
	 * reach an existing instance.
	 */
	private static String accessToken;

	/**
	 * Replaced on every initialize call.
	 */
	public static FacebookConnector instance;

	private Activity activity;
	private d facebook;

	/**
	 * Создаёт клиент Facebook и запускает авторизацию. Предпочтительно вызвать initialize(), чем этот конструктор
	 */
	private FacebookConnector(Activity activity, b facebookAuthListener, String accessToken)
	{
		facebook = new d(accessToken);
		// Passes the two permission names and the listener along with the activity.
		facebook.a(activity, new String[]{ "publish_stream", "user_photos" }, facebookAuthListener);

		this.activity = activity;
	}

	/**
	 * Создаёт экземпляр класса и сохраняет его в переменной instance
	 * @param activity контекст
	 * @param facebookAuthListener Facebook-listener
	 */
	public static void initialize(Activity activity, FacebookAuthListener facebookAuthListener)
	{
		instance = new FacebookConnector(activity, facebookAuthListener, accessToken);
	}

	public static void setAccessToken(String source)
	{
		accessToken = source;
	}

	/**
	 * Возвращает ID альбома с указанным именем и создаёт его, если такого не найдено
	 * @param albumname имя альбома на Фейсбуке
	 * @return ID заданного альбома
	 * @throws IOException при ошибке запроса
	 * @throws JSONException при ошибке разбора ответа
	 */
	private String getOrCreateAlbum(String albumname) throws IOException, JSONException
	{
		// Albums are matched by exact name and the first match wins. When none matches, an album
		// with that name is posted and its new id returned.
		JSONObject json = new JSONObject(facebook.a("/me/albums", new Bundle()));
		JSONArray albums = json.getJSONArray("data");
		int count = albums.length();
		for(int i = 0; i < count; i++)
		{
			JSONObject album = albums.getJSONObject(i);
			if(album.getString("name").equals(albumname))
				return album.getString("id");
		}
		Bundle params = new Bundle();
		params.putString("name", albumname);
		JSONObject response = new JSONObject(facebook.a("/me/albums", params, "POST"));
		return response.getString("id");
	}

	public final ShareResult getUserProfile() throws IOException, JSONException
	{
		Bundle params = new Bundle();
		params.putString("fields", "id,first_name,last_name,gender,locale,picture");
		String jsonString = facebook.a("/me", params);

		JSONObject json = new JSONObject(jsonString);
		// The locale is cut to two characters, so "en_US" gives "en". A missing field makes
		// getString throw JSONException.
		ShareResult user = new ShareResult(json.getString("id"), json.getString("gender"), json.getString("first_name"), json.getString("last_name"), json.getString("picture"), json.getString("locale").substring(0, 2));
		return user;
	}

	/**
	 * Сохраняет указанную картинку в указанном альбоме
	 * @param albumname
	 *            имя альбома на Фейсбуке
	 * @param image
	 *            Bitmap, загружаемый на Фейсбук
	 * @param caption
	 *            подпись к фотографии
	 * @throws IOException
	 *             при ошибке запроса
	 * @return успешно ли была сохранена картинка
	 */
	public final Boolean uploadPhoto(String albumname, Bitmap image, String caption) throws IOException, JSONException
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		// Encoded in memory as JPEG at quality 75.
		image.compress(Bitmap.CompressFormat.JPEG, 75, os);

		Bundle params = new Bundle();
		params.putByteArray("source", os.toByteArray());
		params.putString("message", caption);
		// The album is found or created before the upload; the path is that album's id followed by
		// "/photos".
		JSONObject response = new JSONObject(facebook.a(getOrCreateAlbum(albumname) + "/photos", params, "POST"));
		Logger.debug("FaceBook", "responce: " + response.toString());
		// Success means only that the answer carries an "id" field.
		if(response.has("id"))
			return true;
		else
			return false;
	}

	/**
	 * Выполняет публикацию в ленту указанного объекта ShareParams
	 * @param params
	 *            объект с настройками публикации
	 * @param facebookRequestListener
	 *            слушатель публикации
	 */
	public final void publishStory(ShareParams params, b facebookRequestListener) throws IOException, JSONException
	{
		// The ShareParams bundle is sent as "stream.publish"; results reach the given listener.
		facebook.a(activity, "stream.publish", params.getParams(), facebookRequestListener);
	}
}
