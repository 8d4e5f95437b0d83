/*
 * Supplies the sales-return lines that a SALERETUR rule applies to, one row per returned item, and
 * exposes the current row's fields to that rule. getList builds and opens a query that joins
 * return details back to the original sale lines and to the rule's price-level row. The getters
 * then read whichever row of the shared dataset is current. The accessors only make sense after
 * getList has run, and until its next call.
 */
package com.galdenix.komisiprclvl.Object;

import com.galdenix.bee.komisi.base.BKomisiObject;
import com.galdenix.bee.komisi.base.BKomisiRule;
import com.galdenix.bee.komisi.base.BKomisiSubject;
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

public class KomisiObjectReturSale implements BKomisiObject {
    private static Logger logger = LoggerFactory.getLogger(KomisiObjectReturSale.class);
    /**
     * Shared by getList and every accessor. It holds the last opened result, and its cursor
     * position decides which row the getters read.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Returns null when either argument is null or the rule's type is not SALERETUR. Only
     * filters.get(0) is used, applied to the return date, so the list must not be empty.
     */
    public DataSet getList(BKomisiSubject komisiSubject, BKomisiRule komisiRule, List<BKomisiFilter> filters) {
        if (null != komisiSubject && null != komisiRule && isRuleAccepted(komisiRule)) {
            StringBuffer filter = new StringBuffer();
            // Subtotal and list price come back as NULL unless the original sale is fully paid,
            // meaning total minus paid amount is zero. The rule then records zero amounts and
            // reports the line as not generated.
            StringBuffer sql = new StringBuffer("SELECT r.sretno, d.sretdno, sd.itemid, sd.itemdesc, d.qty, d.unit, funitindex(d.itemid,d.unit) as unitindex, r.crcid,"
                    + "(CAST ((CASE WHEN (m.total-m.paidamt)=0 THEN d.subtotal ELSE NULL END) AS NUMERIC (25,4))) as subtotal,"
                    + " (CAST ((CASE WHEN (m.total-m.paidamt)=0 THEN d.listprice  ELSE NULL END) AS NUMERIC (25,4))) as listprice "
                    + "FROM saled sd JOIN sale m ON sd.saleno=m.saleno JOIN sretd d ON d.saleno=sd.saleno "
                    + "AND d.saledno=sd.saledno JOIN sret r ON r.sretno=d.sretno ");
            // Keeps only items whose price-level rule row matches the customer's price level and
            // the sale's currency.
            sql.append("JOIN komisiprclvl kr ON kr.itemid = d.itemid AND kr.prclvlid = fprclvlid(m.custid) AND kr.crcid=m.crcid ");
            JBSQL.ANDFilter(filter, String.format("m.%s=%s", komisiSubject.getSubjectColumn(), BHelp.QuoteSingle(komisiSubject.getSubjectValue())));
            JBSQL.ANDFilter(filter, filters.get(0).getFilter("r.sretdate"));
            JBSQL.ANDFilter(filter, " (m.isdraft=false) AND kr.type =" + BHelp.QuoteSingle("ITEM"));
            JBSQL.ANDFilter(filter, " kr.ruleid=" + komisiRule.getRuleNo());
            JBSQL.ANDFilter(filter, "r.crcid = " + BHelp.QuoteSingle(komisiRule.getCrc()));
            // Skips returns already recorded as generated for this rule name and subject, so
            // rerunning a period does not repeat them.
            JBSQL.ANDFilter(filter," r.sretno NOT IN " + getExceptionGenerated(komisiRule.getRuleName(), komisiSubject.getSubjectValue()));
            JBSQL.ANDFilter(filter, "r.isdraft=false");
            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "sd.itemid");

            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            return qds;
        } else {
            return null;
        }
    }
    
    /**
     * Builds a parenthesised subquery of document numbers kept in process details. The rule's
     * insertProcessD writes the return number into reftype, which is why that column is compared
     * with sretno.
     */
    private String getExceptionGenerated(String RuleName, String SubjectValue){
        StringBuffer sb = new StringBuffer("(Select distinct d.reftype from komisiprocess p JOIN komisiprocessd d ON " 
                + " p.procsid = d.procsid JOIN komisi k ON k.procsid = p.procsid  where isgenerated=true and k.komisiitype=");
        sb.append(BHelp.QuoteSingle(RuleName)).append(" AND k.refno=").append(BHelp.QuoteSingle(SubjectValue));
        sb.append("AND k.reftype=").append(BHelp.QuoteSingle("SREP")).append(")");
        return sb.toString();
    }

    public boolean isRuleAccepted(BKomisiRule komisiRule) {
        return "SALERETUR".equals(komisiRule.getRuleType());
    }

    @Override
    public BigDecimal getBaseAmount() {
        if (!qds.isNull("subtotal")) {
            return qds.getBigDecimal("subtotal");
        } else {
            return null;
        }
    }

    @Override
    public String getRefNo() {
        return qds.getString("itemid");
    }

    @Override
    public String getReffProcess() {
        return qds.getString("sretno");
    }

    @Override
    public short getReffNoProcess() {
        return qds.getShort("sretdno");
    }

    public String getNote() {
        return null;
    }
    
    @Override
    public BigDecimal getItemPrice() {
        if (!qds.isNull("listprice")) {
            return qds.getBigDecimal("listprice");
        } else {
            return null;
        }
    }

    @Override
    public BigDecimal getQty() {
        return qds.getBigDecimal("qty");
    }

    @Override
    public String getKomisiDesc() {
        return qds.getString("itemdesc");
    }
    
    @Override
    public String getUnit(){
        // Gives the unit index as text, for example "2", which the rule matches to pick the second
        // percentage and unit name.
        return String.valueOf(qds.getShort("unitindex"));
    }
}
