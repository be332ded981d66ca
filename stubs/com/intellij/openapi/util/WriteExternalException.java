// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.util;

public class WriteExternalException extends Exception {
  public WriteExternalException(Throwable cause) {
    super(cause);
  }
}
