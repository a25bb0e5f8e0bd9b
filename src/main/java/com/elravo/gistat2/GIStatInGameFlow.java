/*
 * Map from day index to per-key running totals: add creates a day's inner map on its first entry,
 * and later adds for that day sum the value onto the key's existing total, starting from 0.
 */
package com.elravo.gistat2;

import java.util.HashMap;

public class GIStatInGameFlow extends HashMap <Long, HashMap<String, Long>> 
{
  private static final long serialVersionUID = -6573787967254826846L;
  
  void add (Long day, String key, Long value)
  {
    if (this.containsKey(day))
    {
      HashMap<String, Long> dayMap = this.get(day);
      
      int lastValue = dayMap.containsKey(key) ? (int) (long) dayMap.get(key) : 0;
      
      dayMap.put(key, lastValue + value);
    } else {
      HashMap<String, Long> dayMap = new HashMap<String, Long>();
      dayMap.put(key, value);
      
      this.put(day, dayMap);
    }
  }
  
}
