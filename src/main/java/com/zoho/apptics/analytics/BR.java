/*
 * Integer ids for data-binding variables; _all is zero, the others count up from one.
 */
package com.zoho.apptics.analytics;

public class BR {
    public static final int _all = 0;

    public static final int attachment = 1;

    public static final int drawStyle = 2;

    public static final int viewModel = 3;
}
