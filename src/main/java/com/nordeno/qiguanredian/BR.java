/*
 * Declares a single int constant, _all, set to 0.
 */
package com.nordeno.qiguanredian;

public class BR {
  public static final int _all = 0;
}
