/*
 * Supplies the sale lines that a SALE commission rule applies to and exposes the current row's
 * fields to that rule. getList opens a query over sale details joined to the sale header and to
 * the matching price-level rule row, ordered by item. The accessors read from the same dataset, so
 * they depend on getList having run and on where its cursor stands.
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

public class KomisiObjectSale implements BKomisiObject {

    private static Logger logger = LoggerFactory.getLogger(KomisiObjectSale.class);
    /**
     * Reused across calls. getList closes any open result before setting the new query, and all
     * getters read its current row.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Returns null for a missing subject or rule, or for a rule whose type is not SALE. Only
     * filters.get(0) is applied, to the sale date, so an empty list throws.
     */
    public DataSet getList(BKomisiSubject komisiSubject, BKomisiRule komisiRule, List<BKomisiFilter> filters) {
        if (null != komisiSubject && null != komisiRule && isRuleAccepted(komisiRule)) {
            StringBuffer filter = new StringBuffer();
            // The CASE expressions hide subtotal and list price unless the sale is fully paid. For
            // a sale with total 500 and paid amount 300, both columns are NULL.
            StringBuffer sql = new StringBuffer(
                    "SELECT m.saleno, d.saledno, d.itemid,d.itemdesc, qty, d.unit, funitindex(d.itemid,d.unit) as unitindex, m.crcid, "
                    + "(CAST ((CASE WHEN (m.total-m.paidamt)=0 THEN d.subtotal ELSE NULL END) AS NUMERIC (25,4))) AS subtotal, "
                    + "(CAST ((CASE WHEN (m.total-m.paidamt)=0 THEN d.listprice ELSE NULL END) AS NUMERIC (25,4))) AS listprice "
                    + "FROM saled d JOIN sale m ON d.saleno=m.saleno ");
            sql.append("JOIN komisiprclvl r ON r.itemid = d.itemid AND r.prclvlid = fprclvlid(m.custid) AND r.crcid=m.crcid ");
            JBSQL.ANDFilter(filter, String.format("m.%s=%s", komisiSubject.getSubjectColumn(), BHelp.QuoteSingle(komisiSubject.getSubjectValue())));
            JBSQL.ANDFilter(filter, filters.get(0).getFilter("m.saledate"));
            JBSQL.ANDFilter(filter, "(m.isdraft=false) AND r.type =" + BHelp.QuoteSingle("ITEM"));
            JBSQL.ANDFilter(filter, " r.ruleid=" + komisiRule.getRuleNo());
            JBSQL.ANDFilter(filter, "m.crcid = " + BHelp.QuoteSingle(komisiRule.getCrc()));
            // Excludes sales already generated for this rule name and subject. The numbers come
            // from process detail rows whose reftype holds the document number.
            JBSQL.ANDFilter(filter,
                    " m.saleno NOT IN " + getExceptionGenerated(komisiRule.getRuleName(), komisiSubject.getSubjectValue()));
            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "d.itemid");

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

    private String getExceptionGenerated(String RuleName, String SubjectValue) {
        StringBuffer sb = new StringBuffer(
                "(Select distinct d.reftype from komisiprocess p JOIN komisiprocessd d ON " +
                        " p.procsid = d.procsid JOIN komisi k ON k.procsid = p.procsid  where isgenerated=true and k.komisiitype=");
        sb.append(BHelp.QuoteSingle(RuleName)).append(" AND k.refno=").append(BHelp.QuoteSingle(SubjectValue));
        sb.append("AND k.reftype=").append(BHelp.QuoteSingle("SREP")).append(")");
        return sb.toString();
    }

    public boolean isRuleAccepted(BKomisiRule komisiRule) {
        return "SALE".equals(komisiRule.getRuleType());
    }

    @Override
    public BigDecimal getBaseAmount() {
        // Null is passed through rather than replaced by zero, so the caller can detect an unpaid
        // sale.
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
        return qds.getString("saleno");
    }

    @Override
    public short getReffNoProcess() {
        // Gives the sale detail line number, which together with getReffProcess identifies one
        // processed line.
        return qds.getShort("saledno");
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
        return String.valueOf(qds.getShort("unitindex"));
    }

}
