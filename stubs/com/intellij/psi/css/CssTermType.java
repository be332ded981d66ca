// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssTermType {
  private final String myName;

  public CssTermType(String name) {
    myName = name;
  }

  public String toString() {
    return myName;
  }
}
