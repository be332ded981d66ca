// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssAttribute extends CssSelectorSuffix {
  public CssAttribute(String text, String name, char operator, String value) {
    super(text, name, name, operator, value);
  }
}
