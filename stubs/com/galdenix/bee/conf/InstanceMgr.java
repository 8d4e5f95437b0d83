package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ERP's instance manager: tells its observers when the instance changes.
 */
public class InstanceMgr {

  private static final InstanceMgr INSTANCE = new InstanceMgr();
  private final List<InstanceObserver> observers = new ArrayList<InstanceObserver>();

  public static InstanceMgr getInstance() {
    return INSTANCE;
  }

  public synchronized void addObserver(InstanceObserver observer) {
    observers.add(observer);
  }

  /** Called by the host when it switches instance. */
  public synchronized void notifyObservers() {
    for (InstanceObserver observer : observers) {
      observer.doUpdate();
    }
  }
}
