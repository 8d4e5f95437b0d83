package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TooManyListenersException;

/**
 * Stand-in for the data library's data set: rows held in memory, a current row that the getters
 * and setters read and write, and the rows added or edited since the last save.
 */
public class DataSet extends ReadWriteRow {

  protected final List<Object[]> rows = new ArrayList<Object[]>();
  protected final Set<Object[]> inserted = new HashSet<Object[]>();
  protected final Set<Object[]> edited = new HashSet<Object[]>();
  private int current = -1;
  private boolean open;
  private SortDescriptor sort;
  private CalcFieldsListener calcFieldsListener;

  @Override
  protected Object[] values() {
    if (current < 0 || current >= rows.size()) {
      throw new DataSetException("No current row");
    }
    return rows.get(current);
  }

  public void setColumns(Column[] columns) {
    this.columns.clear();
    this.columns.addAll(Arrays.asList(columns));
  }

  /** Sorts the rows when a sort is set, and makes the first one current. */
  public void open() {
    if (sort != null) {
      Comparator<Object> natural = Comparator.nullsFirst(
              (a, b) -> ((Comparable<Object>) a).compareTo(b));
      Collections.sort(rows, (a, b) -> {
        for (int i = 0; i < sort.keys.length; i++) {
          int ordinal = ordinal(sort.keys[i]);
          int result = natural.compare(a[ordinal], b[ordinal]);
          if (result != 0) {
            return sort.descending[i] ? -result : result;
          }
        }
        return 0;
      });
    }
    current = rows.isEmpty() ? -1 : 0;
    open = true;
  }

  public boolean isOpen() {
    return open;
  }

  public void close() {
    open = false;
  }

  public int getRowCount() {
    return rows.size();
  }

  public void goToRow(int row) {
    current = row;
  }

  /** Adds an empty row after the current one and makes it current. */
  public void insertRow(boolean before) {
    Object[] row = new Object[columns.size()];
    rows.add(++current, row);
    inserted.add(row);
  }

  /** Adds a copy of the values of the columns that row shares with this data set. */
  public void addRow(ReadRow row) {
    Object[] values = new Object[columns.size()];
    for (Column column : row.columns) {
      values[ordinal(column.getColumnName())] = row.get(column.getColumnName());
    }
    calc(values);
    rows.add(values);
    inserted.add(values);
  }

  public void editRow() {
    edited.add(values());
  }

  /**
   * Finds the first row whose columns equal those of values and copies it into result.
   */
  public boolean lookup(ReadRow values, DataRow result, int options) {
    for (Object[] row : rows) {
      boolean found = true;
      for (Column column : values.columns) {
        found &= Objects.equals(values.get(column.getColumnName()), row[ordinal(column.getColumnName())]);
      }
      if (found) {
        for (Column column : result.columns) {
          result.set(column.getColumnName(), row[ordinal(column.getColumnName())]);
        }
        return true;
      }
    }
    return false;
  }

  public void setSort(SortDescriptor sort) {
    this.sort = sort;
  }

  public void addCalcFieldsListener(CalcFieldsListener listener) throws TooManyListenersException {
    if (calcFieldsListener != null) {
      throw new TooManyListenersException();
    }
    calcFieldsListener = listener;
  }

  /** Fills the calculated columns of a row that is loaded or added. */
  protected void calc(Object[] row) {
    if (calcFieldsListener != null) {
      DataRow view = new DataRow(columns, row);
      calcFieldsListener.calcFields(view, view, true);
    }
  }
}
