package com.galdenix.bee.komisi.base.bl;

/**
 * Stand-in for the ERP's commission process transaction: new komisiprocess master and
 * komisiprocessd detail rows.
 */
public class KomisiProcessTrans extends KomisiTrans {

  public KomisiProcessTrans() {
    super("komisiprocess", "komisiprocessd");
  }
}
