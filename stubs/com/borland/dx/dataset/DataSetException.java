package com.borland.dx.dataset;

/**
 * Stand-in for the data library's unchecked data set error.
 */
public class DataSetException extends RuntimeException {

  public DataSetException(String message) {
    super(message);
  }
}
