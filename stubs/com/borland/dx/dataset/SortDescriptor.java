package com.borland.dx.dataset;

/**
 * Stand-in for the data library's sort order: key columns, each ascending or descending.
 */
public class SortDescriptor {

  final String[] keys;
  final boolean[] descending;

  public SortDescriptor(String sortName, String[] keys, boolean[] descending,
          boolean caseInsensitive, boolean unique, String locale) {
    this.keys = keys;
    this.descending = descending;
  }
}
