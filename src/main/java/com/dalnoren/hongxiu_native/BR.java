/*
 * Integer ids for bindable property names, which DataBinderMapperImpl maps back to names.
 */
package com.dalnoren.hongxiu_native;

public class BR {
  public static final int _all = 0;

  public static final int itemEventHandler = 2;

  public static final int model = 3;

  public static final int viewHolder = 1;
}
