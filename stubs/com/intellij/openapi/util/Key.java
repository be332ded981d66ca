// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.util;

public class Key<T> {
  private final String myName;

  public Key(String name) {
    myName = name;
  }

  public String toString() {
    return myName;
  }
}
