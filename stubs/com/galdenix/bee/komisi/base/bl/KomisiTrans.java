package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

import java.sql.SQLException;

/**
 * Stand-in for the ERP's commission transaction: new komisi master and komisid detail rows.
 */
public class KomisiTrans {

  private final QueryDataSet master;
  private final QueryDataSet detail;

  public KomisiTrans() {
    this("komisi", "komisid");
  }

  protected KomisiTrans(String masterTable, String detailTable) {
    master = open(masterTable);
    detail = open(detailTable);
  }

  private static QueryDataSet open(String table) {
    QueryDataSet dataSet = new QueryDataSet();
    dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT * FROM " + table + " WHERE false"));
    dataSet.open();
    return dataSet;
  }

  public DataSet getDataSetMaster() {
    return master;
  }

  public DataSet getDataSetDetail() {
    return detail;
  }

  public void save() throws SQLException {
    master.saveChanges();
    detail.saveChanges();
  }
}
