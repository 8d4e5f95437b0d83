/*
 * Lists sales representatives from srep as commission subjects and exposes the current row's
 * values to the commission engine. createList must run before getList and the getters, because
 * they all read the one QueryDataSet it fills. Each getter reports the row that dataset's cursor
 * is on.
 */
package com.galdenix.komisiprclvl.Subject;

import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiSubject implements BKomisiSubject {

  private static Logger logger = LoggerFactory.getLogger(KomisiSubject.class);
  private QueryDataSet qds = new QueryDataSet();
  private static KomisiSubject singleton = null;

  public void createList(List<BKomisiFilter> filters) {
    StringBuffer sql = new StringBuffer();
    // Every rep starts with processed false; setProcessed marks rows as the engine works through
    // them.
    sql.append("SELECT srepid, srepname, false AS processed FROM srep ");

    StringBuffer filter = new StringBuffer();
    // Only the filter at index 1 is read, so the list needs at least two entries; a null value
    // leaves out the WHERE clause and lists every rep.
    if (filters.get(1).getValue() != null) {
      JBSQL.ANDFilter(filter, filters.get(1).getColumnName() + "=" + BHelp.QuoteSingle(filters.get(1).getValue()));
    }

    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, " srepid, srepname");

    if (qds.isOpen()) {
      qds.close();
    }
    qds.setMetaDataUpdate(0);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();

    // srepid is set as the row identifier of the dataset.
    qds.setRowId("srepid", true);

    // All three columns are made read-only and given captions and widths for display.
    Column col = qds.getColumn("srepid");
    col.setEditable(false);
    col.setCaption("Kode");
    col.setWidth(9);

    Column col1 = qds.getColumn("srepname");
    col1.setCaption("Nama");
    col1.setWidth(16);
    col1.setEditable(false);

    Column col2 = qds.getColumn("processed");
    col2.setCaption("Proses");
    col2.setWidth(6);
    col2.setEditable(false);
  }

  @Override
  public DataSet getList() {
    return qds;
  }

  @Override
  public void setProcessed(DataSet dataSet, boolean processed) {
    // Writes to the current row of the dataset passed in, which is not necessarily qds.
    dataSet.setBoolean("processed", processed);
  }

  @Override
  public String getJoinTable() {
    return "srepkomisirule";
  }

  @Override
  public String getJoinColumn() {
    return "komisiruleid";
  }

  @Override
  public String getSubjectColumn() {
    return "srepid";
  }

  @Override
  public String getSubjectValue() {
    // Reads srepid from the current row, the same value that getKomisiRefNo returns.
    return qds.getString(getSubjectColumn());
  }

  @Override
  public String getSubjectName() {
    return qds.getString("srepname");
  }

  @Override
  public String getKomisiRefType() {
    return "SREP";
  }

  @Override
  public String getKomisiRefNo() {
    return qds.getString("srepid");
  }

}
