package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;

/**
 * Stand-in for the ERP's column helper.
 */
public class BLUtil {

  /** The host's grid shows the columns in the order of the array. */
  public static void setDataPreferredOrdinal(Column[] columns) {
    for (int i = 0; i < columns.length; i++) {
      columns[i].setPreferredOrdinal(i);
    }
  }
}
