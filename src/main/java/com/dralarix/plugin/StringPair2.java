package com.dralarix.plugin;

public class StringPair2 {
  /**
   * Plain holder with no validation; both fields may be null.
   */
  public String key;
  public String value;
}
