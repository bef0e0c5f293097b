/*
 * Integer ids for data binding variables; setVariable and the mapper's name lookup both use them.
 */
package com.zoho.apptics.feedback;

public class BR {
  public static final int _all = 0;

  public static final int attachment = 1;

  public static final int drawStyle = 2;

  public static final int viewModel = 3;
}
