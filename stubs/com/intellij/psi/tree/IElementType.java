// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.tree;

import org.jetbrains.annotations.NonNls;

public class IElementType {
  private final String myDebugName;

  /**
   * IntelliJ's constructor also takes a language and registers the type; this stub does neither.
   */
  public IElementType(@NonNls String debugName) {
    myDebugName = debugName;
  }

  public String toString() {
    return myDebugName;
  }
}
