/*
 * Supplies a sales commission rule whose rates come from active ITEM-type rows of komisiprclvl,
 * with one percentage expression for each of an item's three units. getList runs the rule query
 * into a single shared QueryDataSet and returns that same object. The caller then moves through
 * it, and getExpression, getRuleNo, getImplementation and getCrc all read whichever row is
 * current. calcValue appends one commission detail row for an item under the current rule.
 * insertProcessD appends one process detail row recording whether that detail was generated.
 */
package com.galdenix.komisiprclvl.Rule;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.komisi.base.BKomisiObject;
import com.galdenix.bee.komisi.base.BKomisiRule;
import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.bl.KomisiProcessTrans;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiRuleSale implements BKomisiRule {

  private static Logger logger = LoggerFactory.getLogger(BKomisiRule.class);
  /**
   * Shared cursor over the rule rows; each getList call closes and requeries it, so any row
   * position a caller held is reset.
   */
  private QueryDataSet qds = new QueryDataSet();

  @Override
  public DataSet getList(BKomisiSubject komisiSubject, List<BKomisiFilter> filters) {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT ruleid, itemid, prclvlid, crcid, komisiprc1, komisiprc2,");
    sql.append(" komisiprc3, rulereq FROM komisiprclvl r");

    StringBuffer filter = new StringBuffer();
    // Only active ITEM-type rules with at least one of the three percentage columns set are
    // returned; a rule with all three null never reaches calcValue.
    JBSQL.ANDFilter(filter, "r.isactive=TRUE");
    JBSQL.ANDFilter(filter, " r.type=" + BHelp.QuoteSingle("ITEM"));
    JBSQL.ANDFilter(filter, "( komisiprc1 IS NOT NULL OR komisiprc2 IS NOT NULL OR komisiprc3 IS NOT NULL)");
    JBSQL.setWHERE(sql, filter);
    // Ordering by itemid groups the rules of one item together.
    JBSQL.setORDERBY(sql, "itemid");

    // The dataset is closed before its query is replaced and reopened, and the returned object is
    // qds itself, so every caller shares its current row.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    return qds;
  }

  @Override
  public String getJoinTable() {
    return "komisiprclvl";
  }

  @Override
  public String getJoinColumn() {
    return "itemid";
  }

  @Override
  public String getRuleType() {
    return "SALE";
  }

  @Override
  public String getExpression() {
    // Null or empty percentage columns become "0", so the split in calcValue finds three parts;
    // e.g. komisiprc1 "5", komisiprc2 null and komisiprc3 "" give "5;0;0".
    String komisiprc1 = (qds.getString("komisiprc1") != null && qds.getString("komisiprc1").length() > 0) ? qds.getString("komisiprc1") : "0";
    String komisiprc2 = (qds.getString("komisiprc2") != null && qds.getString("komisiprc2").length() > 0) ? qds.getString("komisiprc2") : "0";
    String komisiprc3 = (qds.getString("komisiprc3") != null && qds.getString("komisiprc3").length() > 0) ? qds.getString("komisiprc3") : "0";
    return komisiprc1 + ";" + komisiprc2 + ";" + komisiprc3;
  }

  @Override
  public boolean calcValue(KomisiTrans komisiTrans, BKomisiObject komisiObject) {
    boolean generated = true;
    String expression = null;
    // Index 0, 1 and 2 hold the expressions for units 1, 2 and 3, taken from the rule row the
    // shared cursor is on.
    String[] getExp = getExpression().split(";");
    DataSet dataSet = komisiTrans.getDataSetDetail();
    dataSet.insertRow(false);
    dataSet.setString("komisino", komisiTrans.getDataSetMaster().getString("komisino"));
    // The row count is read after insertRow, so the first detail row gets 1, the second 2, and so
    // on.
    dataSet.setShort("komisidno", (short) dataSet.getRowCount());
    dataSet.setString("reftype", "ITEM");
    dataSet.setString("refno", komisiObject.getRefNo());
    // Units "1", "2" and "3" pick the matching expression and unit name from ItemList; any other
    // unit leaves expression null, and that null is written to komisiexp and passed to
    // EvalDiscExp.
    if ("1".equalsIgnoreCase(komisiObject.getUnit())) {
      expression = getExp[0];
      dataSet.setString("unit", ItemList.getInstance().getUnit1(komisiObject.getRefNo()));
    } else if ("2".equalsIgnoreCase(komisiObject.getUnit())) {
      expression = getExp[1];
      dataSet.setString("unit", ItemList.getInstance().getUnit2(komisiObject.getRefNo()));
    } else if ("3".equalsIgnoreCase(komisiObject.getUnit())) {
      expression = getExp[2];
      dataSet.setString("unit", ItemList.getInstance().getUnit3(komisiObject.getRefNo()));
    }
    dataSet.setString("komisiexp", expression);
    BigDecimal itemAmount;
    // For ITEM the commission is evaluated on the unit price and then scaled by quantity; e.g.
    // price 10000 and qty 3 give komisibaseamt 30000 and komisiamt EvalDiscExp(10000, expression)
    // times 3. Otherwise the base amount is used as it is, with no quantity factor.
    if ("ITEM".equalsIgnoreCase(getImplementation())) {
      itemAmount = komisiObject.getItemPrice();
      // A missing price or base amount writes zero amounts, and the null itemAmount later makes
      // calcValue return false.
      if (itemAmount == null) {
        dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
        dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
      } else {
      dataSet.setBigDecimal("komisibaseamt", itemAmount.multiply(komisiObject.getQty()));
      dataSet.setBigDecimal("komisiamt", BHelp.EvalDiscExp(itemAmount, expression).multiply(komisiObject.getQty()));
      }
    } else {
      itemAmount = komisiObject.getBaseAmount();
      if (itemAmount == null) {
        dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
        dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
      } else {
      dataSet.setBigDecimal("komisibaseamt", itemAmount);
      dataSet.setBigDecimal("komisiamt", BHelp.EvalDiscExp(itemAmount, expression));
      }
    }
    // Rule id and implementation come from the current rule row, so the cursor must still be on
    // the rule that supplied the expression.
    dataSet.setLong("ruleid", getRuleNo());
    dataSet.setBigDecimal("qty", komisiObject.getQty());
    dataSet.setString("komisiimp", getImplementation());
    dataSet.setString("reftrans", komisiObject.getReffProcess());
    dataSet.setString("komisidesc", "Jual " + komisiObject.getKomisiDesc());
    // The detail row stays in the dataset even when this returns false; false means an empty
    // komisino or no amount to base the commission on.
    if (dataSet.getString("komisino").isEmpty() || dataSet.getString("komisino").length() <= 0 || itemAmount == null) {
      generated = false;
    }
    return generated;
  }

  @Override
  public Long getRuleNo() {
    return qds.getLong("ruleid");
  }

  @Override
  public String getRuleName() {
    return "KomisiSale-1.0";
  }

  @Override
  public void insertProcessD(KomisiProcessTrans komisiProcessTrans, BKomisiObject komisiObject, Boolean isGenerated) {
    DataSet processDetail = komisiProcessTrans.getDataSetDetail();

    processDetail.insertRow(false);
    processDetail.setString("procsid", komisiProcessTrans.getDataSetMaster().getString("procsid"));
    // procsidno is the row count after insertRow, numbering process rows from 1.
    processDetail.setShort("procsidno", (short) (processDetail.getRowCount()));
    processDetail.setString("reftype", komisiObject.getReffProcess());
    processDetail.setShort("refno", komisiObject.getReffNoProcess());
    processDetail.setBoolean("isprocessed", true);
    processDetail.setBoolean("isgenerated", isGenerated);
    // Only a detail that was not generated gets the "Belum Lunas" note.
    if (!isGenerated) {
      processDetail.setString("dnote", "Belum Lunas");
    }

  }

  @Override
  public String getImplementation() {
    return qds.getString("rulereq");
  }

  @Override
  public String getCrc() {
    return qds.getString("crcid");
  }

}
