package com.galdenix.bee.komisi.base;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;

import java.util.List;

/**
 * Stand-in for the ERP's commission subject: who earns the commission.
 */
public interface BKomisiSubject {

  void createList(List<BKomisiFilter> filters);

  DataSet getList();

  void setProcessed(DataSet dataSet, boolean processed);

  String getJoinTable();

  String getJoinColumn();

  String getSubjectColumn();

  String getSubjectValue();

  String getSubjectName();

  String getKomisiRefType();

  String getKomisiRefNo();
}
