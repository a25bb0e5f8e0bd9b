/*
 * Small static helpers: a network check through the ConnectivityManager, and conversions between
 * wall-clock time and Unix seconds or days.
 */
package com.elravo.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CommonHelper
{
  /**
   * 86400 seconds; unixTimeDayToUnixTime multiplies by it, so day 2 gives 172800.
   */
  static final long SEC_PER_DAY = 24 * 60 * 60;

  /**
   * True when the device has a connected network.
   */
  public static boolean checkInternetConnection(Context context)
  {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null)
    {
      return false;
    }
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * Seconds since the epoch.
   */
  public static long getCurrentUnixTime()
  {
    return System.currentTimeMillis() / 1000;
  }

  /**
   * The start of a day counted in whole days since the epoch, in seconds since the epoch.
   */
  public static long unixTimeDayToUnixTime(Long day)
  {
    // The Long is unboxed here, so a null day throws NullPointerException.
    return day * SEC_PER_DAY;
  }
}
