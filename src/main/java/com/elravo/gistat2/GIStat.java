/*
 * Collects gameplay analytics events into a persistent queue of signed query strings and hands
 * that queue to a background sender. init must run first. It sets the app key, secret and device
 * identifiers that GIStatRequestBuilder reads back through the getters. It also restores cached
 * values and the queue from private files and builds the sender. resume and suspend bracket each
 * active period: resume restarts session timing, reports finished days of in-game currency flow
 * and starts sending, while suspend stops sending, queues the session length and writes the queue,
 * cached values and currency tallies back to disk.
 */
package com.elravo.gistat2;

import android.content.Context;

import com.elravo.gistat2.log.CustomLog;
import com.elravo.helpers.CommonHelper;
import com.elravo.helpers.IOHelper;
import com.elravo.helpers.UDIDHelper;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class GIStat 
{  	    
    static final String TAG = GIStat.class.getSimpleName();

    //social network types
    public static final String SN_FACEBOOK = "fb";
    public static final String SN_VK = "vk";
    public static final String SN_TWITTER = "twitter";
    public static final String SN_GPLUS = "gplus";
    //----------------------------------------------------
    
    //metric types
    static final String METRIC_SN_CONNECT = "sc";
    static final String METRIC_SN_POST = "sp";
    static final String METRIC_LEVELUP = "lu";
    static final String METRIC_DEVICE_INFO = "di";
    static final String METRIC_GAME_PAYMENT = "gp";
    static final String METRIC_REAL_PAYMENT = "rp";
    static final String METRIC_TUTORIAL = "tu";
    static final String METRIC_GAMESESSION = "gs";
  
  //-------------------------------------------------------------------
  //some cache data like current level, resume time and devive info save time
  private static final String DV_RESUME_TIME = "resume_time";
  /**
   * Keys into valuesForDelayedMetrics, which holds the current level, the resume time and
   * device-info send time in seconds, and the day index of the last cash-flow report; the map is
   * persisted to SHARE_DELAYED.
   */
  private static final String DV_CURRENT_LEVEL = "current_level";
  private static final String DV_DEVICE_INFO_TIME = "device_info_time";
  
  //-------------------------------------------------------------------
  //cache file
  static final String SHARE_REQUEST = "GIStatRequestStorage100";
  static final String SHARE_DELAYED = "GIStatDelayedStorage100";
  
  //day of last report about stat for in game payments
  private static final String DV_INGAME_PAYMENT_DAY = "ingame_payment_day";
  
  //-------------------------------------------------------------------
  //request query
  static final long MAX_REQUEST_LIMIT = 500;
  /**
   * Queue of signed query strings, created in init with a capacity of MAX_REQUEST_LIMIT, reloaded
   * in resume and saved in suspend.
   */
  private static GIStatRequestStorage requestStorage = null;
  
  //-------------------------------------------------------------------
  //request sender
  private static GIStatRequestSender requestSender = null;
  
  //-------------------------------------------------------------------
  //game properties
  private static Context context = null;
  /**
   * Prefix for every queued query string; the sender is built with the value current at init, so
   * the four-argument init must set it before delegating.
   */
  static String SERVER_URL = " http://metrics.example/stats.html";
  protected static int appKey = -1;
  protected static String secretKey = "";
  private static String systemUDID = null;
  private static String customUDID = null;
  private static String macAddress = null;
  
  //-------------------------------------------------------------------
  //pool values for delayed save (like timeouts, current level)
  protected static HashMap<String, Long> valuesForDelayedMetrics = new HashMap<String, Long>();
  
  //------------------
  static final String DEFAULT_SERVER_URL = " http://metrics.example/stats.html";
  public static void init(Context context, int appKey, String secretKey)
  {
    // Identity values must be set before any request is built, since GIStatRequestBuilder reads
    // them through the getters, including for the device info request below.
    GIStat.context = context;
    GIStat.appKey = appKey;
    GIStat.secretKey = secretKey;
    
    systemUDID = UDIDHelper.getSystemUDID(GIStat.context);
    customUDID = UDIDHelper.getCustomUDID(GIStat.context);
    macAddress = UDIDHelper.getMac(GIStat.context);    
    
    // Defaults go in first; a successful load then replaces the whole map with the stored one,
    // while a failed load leaves the defaults.
    initDelayedValues();
    loadDelayedValues();

    // Created before the device info check because deviceInfoEvent adds to it.
    requestStorage = new GIStatRequestStorage(MAX_REQUEST_LIMIT);
    requestStorage.load(GIStat.context, GIStat.SHARE_REQUEST);
    
    // send device info again once the timeout since the last report has passed
    if (getCurrentUnixTime() - valuesForDelayedMetrics.get(DV_DEVICE_INFO_TIME) > TIMEOUT_DEVICE_INFO)
    {
      // Reached when more than TIMEOUT_DEVICE_INFO (1,209,600 seconds) has passed since the stored
      // send time; with the default of 0 the first init on a device always gets here, and the
      // check runs only at init.
      GIStat.deviceInfoEvent();
    }
    
    // Built last, capturing SERVER_URL as it stands now.
    requestSender = new GIStatRequestSender(SERVER_URL, requestStorage);
    
  }
  
  public static void init(Context context, int appKey, String secretKey, String serverURL)
  {
    // Assigned before delegating so the sender created in init uses this URL; the static keeps
    // this value for later three-argument calls.
    GIStat.SERVER_URL = serverURL;
    
    init(context, appKey, secretKey);
  }
  
  
  protected static void initDelayedValues ()
  {
    valuesForDelayedMetrics.put(DV_CURRENT_LEVEL, (long)1);
    valuesForDelayedMetrics.put(DV_RESUME_TIME, (long)0);
    valuesForDelayedMetrics.put(DV_DEVICE_INFO_TIME, (long)0);
    valuesForDelayedMetrics.put(DV_INGAME_PAYMENT_DAY, (long)0);
  }
  
  protected static String getSystemUDID ()
  {
    return systemUDID;
  }
  
  protected static String getCustomUDID ()
  {
    return customUDID;
  }
  
  protected static String getMacAddress ()
  {
    return macAddress;
  }
   
  protected static int getAppKey ()
  {
    return appKey;
  }
  
  protected static String getSecretKey ()
  {
    return secretKey;
  }
  
  /**
   * Loads the three objects in order; the first exception is printed and skips the remaining
   * loads, which keep whatever value they held before.
   */
  protected static void loadDelayedValues ()
  {
      try {
        valuesForDelayedMetrics = (HashMap<String, Long>)IOHelper.loadObjectFromFile(context, SHARE_DELAYED);
        inFlowPayments = (GIStatInGameFlow)IOHelper.loadObjectFromFile(context, SHARE_FLOW_IN);
        outFlowPayments = (GIStatInGameFlow)IOHelper.loadObjectFromFile(context, SHARE_FLOW_OUT);
      } catch (StreamCorruptedException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
  }
  
  /**
   * Saves in the same order as loadDelayedValues; an IOException stops at that file, and the later
   * ones are not written.
   */
  protected static void saveDelayedValues ()
  {
      try {
        IOHelper.saveObjectToFile(context, valuesForDelayedMetrics, SHARE_DELAYED, Context.MODE_PRIVATE);
        IOHelper.saveObjectToFile(context, inFlowPayments, SHARE_FLOW_IN, Context.MODE_PRIVATE);
        IOHelper.saveObjectToFile(context, outFlowPayments, SHARE_FLOW_OUT, Context.MODE_PRIVATE);
      } catch (IOException e) {
        e.printStackTrace();
      }
      
  }
  
  /**
   * Sent as the l parameter of every request built here, so it reflects the last levelUp rather
   * than the level at the time an event happened.
   */
  protected static long getCurrentLevel ()
  {
    return valuesForDelayedMetrics.get(DV_CURRENT_LEVEL);
  }
  
  public static int getUnsendedRequestCount() {
	  return requestStorage.size();
  }
  
  /**
   * Requires init. The resume time stamped here is what gamesessionEvent later subtracts from; a
   * zero value means no session is open.
   */
  public static void resume ()
  {
    valuesForDelayedMetrics.put(DV_RESUME_TIME, getCurrentUnixTime());
    
    // Reloads the queue that suspend saved.
    requestStorage.load(context, GIStat.SHARE_REQUEST);
    
    // Runs the currency report at most once per day index: after cashFlowEvent stores today's
    // index, later resumes on the same day skip it.
    if (valuesForDelayedMetrics.get(DV_INGAME_PAYMENT_DAY) < getCurrentUnixTimeDay()){
        cashFlowEvent();
    }
    
    // Sending starts only if a connection is available now; otherwise requests stay queued until a
    // later resume.
    if (CommonHelper.checkInternetConnection(context))
    {
    	requestSender.start();
    }
  }
  
  public static void suspend ()
  {
    // Stopping only clears the sender's flag, so its thread may still finish the request it is
    // sending.
    requestSender.stop();
    
    // Must come before the save below so the session request reaches disk, and before the resume
    // time is cleared, since it reads that time.
    gamesessionEvent();
    
    // Cleared so a second suspend without a resume does not count the same session twice.
    valuesForDelayedMetrics.put(DV_RESUME_TIME, (long)0);
    
    requestStorage.save(context, GIStat.SHARE_REQUEST);
    saveDelayedValues();
  }
  
  /**
   * Queues a session record timestamped at the resume time with its length in seconds as p0, e.g.
   * resumed at 1,000 and suspended at 1,600 gives p0 = 600; nothing is queued while the resume
   * time is 0.
   */
  private static void gamesessionEvent ()
  {
    long resumeTime = valuesForDelayedMetrics.get(DV_RESUME_TIME);
    if (resumeTime > 0)
    {
      long session_length = getCurrentUnixTime() - resumeTime;
      
      String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_GAMESESSION, resumeTime, getCurrentLevel(), Long.toString(session_length));
      
      if (requestStorage.add(request))
      {
        CustomLog.d(TAG, "game session request added");
      }
    }
  }
  
  private static void deviceInfoEvent ()
  {
    // p0 is the default locale string, for example en_US.
    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_DEVICE_INFO, 
                                                            getCurrentUnixTime(),
                                                            getCurrentLevel(), 
                                                            Locale.getDefault().toString());
    
    // The send time is recorded whatever add returns, so the 14-day wait restarts even if the
    // request was not queued.
    valuesForDelayedMetrics.put(DV_DEVICE_INFO_TIME, getCurrentUnixTime());
    
    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "device info request added");
    }
  }
  
  /**
   * Queues a connect event with chart_type, such as SN_FACEBOOK, passed unchanged as p0.
   */
  public static void socialNetworkConnect (String chart_type)
  {
    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_SN_CONNECT, 
                                                            getCurrentUnixTime(),
                                                            getCurrentLevel(),
                                                            chart_type);
    
    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "social network connect request added for " + chart_type);
    }
  }
  
  /**
   * Queues a post event with the network code as p0 and the reason, such as SN_REASONE_SCREENSHOT,
   * as p1.
   */
  public static void socialNetworkPost (String chart_type, String reason)
  {
    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_SN_POST, 
                                                            getCurrentUnixTime(),
                                                            getCurrentLevel(),
                                                            chart_type,
                                                            reason);
    
    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "social network post request added for " + chart_type + ", reason is " + reason);
    }
  }
  
  public static final String SN_REASONE_LEVELUP = "levelup";
  public static final String SN_REASONE_SCREENSHOT = "ss";
  public static final String SN_REASONE_QUEST = "quest";
  public static final String SN_REASONE_HELP_REQUEST = "help";
  
  /**
   * The level is stored before the request is built, so both l and p0 carry new_level; it reaches
   * disk only at the next suspend.
   */
  public static void levelUp (long new_level)
  {
    valuesForDelayedMetrics.put(DV_CURRENT_LEVEL, new_level);
    
    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_LEVELUP, 
                                                            getCurrentUnixTime(),
                                                            getCurrentLevel(),
                                                            Long.toString(getCurrentLevel()));

    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "level up request added, now " + new_level + " level");
    }
  }
  
  /**
   * Queues a purchase with p0 to p4 as amount, currency code, product id, quantity and product
   * name, in that order; amount is sent as given.
   */
  public static void realPayment (long amount, String currency_code, String product_id, long product_quantity, String product_name)
  {
    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_REAL_PAYMENT, 
                                                            getCurrentUnixTime(),
                                                            getCurrentLevel(),
                                                            Long.toString(amount),
                                                            currency_code,
                                                            product_id,
                                                            Long.toString(product_quantity),
                                                            product_name);

    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "real payment request added, amount " + amount + " " + currency_code + " for " + product_quantity + " " + product_name);
      CustomLog.d(TAG, "productID=" + product_id);
    }
  }

  /**
   * Queues tutorial progress with p0 the step, p1 the total, and p2 and p3 the completed and
   * skipped flags as true or false.
   */
  public static void tutorial (long step, long total, boolean completed, boolean skipped)
  {
    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_TUTORIAL, 
                                                            getCurrentUnixTime(),
                                                            getCurrentLevel(),
                                                            String.valueOf(step),
                                                            Long.toString(total),
                                                            Boolean.toString(completed),
                                                            Boolean.toString(skipped));

    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "tutorial request added, step " + step + "/" + total + ", done=" + completed + ", skip=" + skipped);
    }
  }
