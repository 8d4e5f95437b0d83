package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the data library's data set over a JDBC query: open runs the query, and
 * saveChanges writes the added and edited rows back into the table the query reads.
 */
public class QueryDataSet extends DataSet {

  private QueryDescriptor query;
  private final Set<String> rowIds = new HashSet<String>();

  public void setQuery(QueryDescriptor query) {
    this.query = query;
  }

  /** Metadata always comes from the query result here. */
  public void setMetaDataUpdate(int metaDataUpdate) {
  }

  public void setRowId(String columnName, boolean rowId) {
    if (rowId) {
      rowIds.add(columnName);
    } else {
      rowIds.remove(columnName);
    }
  }

  /**
   * Loads the rows of the query into the columns of the same name, adding a column for each one
   * the data set lacks. With no query yet, it opens with no rows.
   */
  @Override
  public void open() {
    if (query != null) {
      rows.clear();
      inserted.clear();
      edited.clear();
      try (PreparedStatement statement = query.database.getJdbcConnection().prepareStatement(query.queryString);
              ResultSet result = statement.executeQuery()) {
        ResultSetMetaData meta = result.getMetaData();
        int[] ordinals = new int[meta.getColumnCount()];
        for (int i = 0; i < ordinals.length; i++) {
          String name = meta.getColumnLabel(i + 1);
          if (findColumn(name) == null) {
            columns.add(new Column(name, name));
          }
          ordinals[i] = ordinal(name);
        }
        while (result.next()) {
          Object[] row = new Object[columns.size()];
          for (int i = 0; i < ordinals.length; i++) {
            row[ordinals[i]] = result.getObject(i + 1);
          }
          calc(row);
          rows.add(row);
        }
      } catch (SQLException ex) {
        throw new DataSetException(ex.getMessage());
      }
    }
    super.open();
  }

  /**
   * INSERTs the added rows, leaving out null values, and UPDATEs the edited ones by their row-id
   * columns. Calculated and non-resolvable columns are not written.
   */
  public void saveChanges() throws SQLException {
    Matcher table = Pattern.compile("(?i)\\bFROM\\s+(\\w+)").matcher(query.queryString);
    table.find();
    for (Object[] row : rows) {
      boolean insert = inserted.contains(row);
      if (!insert && !edited.contains(row)) {
        continue;
      }
      List<String> names = new ArrayList<String>();
      List<Object> values = new ArrayList<Object>();
      for (Column column : columns) {
        Object value = row[ordinal(column.getColumnName())];
        if (column.isResolvable() && !column.isCalculated()
                && (insert ? value != null : !rowIds.contains(column.getColumnName()))) {
          names.add(column.getColumnName());
          values.add(value);
        }
      }
      String sql;
      if (insert) {
        sql = "INSERT INTO " + table.group(1) + " (" + String.join(", ", names) + ") VALUES ("
                + String.join(", ", Collections.nCopies(names.size(), "?")) + ")";
      } else {
        sql = "UPDATE " + table.group(1) + " SET " + String.join(" = ?, ", names) + " = ? WHERE "
                + String.join(" = ? AND ", rowIds) + " = ?";
        for (String rowId : rowIds) {
          values.add(row[ordinal(rowId)]);
        }
      }
      try (PreparedStatement statement = query.database.getJdbcConnection().prepareStatement(sql)) {
        for (int i = 0; i < values.size(); i++) {
          statement.setObject(i + 1, values.get(i));
        }
        statement.executeUpdate();
      }
    }
    inserted.clear();
    edited.clear();
  }
}
