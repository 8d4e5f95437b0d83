/*
 * Hands out one shared JDBC connection and opens a new one only after it has been closed.
 */
package com.borland.dx.sql.dataset;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the data library's database: one JDBC connection, opened when first used.
 */
public class Database {

  private final String url;
  private final String user;
  private final String password;
  private Connection connection;

  public Database(String url, String user, String password) {
    this.url = url;
    this.user = user;
    this.password = password;
  }

  public synchronized Connection getJdbcConnection() throws SQLException {
    if (connection == null || connection.isClosed()) {
      connection = DriverManager.getConnection(url, user, password);
    }
    return connection;
  }
}
