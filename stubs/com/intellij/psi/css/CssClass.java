// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssClass extends CssSelectorSuffix {
  public CssClass(String text, String name) {
    super(text, name, "class", '~', name);
  }
}
