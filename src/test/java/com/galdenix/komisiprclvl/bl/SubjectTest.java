/*
 * Reloads the data itself, since it has no @Before, then checks both subject rows, with the sales
 * rep first.
 */
package com.galdenix.komisiprclvl.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.komisiprclvl.TestDb;

import java.util.Arrays;

import org.junit.Test;

public class SubjectTest {

  @Test
  public void listsSalesRepLabelledFromObjAndEmployee() throws Exception {
    TestDb.reload();
    assertEquals(Arrays.asList("SREP|Salesman", "EMP|Pegawai"),
            TestDb.rows(Subject.getInstance().getDataSet(), "subject", "desc"));
  }
}
