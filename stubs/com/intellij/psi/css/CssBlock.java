// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import java.util.Arrays;

public class CssBlock extends PsiElement {
  public CssBlock(String text) {
    super(text);
  }

  public CssDeclaration[] getDeclarations() {
    final PsiElement[] children = getChildren();
    return Arrays.copyOf(children, children.length, CssDeclaration[].class);
  }
}
