// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.lang;

import org.jetbrains.annotations.NonNls;

public class Language {
  private final String myID;

  public Language(@NonNls String id) {
    myID = id;
  }

  public String toString() {
    return myID;
  }
}
