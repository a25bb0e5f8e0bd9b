/*
 * Passes a tagged debug message straight to Android's Log.d, with nothing added.
 */
package com.elravo.gistat2.log;

import android.util.Log;

/**
 * GIStat's debug log: the messages go to the Android log.
 */
public final class CustomLog
{
  public static void d(String tag, String msg)
  {
    Log.d(tag, msg);
  }
}
