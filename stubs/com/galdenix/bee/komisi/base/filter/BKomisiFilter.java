package com.galdenix.bee.komisi.base.filter;

import java.sql.Date;

/**
 * Stand-in for the ERP's commission filter: either the process period or a subject column and
 * its value (null for every subject).
 */
public class BKomisiFilter {

  private Date from;
  private Date to;
  private String columnName;
  private String value;

  public BKomisiFilter(Date from, Date to) {
    this.from = from;
    this.to = to;
  }

  public BKomisiFilter(String columnName, String value) {
    this.columnName = columnName;
    this.value = value;
  }

  /** The period as an SQL condition on column. */
  public String getFilter(String column) {
    return column + " BETWEEN '" + from + "' AND '" + to + "'";
  }

  public String getColumnName() {
    return columnName;
  }

  public String getValue() {
    return value;
  }
}
