package com.galdenix.lib.dx;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.SQLException;

/**
 * Stand-in for the ERP library's table: a data set over the stored columns of one table, with
 * the key columns as its row id.
 */
public class BTable {

  private final BDM bdm;
  private final String table;
  private final String keyColumns;
  private String orderBy;
  private Column[] columns;
  protected QueryDataSet dataset;

  public BTable(BDM bdm, String table, String keyColumns) {
    this.bdm = bdm;
    this.table = table;
    this.keyColumns = keyColumns;
  }

  public Column[] addAdditionalColumn(Column[] columns) {
    return columns;
  }

  public void createDataSet(Column[] columns) {
    this.columns = columns;
    dataset = new QueryDataSet();
    dataset.setColumns(columns);
    for (String key : keyColumns.split(",")) {
      dataset.setRowId(key.trim(), true);
    }
  }

  public void setOrderBy(String orderBy) {
    this.orderBy = orderBy;
  }

  public void Load() throws Exception {
    Load(null, orderBy);
  }

  public void Load(String filter, String orderby) throws Exception {
    StringBuffer sql = new StringBuffer("SELECT ");
    String separator = "";
    for (Column column : columns) {
      if (!column.isCalculated()) {
        sql.append(separator).append(column.getColumnName());
        separator = ", ";
      }
    }
    sql.append(" FROM ").append(table);
    JBSQL.setWHERE(sql, new StringBuffer(filter == null ? "" : filter));
    JBSQL.setORDERBY(sql, orderby);
    dataset.close();
    dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
    dataset.open();
  }

  public QueryDataSet getDataSet() {
    return dataset;
  }

  public void save() throws SQLException {
    dataset.saveChanges();
  }
}
