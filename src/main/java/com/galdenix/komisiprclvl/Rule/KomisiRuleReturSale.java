/*
 * Applies price-level percentages to returned items and produces negative commission lines.
 * getList loads the active item rules. With that dataset positioned on a rule row, calcValue
 * appends one commission detail row for a return line from KomisiObjectReturSale, and
 * insertProcessD records that line as processed. The rule getters and getExpression all read the
 * current row of the shared dataset, so the caller must keep it on the rule being applied.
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

public class KomisiRuleReturSale implements BKomisiRule {

    private static Logger logger = LoggerFactory.getLogger(BKomisiRule.class);
    /**
     * Holds the rule rows. ruleid, crcid and rulereq of the current row feed the object's query
     * filters and every detail row written.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * The subject and filters are not used. Every active ITEM rule with at least one percentage is
     * returned, ordered by item.
     */
    public DataSet getList(BKomisiSubject komisiSubject, List<BKomisiFilter> filters) {
        StringBuffer sql;
        sql = new StringBuffer(
                "SELECT ruleid, itemid, prclvlid, crcid, komisiprc1, komisiprc2, komisiprc3, rulereq "
                        + "FROM komisiprclvl r");
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "r.isactive=TRUE");
        JBSQL.ANDFilter(filter, " r.type=" + BHelp.QuoteSingle("ITEM"));
        JBSQL.ANDFilter(filter, "( komisiprc1 IS NOT NULL OR komisiprc2"
                + " IS NOT NULL OR komisiprc3 IS NOT NULL)");
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "itemid");

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();

        return qds;

    }

    public String getJoinTable() {
        return "komisiprclvl";
    }

    public String getJoinColumn() {
        return "itemid";
    }

    @Override
    public String getRuleType() {
        return "SALERETUR";
    }

    /**
     * Null or empty percentages become "0", so komisiprc1 5, an empty komisiprc2 and komisiprc3 2
     * give "5;0;2". The split in calcValue therefore always yields three parts.
     */
    public String getExpression() {
        String komisiprc1 = (qds.getString("komisiprc1") != null
                && qds.getString("komisiprc1").length() > 0) ? qds
                .getString("komisiprc1") : "0";
        String komisiprc2 = (qds.getString("komisiprc2") != null
                && qds.getString("komisiprc2").length() > 0) ? qds
                .getString("komisiprc2") : "0";
        String komisiprc3 = (qds.getString("komisiprc3") != null
                && qds.getString("komisiprc3").length() > 0) ? qds
                .getString("komisiprc3") : "0";
        return komisiprc1
                + ";"
                + komisiprc2
                + ";"
                + komisiprc3;
    }

    /**
     * Gives the rule id of the current row, which the object matches against the price-level rule
     * and which is stored in each detail row.
     */
    @Override
    public Long getRuleNo() {
        return qds.getLong("ruleid");
    }

    @Override
    public String getRuleName() {
        return "KomisiSaleRetur-1.0";
    }

    /**
     * Returns false when the master has no commission number or the return line has no amount,
     * that is, when the original sale is not fully paid. The detail row is still inserted, with
     * zero amounts.
     */
    public boolean calcValue(KomisiTrans komisiTrans, BKomisiObject komisiObject) {
        boolean generated = true;
        String expression = null;
        String getExp[] = getExpression().split(";");
        BigDecimal itemAmount;

        DataSet dataSet = komisiTrans.getDataSetDetail();
        dataSet.insertRow(false);
        dataSet.setString("komisino", komisiTrans.getDataSetMaster().getString("komisino"));
        dataSet.setShort("komisidno", (short) dataSet.getRowCount());
        dataSet.setString("reftype", "ITEM");
        dataSet.setString("refno", komisiObject.getRefNo());

        // The unit index selects the matching percentage and unit name. An index other than 1, 2
        // or 3 leaves the expression null and the unit unset.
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

        // With rulereq ITEM, the base is list price times quantity and the commission is evaluated
        // on the unit price, then scaled by quantity. For a price of 10000 and a quantity of 3,
        // the base is 30000. Otherwise the line subtotal is the base. Both branches negate the
        // commission so that a return offsets the sale.
        if ("ITEM".equalsIgnoreCase(getImplementation())) {
            itemAmount = komisiObject.getItemPrice();
            if (itemAmount == null) {
                dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
                dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
            } else {
                dataSet.setBigDecimal("komisibaseamt", itemAmount.multiply(komisiObject.getQty()));
                dataSet.setBigDecimal("komisiamt",
                        BHelp.EvalDiscExp(itemAmount, expression).multiply(komisiObject.getQty()).multiply(new BigDecimal(-1)));
            }
        } else {
            itemAmount = komisiObject.getBaseAmount();
            if (itemAmount == null) {
                dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
                dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
            } else {
                dataSet.setBigDecimal("komisibaseamt", itemAmount);
                dataSet.setBigDecimal("komisiamt",
                        BHelp.EvalDiscExp(itemAmount, expression).multiply(new BigDecimal(-1)));
            }
        }
        dataSet.setLong("ruleid", getRuleNo());
        dataSet.setBigDecimal("qty", komisiObject.getQty());
        dataSet.setString("komisiimp", getImplementation());
        dataSet.setString("reftrans", komisiObject.getReffProcess());
        dataSet.setString("komisidesc", "Retur " + komisiObject.getKomisiDesc());

        if (dataSet.getString("komisino").isEmpty() || dataSet.getString("komisino").length() <= 0 || itemAmount == null) {
            generated = false;
        }
        return generated;
    }

    /**
     * Writes a process detail whose reftype holds the return number and whose refno holds the
     * return line number. The object's exclusion subquery reads reftype back from these rows. A
     * false flag also stores a fixed note.
     */
    public void insertProcessD(KomisiProcessTrans komisiProcessTrans, BKomisiObject komisiObject, Boolean isGenerated) {
        DataSet processDetail = komisiProcessTrans.getDataSetDetail();
        processDetail.insertRow(false);
        processDetail.setString("procsid", komisiProcessTrans.getDataSetMaster().getString("procsid"));
        processDetail.setShort("procsidno", (short) processDetail.getRowCount());
        processDetail.setString("reftype", komisiObject.getReffProcess());
        processDetail.setShort("refno", komisiObject.getReffNoProcess());
        processDetail.setBoolean("isprocessed", true);
        processDetail.setBoolean("isgenerated", isGenerated);
        if (!isGenerated) {
            processDetail.setString("dnote", "Belum Lunas");
        }
    }

    /**
     * Gives the rulereq column of the current rule row. The value ITEM switches calcValue to list
     * price times quantity.
     */
    public String getImplementation() {
        return qds.getString("rulereq");
    }

    /**
     * Gives the currency of the current rule row, which the return object uses to keep only
     * returns in that currency.
     */
    @Override
    public String getCrc() {
        return qds.getString("crcid");
    }

}
