package com.borland.dx.dataset;

/**
 * Stand-in for the data library's listener that fills the calculated columns of a row.
 */
public interface CalcFieldsListener {

  void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted);
}
