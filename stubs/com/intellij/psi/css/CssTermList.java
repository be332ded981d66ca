// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

public class CssTermList extends PsiElement {
  public CssTermList(String text) {
    super(text);
  }
}
