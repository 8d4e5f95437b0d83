package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data library's read access to one row: values by column name.
 */
public abstract class ReadRow {

  protected final List<Column> columns = new ArrayList<Column>();

  /** The values of the row being read, one for each column. */
  protected abstract Object[] values();

  public Column[] getColumns() {
    return columns.toArray(new Column[columns.size()]);
  }

  public Column getColumn(String name) {
    Column column = findColumn(name);
    if (column == null) {
      throw new DataSetException("No column " + name);
    }
    return column;
  }

  /** The column of that name, or null. */
  protected Column findColumn(String name) {
    for (Column column : columns) {
      if (column.getColumnName().equalsIgnoreCase(name)) {
        return column;
      }
    }
    return null;
  }

  protected int ordinal(String name) {
    return columns.indexOf(getColumn(name));
  }

  Object get(String name) {
    return values()[ordinal(name)];
  }

  public boolean isNull(String name) {
    return get(name) == null;
  }

  public String getString(String name) {
    Object value = get(name);
    return value == null ? null : value.toString();
  }

  public BigDecimal getBigDecimal(String name) {
    Object value = get(name);
    return value == null ? null : new BigDecimal(value.toString());
  }

  public short getShort(String name) {
    Object value = get(name);
    return value == null ? 0 : ((Number) value).shortValue();
  }

  public long getLong(String name) {
    Object value = get(name);
    return value == null ? 0 : ((Number) value).longValue();
  }
}
