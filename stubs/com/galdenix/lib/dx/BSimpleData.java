package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSet;

/**
 * Stand-in for the ERP library's in-memory list: a data set that no table backs.
 */
public class BSimpleData {

  protected DataSet dataset;

  public BSimpleData(String name, String keyColumn) {
  }

  public void createDataSet(Column[] columns) {
    dataset = new DataSet();
    dataset.setColumns(columns);
  }

  public DataSet getDataSet() {
    return dataset;
  }
}
