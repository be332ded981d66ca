// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

/**
 * Its children are the simple selectors and, between them, the combinator tokens; a descendant
 * combinator has no token.
 */
public class CssSelector extends PsiElement {
  public CssSelector(String text) {
    super(text);
  }
}
