/*
 * Each setter stores its value unchanged in the current row's slot for the named column.
 */
package com.borland.dx.dataset;

import java.math.BigDecimal;

/**
 * Stand-in for the data library's read and write access to one row.
 */
public abstract class ReadWriteRow extends ReadRow {

  void set(String name, Object value) {
    values()[ordinal(name)] = value;
  }

  public void setString(String name, String value) {
    set(name, value);
  }

  public void setShort(String name, short value) {
    set(name, value);
  }

  public void setLong(String name, long value) {
    set(name, value);
  }

  public void setBigDecimal(String name, BigDecimal value) {
    set(name, value);
  }

  public void setBoolean(String name, boolean value) {
    set(name, value);
  }
}
