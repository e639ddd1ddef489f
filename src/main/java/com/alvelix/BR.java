/*
 * Integer ids for bindable variable names, mirrored by the mapper's reverse lookup.
 */
package com.alvelix;

public class BR {
  public static final int _all = 0;

  public static final int presenter = 1;

  public static final int handlers = 2;

  public static final int model = 3;
}
