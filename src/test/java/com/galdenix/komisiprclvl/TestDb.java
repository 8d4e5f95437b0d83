package com.galdenix.komisiprclvl;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The test database: reloaded from the schema and sample data files, and read back as strings.
 */
public class TestDb {

  /** Reloads the database and drops the instances the module keeps. */
  public static void reload() throws Exception {
    execute("DROP SCHEMA public CASCADE; CREATE SCHEMA public");
    for (String file : new String[]{"stubs/erp.sql", "src/main/resources/komisiprclvl.sql", "stubs/data.sql"}) {
      execute(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }
    InstanceMgr.getInstance().notifyObservers();
  }

  public static void execute(String sql) throws SQLException {
    try (Statement statement = BDM.getDefault().getDatabase().getJdbcConnection().createStatement()) {
      statement.execute(sql);
    }
  }

  /** The first column of each row that sql gives. */
  public static List<String> rows(String sql) throws SQLException {
    List<String> rows = new ArrayList<String>();
    try (Statement statement = BDM.getDefault().getDatabase().getJdbcConnection().createStatement();
            ResultSet result = statement.executeQuery(sql)) {
      while (result.next()) {
        rows.add(result.getString(1));
      }
    }
    return rows;
  }

  /** Each row of dataSet, the given columns joined by "|". */
  public static List<String> rows(DataSet dataSet, String... columns) {
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < dataSet.getRowCount(); i++) {
      dataSet.goToRow(i);
      StringBuilder row = new StringBuilder();
      for (String column : columns) {
        row.append(row.length() > 0 ? "|" : "").append(dataSet.getString(column));
      }
      rows.add(row.toString());
    }
    return rows;
  }
}