//-------------------------------------------------------------------
//Create classes for game impressions and game expences with SHARE_FLOW_IN and SHARE_FLOW_OUT storages
  protected static GIStatInGameFlow inFlowPayments = new GIStatInGameFlow();
  /**
   * Tallies keyed by day index, replaced by the stored copies in loadDelayedValues and drained by
   * cashFlowEvent.
   */
  protected static GIStatInGameFlow outFlowPayments = new GIStatInGameFlow();

  static final String SHARE_FLOW_IN = "GIStatInFlowStorage100";
  static final String SHARE_FLOW_OUT = "GIStatOutFlowStorage100";
  
  static final int SDK_VERSION = 100;
  
  /**
   * A day is 86,400 seconds; 14 days is 1,209,600.
   */
  static final long SEC_PER_DAY = 24 * 60 * 60;
  static final long TIMEOUT_DEVICE_INFO = 2 * 7 * 24 * 60 * 60; //14 days
  
  /**
   * When non-null, replaces the system clock for every timestamp and day index computed here.
   */
  static TimeDelegate timeDelegate = null;
  
  public static void setTimeDelegate (TimeDelegate timeDelegateP)
  {
    CustomLog.d(TAG, "setup custom time delegate");
    timeDelegate = timeDelegateP;
  }
  
  /**
   * A clock giving seconds since the epoch.
   */
  public interface TimeDelegate
  {
    long getCurrentUnixTime ();
  }
  
  /**
   * Seconds since the epoch, from timeDelegate when one is set, otherwise from CommonHelper.
   */
  private static long getCurrentUnixTime ()
  {
    long result;
    if (timeDelegate != null)
    {
      result = timeDelegate.getCurrentUnixTime();
    } else {
      result = CommonHelper.getCurrentUnixTime();
    }
    
    return result;
  }  
  
  /**
   * Whole days since the epoch by integer division, so 172,799 seconds is day 1 and 172,800 is day
   * 2.
   */
  private static long getCurrentUnixTimeDay ()
  {
    return getCurrentUnixTime() / SEC_PER_DAY;
  }
  
  /**
   * Adds to today's income tally for the currency; the total is reported only after the day is
   * over, at a resume on a later day.
   */
  public static void inFlowGameCurrency (String currencyCode, long amount)
  {
    Long currentDay = getCurrentUnixTimeDay(); 
    CustomLog.d(TAG, "in flow game money " + amount + " " + currencyCode + ", day" + currentDay);
    inFlowPayments.add(currentDay, currencyCode, amount);
  }
  
  /**
   * Same as inFlowGameCurrency, but for spending.
   */
  public static void outFlowGameCurrency (String currencyCode, long amount)
  {
    Long currentDay = getCurrentUnixTimeDay(); 
    CustomLog.d(TAG, "out flow game money " + amount + " " + currencyCode + ", day" + currentDay);
    outFlowPayments.add(currentDay, currencyCode, amount);
  }
  
  /**
   * For each day strictly before today found in either tally, queues one request per currency seen
   * on either side that day, then drops the day, while today's tallies keep growing. For example,
   * in = {19000: {gold: 50}}, out = {19000: {gold: 20, gems: 5}} and today 19001 give gold with 50
   * in and 20 out, and gems with 0 in and 5 out.
   */
  private static void cashFlowEvent ()
  {
    CustomLog.d(TAG, "cash flow event happend");
    
    long currentDay = getCurrentUnixTimeDay(); 
    
    // The days are gathered into a separate set, so removing days from the tallies inside the loop
    // does not disturb the iteration.
    Set<Long> keys = new HashSet<Long>();
    
    if (inFlowPayments.keySet() != null)
    {
      keys.addAll(inFlowPayments.keySet());
    }
    
    if (outFlowPayments.keySet() != null)
    {
      keys.addAll(outFlowPayments.keySet());
    }
    
    Iterator<Long> it = keys.iterator();
    
    for (; it.hasNext();)
    {
      Long day = it.next();
      
      if (day < currentDay)
      {
        CustomLog.d(TAG, "found record for day " + day + ", current day " + currentDay);
        
        // A day present in only one tally leaves the other copy empty.
        HashMap<String, Long> inFlowDay = new HashMap<String, Long>();
        HashMap<String, Long> outFlowDay = new HashMap<String, Long>();
        
        if (inFlowPayments.get(day) != null)
          inFlowDay.putAll(inFlowPayments.get(day));
        if (outFlowPayments.get(day) != null)
          outFlowDay.putAll(outFlowPayments.get(day));
        
        Set<String> currencies = new HashSet<String>();
        
        if (inFlowDay.keySet() != null)
        {
          currencies.addAll(inFlowDay.keySet());
        }
        
        if (outFlowDay.keySet() != null)
        {
          currencies.addAll(outFlowDay.keySet());
        }
        
        
        Iterator<String> it1 = currencies.iterator();
        
        for (; it1.hasNext();)
        {
          String currencyCode = it1.next();
          
          CustomLog.d(TAG, "found record for day " + day + " and currency " + currencyCode);
          
          buildRequestForCashFlow (day, currencyCode, inFlowDay, outFlowDay);
        }
        
        //remove processed day
        inFlowPayments.remove(day);
        outFlowPayments.remove(day);
      }
    }
    
    // Marks today as reported, so resume skips this until the day index changes.
    valuesForDelayedMetrics.put(DV_INGAME_PAYMENT_DAY, getCurrentUnixTimeDay());
  }
  
  /**
   * The timestamp comes from the reported day via CommonHelper.unixTimeDayToUnixTime, not the
   * current time, while the level is the current one; a currency missing on one side counts as 0.
   */
  private static void buildRequestForCashFlow (Long day, String currencyCode, HashMap<String, Long> inFlowDay, HashMap<String, Long> outFlowDay)
  {
    CustomLog.d(TAG, "begin build request for day " + day + " for currency " + currencyCode);
    
    long inFlowAmount = inFlowDay.containsKey(currencyCode) ? inFlowDay.get(currencyCode) : 0;
    long outFlowAmount = outFlowDay.containsKey(currencyCode) ? outFlowDay.get(currencyCode) : 0;

    String request = GIStatRequestBuilder.buildSignedRequest(GIStat.METRIC_GAME_PAYMENT, 
                                                            CommonHelper.unixTimeDayToUnixTime(day), 
                                                            getCurrentLevel(),
                                                            currencyCode,
                                                            Long.toString(inFlowAmount),
                                                            Long.toString(outFlowAmount));
    
    
    if (requestStorage.add(request))
    {
      CustomLog.d(TAG, "game cash flow info request added");
    }
  }
  
}
