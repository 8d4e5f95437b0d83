package com.galdenix.bee.komisi.base;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Stand-in for the ERP's commission object: the transaction lines a commission is earned on.
 */
public interface BKomisiObject {

  DataSet getList(BKomisiSubject komisiSubject, BKomisiRule komisiRule, List<BKomisiFilter> filters);

  BigDecimal getBaseAmount();

  String getRefNo();

  String getReffProcess();

  short getReffNoProcess();

  BigDecimal getItemPrice();

  BigDecimal getQty();

  String getKomisiDesc();

  String getUnit();
}
