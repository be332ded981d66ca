// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class CssSimpleSelector extends PsiElement {
  private final String myElementName;

  /**
   * @param elementName the type, "*" for the universal selector, "" when no type is written
   */
  public CssSimpleSelector(String text, String elementName) {
    super(text);
    myElementName = elementName;
  }

  public String getElementName() {
    return myElementName;
  }

  public boolean isUniversalSelector() {
    return "*".equals(myElementName);
  }

  public CssSelectorSuffix[] getSelectorSuffixes() {
    final List<CssSelectorSuffix> suffixes = new ArrayList<CssSelectorSuffix>();
    for (PsiElement child : getChildren()) {
      if (child instanceof CssSelectorSuffix) suffixes.add((CssSelectorSuffix)child);
    }
    return suffixes.toArray(new CssSelectorSuffix[suffixes.size()]);
  }
}
