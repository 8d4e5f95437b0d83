package com.borland.dx.dataset;

/**
 * Stand-in for the data library's column: its name, whether it is calculated or written back,
 * and what the host's grid shows of it.
 */
public class Column {

  private final String columnName;
  private String caption;
  private int width;
  private int preferredOrdinal = -1;
  private boolean editable = true;
  protected boolean calculated;
  protected boolean resolvable = true;

  public Column(String columnName, String caption) {
    this.columnName = columnName;
    this.caption = caption;
  }

  public String getColumnName() {
    return columnName;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void setPreferredOrdinal(int preferredOrdinal) {
    this.preferredOrdinal = preferredOrdinal;
  }

  public boolean isCalculated() {
    return calculated;
  }

  public boolean isResolvable() {
    return resolvable;
  }
}
