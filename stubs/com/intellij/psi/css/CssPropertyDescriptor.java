// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssPropertyDescriptor {
  private final boolean myInherited;

  public CssPropertyDescriptor(boolean inherited) {
    myInherited = inherited;
  }

  public boolean getInherited() {
    return myInherited;
  }
}
