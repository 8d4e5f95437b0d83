package com.galdenix.bee.komisi.base;

/**
 * Stand-in for the ERP's commission bundle: a subject, an object and a rule run together.
 */
public abstract class BKomisiBundle {

  private final BKomisiSubject komisiSubject;
  private final BKomisiObject komisiObject;
  private final BKomisiRule komisiRule;

  public BKomisiBundle(BKomisiSubject komisiSubject, BKomisiObject komisiObject, BKomisiRule komisiRule) {
    this.komisiSubject = komisiSubject;
    this.komisiObject = komisiObject;
    this.komisiRule = komisiRule;
  }

  public BKomisiSubject getKomisiSubject() {
    return komisiSubject;
  }

  public BKomisiObject getKomisiObject() {
    return komisiObject;
  }

  public BKomisiRule getKomisiRule() {
    return komisiRule;
  }

  public abstract String getBundleName();
}
