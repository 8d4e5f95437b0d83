package com.galdenix.lib.dx;

import java.util.HashMap;

/**
 * Stand-in for the ERP library's SQL and column helpers.
 */
public class JBSQL {

  /** Joins condition to filter with AND; a null or empty condition adds nothing. */
  public static void ANDFilter(StringBuffer filter, String condition) {
    if (condition != null && !condition.trim().isEmpty()) {
      if (filter.length() > 0) {
        filter.append(" AND ");
      }
      filter.append(condition);
    }
  }

  public static void setWHERE(StringBuffer sql, StringBuffer filter) {
    if (filter.length() > 0) {
      sql.append(" WHERE ").append(filter);
    }
  }

  public static void setORDERBY(StringBuffer sql, String orderBy) {
    if (orderBy != null && !orderBy.trim().isEmpty()) {
      sql.append(" ORDER BY ").append(orderBy);
    }
  }

  public static HashMap<String, Column> ColumnsToHashMap(Column[] columns) {
    HashMap<String, Column> map = new HashMap<String, Column>();
    for (Column column : columns) {
      map.put(column.getColumnName(), column);
    }
    return map;
  }

  /** Marks a column as calculated: it is not read from the table. */
  public static void setCalc(Column column) {
    column.setCalc();
  }
}
