// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

public class CssRuleset extends PsiElement {
  public CssRuleset(String text) {
    super(text);
  }

  public CssSelectorList getSelectorList() {
    return PsiTreeUtil.getChildOfType(this, CssSelectorList.class);
  }

  public CssBlock getBlock() {
    return PsiTreeUtil.getChildOfType(this, CssBlock.class);
  }
}
