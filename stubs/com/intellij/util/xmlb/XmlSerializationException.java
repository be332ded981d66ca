// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.util.xmlb;

/**
 * Only the no-argument constructor; IntelliJ's also takes a message or a cause.
 */
public class XmlSerializationException extends RuntimeException {
}
