package com.galdenix.bee.bl;

/**
 * Stand-in for the ERP's observer of instance changes.
 */
public interface InstanceObserver {

  void doUpdate();
}
