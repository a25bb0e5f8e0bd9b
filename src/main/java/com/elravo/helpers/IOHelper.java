/*
 * Writes one object with Java serialization into a named private file and reads it back; the
 * reader needs the same classes the writer used, and the file name is what ties the two calls
 * together.
 */
package com.elravo.helpers;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Keeps serializable objects in the application's private files.
 */
public final class IOHelper
{
  public static Object loadObjectFromFile(Context context, String name) throws StreamCorruptedException, IOException, ClassNotFoundException
  {
    // A missing file surfaces as the IOException from openFileInput; the finally closes the stream
    // even when readObject fails.
    ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
    try
    {
      return in.readObject();
    } finally {
      in.close();
    }
  }

  public static void saveObjectToFile(Context context, Object object, String name, int mode) throws IOException
  {
    // mode is passed to openFileOutput unchanged.
    ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, mode));
    try
    {
      out.writeObject(object);
    } finally {
      out.close();
    }
  }
}
