package com.galdenix.lib;

import java.math.BigDecimal;

/**
 * Stand-in for the ERP library's helpers that the module calls.
 */
public class BHelp {

  /** s as an SQL string literal. */
  public static String QuoteSingle(String s) {
    return "'" + s.replace("'", "''") + "'";
  }

  /**
   * What a discount expression takes off amount: percents joined by "+", each taken from what the
   * previous ones left ("10+5" on 100 gives 14.5). A null or empty expression takes nothing.
   */
  public static BigDecimal EvalDiscExp(BigDecimal amount, String exp) {
    BigDecimal left = amount;
    if (exp != null && !exp.trim().isEmpty()) {
      for (String percent : exp.split("\\+")) {
        left = left.subtract(left.multiply(new BigDecimal(percent.trim())).movePointLeft(2));
      }
    }
    return amount.subtract(left);
  }
}
