/*
 * Holds a fixed in-memory list of commission subject types: SREP, labelled with a name read from
 * the obj table, and EMP. getInstance creates the list once and registers it with InstanceMgr.
 * doUpdate clears the reference, so the next call rebuilds the list and reads the label again.
 */
package com.galdenix.komisiprclvl.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class Subject extends BSimpleData implements InstanceObserver {

  private static Subject subject = null;

  private QueryDataSet qds = new QueryDataSet();

  public Subject() {
    super("subject", "subject");
    initBTable();
  }

  private void initBTable() {

    Column[] cols = {
      new Column("subject", "subject", 16),
      new Column("desc", "desc", 16)
    };

    createDataSet(cols);
    dataset.open();

    // The same DataRow is reused: its values are overwritten with the EMP entry after the SREP row
    // has been added.
    DataRow row = new DataRow(dataset);
    row.setString(0, "SREP");
    row.setString(1, getSRepLabel());
    dataset.addRow(row);

    row.setString(0, "EMP");
    row.setString(1, "Pegawai");
    dataset.addRow(row);
  }

  public static synchronized Subject getInstance() {
    if (subject == null) {
      subject = new Subject();
      InstanceMgr.getInstance().addObserver(subject);
    }

    return subject;
  }

  @Override
  public void doUpdate() {
    subject = null;
  }

  /**
   * Returns objname from the first obj row with the fixed objid; it is called while the
   * constructor builds the list.
   */
  private String getSRepLabel() {
    StringBuffer query = new StringBuffer();
    query.append("SELECT objname FROM obj WHERE ");
    query.append(" objid ='180102'");

    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
    qds.open();

    return qds.getString("objname");
  }
}
