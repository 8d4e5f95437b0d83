package com.galdenix.lib.dx.provider;

import com.galdenix.lib.dx.BTable;

/**
 * Stand-in for the ERP library's table provider: a new instance of the table class.
 */
public class BTableProvider {

  public static BTable createTable(Class<? extends BTable> tableClass) {
    try {
      return tableClass.newInstance();
    } catch (InstantiationException | IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
