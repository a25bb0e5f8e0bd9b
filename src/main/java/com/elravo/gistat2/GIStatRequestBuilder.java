/*
 * Turns a metric and its values into a signed query string. The varargs form gathers the app key,
 * device identifiers, level, time and metric from GIStat and names the extra values p0, p1 and so
 * on. The map form signs and serialises any parameter map.
 */
package com.elravo.gistat2;

import calmevan.cc.billing.BillingUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class GIStatRequestBuilder {

  static final String PARAM_SYSTEM_UDID = "su";
  static final String PARAM_CUSTOM_UDID = "cu";
  static final String PARAM_MAC_ADDRESS = "mac";
  static final String PARAM_APPKEY = "ak";
  static final String PARAM_TIME = "t";
  static final String PARAM_METRIC = "m";
  static final String PARAM_LEVEL = "l";
  static final String PARAM_PARAM_PREFIX = "p";
  static final String PARAM_APPSECRET = "as";
  static final String PARAM_SIGNATURE = "s";
  
  /**
   * Extra values are numbered by position, so socialNetworkPost("fb", "ss") yields p0=fb and
   * p1=ss.
   */
  public static String buildSignedRequest (String metric, long time, long level, String... params)
  {
    Map<String, String> request = new HashMap<String, String>();
    
    request.put(PARAM_APPKEY, Integer.toString(GIStat.getAppKey()));
    request.put(PARAM_SYSTEM_UDID, GIStat.getSystemUDID());
    request.put(PARAM_CUSTOM_UDID, GIStat.getCustomUDID());
    request.put(PARAM_MAC_ADDRESS, GIStat.getMacAddress());
    request.put(PARAM_LEVEL, Long.toString(level));
    request.put(PARAM_TIME, Long.toString(time));
    request.put(PARAM_METRIC, metric);
    
    int i = 0;

    for (String param : params) {
      request.put(PARAM_PARAM_PREFIX + Integer.toString(i), param);
      i++;
    }
    
    return buildSignedRequest (request, Integer.toString(GIStat.getAppKey()), GIStat.getSecretKey());
  }
  
  public static String buildSignedRequest (Map<String, String> params, String appKey, String secret)
  {
    StringBuffer sb = new StringBuffer();
    
    // The signing string takes keys in case-insensitive order and appends each URL-encoded
    // key=value pair with no separator, then the secret; the result of BillingUtils.md5 on that
    // string becomes s.
    SortedMap<String, String> sortedParams = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    
    sortedParams.putAll(params);

    Iterator<String> iter = sortedParams.keySet().iterator();

    while (iter.hasNext()) {
      String key = iter.next();
      String value = sortedParams.get(key);
      sb.append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(value));
    }
    
    sb.append(secret);

    String detSignature = BillingUtils.md5(sb.toString());
    
    sb = new StringBuffer();
    sb.append('?');
    
    // The query follows the HashMap's own order with & after each pair and leaves out the secret;
    // the final s pair carries no trailing &.
    iter = params.keySet().iterator();
    
    while(iter.hasNext())
    {
      String key = iter.next();
      sb.append(URLEncoder.encode(key)).append('=').append(URLEncoder.encode(params.get(key))).append('&');
    }
    
    sb.append(PARAM_SIGNATURE).append('=').append(detSignature);
    
    return sb.toString();
  }
  
}
