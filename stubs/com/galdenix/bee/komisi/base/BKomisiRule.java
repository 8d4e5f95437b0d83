package com.galdenix.bee.komisi.base;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.komisi.base.bl.KomisiProcessTrans;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;

import java.util.List;

/**
 * Stand-in for the ERP's commission rule: how much an object line earns.
 */
public interface BKomisiRule {

  DataSet getList(BKomisiSubject komisiSubject, List<BKomisiFilter> filters);

  String getJoinTable();

  String getJoinColumn();

  String getRuleType();

  String getExpression();

  boolean calcValue(KomisiTrans komisiTrans, BKomisiObject komisiObject);

  Long getRuleNo();

  String getRuleName();

  void insertProcessD(KomisiProcessTrans komisiProcessTrans, BKomisiObject komisiObject, Boolean isGenerated);

  String getImplementation();

  String getCrc();
}
