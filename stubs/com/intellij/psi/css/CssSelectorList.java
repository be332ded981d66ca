// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import java.util.Arrays;

public class CssSelectorList extends PsiElement {
  public CssSelectorList(String text) {
    super(text);
  }

  public CssSelector[] getSelectors() {
    final PsiElement[] children = getChildren();
    return Arrays.copyOf(children, children.length, CssSelector[].class);
  }
}
