package com.galdenix.lib.dx;

/**
 * Stand-in for the ERP library's column. dataType is the library's type code (5 long, 11
 * boolean, 16 string); values keep the type they are read or set with.
 */
public class Column extends com.borland.dx.dataset.Column {

  public Column(String columnName, String caption, int dataType) {
    super(columnName, caption);
  }

  public void setResolvable(boolean resolvable) {
    this.resolvable = resolvable;
  }

  void setCalc() {
    calculated = true;
  }
}
