package com.borland.dx.dataset;

import java.util.List;

/**
 * Stand-in for the data library's single row that holds its own values, with all or some of the
 * columns of a data set.
 */
public class DataRow extends ReadWriteRow {

  private final Object[] values;

  public DataRow(DataSet dataSet) {
    this(dataSet.columns, new Object[dataSet.columns.size()]);
  }

  public DataRow(DataSet dataSet, String[] columnNames) {
    values = new Object[columnNames.length];
    for (String name : columnNames) {
      columns.add(dataSet.getColumn(name));
    }
  }

  /** A view of a data set's row: what is set here is set in that row. */
  DataRow(List<Column> columns, Object[] values) {
    this.columns.addAll(columns);
    this.values = values;
  }

  @Override
  protected Object[] values() {
    return values;
  }

  public void setString(int ordinal, String value) {
    values[ordinal] = value;
  }
}
