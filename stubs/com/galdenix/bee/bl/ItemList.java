package com.galdenix.bee.bl;

/**
 * Stand-in for the ERP's item list: the three units of an item, read from the item table.
 */
public class ItemList {

  private static final ItemList INSTANCE = new ItemList();
  private static final String UNITS = "SELECT unit1, unit2, unit3 FROM item WHERE itemid = ?";

  public static ItemList getInstance() {
    return INSTANCE;
  }

  public String getUnit1(String itemid) {
    return PrcLvlList.queryString(UNITS, itemid, 1);
  }

  public String getUnit2(String itemid) {
    return PrcLvlList.queryString(UNITS, itemid, 2);
  }

  public String getUnit3(String itemid) {
    return PrcLvlList.queryString(UNITS, itemid, 3);
  }
}
