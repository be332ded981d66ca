// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public class CssTerm extends PsiElement {
  private final CssTermType myTermType;

  public CssTerm(String text, @Nullable CssTermType termType) {
    super(text);
    myTermType = termType;
  }

  /**
   * One of CssTermTypes, or null for a term that is neither a number nor a length.
   */
  @Nullable
  public CssTermType getTermType() {
    return myTermType;
  }
}
