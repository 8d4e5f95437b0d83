/*
 * Tests the KomisiPrcLvl rule set: rows are read from its data set, saved rules are read from the
 * komisiprclvl table, and a sale bundle run checks the commission a copied rule produces.
 */
package com.galdenix.komisiprclvl.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.komisi.KomisiProcess;
import com.galdenix.komisiprclvl.TestDb;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class KomisiPrcLvlTest {

  @Before
  public void reload() throws Exception {
    TestDb.reload();
  }

  @Test
  public void loadsRulesWithPriceLevelDescriptionByCurrencyThenLevel() {
    // Sorted by currency, then level: the USD rule comes last even though its level is L1.
    assertEquals(Arrays.asList("I01|L1|Grosir|IDR", "I02|L1|Grosir|IDR", "I01|L2|Eceran|IDR", "I02|L1|Grosir|USD"),
            TestDb.rows(KomisiPrcLvl.getInstance().getDataSet(), "itemid", "prclvlid", "prclvldesc", "crcid"));
  }

  @Test
  public void addsAndCopiesRulesOnlyWhereAllowedAndSavesThem() throws Exception {
    KomisiPrcLvl rules = KomisiPrcLvl.getInstance();
    DataSet dataSet = rules.getDataSet();
    rules.addNewRow("I02", "L2", "IDR", "ITEM");
    // The sample data already holds I01/L1/IDR, so this add is refused and the count is 4 + 1 = 5.
    rules.addNewRow("I01", "L1", "IDR", "ITEM");
    assertEquals(5, dataSet.getRowCount());

    dataSet.goToRow(0);
    rules.CopyRow(dataSet, "I02", "0");
    dataSet.goToRow(0);
    rules.CopyRow(dataSet, "I03", "0");
    assertEquals("5|null", TestDb.rows(dataSet, "komisiprc1", "komisiprc2").get(1));
    dataSet.goToRow(0);
    rules.CopyRow(dataSet, "I02", "1");
    rules.save();

    // Rows in ruleid order: the four loaded rules, then the added I02/L2 and the copied I03; the
    // refused add and copy left no rows, and the inactive I01/L2 rule is kept.
    assertEquals(Arrays.asList("(I01,L1,IDR,10,10+5,ITEM,t)", "(I02,L1,IDR,10,10+5,ITEM,t)",
            "(I01,L2,IDR,3,,ITEM,f)", "(I02,L1,USD,4,,ITEM,t)", "(I02,L2,IDR,,,ITEM,t)", "(I03,L1,IDR,10,10+5,ITEM,t)"),
            TestDb.rows("SELECT (itemid, prclvlid, crcid, komisiprc1, komisiprc2, rulereq, isactive)::text"
                    + " FROM komisiprclvl ORDER BY ruleid"));
    InstanceMgr.getInstance().notifyObservers();
    // After the reload all six saved rules are read back, including the inactive one.
    assertEquals(6, KomisiPrcLvl.getInstance().getDataSet().getRowCount());

    // The copied rule now pays 10% of the list price of I02 sold in unit 1: 3 x 2000.
    KomisiProcess.main(new String[]{"com.galdenix.komisiprclvl.Bundle.KomisiBundleSale", "2026-12-01", "2026-12-31"});
    assertEquals(Arrays.asList("(60000.0000,6000.0000)"),
            TestDb.rows("SELECT (komisibaseamt, komisiamt)::text FROM komisid WHERE refno = 'I02'"));
  }

  @Test
  public void addsRulesOnceAfterAFailedLoad() throws Exception {
    // With the table renamed, the load fails and the data set starts empty; the two identical adds
    // still give one row, so duplicates are refused even then.
    TestDb.execute("ALTER TABLE komisiprclvl RENAME TO komisiprclvl_away");
    KomisiPrcLvl rules = KomisiPrcLvl.getInstance();
    rules.addNewRow("I02", "L2", "IDR", "ITEM");
    rules.addNewRow("I02", "L2", "IDR", "ITEM");
    assertEquals(1, rules.getDataSet().getRowCount());
  }

  @Test
  public void instanceChangeRebuildsAndReloads() throws Exception {
    KomisiPrcLvl rules = KomisiPrcLvl.getInstance();
    Subject subject = Subject.getInstance();
    TestDb.execute("UPDATE obj SET objname = 'Sales' WHERE objid = '180102'");
    TestDb.execute("DELETE FROM komisiprclvl WHERE isactive = false");
    // After the obj label is changed and the inactive rule deleted, notifying observers must give
    // new singletons that read the new data: 4 - 1 = 3 rules and the SREP caption Sales.
    InstanceMgr.getInstance().notifyObservers();

    assertNotSame(rules, KomisiPrcLvl.getInstance());
    assertEquals(3, KomisiPrcLvl.getInstance().getDataSet().getRowCount());
    assertNotSame(subject, Subject.getInstance());
    assertEquals("SREP|Sales", TestDb.rows(Subject.getInstance().getDataSet(), "subject", "desc").get(0));
  }
}
