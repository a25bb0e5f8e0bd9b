/*
 * Keeps a bounded, oldest-first queue of request strings in memory and serializes it to a private
 * file by name. add refuses new entries once limit is reached. element and remove let a sender
 * read the head and then remove exactly what it sent. Every public method is synchronized on the
 * instance.
 */
package com.elravo.gistat2;

import android.content.Context;

import com.elravo.gistat2.log.CustomLog;
import com.elravo.helpers.IOHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

/**
 * The queue of signed request queries waiting to be sent, oldest first, holding at most limit
 * requests. It is kept in a private file between sessions. The sender thread and the game use it
 * at the same time, so every method is synchronized.
 */
public class GIStatRequestStorage
{
  static final String TAG = GIStatRequestStorage.class.getSimpleName();

  private final long limit;
  private LinkedList<String> requests = new LinkedList<String>();

  public GIStatRequestStorage(long limit)
  {
    this.limit = limit;
  }

  /**
   * Replaces the queue with the one saved under name; a missing or unreadable file keeps the
   * current queue.
   */
  @SuppressWarnings("unchecked")
  public synchronized void load(Context context, String name)
  {
    try {
      // The cast checks only that the object is a LinkedList; a different type is caught as
      // ClassCastException and keeps the current queue.
      requests = (LinkedList<String>)IOHelper.loadObjectFromFile(context, name);
    } catch (FileNotFoundException e) {
      CustomLog.d(TAG, "no saved request query " + name);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  public synchronized void save(Context context, String name)
  {
    try {
      IOHelper.saveObjectToFile(context, requests, name, Context.MODE_PRIVATE);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends a request; false when the queue is full.
   */
  public synchronized boolean add(String request)
  {
    // With a limit of 0 nothing is ever accepted.
    if (requests.size() >= limit)
    {
      return false;
    }
    return requests.add(request);
  }

  public synchronized int size()
  {
    return requests.size();
  }

  /**
   * The oldest request, or null when the queue is empty.
   */
  public synchronized String element()
  {
    return requests.peek();
  }

  public synchronized boolean remove(String request)
  {
    // Removes the first equal string only; false when none is queued.
    return requests.remove(request);
  }
}
