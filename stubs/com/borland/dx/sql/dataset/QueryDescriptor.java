package com.borland.dx.sql.dataset;

/**
 * Stand-in for the data library's query: the database and the SQL it runs.
 */
public class QueryDescriptor {

  final Database database;
  final String queryString;

  public QueryDescriptor(Database database, String queryString) {
    this.database = database;
    this.queryString = queryString;
  }
}
