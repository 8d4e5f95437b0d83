/*
 * Runs the sale and return bundles through KomisiProcess.main on the sample data and reads the
 * komisi, komisid and komisiprocessd rows it wrote back as text tuples. Each call passes the
 * bundle class names, then the two dates, then an optional rep id, because main treats everything
 * before the first yyyy-MM-dd argument as a bundle name.
 */
package com.galdenix.komisiprclvl.Bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdenix.bee.komisi.KomisiProcess;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.komisiprclvl.Object.KomisiObjectSale;
import com.galdenix.komisiprclvl.Rule.KomisiRuleReturSale;
import com.galdenix.komisiprclvl.Subject.KomisiSubject;
import com.galdenix.komisiprclvl.TestDb;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Both bundles run through the host stand-in, as the ERP runs them, on the sample data.
 */
public class KomisiBundleTest {

  private static final String SALE = KomisiBundleSale.class.getName();
  private static final String RETUR = KomisiBundleSaleRetur.class.getName();
  private static final String FROM = "2026-12-01";
  private static final String TO = "2026-12-31";

  @Before
  public void reload() throws Exception {
    // Every test starts from the same data, since each run writes rows that would change the next
    // test's counts.
    TestDb.reload();
  }

  /** Each komisid row whose description starts with desc, with its rep and its process row. */
  private static List<String> details(String desc) throws Exception {
    // desc goes straight into the LIKE pattern, and the trailing space makes it match only
    // descriptions whose first word is desc; each detail is paired with its process row through
    // procsidno = komisidno.
    return TestDb.rows("SELECT (k.refno, d.reftrans, d.refno, d.unit, d.komisiexp, d.komisibaseamt,"
            + " d.komisiamt, d.komisiimp, p.reftype, p.refno, p.isgenerated, p.dnote)::text FROM komisi k"
            + " JOIN komisid d ON d.komisino = k.komisino JOIN komisiprocessd p ON p.procsid = k.procsid"
            + " AND p.procsidno = d.komisidno WHERE d.komisidesc LIKE '" + desc + " %' ORDER BY d.reftrans, p.refno");
  }

  @Test
  public void saleGivesOneRowForEachRuledLineOfThePeriod() throws Exception {
    KomisiProcess.main(new String[]{SALE, FROM, TO});
    // J002 of S02 is written with a zero amount, isgenerated false and a dnote instead of a
    // commission.
    assertEquals(Arrays.asList("(S01,J001,I01,PCS,10,20000.0000,2000.0000,ITEM,J001,1,t,)",
            "(S01,J001,I01,LSN,10+5,100000.0000,14500.0000,ITEM,J001,2,t,)",
            "(S01,J001,I02,BTL,5,60000.0000,3000.0000,SUBTOTAL,J001,3,t,)",
            "(S02,J002,I01,PCS,10,0.0000,0.0000,ITEM,J002,1,f,\"Belum Lunas\")"), details("Jual"));
  }

  @Test
  public void secondRunLeavesOutGeneratedSalesAndReturns() throws Exception {
    KomisiProcess.main(new String[]{SALE, RETUR, FROM, TO});
    // Only lines written with isgenerated true are left out of the second run, so J001 keeps 3 and
    // R001 keeps 1, while J002 and R002 are written again, giving 2 each.
    KomisiProcess.main(new String[]{SALE, RETUR, FROM, TO});
    assertEquals(Arrays.asList("(J001,3)", "(J002,2)", "(R001,1)", "(R002,2)"),
            TestDb.rows("SELECT (reftrans, count(*))::text FROM komisid GROUP BY reftrans ORDER BY reftrans"));
  }

  @Test
  public void srepidProcessesOnlyThatRep() throws Exception {
    // The argument after the dates becomes the srepid filter, so only S02 gets a komisi; the LEFT
    // JOIN would still list another rep's komisi, with a null reftrans.
    KomisiProcess.main(new String[]{SALE, FROM, TO, "S02"});
    assertEquals(Arrays.asList("(S02,J002)"), TestDb.rows("SELECT DISTINCT (k.refno, d.reftrans)::text"
            + " FROM komisi k LEFT JOIN komisid d ON d.komisino = k.komisino"));
  }

  @Test
  public void saleObjectTakesNoRuleOfAnotherType() {
    List<BKomisiFilter> filters = Arrays.asList(new BKomisiFilter(Date.valueOf(FROM), Date.valueOf(TO)),
            new BKomisiFilter("srepid", null));
    // Given a return rule, the sale object returns null rather than a list, and main's object loop
    // treats null as no rows.
    assertNull(new KomisiObjectSale().getList(new KomisiSubject(), new KomisiRuleReturSale(), filters));
  }

  @Test
  public void returnGivesNegatedRowsAfterTheSaleBundle() throws Exception {
    // The return rows are negated: with komisiexp 10 on a base of 10000, the amount is -1000,
    // while the four sale rows are the same as in a sale-only run.
    KomisiProcess.main(new String[]{SALE, RETUR, FROM, TO});
    assertEquals(4, details("Jual").size());
    assertEquals(Arrays.asList("(S01,R001,I01,PCS,10,10000.0000,-1000.0000,ITEM,R001,1,t,)",
            "(S02,R002,I01,PCS,10,0.0000,0.0000,ITEM,R002,1,f,\"Belum Lunas\")"), details("Retur"));
  }
}
