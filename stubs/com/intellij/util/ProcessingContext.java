// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.util;

/**
 * Only the shared context is kept; IntelliJ's also holds values of its own by key.
 */
public class ProcessingContext {
  private final SharedProcessingContext mySharedContext;

  public ProcessingContext() {
    this(new SharedProcessingContext());
  }

  public ProcessingContext(SharedProcessingContext sharedContext) {
    mySharedContext = sharedContext;
  }

  public SharedProcessingContext getSharedContext() {
    return mySharedContext;
  }
}
