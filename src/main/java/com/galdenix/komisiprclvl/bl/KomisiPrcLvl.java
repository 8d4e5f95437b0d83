/*
 * Caches the komisiprclvl table as a shared BTable, one commission row per item, price level,
 * currency and type. getInstance builds and loads it once and registers it with InstanceMgr.
 * doUpdate drops the cached reference, so the next getInstance builds a fresh one. addNewRow and
 * CopyRow look a key up through the reusable findExistLvlRow and resultRow before adding or
 * overwriting a row. prclvldesc is a calculated column filled from PrcLvlList.
 */
package com.galdenix.komisiprclvl.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PrcLvlList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiPrcLvl extends BTable implements CalcFieldsListener, InstanceObserver {

  private static KomisiPrcLvl komisiPrcLvl = null;
  private DataRow resultRow;
  /**
   * Lookup columns, the same four columns given to BTable as the table key.
   */
  private final String[] findExistLvlCols = {"itemid", "prclvlid", "crcid", "type"};
  private DataRow findExistLvlRow;
  private ReadWriteRow rr;
  private static Logger logger = LoggerFactory.getLogger(KomisiPrcLvl.class);

  public KomisiPrcLvl() {
    super(BDM.getDefault(),
            "komisiprclvl",
            "itemid,prclvlid,crcid,type");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = {
      new Column("ruleid", "ruleid", 5),
      new Column("prclvldesc", "prclvldesc", 16),
      new Column("itemid", "itemid", 16),
      new Column("crcid", "crcid", 16),
      new Column("prclvlid", "prclvlid", 16),
      new Column("type", "type", 16),
      new Column("komisiprc1", "komisiprc1", 16),
      new Column("komisiprc2", "komisiprc2", 16),
      new Column("komisiprc3", "komisiprc3", 16),
      new Column("rulereq", "rulereq", 16),
      new Column("isactive", "isactive", 11),};

    // The column list is extended before ordinals are set, so the preferred ordering also covers
    // any added columns.
    cols = addAdditionalColumn(cols);

    BLUtil.setDataPreferredOrdinal(cols);

    // prclvldesc is filled by calcFields and is excluded from resolving, so it is never written
    // back to the table.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("prclvldesc"));
    ((Column) hm.get("prclvldesc")).setResolvable(false);
    createDataSet(cols);

    dataset.setSort(new SortDescriptor("", new String[]{"crcid", "prclvlid"},
            new boolean[]{false, false}, true, false, null));
    setOrderBy("prclvlid");
    try {
      // The listener is added before open so calculated values are available; a failure to add it
      // is only logged, and the table still opens.
      dataset.addCalcFieldsListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
    // The lookup helper rows are bound to the dataset's columns after open, so they must exist
    // before addNewRow or CopyRow run.
    findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    resultRow = new DataRow(dataset);
  }

  public static synchronized KomisiPrcLvl getInstance() {
    if (komisiPrcLvl == null) {
      // A failure while loading is only logged; the instance is still registered and returned.
      komisiPrcLvl = (KomisiPrcLvl) BTableProvider.createTable(KomisiPrcLvl.class);
      try {
        komisiPrcLvl.Load();
      } catch (Exception ex) {
        logger.error("", ex);
      }
      InstanceMgr.getInstance().addObserver(komisiPrcLvl);
    }
    return komisiPrcLvl;
  }

  @Override
  public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
    // Fills the description for the row's prclvlid from the price level list.
    dr.setString("prclvldesc", PrcLvlList.getInstance().getDesc(rr.getString("prclvlid")));
  }

  public void addNewRow(final String itemid, final String prclvlid, final String crcid,
          final String type) {
    findExistLvlRow.setString("itemid", itemid);
    findExistLvlRow.setString("prclvlid", prclvlid);
    findExistLvlRow.setString("crcid", crcid);
    findExistLvlRow.setString("type", type);
    // Matches all four key values at once; a match is copied into resultRow.
    boolean exist = dataset.lookup(findExistLvlRow,
            resultRow,
            32);

    // An absent key gets a new active row with rulereq ITEM and no percentages; an existing key is
    // left unchanged.
    if (!exist) {
      DataRow newrow = new DataRow(dataset);
      newrow.setString("itemid", itemid);
      newrow.setString("prclvlid", prclvlid);
      newrow.setString("crcid", crcid);
      newrow.setString("type", type);
      newrow.setString("rulereq", "ITEM");
      newrow.setBoolean("isactive", true);
      dataset.addRow(newrow);
    }
  }

  /**
   * Copies the current row of ds onto itemid. E.g. source prclvlid "P1", type "T", target "X": if
   * X/P1/crcid/T exists and isReplace is "1", its values are overwritten; if it exists with any
   * other isReplace, nothing changes; if absent, a new row is appended.
   */
  public void CopyRow(final DataSet ds, final String itemid, String isReplace) {
    final String prclvlid = ds.getString("prclvlid");
    final String crcid = ds.getString("crcid");
    final String type = ds.getString("type");
    final String komisiprc1 = ds.getString("komisiprc1");
    final String komisiprc2 = ds.getString("komisiprc2");
    final String komisiprc3 = ds.getString("komisiprc3");

    findExistLvlRow.setString("itemid", itemid);
    findExistLvlRow.setString("prclvlid", prclvlid);
    findExistLvlRow.setString("crcid", crcid);
    findExistLvlRow.setString("type", type);
    boolean exist = dataset.lookup(findExistLvlRow,
            resultRow,
            32);

    if ("1".equalsIgnoreCase(isReplace) && exist == true) {
      // Scans the rows to move the cursor onto the row with the found ruleid and puts it in edit
      // mode.
      for (int i = 0; i < dataset.getRowCount(); i++) {
        dataset.goToRow(i);
        if (dataset.getLong("ruleid") == resultRow.getLong("ruleid")) {
          dataset.editRow();
          break;
        }
      }
      // These writes go to whichever row the cursor is on after the scan.
      dataset.setString("itemid", itemid);
      dataset.setString("prclvlid", prclvlid);
      dataset.setString("crcid", crcid);
      dataset.setString("type", type);
      dataset.setString("rulereq", "ITEM");
      dataset.setBoolean("isactive", true);
      dataset.setString("komisiprc1", komisiprc1);
      dataset.setString("komisiprc2", komisiprc2);
      dataset.setString("komisiprc3", komisiprc3);
    }
    if (exist == false) {
      DataRow newrow = new DataRow(dataset);
      newrow.setString("itemid", itemid);
      newrow.setString("prclvlid", prclvlid);
      newrow.setString("crcid", crcid);
      newrow.setString("type", type);
      newrow.setString("rulereq", "ITEM");
      newrow.setBoolean("isactive", true);
      newrow.setString("komisiprc1", komisiprc1);
      newrow.setString("komisiprc2", komisiprc2);
      newrow.setString("komisiprc3", komisiprc3);
      dataset.addRow(newrow);
    }
  }

  @Override
  public void doUpdate() {
    // Only the cached reference is cleared, so the next getInstance creates and loads a new table.
    komisiPrcLvl = null;
  }

  @Override
  public void Load(final String filter, final String orderby) throws Exception {
    super.Load(filter, orderby);
    // Both helper rows are rebuilt after loading so lookups use the reloaded dataset.
    findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    resultRow = new DataRow(dataset);
  }

  @Override
  public void Load() throws Exception {
    super.Load();
    // This overload rebuilds only resultRow and keeps the existing findExistLvlRow.
    resultRow = new DataRow(dataset);
  }
}
