/*
 * Reads three identifiers from separate sources: the secure settings, the preference file named by
 * PREFERENCES, and the Wi-Fi service; the custom one is the only value this code writes.
 */
package com.elravo.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identifiers for the statistics requests. Each answer is a string, empty when the device
 * does not give the value.
 */
public final class UDIDHelper
{
  static final String PREFERENCES = "UDIDHelper";
  static final String KEY_CUSTOM_UDID = "custom_udid";

  /**
   * The system's ANDROID_ID.
   */
  public static String getSystemUDID(Context context)
  {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id != null ? id : "";
  }

  /**
   * An id made once for this installation and kept in the application's preferences.
   */
  public static String getCustomUDID(Context context)
  {
    // The first call finds no key, makes a random UUID and commits it synchronously, so later
    // calls and restarts return the same string while the preference file is kept.
    SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    String id = preferences.getString(KEY_CUSTOM_UDID, null);
    if (id == null)
    {
      id = UUID.randomUUID().toString();
      preferences.edit().putString(KEY_CUSTOM_UDID, id).commit();
    }
    return id;
  }

  /**
   * The Wi-Fi MAC address.
   */
  public static String getMac(Context context)
  {
    // A missing Wi-Fi service, no connection info or a SecurityException all give the empty string
    // instead of an error.
    try
    {
      WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
      String mac = info != null ? info.getMacAddress() : null;
      return mac != null ? mac : "";
    } catch (SecurityException e) {
      return "";
    }
  }
}
