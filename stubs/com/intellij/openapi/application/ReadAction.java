// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.application;

/**
 * Runs its body at once: the stand-in has one thread, so read access is always granted.
 */
public abstract class ReadAction {
  protected abstract void run(Result result) throws Throwable;

  public Result execute() {
    final Result result = new Result();
    try {
      run(result);
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Throwable e) {
      throw new RuntimeException(e);
    }
    return result;
  }
}
