// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.util;

public class InvalidDataException extends Exception {
  public InvalidDataException(Throwable cause) {
    super(cause);
  }
}
