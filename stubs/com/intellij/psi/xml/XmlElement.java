// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

/**
 * This stub is a class that callers construct, unlike IntelliJ, where XmlElement is an interface.
 */
public class XmlElement extends PsiElement {
  public XmlElement(String text) {
    super(text);
  }
}
