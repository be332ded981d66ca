// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssIdSelector extends CssSelectorSuffix {
  public CssIdSelector(String text, String name) {
    super(text, name, "id", '=', name);
  }
}
