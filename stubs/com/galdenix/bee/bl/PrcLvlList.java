package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the ERP's price level list, read from the prclvl table.
 */
public class PrcLvlList {

  private static final PrcLvlList INSTANCE = new PrcLvlList();

  public static PrcLvlList getInstance() {
    return INSTANCE;
  }

  public String getDesc(String prclvlid) {
    return queryString("SELECT prclvldesc FROM prclvl WHERE prclvlid = ?", prclvlid, 1);
  }

  /** The given column of the first row that sql gives for id, or null. */
  static String queryString(String sql, String id, int column) {
    try (PreparedStatement statement = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(sql)) {
      statement.setString(1, id);
      try (ResultSet result = statement.executeQuery()) {
        return result.next() ? result.getString(column) : null;
      }
    } catch (SQLException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
