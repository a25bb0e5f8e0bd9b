/*
 * Drains the request queue on a single low-priority background thread. start launches the thread
 * only when the queue is non-empty and no run is active. Each loop sends one element as an HTTP
 * request to the entry URL followed by the element, and removes it on a 200 reply. A run ends when
 * the queue empties, when stop clears workingFlag, or after three failed sends.
 */
package com.elravo.gistat2;

import com.elravo.gistat2.log.CustomLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GIStatRequestSender {
  
  static final String TAG = GIStatRequestSender.class.getSimpleName();
  
  GIStatRequestStorage requestStorage;
  String enterPointURL = null;
  Thread sendThread = null;
  
  static final int MAX_SEND_REQUEST_ATTEMPTS_NUMBER = 3;
  
  /**
   * Shared between the caller's thread and the send thread; the loop checks it before each send.
   */
  boolean workingFlag = false;
  
  /**
   * Counts failed sends for the whole run; a success does not reset it, so three failures in total
   * end the run even with successes between them.
   */
  int attemptsCount = 0;
  
  public GIStatRequestSender (String enterPointURL, GIStatRequestStorage requestStorage)
  {
    super();
    
    this.requestStorage = requestStorage;
    this.enterPointURL = enterPointURL;
    
    if (this.requestStorage != null && this.enterPointURL != null)
    {
      CustomLog.d(TAG, "create request sender for " + this.enterPointURL + "(currently " +  this.requestStorage.size() + " elements in request query");
    }
  }
  
  public boolean start ()
  {
    boolean result = false;
    
    if (requestStorage != null && enterPointURL != null && requestStorage.size() > 0 && !workingFlag) //Все условия успешности соблюдены.
    {
      attemptsCount = 0;
      workingFlag = true;
      sendThread = new Thread(
          new Runnable() {
            public void run() {
              
              while (workingFlag)
              {
                boolean sent = sendFirstRequest();
                
                if (sent)
                {
                  // After a success the run continues only while requests remain and stop has not
                  // been called.
                  workingFlag = workingFlag && requestStorage.size() > 0;
                  continue;
                } else {
                  attemptsCount++;
                  
                  if  (attemptsCount >= MAX_SEND_REQUEST_ATTEMPTS_NUMBER)
                  {
                    workingFlag = false;
                  } else
                  {
                    CustomLog.d(TAG, "something happen and we try again (attempt number "+ Integer.toString(attemptsCount) +  ")");
                    continue;
                  }
                }
              }
                
              
            } 
          });
      sendThread.setPriority(Thread.MIN_PRIORITY);
      sendThread.start();
      
      result = true;
      
      CustomLog.d(TAG, "start thread for send request (currently " + requestStorage.size() + " elements in request query");
    }
    return result;
  }
  
  /**
   * Only clears the flag; a send in progress finishes first, and the thread exits at its next loop
   * check.
   */
  public void stop ()
  {
    if (sendThread != null)
    {
      workingFlag = false;
    }
    
    CustomLog.d(TAG, "try stop sending thread (currently " + requestStorage.size() + " elements in request query");  
  }
  
  /**
   * Sends the string returned by requestStorage.element() and removes that same string only on
   * success, so a failed attempt retries it. The body is read to its end before the status is
   * taken. An IOException leaves the code at -1 and the element queued, and only a 200 returns
   * true.
   */
  final boolean sendFirstRequest ()
  {
    boolean result = false;
    
    String element = requestStorage.element();
    
    CustomLog.d(TAG, "request URL is " + element);
    CustomLog.d(TAG, "currently " + requestStorage.size() + " elements in request query");
    
    CustomLog.d(TAG, "start send request....");
    
    int responseCode = -1;
    HttpURLConnection connection = null;
    
    try
    {
      StringBuilder fullRequest = new StringBuilder();
      fullRequest.append(enterPointURL).append(element);
      
      URL urlConnect = new URL(fullRequest.toString());
      
      connection = (HttpURLConnection) urlConnect.openConnection();
      
      InputStream in = connection.getInputStream();
      
      for (; in.read()>=0;);
      
      responseCode = connection.getResponseCode();
      
      in.close();
      
    } catch (IOException e) {
      CustomLog.d(TAG, "something happend :( " + e.getMessage());
      
      e.printStackTrace();
    } finally {
      if (connection != null)
        connection.disconnect();
      
      CustomLog.d(TAG, "request response code is " + responseCode);
      if  (responseCode == HttpURLConnection.HTTP_OK)
      {
        CustomLog.d(TAG, "request send successfully and remove from request storage");
        result = true;
        requestStorage.remove(element);
        return result;
      }
    }
    
    return result;
  }
  
}
