// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public abstract class PatternCondition<T> {
  private final String myDebugMethodName;

  public PatternCondition(@NonNls String debugMethodName) {
    myDebugMethodName = debugMethodName;
  }

  public abstract boolean accepts(@NotNull T t, ProcessingContext context);

  public String toString() {
    return myDebugMethodName;
  }
}
