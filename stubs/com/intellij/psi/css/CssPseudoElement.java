// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

public class CssPseudoElement extends CssSelectorSuffix {
  public CssPseudoElement(String text, String name) {
    super(text, name, null, ' ', null);
  }
}
