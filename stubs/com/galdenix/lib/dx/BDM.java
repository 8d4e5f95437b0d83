package com.galdenix.lib.dx;

import com.borland.dx.sql.dataset.Database;

/**
 * Stand-in for the ERP library's data module: the one database every query uses, set by the
 * system properties db.url, db.user and db.password.
 */
public class BDM {

  private static final BDM DEFAULT = new BDM();
  private final Database database = new Database(
          System.getProperty("db.url", "jdbc:postgresql://localhost:5432/komisi"),
          System.getProperty("db.user", "komisi"),
          System.getProperty("db.password", "komisi"));

  public static BDM getDefault() {
    return DEFAULT;
  }

  public Database getDatabase() {
    return database;
  }
}
