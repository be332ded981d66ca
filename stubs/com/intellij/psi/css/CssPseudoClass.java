// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssPseudoClass extends CssSelectorSuffix {
  public CssPseudoClass(String text, String name) {
    super(text, name, null, ' ', null);
  }
}
