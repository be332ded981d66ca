// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.util.containers;

import java.util.Collection;

public class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> void addAll(Collection<T> collection, T... elements) {
    for (T element : elements) {
      collection.add(element);
    }
  }
}
