// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.util;

public class Comparing {
  private Comparing() {
  }

  public static boolean equal(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }
}
