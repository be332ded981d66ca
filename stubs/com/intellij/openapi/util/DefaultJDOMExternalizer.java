// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.jdom.Element;

/**
 * Keeps an object's public fields as &lt;option name="FIELD" value="..."/&gt; children of an element.
 */
public class DefaultJDOMExternalizer {
  private DefaultJDOMExternalizer() {
  }

  public static void readExternal(Object data, Element parentNode) throws InvalidDataException {
    for (Object child : parentNode.getChildren("option")) {
      final Element option = (Element)child;
      final String value = option.getAttributeValue("value");
      try {
        final Field field = data.getClass().getField(option.getAttributeValue("name"));
        final Class<?> type = field.getType();
        // Only boolean and int fields are converted here, and any other field gets the raw string;
        // the IDE's externalizer also converts long, float and double fields.
        field.set(data, type == boolean.class ? Boolean.valueOf(value) : type == int.class ? (Object)Integer.valueOf(value) : value);
      }
      catch (Exception e) {
        throw new InvalidDataException(e);
      }
    }
  }

  public static void writeExternal(Object data, Element parentNode) throws WriteExternalException {
    for (Field field : data.getClass().getFields()) {
      if (Modifier.isStatic(field.getModifiers())) continue;
      try {
        parentNode.addContent(new Element("option").setAttribute("name", field.getName()).setAttribute("value", String.valueOf(field.get(data))));
      }
      catch (IllegalAccessException e) {
        throw new WriteExternalException(e);
      }
    }
  }
}
