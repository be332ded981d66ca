// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.util;

import com.intellij.openapi.util.Key;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by every pattern check of one run: one per key, or one per key and element.
 */
public class SharedProcessingContext {
  private final Map<Object, Object> myValues = new HashMap<Object, Object>();

  @SuppressWarnings("unchecked")
  public <T> T get(Key<T> key) {
    return (T)myValues.get(key);
  }

  public <T> void put(Key<T> key, T value) {
    myValues.put(key, value);
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Key<T> key, Object element) {
    final Map<Object, Object> values = (Map<Object, Object>)myValues.get(key);
    return values == null ? null : (T)values.get(element);
  }

  @SuppressWarnings("unchecked")
  public <T> void put(Key<T> key, Object element, T value) {
    Map<Object, Object> values = (Map<Object, Object>)myValues.get(key);
    if (values == null) {
      values = new HashMap<Object, Object>();
      myValues.put(key, values);
    }
    values.put(element, value);
  }
}
